package com.garberia.bevafashayari;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garberia.bevafashayari.utils.Utility;

import com.garberia.bevafashayari.wallpapers.adapters.AdapterCategories;
import com.garberia.bevafashayari.wallpapers.adapters.AdapterWallpaper;
import com.garberia.bevafashayari.wallpapers.models.WallpapersModel.WallpapersBean;
import com.garberia.bevafashayari.wallpapers.ui.FavouriteActivity;
import com.garberia.bevafashayari.wallpapers.ui.FullScreenActivity;
import com.garberia.bevafashayari.wallpapers.ui.SetWallpaperActivity;
import com.garberia.bevafashayari.wallpapers.ui.WallPaperDetailsActivity;
import com.garberia.bevafashayari.wallpapers.ui.WallpapersHomeActivity;
import com.google.android.material.tabs.TabLayout;
import com.varunest.sparkbutton.SparkButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WallpapersTest extends ServerTestBase {

    /** Opens the wallpapers home the way the home screen's Wallpapers button does. */
    private WallpapersHomeActivity openWallpapers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = main.getSharedPreferences("BEWAFA_SHAYARI", 0);
        waitFor(() -> !prefs.getString("aid", "").isEmpty());
        main.findViewById(R.id.btnWallpapers).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpapersHomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WallpapersHomeActivity.class, next).setup().get();
    }

    private static View tab(WallpapersHomeActivity home, String name) {
        Fragment dash = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        for (Fragment f : dash.getChildFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals(name)) return f.getView();
        throw new AssertionError(name);
    }

    /** Taps the wallpaper at a grid position and returns the intent that opens its details. */
    private static Intent tapWall(WallpapersHomeActivity home, RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.my_image_view).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The tapped grid's whole list went to the details screen: every wallpaper, highest count first. */
    private static void assertMostFirst(Intent details, Function<WallpapersBean, String> count) {
        List<WallpapersBean> list = details.getBundleExtra("bundle").getParcelableArrayList("walls_list");
        assertEquals(24, list.size());
        for (int i = 1; i < list.size(); i++)
            assertTrue(Long.parseLong(count.apply(list.get(i - 1))) >= Long.parseLong(count.apply(list.get(i))));
    }

    @Test
    public void wallpapersButtonShowsPopularMostViewedAndCategoryTabs() {
        WallpapersHomeActivity home = openWallpapers();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Popular", home.toolbar.getTitle().toString());

        RecyclerView popular = tab(home, "PopularFragment").findViewById(R.id.rv_popular);
        RecyclerView viewed = tab(home, "MostViewedFragment").findViewById(R.id.rv_latest);
        waitFor(() -> popular.getAdapter() != null && viewed.getAdapter() != null);
        assertMostFirst(tapWall(home, popular, 0), WallpapersBean::getDownloads);

        tabs.getTabAt(1).select();
        assertEquals("Most viewed", home.toolbar.getTitle().toString());
        assertMostFirst(tapWall(home, viewed, 0), WallpapersBean::getViews);

        tabs.getTabAt(2).select();
        assertEquals("Categories", home.toolbar.getTitle().toString());
        RecyclerView cats = tab(home, "CategoriesFragment").findViewById(R.id.rv_popular);
        waitFor(() -> cats.getAdapter() != null);
        AdapterCategories adapter = (AdapterCategories) ((AnimationAdapter) cats.getAdapter()).getWrappedAdapter();
        assertEquals("Love", adapter.getName(0));
        assertEquals("Nature", adapter.getName(1));
        assertEquals("Love Status App", adapter.getName(2));
    }

    /** A wallpapers home opened with a known aid, as the home screen opens it, on the Categories tab. */
    private static WallpapersHomeActivity homeOnCategories() {
        RuntimeEnvironment.getApplication().getSharedPreferences("BEWAFA_SHAYARI", 0).edit().putString("aid", "test-aid").commit();
        WallpapersHomeActivity home = Robolectric.buildActivity(WallpapersHomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        return home;
    }

    /** Taps a category tile and returns the category's grid, first page loaded. */
    private static RecyclerView openCategory(WallpapersHomeActivity home, int pos, String name) {
        RecyclerView cats = tab(home, "CategoriesFragment").findViewById(R.id.rv_popular);
        waitFor(() -> cats.findViewHolderForAdapterPosition(pos) != null);
        cats.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.my_image_view).performClick();
        if (name == null) return null;
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(name) != null);
        RecyclerView grid = home.getSupportFragmentManager().findFragmentByTag(name).getView().findViewById(R.id.rv_all);
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void categoryShowsItsPagesWithAdRowsOverTheTabsAndAppCategoryOpensItsLink() {
        WallpapersHomeActivity home = homeOnCategories();
        RecyclerView grid = openCategory(home, 0, "Love");
        assertEquals("Love", home.toolbar.getTitle().toString());
        AdapterWallpaper walls = (AdapterWallpaper) ((AnimationAdapter) grid.getAdapter()).getWrappedAdapter();
        // 15 wallpapers, an ad row, the loading footer
        assertEquals(17, walls.getItemCount());
        grid.scrollBy(0, 10000);
        waitFor(() -> walls.getItemCount() > 17);
        grid.scrollBy(0, 10000);
        // the empty third page ends the paging and takes the footer away
        waitFor(() -> walls.getItemCount() == 21);
        for (int i = 0; i < 21; i++)
            assertEquals(i == 15, walls.getItemViewType(i) >= 1000);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(15));
        Bundle extras = tapWall(home, grid, 16).getBundleExtra("bundle");
        assertEquals(15, extras.getInt("position"));
        assertEquals("16", ((WallpapersBean) extras.getParcelableArrayList("walls_list").get(15)).getId());

        home.onBackPressed();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("Love") == null);
        assertEquals("Categories", home.toolbar.getTitle().toString());
        openCategory(home, 2, null);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.lovestatus",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailsCountViewsAndDownloadsOnTheServerAndSaveShareSetFullScreenAndPage() {
        WallpapersHomeActivity home = homeOnCategories();
        long views = server.views("1"), downloads = server.downloads("1");
        RecyclerView grid = openCategory(home, 0, "Love");
        WallPaperDetailsActivity details = Robolectric.buildActivity(WallPaperDetailsActivity.class, tapWall(home, grid, 0)).setup().get();
        TextView tvViews = details.findViewById(R.id.tvViews), tvDownloads = details.findViewById(R.id.tvDownloads);
        waitFor(() -> server.views("1") == views + 1 && tvViews.getText().toString().equals(Utility.coolNumberFormat(views + 1)));
        assertEquals(String.valueOf(downloads), tvDownloads.getText().toString());

        // a download cut off midway leaves no file that the next tap takes for the saved wallpaper
        server.cutImages = true;
        details.findViewById(R.id.ivDownload).performClick();
        waitFor(() -> details.getString(R.string.please_try_again).equals(snackbar(details)));
        server.cutImages = false;
        details.findViewById(R.id.ivDownload).performClick();
        waitFor(() -> "Wallpaper saved".equals(snackbar(details)));
        File saved = new File(Environment.getExternalStorageDirectory(), "Bewafa Shayari/Wallpapers/w1.png");
        assertTrue(saved.length() > 0);
        waitFor(() -> server.downloads("1") == downloads + 1 && tvDownloads.getText().toString().equals(String.valueOf(downloads + 1)));
        details.findViewById(R.id.ivDownload).performClick();
        waitFor(() -> "Wallpaper already saved".equals(snackbar(details)));
        assertEquals(downloads + 1, server.downloads("1"));

        details.findViewById(R.id.ivShare).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(saved.getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        details.findViewById(R.id.ivSet).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(SetWallpaperActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.ivFs).performClick();
        Intent fs = shadowOf(details).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), fs.getComponent().getClassName());
        assertEquals(server.baseUrl() + "img/w1.png", fs.getStringExtra("wallUrl"));
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, fs).setup().get();
        waitFor(() -> ((ImageView) full.findViewById(R.id.ivWall)).getDrawable() != null);

        ViewPager pager = details.findViewById(R.id.vp_wall_details);
        pager.setCurrentItem(14);
        waitFor(() -> pager.getAdapter().getCount() == 20);
    }

    @Test
    public void heartsFillTheFavouritesWhichListOpenAndLoseThem() {
        WallpapersHomeActivity home = homeOnCategories();
        RecyclerView grid = openCategory(home, 0, "Love");
        WallpapersBean second = (WallpapersBean) tapWall(home, grid, 1).getBundleExtra("bundle").getParcelableArrayList("walls_list").get(1);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFav).performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnFav).performClick();

        shadowOf(home).clickMenuItem(R.id.action_favourites);
        ActivityController<FavouriteActivity> favourites = Robolectric.buildActivity(FavouriteActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView list = favourites.get().findViewById(R.id.rv_favourite);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFav).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_image_view).performClick();
        Intent open = shadowOf(favourites.get()).getNextStartedActivity();
        Bundle extras = open.getBundleExtra("bundle");
        WallpapersBean kept = (WallpapersBean) extras.getParcelableArrayList("walls_list").get(extras.getInt("position"));
        assertEquals(Arrays.asList(second.getId(), second.getCid(), second.getImage(), second.getThumb(), second.getDate_created(), second.getDownloads(), second.getViews()),
                Arrays.asList(kept.getId(), kept.getCid(), kept.getImage(), kept.getThumb(), kept.getDate_created(), kept.getDownloads(), kept.getViews()));

        favourites.pause().stop();
        ActivityController<WallPaperDetailsActivity> details = Robolectric.buildActivity(WallPaperDetailsActivity.class, open).setup();
        SparkButton heart = details.get().findViewById(R.id.btnFav);
        assertTrue(heart.isChecked());
        heart.performClick();
        // Back. Robolectric hands over the extras unparcelled, so the details screen holds the list's
        // own ArrayList: it closes before the list reloads.
        details.pause().stop().destroy();
        favourites.restart().start().resume();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favourites.get().findViewById(R.id.tvError).getVisibility());
    }

    private static String snackbar(Activity a) {
        TextView t = a.findViewById(R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }
}
