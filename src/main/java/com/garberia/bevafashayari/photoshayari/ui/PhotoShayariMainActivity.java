/*
 * Shows a two-column, endlessly scrolling grid of photo items that are fetched page by page
 * through a Retrofit service, with a banner ad and a button to retry a failed first load.
 * initControls sets up the views, scroll listeners and tap handling, then makes the first
 * getWallpapers call. Each successful response appends the batch to arrayList, with null entries
 * inserted as ad slots, and also to the null-free arrayListTemp; setAdapter then either builds the
 * adapter or refreshes it. The page field is shared by every request and advances only after a
 * non-empty batch. A tap goes through Methods.showInter, whose listener opens the details screen
 * with the null-free list and the current paging state.
 */
package com.garberia.bevafashayari.photoshayari.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.interfaces.InterAdListener;
import com.garberia.bevafashayari.interfaces.RecyclerViewClickListener;
import com.garberia.bevafashayari.photoshayari.adapters.PhotoShayariAdapter;
import com.garberia.bevafashayari.photoshayari.models.PhotoShayariModel;
import com.garberia.bevafashayari.utils.Constants;
import com.garberia.bevafashayari.utils.EndlessRecyclerViewScrollListener;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.utils.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the load-again button; the other views get their own
 * listeners in initControls.
 */
