/*
 * Launches the home screen against the default server data and checks that the banner shows one of
 * the two new apps while the grid lists the other apps in server order, leaving out the app's own
 * store link and whatever the banner shows.
 */
package com.garberia.bevafashayari;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.adapters.AppsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends ServerTestBase {

    private static final String OWN_LINK = "https://play.google.com/store/apps/details?id=com.garberia.bevafashayari";

    @Test
    public void launchShowsServerAppsInGridAndFeaturedAppInBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvMoreApps);
        View banner = activity.findViewById(R.id.flNewApp);
        // Both the grid's adapter and a visible banner are awaited, because the two are filled
        // from the server's answer and not at creation.
        waitFor(() -> grid.getAdapter() != null && banner.getVisibility() == View.VISIBLE);

        TextView bannerName = activity.findViewById(R.id.tvNewAppName);
        String bannerLink = (String) ((TextView) activity.findViewById(R.id.tvNewAppDesc)).getTag();
        assertTrue(Arrays.asList("Love Status", "Sad Quotes").contains(bannerName.getText().toString()));

        AppsAdapter apps = (AppsAdapter) grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < apps.getItemCount(); i++) {
            // No grid entry may carry the app's own link or the banner's link, compared without
            // case.
            assertTrue(!OWN_LINK.equalsIgnoreCase(apps.getItem(i).getLink()) && !bannerLink.equalsIgnoreCase(apps.getItem(i).getLink()));
            names.add(apps.getItem(i).getName());
        }
        // Default grid order; if the banner picked Love Status it leaves the grid, giving Dard
        // Shayari, Dosti Shayari, Good Morning, while a Sad Quotes banner removes nothing because
        // it is not in this list.
        List<String> expected = new ArrayList<>(Arrays.asList("Dard Shayari", "Love Status", "Dosti Shayari", "Good Morning"));
        if (bannerName.getText().toString().equals("Love Status")) expected.remove("Love Status");
        assertEquals(expected, names);
    }
}
