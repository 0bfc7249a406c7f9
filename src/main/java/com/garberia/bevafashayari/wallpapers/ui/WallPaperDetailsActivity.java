/*
 * Shows a swipeable pager of wallpapers handed over in the launching intent's bundle. The user can
 * favourite, open full screen, set, download or share the current one. On every page change it
 * refreshes the favourite button from the local database, asks the server for the wallpaper's
 * counts and then records a view. When the last loaded item is reached with paging active, it
 * appends the next server page to the shared list the adapter reads. Set, download and share pass
 * a permission check, then the Methods callback, which starts a SaveTask that stores the image on
 * external storage and then acts on it.
 */
package com.garberia.bevafashayari.wallpapers.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.utils.Constants;
import com.garberia.bevafashayari.utils.DialogAsync;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.utils.NetworkLogUtility;
import com.garberia.bevafashayari.utils.NetworkUtility;
import com.garberia.bevafashayari.utils.SharedPrefs;
import com.garberia.bevafashayari.utils.Utility;
import com.garberia.bevafashayari.wallpapers.adapters.DbHelper;
import com.garberia.bevafashayari.wallpapers.models.WallpapersDetailsModel;
import com.garberia.bevafashayari.wallpapers.models.WallpapersModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallPaperDetailsActivity extends AppCompatActivity implements View.OnClickListener, SparkEventListener {
    Activity activity;
    RelativeLayout coordinatorLayout;
    Intent intent;
    DbHelper db;
    LinearLayout llActionBar, llBackParent, llFsParent;
    ImageView ivActionBar, ivSet, ivDownload, ivShare, ivFs;
    ViewPager viewpager;
    ImagePagerAdapter pagerAdapter;
    /**
     * Single list behind both the pager and every action; pager position N is index N here, and
     * loadMoreItems only ever appends, so existing positions stay valid.
     */
    private ArrayList<WallpapersModel.WallpapersBean> arrayListWall;
    /**
     * Shared between SaveTask and the activity's back and destroy handlers, which dismiss it if it
     * is still showing.
     */
    private ProgressDialog pDialog;
    private SharedPreferences permissionStatus;
    ArrayList<WallpapersModel.WallpapersBean> statusBean;
    String saveImage;
    /**
     * currentPage is the offset sent to the wallpapers request and grows by 15 per fetched page; a
     * value of 0 or Constants.invalidPage turns paging off in onPageSelected.
     */
    int pos, currentPage = 0;
    SparkButton bFav;
    File file = null;
    int AD_CODE_SET_WALLPAPER = 0,
            AD_CODE_DOWNLOAD = 1,
            AD_CODE_SHARE = 2,
            AD_CODE = AD_CODE_SET_WALLPAPER;

    public static final int PAGE_SIZE = 15;
    /**
     * isLastPage becomes true once a page returns fewer than 15 items or the server answers 400,
     * and from then on no further page is requested.
     */
    private boolean isLoading = false, isLastPage = false;
    int height = 0;
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 102;
    /**
     * aid is read from preferences (default "def") and sent with page, view and download requests;
     * cid comes from the bundle and only narrows the page requests.
     */
    private String aid = "", cid = "";
    private String statusShareUrl = "";
    private boolean isFullScreen = false;
    private AdView adView;
    APIInterface apiInterface;
    private LinearLayout llBottomButtons;
    Methods methods;
    private TextView tvViews, tvDownloads;

    /**
     * Installs the toolbar with a back icon and no title before init, which looks up every other
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        init();
    }
    /**
     * Wires views, database, preferences and API client, reads the bundle, then shows the
     * requested position; the database must be open before setFavouriteState runs below.
     */
    void init() {
        activity = WallPaperDetailsActivity.this;
        db = new DbHelper(activity);
        db.OpenDataBase();
        db.getReadableDatabase();

        SharedPrefs sP = new SharedPrefs(activity);
        statusShareUrl = sP.getStatusShareLink();
        // When Utility.isNull reports the stored share link missing, the app's own URL is appended
        // to shared wallpapers instead.
        if (Utility.isNull(statusShareUrl)) {
            statusShareUrl = Utility.getAppUrl(activity);
        }

        permissionStatus = activity.getSharedPreferences("BEWAFA_SHAYARI", MODE_PRIVATE);
        aid = permissionStatus.getString("aid", "def");
        apiInterface = APIClient.getClient().create(APIInterface.class);
        coordinatorLayout = findViewById(R.id.rl);
        llBottomButtons = findViewById(R.id.llBottomButtons);
        // The Methods callback's type picks the action; "download" maps to SaveTask option
        // "save", while "set" and "share" pass through unchanged. Each one saves whichever page is
        // current when the callback fires.
        methods=new Methods(WallPaperDetailsActivity.this, (position, type) -> {
            switch (type) {
                case "set":
                    new SaveTask("set").execute(arrayListWall.get(viewpager.getCurrentItem()).getImage());
                    break;
                case "download":
                    new SaveTask("save").execute(arrayListWall.get(viewpager.getCurrentItem()).getImage());
                    break;
                case "share":
                    new SaveTask("share").execute(arrayListWall.get(viewpager.getCurrentItem()).getImage());
                    break;
            }
        });
        height = methods.getScreenHeight();
        llActionBar =  findViewById(R.id.llActionBar);
        llBackParent =  findViewById(R.id.llBackParent);
        ivActionBar =  findViewById(R.id.ivActionBack);
        llFsParent =  findViewById(R.id.llFsParent);
        ivFs = findViewById(R.id.ivFs);
        llActionBar.setOnClickListener(this);
        llBackParent.setOnClickListener(this);
        ivActionBar.setOnClickListener(this);
        llFsParent.setOnClickListener(this);
        ivFs.setOnClickListener(this);
        ivShare =  findViewById(R.id.ivShare);
        ivSet =  findViewById(R.id.ivSet);
        ivDownload = findViewById(R.id.ivDownload);
        tvDownloads = findViewById(R.id.tvDownloads);
        tvViews = findViewById(R.id.tvViews);
        ivShare.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        bFav = findViewById(R.id.btnFav);
        bFav.setEventListener(this);

        intent = getIntent();
        // The launching intent must carry a "bundle" extra with position, current_page, walls_list
        // and cid; without the bundle the getInt call throws a NullPointerException.
        Bundle bundle = intent.getBundleExtra("bundle");
        pos = bundle.getInt("position");
        currentPage = bundle.getInt("current_page");
        arrayListWall = bundle.getParcelableArrayList("walls_list");
        cid = bundle.getString("cid");

        pagerAdapter=new ImagePagerAdapter();
        viewpager = findViewById(R.id.vp_wall_details);
        viewpager.setAdapter(pagerAdapter);
        // The position is set before the page listener is added, so onPageSelected does not fire
        // for the opening page; the two calls below do its work once by hand.
        viewpager.setCurrentItem(pos);

        setFavouriteState();
        getImageDetails(arrayListWall.get(viewpager.getCurrentItem()).getId());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                int pos = viewpager.getCurrentItem();
                setFavouriteState();
                getImageDetails(arrayListWall.get(pos).getId());
                /*
                 * Fetch the next page once the last loaded wallpaper is shown
                 * */
                if(currentPage != Constants.invalidPage && currentPage != 0 && !isLastPage && (pos == arrayListWall.size()-1)) {
                    loadMoreItems();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        loadBanner();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Syncs the heart button with the database for whatever page is current, so it must be called
     * again after every page change.
     */
    void setFavouriteState() {
        int pos = viewpager.getCurrentItem();
        String id = arrayListWall.get(pos).getId();
        if (db.isFavourite(id)) {
            bFav.setChecked(true);
        } else {
            bFav.setChecked(false);
        }
    }

    /**
     * Loads one banner request into the layout's AdView each time the activity is created.
     */
    void loadBanner() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onEventAnimationEnd(ImageView button, boolean isLiked) {

    }

    @Override
    public void onEventAnimationStart(ImageView button, boolean isLiked) {

    }

    /**
     * Adds the current wallpaper's model to the favourites table when liked, and deletes it by id
     * when unliked.
     */
    @Override
    public void onEvent(ImageView view, boolean liked) {
        int pos = viewpager.getCurrentItem();
        WallpapersModel.WallpapersBean item = arrayListWall.get(pos);
        String id = item.getId();
        if (liked) {
            db.insertIntoFavourite(item);
        } else {
            db.deleteFavourite(id);
        }
    }

    /**
     * Closes a progress dialog left open by a running SaveTask before the activity goes away.
     */
    @Override
    public void onBackPressed() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * For set, share and download, nothing happens when checkPer returns false; the user has to
     * tap the button again after granting storage access.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llActionBar:
            case R.id.ivActionBack:
                onBackPressed();
                break;
            case R.id.ivSet:
                if (checkPer()) {
                    // The type string given here comes back to the callback built in init, which
                    // picks the SaveTask option from it.
                    methods.showInter(0,"set");
                }
                break;
            case R.id.ivShare:
                AD_CODE = AD_CODE_SHARE;
                if (checkPer()) {
                    methods.showInter(0,"share");
                }
                break;
            case R.id.ivDownload:
                AD_CODE = AD_CODE_DOWNLOAD;
                if (checkPer()) {
                    methods.showInter(0,"download");
                }
                break;
            case R.id.ivFs:
            case R.id.llFsParent:
                // Only the image URL is passed; FullScreenActivity loads it again on its own.
                String imageUrl = arrayListWall.get(viewpager.getCurrentItem()).getImage();
                Intent intent = new Intent(this, FullScreenActivity.class);
                intent.putExtra("wallUrl", imageUrl);
                startActivity(intent);
                break;
        }
    }
    /**
     * Downloads one image URL into the app's wallpaper folder and then sets it, confirms the save,
     * or shares it, depending on option ("set", "save", "share"). doInBackground returns "1" for a
     * fresh download, "2" when the file already exists, null when Utility.download fails, and "0"
     * on an exception.
     */
    public class SaveTask extends AsyncTask<String, String, String> {
        File file;
        URL myFileUrl = null;
        String option="";

        SaveTask(String option) {
            this.option = option;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built before every run and stored in the activity field so onBackPressed and
            // onDestroy can close it; it is not shown if the activity is already finishing.
            pDialog = new ProgressDialog(WallPaperDetailsActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            if (option.equals("save")) {
                pDialog.setMessage(getResources().getString(R.string.downloading_wallpaper));
            } else {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
            }
            pDialog.setIndeterminate(false);
            if (!activity.isFinishing())
                pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                myFileUrl = new URL(args[0]);
                String path = myFileUrl.getPath();
                // The file is named after the last URL path segment, so a path of /walls/sea.jpg
                // gives sea.jpg; two URLs ending in the same segment share one file.
                String idStr = path.substring(path.lastIndexOf('/') + 1);
                //create folder if not exists

                File dir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/Wallpapers");
                dir.mkdirs();

                String fileName = idStr;
                file = new File(dir, fileName);
                // An existing file counts as already downloaded and is reused without contacting
                // the server.
                if (!file.exists()) {
                    // Stops mid-stream when the task is cancelled.
                    if (!Utility.download(myFileUrl, file, this)) {
                        return null;
                    }
                    if (option.equals("save")) {
                        // Only saves are handed to the media scanner so that they show up in the
                        // device gallery; set and share use the file directly.
                        MediaScannerConnection.scanFile(WallPaperDetailsActivity.this, new String[]{file.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });
                    }
                    return "1";
                } else
                    return "2";

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // "1" and "2" both mean a usable file exists; any other result only shows a retry
            // message.
            if (result.equals("1") || result.equals("2")) {
                switch (option) {
                    case "set":
                        // Set counts a download even when the file was reused, then hands the file
                        // to SetWallpaperActivity through static fields in Constants instead of
                        // intent extras.
                        updateDownloads(arrayListWall.get(viewpager.getCurrentItem()).getId());
                        Constants.file = file;
                        Constants.uri_setwall = Uri.fromFile(file);
                        Intent intent=new Intent(WallPaperDetailsActivity.this,SetWallpaperActivity.class);
                        startActivity(intent);
                        break;
                    case "save":
                        // A repeat save only reports that the wallpaper is already saved and does
                        // not count another download.
                        if (result.equals("2"))
                            methods.showSnackBar(coordinatorLayout,getResources().getString(R.string.wallpaper_already_saved));
                        else {
                            methods.showSnackBar(coordinatorLayout,getResources().getString(R.string.wallpaper_saved));
                            updateDownloads(arrayListWall.get(viewpager.getCurrentItem()).getId());
                        }
                        break;
                    default:
                        // Logic for share goes here
                        if(!result.equals("2")) {
                            updateDownloads(arrayListWall.get(viewpager.getCurrentItem()).getId());
                        }
                        Intent intentToShare = new Intent(Intent.ACTION_SEND);
                        intentToShare.setType("image/jpeg");
                        intentToShare.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+file.getAbsolutePath()));
                        intentToShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message) + "\n"+getString(R.string.app_name)+" - "+ statusShareUrl);
                        startActivity(Intent.createChooser(intentToShare, getResources().getString(R.string.share_wallpaper)));
                        break;
                }
            } else {
                methods.showSnackBar(coordinatorLayout,getResources().getString(R.string.please_try_again));
            }
        }

    }

    /**
     * Builds each page as an inflated layout that is itself the page key. instantiateItem returns
     * the view, so isViewFromObject can compare the two directly, and destroyItem removes that
     * same view.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater = getLayoutInflater();

        @Override
        public int getCount() {
            // Reads the live list size, so notifyDataSetChanged after an append makes the new
            // pages reachable.
            return arrayListWall.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.inf_wallpaper, view, false);
            final CircularProgressBar progressBar = imageLayout.findViewById(R.id.pb_wall_details);
            ImageView imageView = imageLayout.findViewById(R.id.my_image_view);
            // An image that Utility.isNull treats as empty is never requested, so that page keeps
            // its spinner.
            if (!Utility.isNull(arrayListWall.get(position).getImage())) {
                // The spinner is hidden whether Picasso succeeds or fails, so a failed image
                // leaves an empty page rather than endless loading.
                Picasso.with(activity).load(arrayListWall.get(position).getImage()).into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
            view.addView(imageLayout, 0);
            return imageLayout;
        }
    }

    /**
     * Shows the shared blocking dialog and asks for the page that starts at offset currentPage,
     * filtered by cid.
     */
    private void loadMoreItems(){
        isLoading = true;
        DialogAsync.getInstance(activity).show();
        apiInterface.doGetWallpapers(currentPage, aid, cid).enqueue(findWallsNextFetchCallback);
    }

    /*
     * Callback for fetching the next page of wallpapers while scrolling
     * */
    private Callback<WallpapersModel> findWallsNextFetchCallback =  new Callback<WallpapersModel>() {
        @Override
        public void onResponse(@NonNull Call<WallpapersModel> call, @NonNull Response<WallpapersModel> response) {
            isLoading = false;
            DialogAsync.getInstance(activity).dismiss();

            if (response.isSuccessful()) {
                WallpapersModel wallpapersModel = response.body();

                if (wallpapersModel != null) {
                    ArrayList<WallpapersModel.WallpapersBean> moreWalls=wallpapersModel.getWallpapers();
                    if(moreWalls != null){
                        if(moreWalls.size() > 0)
                            arrayListWall.addAll(moreWalls);
                        // Runs even when the page is empty, so the pager count always matches the
                        // list after a reply.
                        pagerAdapter.notifyDataSetChanged();

                        currentPage +=15;

                        if (moreWalls.size() < 15) {
                            isLastPage = true;
                        }

                    }
                }
            } else {
                // Only a 400 ends paging; other error codes leave the state as it is, so the fetch
                // is tried again when the user swipes back to the last page.
                if (response.code() == 400) {
                    isLastPage = true;
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<WallpapersModel> call, @NonNull Throwable t) {
            // The dialog is dismissed here too, so a failed fetch never leaves the screen blocked;
            // paging state is left unchanged.
            DialogAsync.getInstance(activity).dismiss();
            NetworkLogUtility.logFailure(call, t);
            if (!call.isCanceled()) {
                NetworkUtility.isKnownException(t);
            }
        }
    };

    /**
     * Returns true when storage write access is granted. On API levels below 23 it returns true
     * without looking at the check result. Otherwise it starts a permission request and returns
     * false.
     */
    public Boolean checkPer() {
        boolean flag;
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (res != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
        }
    }

    /**
     * Fetches the download and view counts for one wallpaper and then records a view through
     * updateViews, whatever the body holds. Both replies overwrite the same two counters, so the
     * one that arrives last decides what is shown.
     */
    private void getImageDetails(String wallId){
        apiInterface.getImageDetails(wallId).enqueue(new Callback<WallpapersDetailsModel>() {
            @Override
            public void onResponse(Call<WallpapersDetailsModel> call, Response<WallpapersDetailsModel> response) {
                final WallpapersDetailsModel dataModel = response.body();
                updateViews(wallId);
                if(dataModel!=null){
                    if(dataModel.isSuccess()){
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Counts arrive as strings and are parsed to long before
                                    // Utility.coolNumberFormat formats them for display.
                                    tvDownloads.setText(Utility.coolNumberFormat(Long.parseLong(dataModel.getDownloads())));
                                    tvViews.setText(Utility.coolNumberFormat(Long.parseLong(dataModel.getViews())));
                                }
                            });
                        }catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WallpapersDetailsModel> call, Throwable t) {
                // On failure the request is cancelled and the counters keep the values of the
                // previously shown wallpaper.
                call.cancel();
            }
        });
    }

    /**
     * Records one view by this aid for the wallpaper and shows the counts the server returns with
     * it.
     */
    private void updateViews(String wallId){
        apiInterface.setViews(aid, wallId).enqueue(new Callback<WallpapersDetailsModel>() {
            @Override
            public void onResponse(Call<WallpapersDetailsModel> call, Response<WallpapersDetailsModel> response) {
                final WallpapersDetailsModel dataModel = response.body();
                if(dataModel!=null){
                    if(dataModel.isSuccess()){
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvViews.setText(Utility.coolNumberFormat(Long.parseLong(dataModel.getViews())));
                                    tvDownloads.setText(Utility.coolNumberFormat(Long.parseLong(dataModel.getDownloads())));
                                }
                            });
                        }catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WallpapersDetailsModel> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * Records one download by this aid for the wallpaper and replaces both counters with the
     * server's updated figures.
     */
    private void updateDownloads(String wallId){
        apiInterface.setDownloads(aid, wallId).enqueue(new Callback<WallpapersDetailsModel>() {
            @Override
            public void onResponse(Call<WallpapersDetailsModel> call, Response<WallpapersDetailsModel> response) {
                final WallpapersDetailsModel dataModel = response.body();
                if(dataModel!=null){
                    if(dataModel.isSuccess()){
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvDownloads.setText(Utility.coolNumberFormat(Long.parseLong(dataModel.getDownloads())));
                                    tvViews.setText(Utility.coolNumberFormat(Long.parseLong(dataModel.getViews())));
                                }
                            });
                        }catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WallpapersDetailsModel> call, Throwable t) {
                call.cancel();
            }
        });
    }

}
