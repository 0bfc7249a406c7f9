/*
 * Tests the paged photo shayari grid. The first page must show an ad slot and a loading row,
 * scrolling must load the next offset, and the button at the bottom must return the grid to the
 * top. A page that comes back empty must end paging. When the first page fails, with an HTTP error
 * or a lost connection, retry must be offered. Two tests replace the shared stub server: one
 * restarts it on a trimmed copy of its data, and one uses a local HttpServer that always answers
 * 500. The app is pointed at the chosen server through the api.base.url system property, which is
 * set before the activity is built.
 */
package com.garberia.bevafashayari.photoshayari;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.ServerTestBase;
import com.garberia.bevafashayari.photoshayari.models.PhotoShayariModel;
import com.garberia.bevafashayari.photoshayari.ui.PhotoShayariMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoShayariMainActivityTest extends ServerTestBase {

    /**
     * The temporary folder holds the trimmed copy of the server data and is removed after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Adapter positions of the ad slot rows. */
    private static List<Integer> adSlots(RecyclerView grid) {
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            if (grid.getAdapter().getItemViewType(i) >= 1000) slots.add(i);
        return slots;
    }

    private static RecyclerView openGrid(PhotoShayariMainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.rv_home_wp);
        // Waiting for the first row's image ensures the first page has arrived and its rows are
        // bound, not just created.
        waitFor(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.my_image_view)).getDrawable() != null);
        return grid;
    }

    private static void scrollToEnd(RecyclerView grid, int countAfter) {
        // Scrolling to the last position brings the loading row on screen, which starts the next
        // page request. The wait then requires the exact item count that page should produce.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> grid.getAdapter().getItemCount() == countAfter);
    }

    @Test
    public void showsFirstPageWithAdSlotLoadsNextOffsetOnScrollAndScrollsBackToTop() {
        PhotoShayariMainActivity activity = Robolectric.buildActivity(PhotoShayariMainActivity.class).setup().visible().get();
        // The toolbar shows its own "Photo Shayari" view only, none of its own title.
        assertTrue(TextUtils.isEmpty(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        RecyclerView grid = openGrid(activity);
        // 12 photos, an ad slot row, the loading row
        assertEquals(14, grid.getAdapter().getItemCount());
        // The ad slot sits at position 12, right after the 12 photos, and the loading row at 13
        // has view type -1.
        assertEquals(Arrays.asList(12), adSlots(grid));
        assertEquals(-1, grid.getAdapter().getItemViewType(13));

        View fab = activity.findViewById(R.id.fab);
        assertEquals(View.GONE, fab.getVisibility());
        // The second page adds 12 photos and another ad slot: 14 + 13 = 27, with slots at 12 and
        // 12 + 1 + 12 = 25.
        scrollToEnd(grid, 27);
        assertEquals(Arrays.asList(12, 25), adSlots(grid));
        // The scroll-to-top button only appears once the grid has moved away from the top.
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        // Tapping the button must bring position 0 back as the first visible row and hide the
        // button again.
        waitFor(() -> ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() == 0
                && fab.getVisibility() == View.GONE);
    }

    @Test
    public void noAdSlotAfterTheLastPhotoAndAnEmptyPageEndsPaging() throws Exception {
        // a server holding exactly two pages (24 photo shayari)
        server.stop();
        // Every stub data file is copied so that only photo_shayari.json differs from the usual
        // server data.
        File data = tmp.newFolder();
        for (File f : new File("stubs/server/data").listFiles())
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        File photos = new File(data, "photo_shayari.json");
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(photos.toPath()), "UTF-8")).getAsJsonObject();
        JsonArray all = json.getAsJsonArray("wallpapers");
        while (all.size() > 24) all.remove(24);
        Files.write(photos.toPath(), json.toString().getBytes("UTF-8"));
        // The property is cleared once the server has started so that servers started later use
        // the default data.
        System.setProperty("stub.data", data.getPath());
        server = StubServer.start(0);
        System.clearProperty("stub.data");
        // The app must use the new server's address, because the one it held before belonged to
        // the stopped server.
        System.setProperty("api.base.url", server.baseUrl());

        PhotoShayariMainActivity activity = Robolectric.buildActivity(PhotoShayariMainActivity.class).setup().visible().get();
        RecyclerView grid = openGrid(activity);
        // 12 photos, one ad slot, 12 photos and the loading row make 26. There is no ad slot after
        // the second page because no photos follow it.
        scrollToEnd(grid, 26);
        assertEquals(Arrays.asList(12), adSlots(grid));
        // the empty page at offset 24 removes the loading row
        scrollToEnd(grid, 25);
        assertEquals(Arrays.asList(12), adSlots(grid));

        // The list handed to the details screen must contain only the 24 photo beans, in server
        // order with ids 1 to 24, and none of the ad or loading rows.
        grid.getChildAt(0).findViewById(R.id.my_image_view).performClick();
        ArrayList<PhotoShayariModel.WallpapersBean> shown = shadowOf(activity).getNextStartedActivity()
                .getBundleExtra("bundle").getParcelableArrayList("walls_list");
        List<String> ids = new ArrayList<>();
        for (PhotoShayariModel.WallpapersBean bean : shown) ids.add(bean.getId());
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 24; i++) expected.add(String.valueOf(i));
        assertEquals(expected, ids);
    }

    @Test
    public void failedFirstPageOffersRetryThreeTimesThenShowsTheError() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            requests.incrementAndGet();
            // A response length of -1 sends the 500 status with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            PhotoShayariMainActivity activity = Robolectric.buildActivity(PhotoShayariMainActivity.class).setup().visible().get();
            Button retry = activity.findViewById(R.id.btnLoadAgain);
            String error = activity.getString(R.string.error_fail_loading);
            // Pass 1 is the automatic first load. Passes 2 to 4 follow retry taps, and each must
            // reach exactly i requests, show the error toast and the retry button, and keep
            // tvError hidden.
            for (int i = 1; i <= 4; i++) {
                if (i > 1) retry.performClick();
                int n = i;
                waitFor(() -> requests.get() == n && retry.getVisibility() == View.VISIBLE);
                assertEquals(error, ShadowToast.getTextOfLatestToast());
                assertEquals(View.GONE, activity.findViewById(R.id.tvError).getVisibility());
            }
            // After four failed requests a further tap must not send a fifth. Instead retry is
            // disabled and tvError is shown.
            retry.performClick();
            waitFor(() -> true);
            assertEquals(4, requests.get());
            assertFalse(retry.isEnabled());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tvError).getVisibility());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void firstPageLostOnTheNetworkOffersRetryAfterTheAutomaticRetriesAndAfterEachTap() {
        // With the shared server stopped, connections fail at the network level instead of
        // returning an HTTP status, which is a different error path from the 500 test.
        server.stop();
        PhotoShayariMainActivity activity = Robolectric.buildActivity(PhotoShayariMainActivity.class).setup().visible().get();
        Button retry = activity.findViewById(R.id.btnLoadAgain);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_fail_loading), ShadowToast.getTextOfLatestToast());
        // Each manual tap that fails must offer retry again.
        retry.performClick();
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
    }
}
