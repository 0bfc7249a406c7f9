/*
 * Full-screen pager over a list of photo shayari images passed in through the launching intent's
 * bundle, with share, set-as-wallpaper and download actions for the image currently shown. A
 * button click records the action in actionCode, checks the storage permission and calls
 * Methods.showInter with an action type. The InterAdListener given to Methods maps that type to a
 * SaveTask, which downloads the image to external storage and then shares it, opens
 * SetWallpaperActivity, or reports the save. When the user reaches the last item and a non-zero
 * page offset was passed in, the next page is fetched through Retrofit and appended to
 * arrayListWall, the list the pager adapter reads.
 */
package com.garberia.bevafashayari.photoshayari.ui;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.interfaces.InterAdListener;
import com.garberia.bevafashayari.photoshayari.models.PhotoShayariModel;
import com.garberia.bevafashayari.utils.Constants;
import com.garberia.bevafashayari.utils.DialogAsync;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.utils.NetworkLogUtility;
import com.garberia.bevafashayari.utils.NetworkUtility;
import com.garberia.bevafashayari.utils.SharedPrefs;
import com.garberia.bevafashayari.utils.Utility;
import com.garberia.bevafashayari.wallpapers.ui.SetWallpaperActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoShayariDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout coordinatorLayout;
    int pos;
    ArrayList<PhotoShayariModel.WallpapersBean> statusBean;
    ImagePagerAdapter pagerAdapter;
    ViewPager viewpager;
    /**
     * Offset sent to doGetPhotoShayari. It starts from the bundle's current_page and grows by
     * PAGE_SIZE after each successful fetch; a value of 0 turns further loading off.
     */
    int currentPage = 0;
    File file = null;
    Intent intent;
    String saveImage;
    Activity activity;
    LinearLayout llActionBar;
    TextView tvShare, tvSetWallpaper, tvDownload;
    ProgressDialog mProgressDialog;
    Methods methods;
    private boolean isLoading = false;
    /**
     * Set once a fetch returns fewer than PAGE_SIZE items or a 400 response, after which no more
     * pages are requested.
     */
    private boolean isLastPage = false;
    /**
     * Expected number of items per page, and also the step by which currentPage advances.
     */
    public static final int PAGE_SIZE = 12;
    int height = 0;
    APIInterface apiInterface;
    ImageView ivActionBar;
    private SharedPreferences permissionStatus;
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 102;
    /**
     * Remembers which button started a permission request so onRequestPermissionsResult can resume
     * it: 1 is share, 2 is set, 3 is download.
     */
    int actionCode = 1;
    /**
     * parentUrl is the base that each entry's image path is appended to; statusShareUrl is the
     * link added to shared text.
     */
    private String parentUrl = "", cid, statusShareUrl = "";
    /**
     * Shared by the adapter, the page listener and the fetch callback; fetched pages are appended
     * to this list in place.
     */
    private ArrayList<PhotoShayariModel.WallpapersBean> arrayListWall;
    private PhotoShayariModel wallpaperModel;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_shayari_details);
        init();
    }

    void init() {

        activity = PhotoShayariDetailsActivity.this;

        loadBanner();

        // Falls back to the app's own URL when Utility.isNull reports the stored share link.
        statusShareUrl = new SharedPrefs(activity).getStatusShareLink();
        if (Utility.isNull(statusShareUrl)) statusShareUrl = Utility.getAppUrl(activity);

        permissionStatus = activity.getSharedPreferences("BEWAFA_SHAYARI", MODE_PRIVATE);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        coordinatorLayout = (RelativeLayout) findViewById(R.id.rl);

        // The listener acts on whatever item the pager shows when it runs, not on the position
        // argument; for example "base/" plus "a.jpg" gives "base/a.jpg".
        methods = new Methods(PhotoShayariDetailsActivity.this, new InterAdListener() {
            @Override
            public void onClick(int position, String type) {

                String myImagesUrl = parentUrl + arrayListWall.get(viewpager.getCurrentItem()).getImage();

                Log.e("TAG", "onClick: " + myImagesUrl);

                switch (type) {
                    case "set": {
                        new SaveTask("set").execute(myImagesUrl);
                        break;
                    }
                    // The download action maps to the "save" option, the only option that triggers
                    // a media scan and its own saved messages.
                    case "download": {
                        new SaveTask("save").execute(myImagesUrl);
                        break;
                    }
                    case "share":
                        new SaveTask("share").execute(myImagesUrl);
                        break;
                }
            }
        });
        height = methods.getScreenHeight();

        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage("Downloading...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);

        llActionBar = (LinearLayout) findViewById(R.id.llActionBar);
        ivActionBar = (ImageView) findViewById(R.id.ivActionBack);
        llActionBar.setOnClickListener(this);
        ivActionBar.setOnClickListener(this);

        tvShare = (TextView) findViewById(R.id.tvShare);
        tvSetWallpaper = (TextView) findViewById(R.id.tvSet);
        tvDownload = (TextView) findViewById(R.id.tvDownload);

        tvShare.setOnClickListener(this);
        tvSetWallpaper.setOnClickListener(this);
        tvDownload.setOnClickListener(this);

        intent = getIntent();
        // The launching intent must carry a "bundle" extra with position, current_page, cid,
        // parentUrl and walls_list; the list becomes the adapter's data.
        Bundle mBundle = intent.getBundleExtra("bundle");
        pos = mBundle.getInt("position");
        currentPage = mBundle.getInt("current_page");
        cid = mBundle.getString("cid");
        parentUrl = mBundle.getString("parentUrl");
        arrayListWall = mBundle.getParcelableArrayList("walls_list");

        pagerAdapter = new ImagePagerAdapter();
        viewpager = (ViewPager) findViewById(R.id.vp_wall_details);
        viewpager.setAdapter(pagerAdapter);
        // Jumps to the tapped item; this has to follow setAdapter so the pager has items to
        // select.
        viewpager.setCurrentItem(pos);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int c_page = viewpager.getCurrentItem();
                // More items load only when a non-zero offset was passed in, the end has not been
                // reached, and the selected item is the last one; for example, with 12 items,
                // selecting index 11 fetches the next page.
                if (currentPage != 0) {
                    if ((!isLastPage) && (c_page == arrayListWall.size() - 1)) {
                        loadMoreItems();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    void loadBanner() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llActionBar:
            case R.id.ivActionBack: {
                onBackPressed();
                break;
            }
            case R.id.tvShare:
                actionCode = 1;
                // If the permission is missing, checkPer starts a request and returns false, and
                // the action resumes later from onRequestPermissionsResult through actionCode.
                if (checkPer()) {
                    methods.showInter(0, "share");
                }
                break;
            case R.id.tvSet:
                actionCode = 2;
                if (checkPer()) {
                    methods.showInter(0, "set");
                }
                break;
            case R.id.tvDownload:
                actionCode = 3;
                if (checkPer()) {
                    methods.showInter(0, "download");
                }
                break;

        }

    }

    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The count reads the live list, so notifyDataSetChanged after an append exposes the
            // new pages.
            return arrayListWall.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself, so the page key and the page view
            // are the same object.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.inf_wallpaper, view, false);
            final CircularProgressBar pbLoading = imageLayout.findViewById(R.id.pb_wall_details);

            final ImageView imageView = imageLayout.findViewById(R.id.my_image_view);
            // When Utility.isNull reports the path, no load starts and the progress bar stays
            // visible.
            if (!Utility.isNull(arrayListWall.get(position).getImage()))
                Picasso.with(activity).load(parentUrl + arrayListWall.get(position).getImage()).into(imageView, new com.squareup.picasso.Callback() {

                    @Override
                    public void onSuccess() {

                        // The spinner is hidden whether the image loads or fails.
                        pbLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        pbLoading.setVisibility(View.GONE);
                    }

                });

            view.addView(imageLayout, 0);
            return imageLayout;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

    }

    /**
     * Shows a dialog and requests the page at the current offset; the callback below dismisses the
     * dialog and appends the results.
     */
    private void loadMoreItems() {

        isLoading = true;
        DialogAsync.getInstance(activity).show();

        apiInterface.doGetPhotoShayari(currentPage).enqueue(findPhotoNextFetchCallback);
    }

    private Callback<PhotoShayariModel> findPhotoNextFetchCallback = new Callback<PhotoShayariModel>() {
        public void onResponse(Call<PhotoShayariModel> call, Response<PhotoShayariModel> response) {
            isLoading = false;
            DialogAsync.getInstance(activity).dismiss();
            if (response.isSuccessful()) {
                PhotoShayariModel model = response.body();
                if(model != null) {
                    ArrayList<PhotoShayariModel.WallpapersBean> walls = model.getWallpapers();
                    if (walls != null) {
                        if (walls.size() > 0) {
                            arrayListWall.addAll(walls);
                        }
                        pagerAdapter.notifyDataSetChanged();
                        // Example: with currentPage 24, a reply of 12 items moves it to 36 and
                        // paging continues; a reply of 5 items also moves it to 36 but marks the
                        // last page.
                        currentPage += PAGE_SIZE;
                        if (walls.size() < PAGE_SIZE) isLastPage = true;
                    }
                }

            } else {
                // A 400 reply is taken as the end of the list; other error codes leave paging on,
                // so a later selection of the last item asks again.
                if (response.code() == 400) {
                    isLastPage = true;
                }
            }

        }

        // Dismisses the dialog and logs the failure; a canceled call is not passed to the
        // known-exception check.
        public void onFailure(Call<PhotoShayariModel> call, Throwable th) {
            DialogAsync.getInstance(activity).dismiss();
            NetworkLogUtility.logFailure(call, th);
            if (!call.isCanceled()) NetworkUtility.isKnownException(th);
        }
    };


    /**
     * Returns true when the action can proceed at once; runtime permission requests apply only
     * from API 23, so older versions skip the request.
     */
    public Boolean checkPer() {
        int currentapiVersion = Build.VERSION.SDK_INT;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && currentapiVersion >= 23) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // Only a grant replays the recorded action; a denial does nothing further.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (actionCode) {
                    case 1:
                        methods.showInter(0, "share");
                        break;
                    case 2:
                        methods.showInter(0, "set");
                        break;
                    case 3:
                        methods.showInter(0, "download");
                        break;
                }
            }
        }
    }

    /**
     * Downloads one image URL on a background thread, then finishes the action named by option
     * ("share", "set" or "save") on the main thread. doInBackground returns "1" for a fresh
     * download, "2" when the file already existed, and "0" on an exception.
     */
    public class SaveTask extends AsyncTask<String, String, String> {

        URL myFileUrl;
        File file;
        String option;
        private ProgressDialog pDialog;


        SaveTask(String option) {
            this.option = option;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PhotoShayariDetailsActivity.this, ProgressDialog.THEME_HOLO_DARK);
            if (option.equals("save"))
                pDialog.setMessage(getResources().getString(R.string.downloading_photo));
            else
                pDialog.setMessage(getResources().getString(R.string.please_wait));

            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                String myUrl = args[0];
                myFileUrl = new URL(myUrl);

                String path = myFileUrl.getPath();
                // The file name is the last segment of the URL path, so "base/img/a.jpg" is stored
                // as a.jpg, and two URLs ending in the same name share one file.
                String idStr = path.substring(path.lastIndexOf('/') + 1);

                // All three actions store the image in the same PhotoShayari folder under external
                // storage, inside a folder named after the app.
                File mediaStorage = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + "PhotoShayari");
                mediaStorage.mkdirs();

                file = new File(mediaStorage, idStr);
                // An existing file is reused without downloading again, which is why share and set
                // also go ahead on result "2".
                if (!file.exists()) {

                    // When Utility.download reports failure, the task ends with a null result
                    // instead of "1".
                    if (!Utility.download(myFileUrl, file, this)) {
                        return null;
                    }
                    // Only saved downloads are scanned, so they show up in media apps; the scan
                    // completion callback does nothing.
                    if (option.equals("save"))
                        MediaScannerConnection.scanFile(PhotoShayariDetailsActivity.this, new String[]{file.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });

                    return "1";
                } else {
                    return "2";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG", "doInBackground: " + e);
                return "0";
            }

        }

        @Override
        protected void onPostExecute(final String success) {

            // A "0" result shows the retry message, while "1" and "2" both go on to the chosen
            // action.
            if (!success.equals("1") && !success.equals("2")) {
                methods.showSnackBar(coordinatorLayout, getResources().getString(R.string.please_try_again));
            } else {
                switch (option) {
                    case "share":
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.get_more_photo_shayari) + "\n" + getString(R.string.app_name) + " - " + statusShareUrl);
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_photo)));

                        pDialog.dismiss();
                        break;
                    case "set":
                        // The file reaches SetWallpaperActivity through static Constants fields
                        // rather than intent extras, so they are set before startActivity.
                        Constants.file = file;
                        Constants.uri_setwall = Uri.fromFile(file);
                        Intent intent3 = new Intent(PhotoShayariDetailsActivity.this, SetWallpaperActivity.class);
                        startActivity(intent3);

                        break;
                    case "save":
                        // Result "2" means the file was already on disk, so a different message is
                        // shown.
                        if (success.equals("2")) {
                            methods.showSnackBar(coordinatorLayout, getResources().getString(R.string.photo_already_saved));
                        } else {
                            methods.showSnackBar(coordinatorLayout, getResources().getString(R.string.photo_saved));
                        }
                        break;
                }

            }
            //dialog box close
            pDialog.dismiss();
        }

    }

}
