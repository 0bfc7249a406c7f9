/*
 * Lists the status texts of one category. The screen parses the category JSON passed in the
 * launching intent, fetches that category's entries with Retrofit and shows them in a
 * RecyclerView. Tapping an entry bundles the whole list, the tapped position and the raw category
 * JSON, then starts StatusPagerActivity. On some taps an interstitial ad shows first, and its
 * close handler does the same launch. The category's flags decide whether the submit action
 * appears and whether a promoted-app row or a banner ad is shown.
 */
package com.garberia.bevafashayari.shayaris.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.shayaris.adapters.StatusAdapter;
import com.garberia.bevafashayari.shayaris.models.CategoryModel;
import com.garberia.bevafashayari.shayaris.models.StatusModel;
import com.garberia.bevafashayari.utils.Constants;
import com.garberia.bevafashayari.utils.DialogAsync;
import com.garberia.bevafashayari.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusActivity extends AppCompatActivity implements StatusAdapter.MyClickListener, View.OnClickListener {

    String TAG = StatusActivity.class.getSimpleName();
    Toolbar toolbar;
    RecyclerView rvStatus;
    APIInterface apiInterface;
    ArrayList<StatusModel.StatusBean> statusBean;
    Activity activity;
    Intent intent;
    private AdView adView;
    /**
     * Set by the fetch callback before the adapter exists, so any tap finds it filled. It is the
     * list handed to the pager.
     */
    ArrayList<StatusModel.StatusBean> statusBeanArrayList;
    private InterstitialAd mInterstitialAd;
    String catId;

    LinearLayout llAdView, llActionSubmit;
    ImageView ivAdIcon, ivActionSubmit;
    TextView tvAdTitle, tvActionSubmit;

    /**
     * Index of the last tapped entry. It is kept in a field because the interstitial's close
     * callback reads it after the tap handler has returned.
     */
    int position;
    /**
     * The raw category JSON from the intent, passed on unchanged to the pager as "cat_bean".
     */
    private String category;
    String categoryName;
    private CategoryModel.CategoryBean categoryBean;
    private int nativeAdPos = 15;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        // init() calls setSupportActionBar, so the action bar settings below have to come after
        // it.
        init();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position, View v) {
        this.position = position;
        // Counts taps in a shared counter, and the interstitial branch runs on every n-th tap.
        // Example: with adShowShayari at 3, taps 3, 6 and 9 leave remainder 0.
        Constants.adCountShayari++;
        int n = Constants.adShowShayari;
        if (Constants.adCountShayari % n == 0) {
            // If the ad shows, onAdClosed opens the pager afterwards. If no ad is loaded yet, the
            // pager opens right away, so the tap still navigates.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("status_list", statusBeanArrayList);
                bundle.putInt("position", StatusActivity.this.position);
                bundle.putString("cat_bean", StatusActivity.this.category);
                Intent intent = new Intent(activity, StatusPagerActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        } else {
            // Taps outside the ad interval launch the same bundle directly.
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("status_list", statusBeanArrayList);
            bundle.putInt("position", StatusActivity.this.position);
            bundle.putString("cat_bean", StatusActivity.this.category);
            Intent intent = new Intent(activity, StatusPagerActivity.class);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    void init() {
        activity = StatusActivity.this;
        loadBanner();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Requests the first interstitial up front so it may be ready by the n-th tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_category));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Asks for the next ad before navigating, so a later n-th tap can show one again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("status_list", statusBeanArrayList);
                bundle.putInt("position", StatusActivity.this.position);
                bundle.putString("cat_bean", StatusActivity.this.category);
                Intent intent = new Intent(activity, StatusPagerActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        llAdView = (LinearLayout) findViewById(R.id.llAdview);
        ivAdIcon = (ImageView) findViewById(R.id.ivAdIcon);
        tvAdTitle = (TextView) findViewById(R.id.tvAdTitle);

        // Icon, title and row share one handler, so a tap anywhere on the promoted-app row opens
        // its link.
        llAdView.setOnClickListener(this);
        ivAdIcon.setOnClickListener(this);
        tvAdTitle.setOnClickListener(this);

        llActionSubmit = (LinearLayout) findViewById(R.id.llActionSubmit);
        ivActionSubmit = (ImageView) findViewById(R.id.ivActionSubmit);
        tvActionSubmit = (TextView) findViewById(R.id.tvActionSubmit);
        llActionSubmit.setOnClickListener(this);
        ivActionSubmit.setOnClickListener(this);
        tvActionSubmit.setOnClickListener(this);

        rvStatus = (RecyclerView) findViewById(R.id.rvStatus);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvStatus.setLayoutManager(layoutManager);
        rvStatus.setItemAnimator(new DefaultItemAnimator());

        intent = getIntent();
        // Expects a JSON-encoded CategoryBean under "cat_bean". The id and name read just below
        // rely on it parsing to an object.
        category = intent.getStringExtra("cat_bean");
        Gson gson = new Gson();
        categoryBean = gson.fromJson(category, CategoryModel.CategoryBean.class);
        catId = categoryBean.getCategory_id();
        categoryName = categoryBean.getCategory_name();
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(categoryName);
        // Registering the toolbar here lets onCreate configure the action bar afterwards.
        setSupportActionBar(toolbar);


        // Without a connection, only a toast appears and the list stays empty. Nothing here tries
        // again later.
        if (Utility.hasConnection(activity)) {
            getShayari();
        } else {
            Utility.toast(activity, getString(R.string.error_internet));
        }

        if (categoryBean != null) {

            // Only the exact lowercase text "false" hides the submit action. Any other value, such
            // as "False", shows it.
            if (categoryBean.getIs_submit_allowed().equals("false")) {
                llActionSubmit.setVisibility(View.GONE);
            } else {
                llActionSubmit.setVisibility(View.VISIBLE);
            }


            // If Utility.isNull rejects the flag, neither view's visibility is changed here, so
            // the layout's own settings stay.
            if (!Utility.isNull(categoryBean.getIs_app_available())) {
                // A "true" flag swaps the banner for a promoted-app row showing the category's app
                // name and icon. Any other value hides the row and shows the banner.
                if (categoryBean.getIs_app_available().equalsIgnoreCase("true")) {
                    llAdView.setVisibility(View.VISIBLE);
                    tvAdTitle.setText(categoryBean.getApp_name());
                    Picasso.with(activity)
                            .load(categoryBean.getApp_icon())
                            .into(ivAdIcon);
                    adView.setVisibility(View.GONE);
                } else {
                    llAdView.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Runs first in init so adView is already bound when the promoted-app branch toggles its
     * visibility.
     */
    void loadBanner() {
        adView = (AdView) findViewById(R.id.adViewStatus);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    void getShayari() {
        // The progress dialog stays up until one of the two callbacks below dismisses it.
        DialogAsync.getInstance(activity).show();
        Call<StatusModel> statusModelCall = apiInterface.doGetShayari(catId);
        statusModelCall.enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                DialogAsync.getInstance(activity).dismiss();
                StatusModel statusModel = response.body();
                // A null body, a false success flag or an empty list leaves the RecyclerView with
                // no adapter, and no message is shown.
                if (statusModel != null && statusModel.isSuccess()) {
                    statusBeanArrayList = statusModel.getStatus();
                    if (statusBeanArrayList != null && statusBeanArrayList.size() > 0) {
                        loadData(statusBeanArrayList);
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
                call.cancel();
                DialogAsync.getInstance(activity).dismiss();
                Utility.toast(activity, getString(R.string.error_fail_loading));
            }
        });
    }

    /**
     * Builds a new adapter for each load and registers this activity as its click listener, which
     * routes taps to onItemClick.
     */
    private void loadData(ArrayList<StatusModel.StatusBean> sectionsModelArrayList) {
        try {
            rvStatus.setAdapter(new StatusAdapter(this, sectionsModelArrayList));
            ((StatusAdapter) rvStatus.getAdapter()).setOnItemClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivActionBack:
            case R.id.llActionBar:
            case R.id.tvActionTitle:
                onBackPressed();
                break;

            case R.id.ivAdIcon:
            case R.id.llAdview:
            case R.id.tvAdTitle:
                OpenApp(categoryBean.getApp_url());
                break;

            case R.id.ivActionSubmit:
            case R.id.llActionSubmit:
            case R.id.tvActionSubmit:
                // Passes the category's table name and display name, which SubmitStatusActivity
                // reads as "table_name" and "category".
                Intent intent = new Intent(this, SubmitStatusActivity.class);
                intent.putExtra("table_name", categoryBean.getTable_name());
                intent.putExtra("category", categoryName);
                startActivity(intent);
                break;


        }
    }

    /**
     * Opens the URL with whatever app handles ACTION_VIEW. If starting it throws, for example when
     * no app can handle it, a toast appears instead.
     */
    public void OpenApp(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to Connect Try Again...",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
