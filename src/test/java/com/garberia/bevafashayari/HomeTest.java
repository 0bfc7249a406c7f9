/*
 * Checks the home screen, MainActivity, under Robolectric against the StubServer that
 * ServerTestBase starts for each test: the links its banner, grid and buttons open, the screens
 * its buttons start, the share, rate and status links it stores, and what it does offline or when
 * a server answers empty or not at all. Each test launches through launch(), which returns only
 * after the app's HTTP calls have finished, so later assertions see the stored answers. Started
 * activities are read back one at a time with next(), pairing each tap with the intent it
 * produced. Some tests point the app at another server by setting api.base.url before a launch.
 */
package com.garberia.bevafashayari;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.adapters.AppsAdapter;
import com.garberia.bevafashayari.models.HomeAppsModel;
import com.garberia.bevafashayari.photoshayari.ui.PhotoShayariMainActivity;
import com.garberia.bevafashayari.shayaris.ui.CategoryActivity;
import com.garberia.bevafashayari.utils.Constants;
import com.garberia.bevafashayari.utils.SharedPrefs;
import com.garberia.bevafashayari.wallpapers.ui.WallpapersHomeActivity;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ServerTestBase {

    /**
     * Store link of the app's own package: the value every stored link falls back to, and the base
     * that the stub server's share and status links extend with a query parameter.
     */
    private static final String OWN = "https://play.google.com/store/apps/details?id=com.garberia.bevafashayari";

    /**
     * A fresh directory per test, deleted afterwards; only the grid test uses it, for its edited
     * server data.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * setup() takes the activity through create, start and resume, which is where it sends its
     * calls; the caller gets it back with their answers already handled.
     */
    private static MainActivity launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Wait until the activity's calls to the server have answered.
        OkHttpClient client = (OkHttpClient) APIClient.getClient().callFactory();
        // The call factory is the OkHttpClient, whose dispatcher counts calls in flight; waitFor
        // idles the main looper each round and once more at the end, so the callbacks the finished
        // calls posted have run too.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        return a;
    }

    /**
     * Each call removes and returns the oldest intent started since the last call, or null once
     * none remain, so a test must take exactly one per tap to stay in step.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertView(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    /**
     * The three links are compared as one list in the order share, rate, status, so a failure
     * shows all of them at once.
     */
    private static void assertLinks(String share, String rate, String status) {
        SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(share, rate, status), Arrays.asList(prefs.getAppShareLink(), prefs.getAppRateLink(), prefs.getStatusShareLink()));
    }

    @Test
    public void homeActionsOpenLinksAndScreens() {
        MainActivity a = launch();
        RecyclerView grid = a.findViewById(R.id.rvMoreApps);
        // launch() only waits for calls to end; this also waits until a non-null aid string sits
        // in the BEWAFA_SHAYARI preferences before the stored links are checked.
        waitFor(() -> a.getSharedPreferences("BEWAFA_SHAYARI", 0).getString("aid", null) != null);
        // With the default server data the share and status links come back with their own
        // parameters, while rate stays on OWN.
        assertLinks(OWN + "&share=1", OWN, OWN + "&status=1");

        a.findViewById(R.id.flNewApp).performClick();
        // The banner's app is picked from more than one candidate, so the expected link is read
        // back from the tag on tvNewAppDesc rather than fixed.
        assertView((String) a.findViewById(R.id.tvNewAppDesc).getTag(), next());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertView("https://play.google.com/store/apps/details?id=com.example.dard", next());
        a.findViewById(R.id.btnRateApp).performClick();
        assertView(OWN, next());
        // Share starts a chooser; the SEND intent it wraps in EXTRA_INTENT must carry the share
        // link as its text.
        a.findViewById(R.id.btnShareApp).performClick();
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(OWN + "&share=1", send.getStringExtra(Intent.EXTRA_TEXT));

        // The two arrays pair by index: button i must start screen i, and next() after each click
        // keeps the pairs from drifting.
        int[] buttons = {R.id.btnWallpapers, R.id.btnNext, R.id.btnPhotoShayari, R.id.btnMoreApps};
        Class<?>[] screens = {WallpapersHomeActivity.class, CategoryActivity.class, PhotoShayariMainActivity.class, MoreAppsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void storageGrantedInSettingsRunsTheTappedActionOnceOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // Storage was refused for good before: a tap offers the app's settings page.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A true flag under the permission's name in permissionStatus marks storage as asked for
        // before, which together with the refusal above makes the tap offer the settings page.
        a.getSharedPreferences("permissionStatus", 0).edit().putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true).commit();
        a.findViewById(R.id.btnNext).performClick();
        // The positive button of that dialog leads to settings; idle() runs what the click posted
        // before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Going to settings: the activity stops, storage is granted meanwhile, and on restart
        // settings hands back RESULT_CANCELED, as it does when the user just comes back; the
        // tapped action must still run because the permission now holds.
        controller.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.restart();
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.resume();
        // leaving and coming back later opens nothing more
        controller.pause().stop().restart().resume();
        // Drains every started intent and counts CategoryActivity starts: exactly one shows the
        // action ran on the first return and not again on the later resume.
        int categories = 0;
        for (Intent i = next(); i != null; i = next())
            if (i.getComponent() != null && i.getComponent().getClassName().equals(CategoryActivity.class.getName())) categories++;
        assertEquals(1, categories);
    }

    @Test
    public void offlineLaunchUsesOwnUrlAndEachOnlineScreenShowsTheNoInternetDialog() {
        // A non-default status link is stored first, so the check below shows the offline launch
        // replaces it with OWN instead of keeping it.
        new SharedPrefs(RuntimeEnvironment.getApplication()).setStatusShareLink(OWN + "&status=1");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network makes the device look offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity a = launch();
        String error = a.getString(R.string.error_internet);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertLinks(OWN, OWN, OWN);

        // Offline, each of these buttons shows the error dialog instead of a screen; its button
        // must close it, and next() staying null shows nothing was started.
        for (int id : new int[]{R.id.btnNext, R.id.btnPhotoShayari, R.id.btnWallpapers}) {
            a.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(error, ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
            dialog.findViewById(R.id.btn_dialog).performClick();
            assertFalse(dialog.isShowing());
            assertNull(next());
        }
    }

    @Test
    public void linksFallBackToOwnUrlOnlyWhenNoneStored() throws Exception {
        // A server that answers every call with an empty body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Status 204 with length -1 sends headers and no body; port 0 takes any free port, read
        // back below to build the URL.
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        empty.start();
        String emptyUrl = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
        try {
            System.setProperty("api.base.url", emptyUrl);
            // Nothing is stored yet and the answer is empty, so all three links fall back to OWN.
            launch();
            assertLinks(OWN, OWN, OWN);

            // One launch against the full server stores its links; the following empty answer must
            // leave them as they were.
            System.setProperty("api.base.url", server.baseUrl());
            launch();
            System.setProperty("api.base.url", emptyUrl);
            launch();
            assertLinks(OWN + "&share=1", OWN, OWN + "&status=1");
        } finally {
            empty.stop(0);
        }
        // The stopped server now fails every call.
        launch();
        assertLinks(OWN + "&share=1", OWN, OWN + "&status=1");
        // Clearing the app's preference file drops the stored links, so the next failing launch
        // has nothing to keep and falls back to OWN again.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFERENCE, 0).edit().clear().commit();
        launch();
        assertLinks(OWN, OWN, OWN);
    }

    @Test
    public void gridLeavesOutAdjacentOwnLinksAndBannerPickStaysInList() throws Exception {
        // The other data files are copied unchanged; only home.json is written anew.
        File data = tmp.newFolder();
        for (String name : new String[]{"apps.json", "shayari.json", "photo_shayari.json", "wallpapers.json"})
            Files.copy(Paths.get("stubs/server/data", name), data.toPath().resolve(name));
        String app = "{\"name\": \"%s\", \"link\": \"%s\"}";
        String sad = "https://play.google.com/store/apps/details?id=com.example.sadquotes";
        // The grid list holds OWN, OWN in upper case, Dard, Sad and Dosti, and Sad is also the
        // only new app; no rate link is given. Expected grid: Dard and Dosti, since both own links
        // drop out regardless of case and Sad drops out as the banner's pick.
        Files.write(data.toPath().resolve("home.json"), ("{\"homeApps\": ["
                + String.format(app, "Self", OWN) + "," + String.format(app, "Self again", OWN.toUpperCase()) + ","
                + String.format(app, "Dard", "d") + "," + String.format(app, "Sad", sad) + "," + String.format(app, "Dosti", "o")
                + "], \"newApps\": [" + String.format(app, "Sad Quotes", sad) + "], \"appShareLink\": \"s\", \"statusShareLink\": \"t\"}")
                .getBytes(StandardCharsets.UTF_8));
        // The property is set only around this start call, so only this server is built from the
        // edited folder.
        System.setProperty("stub.data", data.getPath());
        StubServer edited = StubServer.start(0);
        System.clearProperty("stub.data");
        MainActivity a;
        try {
            System.setProperty("api.base.url", edited.baseUrl());
            // launch() waits for every call before the finally block stops the server.
            a = launch();
        } finally {
            edited.stop();
        }
        AppsAdapter apps = (AppsAdapter) ((RecyclerView) a.findViewById(R.id.rvMoreApps)).getAdapter();
        assertEquals(2, apps.getItemCount());
        assertEquals(Arrays.asList("Dard", "Dosti"), Arrays.asList(apps.getItem(0).getName(), apps.getItem(1).getName()));
        TextView name = a.findViewById(R.id.tvNewAppName);
        assertEquals("Sad Quotes", name.getText().toString());
        // No rate link from the server: Rate opens this app's page.
        a.findViewById(R.id.btnRateApp).performClick();
        assertView(OWN, next());

        String home = new String(Files.readAllBytes(Paths.get("stubs/server/data/home.json")), StandardCharsets.UTF_8);
        // Feeds the default home data straight into loadHomeApps thirty times; the banner pick may
        // differ per call, and every pick must be one of the two new apps.
        for (int i = 0; i < 30; i++) {
            a.loadHomeApps(new Gson().fromJson(home, HomeAppsModel.class));
            assertTrue(Arrays.asList("Love Status", "Sad Quotes").contains(name.getText().toString()));
        }
    }
}
