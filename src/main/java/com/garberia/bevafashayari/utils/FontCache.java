/*
 * Loads each typeface from the app's assets once and reuses it afterward, keyed by the given font
 * file name.
 */
package com.garberia.bevafashayari.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
    private static Map<String, Typeface> fontCache = new HashMap<>(8);

    public static Typeface getTypeface(String font, Context context) {
        Typeface typeface = fontCache.get(font);

        if(typeface == null) {
            try {
                // The name is looked up under assets/fonts. A failed load returns null and is not
                // cached, so the next call tries again.
                typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", font));
            }
            catch(Exception e) {
                e.printStackTrace();

                return null;
            }

            fontCache.put(font, typeface);
        }

        return typeface;
    }
}
