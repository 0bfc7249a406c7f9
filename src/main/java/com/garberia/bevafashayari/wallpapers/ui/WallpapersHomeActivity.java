package com.garberia.bevafashayari.wallpapers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.wallpapers.ui.fragments.DashboardFragment;

/**
 * Hosts the wallpaper tabs in frame_layout; a category page opened from the Categories tab sits on
 * the back stack above them.
 */
public class WallpapersHomeActivity extends AppCompatActivity {

    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers_home);
        toolbar = findViewById(R.id.toolbar);
        // The icon reports android.R.id.home, which is handled as back.
        toolbar.setNavigationIcon(R.mipmap.back);
        // A title set before setSupportActionBar keeps the window title from replacing the tabs'.
        toolbar.setTitle(R.string.tab_text_1);
        setSupportActionBar(toolbar);
        // Only on first creation. After a recreation the fragment manager restores the dashboard,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new DashboardFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallpapers_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes through onBackPressed, so an open category page is left before the activity
            // closes.
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_favourites) {
            startActivity(new Intent(this, FavouriteActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Leaves the category page; the dashboard comes back, so its tab's title does too.
            getSupportFragmentManager().popBackStack();
            toolbar.setTitle(DashboardFragment.viewPager.getAdapter().getPageTitle(DashboardFragment.viewPager.getCurrentItem()));
        } else {
            finish();
        }
    }
}
