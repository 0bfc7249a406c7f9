/*
 * Shows the stored favourite wallpapers in a three-column grid with a banner ad, and opens the
 * detail screen for a tapped item. initControls opens the database, sets up the grid and the
 * adapter, then loads the rows; the adapter must exist before getFavourites because that method
 * notifies it. arrayList is the list passed to the adapter, and getFavourites clears and refills
 * that same object rather than replacing it. The reload also runs on every resume and after each
 * favourite tap. A tap is handed to Methods.showInter, and the listener given to Methods opens
 * WallPaperDetailsActivity with the whole list.
 */
package com.garberia.bevafashayari.wallpapers.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.interfaces.InterAdListener;
import com.garberia.bevafashayari.utils.Constants;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.wallpapers.adapters.AdapterFavourites;
import com.garberia.bevafashayari.wallpapers.adapters.DbHelper;
import com.garberia.bevafashayari.wallpapers.interfaces.FavouriteRecyclerViewClickListener;
import com.garberia.bevafashayari.wallpapers.models.WallpapersModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class FavouriteActivity extends AppCompatActivity {

    private GridLayoutManager grid;
    private RecyclerView rv_all;
    private AdapterFavourites adapterWallpaper;
    private ArrayList<WallpapersModel.WallpapersBean> arrayList;
    private AdView adView;
    private Methods methods;
    APIInterface apiInterface;

    TextView tvError;
    Activity activity;
    DbHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        initControls();

    }

    private void initControls() {

        activity = FavouriteActivity.this;

        db = new DbHelper(activity);
        // Opens the shared writable connection; the next call reassigns the same static field to a
        // readable one, which DbHelper's methods then use.
        db.OpenDataBase();
        db.getReadableDatabase();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        InterAdListener adListener = new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                // getRealPos maps the clicked adapter position to an index into arrayList. The
                // detail screen receives the full list with that index, and Constants.invalidPage
                // as current_page.
                int pos = adapterWallpaper.getRealPos(position, arrayList);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("walls_list", arrayList);
                bundle.putInt("position", pos);
                bundle.putInt("current_page", Constants.invalidPage);
                Intent intent = new Intent(activity, WallPaperDetailsActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        };
        methods = new Methods(activity, adListener);


        // Three columns; the span lookup below widens some rows to span all three.
        grid = new GridLayoutManager(activity, 3);
        rv_all = findViewById(R.id.rv_favourite);
        arrayList = new ArrayList<>();
        apiInterface = APIClient.getClient().create(APIInterface.class);

        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types of 1000 and above, and headers, take the full row
                return adapterWallpaper.getItemViewType(position) >= 1000 || adapterWallpaper.isHeader(position) ? grid.getSpanCount() : 1;
            }
        });

        tvError = findViewById(R.id.tvError);
        rv_all.setLayoutManager(grid);
        // Must come before getFavourites, which calls notifyDataSetChanged on rv_all's adapter and
        // would find none otherwise.
        setAdapter();
        getFavourites();
        loadBanner();
    }

    void getFavourites() {

        // Clearing first keeps rows from doubling, since this runs on create, on every resume and
        // after each favourite tap.
        arrayList.clear();
        Cursor c = db.getAllFavourites();
        if (c != null) {
            // moveToFirst rewinds the cursor that getAllFavourites already advanced, so the first
            // row is read as well. An empty table skips the loop and leaves tvError visible.
            if (c.moveToFirst()) {
                do {

                    // The indexes follow the table's column order. Index 0 is the autoincrement
                    // row id, which is read but not passed on.
                    String id = c.getString(0);
                    String image_id = c.getString(1);
                    String cid = c.getString(2);
                    String wImage = c.getString(3);
                    String thumb = c.getString(4);
                    String downloads = c.getString(5);
                    String view = c.getString(6);
                    String date_created = c.getString(7);

                    // The bean's id is the stored image_id, and date_created moves ahead of
                    // downloads and views to match the constructor's parameter order.
                    arrayList.add(new WallpapersModel.WallpapersBean(image_id, cid, wImage, thumb, date_created, downloads, view));
                }
                while (c.moveToNext());
            }
            c.close();

            if (arrayList != null && arrayList.size() > 0) {
                tvError.setVisibility(View.GONE);
            } else {
                tvError.setVisibility(View.VISIBLE);
            }

            // rv_all's adapter is the ScaleInAnimationAdapter wrapper, not adapterWallpaper
            // itself.
            rv_all.getAdapter().notifyDataSetChanged();
        }
    }

    public void setAdapter() {
        adapterWallpaper = new AdapterFavourites(activity, getString(R.string.portrait), arrayList, new FavouriteRecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                methods.showInter(position, "");
            }

            @Override
            public void onFavouriteClick(int position) {
                // Reloads the whole list from the table after a favourite tap.
                getFavourites();
            }
        });

        AnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(adapterWallpaper);
        // Items animate only the first time they appear, for 500 ms with a slight overshoot.
        scaleAdapter.setFirstOnly(true);
        scaleAdapter.setDuration(500);
        scaleAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        rv_all.setAdapter(scaleAdapter);
    }

    void loadBanner() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the ad view before the activity is destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // This also runs right after onCreate, so the first load happens twice.
        getFavourites();
        super.onResume();
    }
}