public class PhotoShayariMainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Amount added to page after each non-empty batch, so requests go out with page 0, 12, 24 and
     * so on, not 0, 1, 2.
     */
    public static final int PAGE_SIZE = 12;
    Toolbar toolbar;
    Activity activity;
    private AdView adView;
    /**
     * arrayList feeds the adapter and holds null ad slots between items, arrayListTemp keeps every
     * loaded item with no nulls and is what the details screen receives, and arrayListWall is only
     * the latest batch.
     */
    private ArrayList<PhotoShayariModel.WallpapersBean> arrayList, arrayListWall, arrayListTemp;
    private PhotoShayariAdapter adapterWallpaper;
    /**
     * isScroll stays false until the first load started by scrolling, which switches setAdapter
     * from building an adapter to refreshing it; isOver becomes true once a batch comes back
     * empty, and it stops further loads.
     */
    private Boolean isScroll = false, isOver = false;
    /**
     * nativeAdPos is the number of items in each run between two null ad slots in arrayList.
     */
    private int page = 0, nativeAdPos = 12;
    private String cid = "1";
    private RecyclerView rv_cat, rv_all;
    private GridLayoutManager grid;
    private FloatingActionButton fab;
    APIInterface apiInterface;
    /**
     * retry counts automatic retries after network failures, and loadAgain counts requests started
     * from the load-again button.
     */
    int retry = 0, loadAgain = 0;

    private ProgressBar pLoadAgain;
    private Button bLoadAgain;
    TextView tvError;
    private Methods methods;
    private SharedPreferences permissionStatus;
    private String parentUrl;
    long diff = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_photo);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        initControls();
    }

    /**
     * The toolbar's up arrow closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Must run before getWallpapers, because the response handler uses the lists, views and
     * apiInterface created here.
     */
    void initControls() {
        activity = this;
        loadBanner();
        permissionStatus = activity.getSharedPreferences("BEWAFA_SHAYARI", Context.MODE_PRIVATE);

        InterAdListener interAdListener = new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                // The adapter position also counts null ad slots, so getRealPos is given the
                // null-free list to find the matching index in arrayListTemp, the list the details
                // screen receives.
                int posi = adapterWallpaper.getRealPos(position, arrayListTemp);
                Bundle b = new Bundle();
                b.putParcelableArrayList("walls_list", arrayListTemp);
                b.putInt("position", posi);
                b.putInt("current_page", page);
                b.putString("cid", cid);
                b.putString("parentUrl", parentUrl);
                Intent intent = new Intent(activity, PhotoShayariDetailsActivity.class);
                intent.putExtra("bundle", b);
                // The same items are also copied into the static Constants.arrayList, replacing
                // what it held, before the details screen starts.
                Constants.arrayList.clear();
                Constants.arrayList.addAll(arrayListTemp);
                startActivity(intent);
            }
        };

        methods = new Methods(activity, interAdListener);

        pLoadAgain = findViewById(R.id.pbLoadAgain);
        bLoadAgain = findViewById(R.id.btnLoadAgain);
        tvError = findViewById(R.id.tvError);
        bLoadAgain.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Cuprum-Regular.ttf"));
        tvError.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Cuprum-Regular.ttf"));

        bLoadAgain.setOnClickListener(this);

        grid = new GridLayoutManager(activity, 2);

        fab = findViewById(R.id.fab);
        rv_all = findViewById(R.id.rv_home_wp);
        rv_cat = findViewById(R.id.rv_home_cat);
        rv_cat.setHasFixedSize(true);
        LinearLayoutManager layoutCat = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        rv_cat.setLayoutManager(layoutCat);

        arrayList = new ArrayList<>();
        arrayListTemp = new ArrayList<>();
        apiInterface = APIClient.getClient().create(APIInterface.class);

        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows with a view type below 1000 that are not the header take one of the two
                // columns, while the header and every view type of 1000 or more fill the whole
                // row.
                return (adapterWallpaper.getItemViewType(position) < 1000
                        && !adapterWallpaper.isHeader(position)) ? 1 : grid.getSpanCount();
            }
        });

        rv_all.setLayoutManager(grid);
        rv_all.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid) {
            @Override
            public void onLoadMore(int pageNo, int totalItemCount) {
                if (!isOver) {
                    // Posting with no delay runs the request on a later turn of the main thread's
                    // queue, not inside the scroll callback; isScroll is set first so that
                    // setAdapter refreshes the existing adapter.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isScroll = true;
                            getWallpapers();
                        }
                    }, 0);
                } else {
                    // When no pages are left, the adapter's header is hidden and no request is
                    // made.
                    adapterWallpaper.hideHeader();
                }
            }
        });

        rv_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top button shows only while the first visible position is past 6.
                if (grid.findFirstVisibleItemPosition() > 6)
                    fab.show();
                else
                    fab.hide();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rv_all.smoothScrollToPosition(0);
            }
        });

        getWallpapers();
    }

    void loadBanner() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Requests the batch at the current page offset. pLoadAgain is hidden on any reply, and retry
     * is reset on every response, whether it succeeds or not.
     */
    private void getWallpapers() {
        Call<PhotoShayariModel> callBack = apiInterface.doGetPhotoShayari(page);
        callBack.enqueue(new Callback<PhotoShayariModel>() {
            @Override
            public void onResponse(Call<PhotoShayariModel> call, Response<PhotoShayariModel> response) {
                pLoadAgain.setVisibility(View.GONE);
                retry = 0;
                PhotoShayariModel responseBody = response.body();
                if (responseBody != null && responseBody.isSuccess()) {
                    if (responseBody != null) {
                        parentUrl = responseBody.getParentUrl();
                        if (responseBody.getWallpapers() != null) {
                            bLoadAgain.setVisibility(View.GONE);
                            // total is the server's item count; below, it is compared with
                            // arrayListTemp's size to tell whether this batch is the last one.
                            int total = Integer.parseInt(responseBody.getTotalNumber());
                            arrayListWall = responseBody.getWallpapers();
                            diff = responseBody.getDiff();
                            // An empty batch marks the end of the data, and isOver then stops
                            // onLoadMore from asking again.
                            if (arrayListWall.size() == 0) {
                                isOver = true;
                                try {
                                    adapterWallpaper.hideHeader();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                arrayListTemp.addAll(arrayListWall);
                                for (int i = 0; i < arrayListWall.size(); i++) {
                                    arrayList.add(arrayListWall.get(i));
                                    // The items after the last null form the current run; each
                                    // time that run reaches nativeAdPos, a null ad slot follows.
                                    int null_index = arrayList.lastIndexOf(null);
                                    if ((arrayList.size() - (null_index + 1)) % nativeAdPos == 0) {
                                        // Example with total 30: the first batch of 12 ends a run
                                        // at i = 11, but arrayListTemp holds 12, not 30, so a null
                                        // is added and arrayList has 13 entries. After the next 12
                                        // items the run since index 12 is again 12, so a second
                                        // null follows. The slot is skipped only when a run ends
                                        // on the last item of the final batch, so the list never
                                        // ends with an ad.
                                        if ((arrayListWall.size() - 1 != i) || (arrayListTemp.size() != total)) {
                                            arrayList.add(null);
                                        }
                                    }
                                }
                                // Advanced only here, so after a failed or empty reply the next
                                // call asks for the same offset again.
                                page = page + PAGE_SIZE;
                                setAdapter();
                            }
                        }
                    }
                } else {
                    try {
                        // Only a failed first page shows the error toast and the load-again
                        // button; a failed later page just hides the header.
                        if (page == 0) {
                            Utility.toast(activity, getString(R.string.error_fail_loading));
                            pLoadAgain.setVisibility(View.GONE);
                            bLoadAgain.setVisibility(View.VISIBLE);
                        } else {
                            adapterWallpaper.hideHeader();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PhotoShayariModel> call, Throwable t) {
                call.cancel();
                pLoadAgain.setVisibility(View.GONE);
                // Up to three automatic retries on network failure; retry returns to 0 after any
                // response, successful or not. Once they are used up, a first page that never
                // came offers the retry button, as a failed response does.
                if (retry < 3) {
                    retry++;
                    getWallpapers();
                } else if (page == 0) {
                    Utility.toast(activity, getString(R.string.error_fail_loading));
                    bLoadAgain.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setAdapter() {
        // Later batches are appended to the same arrayList the adapter was built with, so after
        // the first build a refresh is enough.
        if (!isScroll) {
            adapterWallpaper = new PhotoShayariAdapter(activity, getString(R.string.portrait), arrayList, diff, new RecyclerViewClickListener() {
                @Override
                public void onClick(int position) {
                    methods.showInter(position, "");
                }
            }, parentUrl);
            AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapterWallpaper);
            // Each position animates only on its first appearance, with a 500 ms scale-in and a
            // slight overshoot.
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
            rv_all.setAdapter(animationAdapter);
        } else {
            rv_all.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLoadAgain) {
            if (Utility.hasConnection(activity)) {
                // Each of the first three taps starts a request; a tap after that disables the
                // button and shows tvError instead. With no connection, only a toast is shown and
                // the count does not change.
                if (loadAgain < 3) {
                    loadAgain++;
                    pLoadAgain.setVisibility(View.VISIBLE);
                    bLoadAgain.setVisibility(View.GONE);
                    getWallpapers();
                } else {
                    bLoadAgain.setEnabled(false);
                    tvError.setVisibility(View.VISIBLE);
                }
            } else {
                Utility.toast(activity, activity.getString(R.string.error_internet));
            }
        }
    }
}
