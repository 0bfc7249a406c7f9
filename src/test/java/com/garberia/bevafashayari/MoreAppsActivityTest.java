/*
 * Opens the more-apps screen against the default server data, waits until all four rows and their
 * icons are shown, checks each row's name and description in server order, and checks that tapping
 * a row opens that app's store link.
 */
package com.garberia.bevafashayari;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MoreAppsActivityTest extends ServerTestBase {

    /**
     * True only when every attached row's appIcon has a drawable; an empty list also counts, so
     * the caller checks the row count as well.
     */
    private static boolean iconsLoaded(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (((ImageView) list.getChildAt(i).findViewById(R.id.appIcon)).getDrawable() == null) return false;
        return true;
    }

    @Test
    public void listsServerAppsAndTapOpensLink() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMoreApps);
        // Icons arrive later than the names, through image loading on the main looper, which
        // waitFor keeps running.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4 && iconsLoaded(list));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvAppName)).getText() + " / " + ((TextView) row.findViewById(R.id.tvAppDesc)).getText());
        }
        assertEquals(Arrays.asList("Dard Shayari / Dard bhari shayari", "Love Status / Pyar ke status", "Sad Quotes / Udaas quotes",
                "Good Morning / Subah ke sandesh"), rows);

        // The third row is Sad Quotes; the tap must start a VIEW intent whose data is its store
        // link.
        list.getChildAt(2).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sadquotes", view.getDataString());
    }
}
