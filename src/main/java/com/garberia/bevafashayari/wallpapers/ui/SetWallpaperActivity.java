/*
 * Decodes the image file that Constants.file points to, previews it, and when the button is tapped
 * sets it as the device wallpaper, then closes.
 */
package com.garberia.bevafashayari.wallpapers.ui;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.utils.Constants;
import com.garberia.bevafashayari.utils.Utility;

/**
 * Shows the downloaded image that the details screens left in Constants.file and sets it as the
 * device wallpaper.
 */
public class SetWallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        // Constants.file must be set before this screen starts; BitmapFactory.decodeFile returns
        // null for a missing or undecodable file.
        final Bitmap bitmap = BitmapFactory.decodeFile(Constants.file.getAbsolutePath());
        ((ImageView) findViewById(R.id.ivSetWallpaper)).setImageBitmap(bitmap);
        findViewById(R.id.btnSetWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WallpaperManager.setBitmap can throw IOException; any failure shows a retry
                // toast instead of crashing.
                try {
                    WallpaperManager.getInstance(SetWallpaperActivity.this).setBitmap(bitmap);
                    Utility.toast(SetWallpaperActivity.this, getString(R.string.wallpaper_set));
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.toast(SetWallpaperActivity.this, getString(R.string.please_try_again));
                }
                // The screen closes after either outcome, so a failed attempt needs a new visit.
                finish();
            }
        });
    }
}
