/*
 * Runs the home screen. It wires the buttons, sets up a notification channel and schedule, asks
 * for storage write permission, and loads a promoted-app banner plus a grid of other apps through
 * a Retrofit API. Each button that leads elsewhere stores a code in permissionFlag and calls
 * requestPermission; the code survives the permission dialog, the system settings screen or
 * onRequestPermissionsResult until permissionActions acts on it with access granted. At start the
 * flag is 0, so a granted permission starts the network loads. Share and rate links from the
 * server are kept in SharedPrefs, with the Utility.getAppUrl link as fallback.
 */
package com.garberia.bevafashayari;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.APIs.GetIdInterface;
import com.garberia.bevafashayari.adapters.AppsAdapter;
import com.garberia.bevafashayari.models.HomeAppsModel;
import com.garberia.bevafashayari.models.NotModel;
import com.garberia.bevafashayari.notification.NotificationHelper;
import com.garberia.bevafashayari.photoshayari.ui.PhotoShayariMainActivity;
import com.garberia.bevafashayari.shayaris.ui.CategoryActivity;
import com.garberia.bevafashayari.utils.DialogAsync;
import com.garberia.bevafashayari.utils.SharedPrefs;
import com.garberia.bevafashayari.utils.Utility;
import com.garberia.bevafashayari.wallpapers.ui.WallpapersHomeActivity;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for its own views and for the app-grid adapter, and receives the id
 * result started by Utility.getId through GetIdInterface.
 */
public class MainActivity extends AppCompatActivity implements AppsAdapter.MyClickListener, View.OnClickListener, GetIdInterface {
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private boolean sentToSettings = false;
    /**
     * Pending action read by permissionActions: 0 is the startup load, 1 categories, 2 photo
     * shayari, 3 wallpapers, 4 more apps. onClick sets it just before requestPermission, and it is
     * acted on only from paths where the permission is already held.
     */
    private Integer permissionFlag = 0;
    /**
     * Remembers, under the permission name, that the storage permission was asked for before;
     * requestPermission uses it to tell a first request from one the user has since blocked.
     */
    private SharedPreferences permissionStatus;
    private TextView tvTitle;
    RecyclerView rvMoreApps;
    Typeface typeface;
    private Activity activity;
    private String TAG = MainActivity.class.getName() + "=> BEWAFA_SHAYARI";
    private ArrayList<HomeAppsModel.HomeAppsBean> appsModel;
    private ArrayList<HomeAppsModel.NewAppsBean> newAppsModel;
    private SharedPreferences sharedPreferences;
    /**
     * Stays empty until onSuccess delivers an id; case 3 of permissionActions opens the wallpaper
     * screen only once Utility.isNull says it is set.
     */
    String aid = "";
    boolean aidCalled = false;
    /**
     * Link from Utility.getAppUrl, used for share, rate and status links whenever none came from
     * the server.
     */
    private String appUrl;
    APIInterface apiInterface;
    Button btnNext, btnMoreApps, btnPhotoShayari, btnWallpapers, btnRateApp, btnShareApp;
    TextView tvNewAppName, tvNewAppdesc, tvAdsHeading;
    ImageView ivNewAppIcon;
    FrameLayout flNewApp;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    /**
     * Order matters here: both preference stores and apiInterface are set before
     * requestPermission, because a granted permission runs permissionActions at once, and the
     * startup load uses apiInterface while the id callback writes to sharedPreferences.
     */
    void init() {
        activity = MainActivity.this;
        appUrl = Utility.getAppUrl(activity);
        flNewApp = findViewById(R.id.flNewApp);
        ivNewAppIcon = findViewById(R.id.ivNewAppIcon);
        tvNewAppName = findViewById(R.id.tvNewAppName);
        tvNewAppdesc = findViewById(R.id.tvNewAppDesc);
        tvAdsHeading = findViewById(R.id.tvAdsHeading);
        btnNext = findViewById(R.id.btnNext);
        btnMoreApps = findViewById(R.id.btnMoreApps);
        btnPhotoShayari = findViewById(R.id.btnPhotoShayari);
        btnWallpapers = findViewById(R.id.btnWallpapers);
        btnRateApp = findViewById(R.id.btnRateApp);
        btnShareApp = findViewById(R.id.btnShareApp);
        tvTitle = findViewById(R.id.tvActionTitle);
        btnNext.setOnClickListener(MainActivity.this);
        btnMoreApps.setOnClickListener(MainActivity.this);
        btnShareApp.setOnClickListener(MainActivity.this);
        btnRateApp.setOnClickListener(MainActivity.this);
        btnPhotoShayari.setOnClickListener(MainActivity.this);
        btnWallpapers.setOnClickListener(MainActivity.this);
        flNewApp.setOnClickListener(MainActivity.this);
        ivNewAppIcon.setOnClickListener(MainActivity.this);
        tvNewAppName.setOnClickListener(MainActivity.this);
        tvNewAppdesc.setOnClickListener(MainActivity.this);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Cuprum-Regular.ttf");
        sharedPreferences = getSharedPreferences("BEWAFA_SHAYARI", MODE_PRIVATE);
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        rvMoreApps = findViewById(R.id.rvMoreApps);
        // Three columns; the adapter is attached later in loadHomeApps, after the server answers.
        rvMoreApps.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        rvMoreApps.setItemAnimator(new DefaultItemAnimator());
        btnMoreApps.setTypeface(typeface);
        btnNext.setTypeface(typeface);
        btnPhotoShayari.setTypeface(typeface);
        btnWallpapers.setTypeface(typeface);
        tvTitle.setTypeface(typeface);
        tvNewAppName.setTypeface(typeface);
        tvNewAppdesc.setTypeface(typeface);
        tvAdsHeading.setTypeface(typeface);
        // Resets the pending action so an already granted permission triggers the startup load
        // rather than opening a screen.
        permissionFlag = 0;
        enableNotification();
        requestPermission();
        if (Utility.hasConnection(activity)) {
            // The id comes back asynchronously through onSuccess or onFailed; without a connection
            // aid stays empty until the wallpapers button asks again.
            Utility.getId(this);
        }
    }

    /**
     * Registers the channel, then hands scheduling and the boot receiver to NotificationHelper on
     * every start of this screen.
     */
    private void enableNotification() {
        // The NotificationChannel is only needed and available on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("CH_ID_BEWAFA_SHAYARI", "CH_NM_BEWAFA_SHAYARI", importance);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Creating a channel with an id that already exists does not reset it, so repeated
            // starts keep the settings the user chose for it.
            notificationManager.createNotificationChannel(channel);
        }
        NotificationHelper.scheduleRepeatingElapsedNotification(activity);
        NotificationHelper.enableBootReceiver(activity);
    }

    /**
     * Shows the shared loading dialog and dismisses it in both callbacks, so it never stays up
     * after the request ends.
     */
    void getHomeApps() {
        DialogAsync.getInstance(activity).show();
        Call<HomeAppsModel> call = apiInterface.doGetHomeApps();
        call.enqueue(new Callback<HomeAppsModel>() {
            @Override
            public void onResponse(@NonNull Call<HomeAppsModel> call, @NonNull Response<HomeAppsModel> response) {
                DialogAsync.getInstance(activity).dismiss();
                final HomeAppsModel model = response.body();
                if (model != null) {
                    try {
                        // Each link is saved separately; a throwing getter or setter is caught so
                        // the app grid below still loads.
                        new SharedPrefs(activity).setAppShareLink(model.getAppShareLink());
                        new SharedPrefs(activity).setAppRateLink(model.getAppRateLink());
                        new SharedPrefs(activity).setStatusShareLink(model.getStatusShareLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadHomeApps(model);
                } else {
                    // A null body (for example an error status) fills the links with appUrl only
                    // when no status link was saved, so links from an earlier good response
                    // survive.
                    if (Utility.isNull(new SharedPrefs(activity).getStatusShareLink())) {
                        new SharedPrefs(activity).setAppShareLink(appUrl);
                        new SharedPrefs(activity).setAppRateLink(appUrl);
                        new SharedPrefs(activity).setStatusShareLink(appUrl);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<HomeAppsModel> call, @NonNull Throwable t) {
                call.cancel();
                // Same fallback as a null body: existing saved links are kept, empty ones get
                // appUrl.
                if (Utility.isNull(new SharedPrefs(activity).getStatusShareLink())) {
                    new SharedPrefs(activity).setAppShareLink(appUrl);
                    new SharedPrefs(activity).setAppRateLink(appUrl);
                    new SharedPrefs(activity).setStatusShareLink(appUrl);
                }
                DialogAsync.getInstance(activity).dismiss();
            }
        });
    }

    /**
     * setNewAppData must run first because it picks newAppsBean, whose link is then removed from
     * the grid so the promoted app is not shown twice.
     */
    void loadHomeApps(HomeAppsModel model) {
        newAppsModel = model.getNewApps();
        if (newAppsModel != null)
            setNewAppData(newAppsModel);
        appsModel = model.getHomeApps();
        // With no promoted app newAppLink stays empty, and then only grid entries whose link is
        // also empty match the second filter.
        String appLink = Utility.getAppUrl(activity), newAppLink = "";
        if (newAppsModel != null && newAppsBean != null)
            newAppLink = newAppsBean.getLink();
        // A null home list makes the size call throw inside the try; the catch prints it and no
        // adapter is set.
        try {
            ArrayList<HomeAppsModel.HomeAppsBean> data = appsModel;
            // Drops entries pointing at this app's own link. The index steps back after each
            // removal so the element shifted into that slot is checked too: with [A, A, B] and A
            // matching, i=0 removes the first A, i becomes -1, then 0, and the second A is removed
            // as well.
            for (int i = 0; i < data.size(); i++) {
                if (appLink.equalsIgnoreCase(data.get(i).getLink())) {
                    data.remove(i--);
                }
            }
            // Same back-stepping removal for the promoted app's link, which uses the bean chosen
            // in setNewAppData.
            for (int j = 0; j < data.size(); j++) {
                if (newAppLink.equalsIgnoreCase(data.get(j).getLink())) {
                    data.remove(j--);
                }
            }
            // The cast is safe only because the adapter was set on the line before.
            rvMoreApps.setAdapter(new AppsAdapter(activity, data));
            ((AppsAdapter) rvMoreApps.getAdapter()).setOnItemClickListener(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Three paths when the permission is missing: rationale dialog if the system says to explain;
     * settings dialog if it was asked before and no rationale is offered, which points to a
     * permanent refusal; otherwise a plain request. With the permission held, the pending action
     * runs at once.
     */
    void requestPermission() {
        if (ActivityCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //Show Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission to save the status.");
                builder.setPositiveButton("Grant", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                            }
                        });
                builder.setNegativeButton("Cancel", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.show();
            } else if (permissionStatus.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission to save the status.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Returning from settings runs the pending action once if permission is
                        // there: in onActivityResult, or in onPostResume when no result came. Both
                        // clear this flag.
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            }
            // Marked as asked after every missing-permission path, so the next refusal without
            // rationale leads to the settings dialog instead of a request the system would ignore.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.commit();
        } else {
            //You already have the permission, just go ahead.
            permissionActions();
        }
    }

    /**
     * Each case except 4 checks the network first; without it the user sees an error dialog, or at
     * startup the share and rate links fall back to appUrl and a toast is shown.
     */
    private void permissionActions() {
        int action = permissionFlag;
        switch (action) {
            case 0:
                if (Utility.hasConnection(MainActivity.this)) {
                    getHomeApps();
                    // Both requests run in parallel and are independent; only the home apps
                    // request shows the loading dialog.
                    getCategory();
                } else {
                    new SharedPrefs(activity).setAppShareLink(appUrl);
                    new SharedPrefs(activity).setAppRateLink(appUrl);
                    new SharedPrefs(activity).setStatusShareLink(appUrl);
                    Utility.toast(activity, getString(R.string.error_internet));
                }
                break;
            case 1:
                if (Utility.hasConnection(activity)) {
                    startActivity(new Intent(activity, CategoryActivity.class));
                } else {
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog(activity, getString(R.string.error_internet));
                }
                break;
            case 2:
                if (Utility.hasConnection(activity)) {
                    startActivity(new Intent(activity, PhotoShayariMainActivity.class));
                } else {
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog(activity, getString(R.string.error_internet));
                }
                break;
            case 3:
                if (!Utility.isNull(aid))
                    startActivity(new Intent(activity, WallpapersHomeActivity.class));
                else if (Utility.hasConnection(activity)) {
                    aidCalled = true;
                    Utility.getId(this);
                } else {
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog(activity, getString(R.string.error_internet));
                }
                break;
            case 4:
                startActivity(new Intent(activity, MoreAppsActivity.class));
                break;
        }
    }

    /**
     * Keeps the id in memory for permissionActions and stores it under "aid" in the app
     * preferences; commit writes synchronously.
     */
    @Override
    public void onSuccess(String aid) {
        this.aid = aid;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("aid", this.aid);
        editor.commit();
    }

    /**
     * A failed id request leaves aid empty, so the wallpapers button keeps asking for it.
     */
    @Override
    public void onFailed(String errorMessage) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) {
            // An empty result array means the request was interrupted, and it is treated as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //The External Storage Write Permission is granted to you... Continue your left job...
                permissionActions();
            } else {
                // When the system still allows an explanation the dialog offers another request;
                // after a permanent refusal only a toast is shown, and requestPermission later
                // routes to settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //Show Information about why you need the permission
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission to save the status.");
                    builder.setPositiveButton("Grant", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    ActivityCompat.requestPermissions(MainActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                                }
                            });
                    builder.setNegativeButton("Cancel", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.show();
                } else {
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before onResume, so clearing the flag here stops onPostResume from running the
        // action a second time.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            sentToSettings = false;
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                permissionActions();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (sentToSettings) {
            sentToSettings = false;
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                permissionActions();
            }
        }
    }

    /**
     * The position is looked up in the adapter's current list, which is the filtered list from
     * loadHomeApps.
     */
    @Override
    public void onItemClick(int position, View v) {
        OpenApp(((AppsAdapter) rvMoreApps.getAdapter()).getItem(position).getLink());
    }


    /**
     * Any failure, such as a null link or no app able to open it, is caught and shown as a toast
     * instead of crashing.
     */
    public void OpenApp(String appUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // Navigation buttons only set the pending action and go through requestPermission, so the
        // target screen opens only with storage permission held.
        switch (view.getId()) {
            case R.id.btnNext:
                permissionFlag = 1;
                requestPermission();
                break;
            case R.id.btnMoreApps:
                permissionFlag = 4;
                requestPermission();
                break;
            case R.id.btnPhotoShayari:
                permissionFlag = 2;
                requestPermission();
                break;
            case R.id.btnWallpapers:
                permissionFlag = 3;
                requestPermission();
                break;
            case R.id.btnRateApp:
                // Prefers the link saved from the server and falls back to appUrl when
                // Utility.isNull reports it missing.
                String rateUrl = new SharedPrefs(activity).getAppRateLink();
                if(!Utility.isNull(rateUrl)) rateApp(rateUrl);
                else rateApp(appUrl);
                break;
            case R.id.btnShareApp:
                String shareUrl = new SharedPrefs(activity).getAppShareLink();
                if(!Utility.isNull(shareUrl)) Utility.shareApp(activity, shareUrl);
                else Utility.shareApp(activity, appUrl);
                break;
            case R.id.flNewApp:
            case R.id.ivNewAppIcon:
            case R.id.tvNewAppName:
            case R.id.tvNewAppDesc:
                // The link comes from the description view's tag, which setNewAppData sets when it
                // makes the banner visible.
                OpenApp(tvNewAppdesc.getTag().toString());
                break;
        }
    }

    private void rateApp(String rateUrl) {
        Uri uri = Uri.parse(rateUrl);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the target as a separate document task that is not kept in history once left.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the link, it falls back to the store's web page for this
            // package name; this second start is not guarded.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * The promoted entry chosen by setNewAppData; loadHomeApps reads it to remove its link from
     * the grid.
     */
    HomeAppsModel.NewAppsBean newAppsBean;

    private void setNewAppData(ArrayList<HomeAppsModel.NewAppsBean> newAppsModel) {
        // With one entry it is used directly; with more, Utility.getRandomNum picks an index
        // within 0..size-1. An empty list leaves the banner hidden and newAppsBean unchanged.
        if (newAppsModel.size() > 0) {
            if (newAppsModel.size() == 1) {
                newAppsBean = newAppsModel.get(0);
            } else if (newAppsModel.size() > 1) {
                newAppsBean = newAppsModel.get(Utility.getRandomNum(newAppsModel.size() - 1));
            }
            if (newAppsBean != null) {
                // The icon is loaded only when a thumbnail is given; name and description go
                // through filterNullEmptyValue before being shown.
                if (newAppsBean.getThumb() != null)
                    Picasso.with(getApplicationContext()).load(newAppsBean.getThumb()).into(ivNewAppIcon);
                tvNewAppName.setText(Utility.filterNullEmptyValue(newAppsBean.getName()));
                tvNewAppdesc.setText(Utility.filterNullEmptyValue(newAppsBean.getDesc()));
                flNewApp.setVisibility(View.VISIBLE);
                // The link is kept on the description view so all four banner views share it in
                // onClick.
                tvNewAppdesc.setTag(newAppsBean.getLink());
            }
        }
    }

    void getCategory() {
        // The response is written to FILE_NOT as JSON text. A null body (an error status or an
        // empty answer) writes nothing, so the data stored before stays.
        Call<NotModel> call = apiInterface.doGetNot();
        call.enqueue(new Callback<NotModel>() {
            @Override
            public void onResponse(Call<NotModel> call, Response<NotModel> response) {
                NotModel dataModel = response.body();
                Gson gson = new Gson();
                // Gson turns a null object into the text null, so it is the body check, not the
                // string check, that keeps a null body out of the file.
                String json = gson.toJson(dataModel);
                if (dataModel != null && !Utility.isNull(json))
                    Utility.writeToFile(activity, json, "FILE_NOT");
            }

            @Override
            public void onFailure(Call<NotModel> call, Throwable t) {
                // A failed request writes nothing and leaves the stored file as it was.
                call.cancel();
            }
        });
    }

    /**
     * Error dialog used when a screen needs the network; the activity to show it on is passed in.
     */
    public class ViewDialog {
        public void showDialog(Activity activity, String msg) {
            final Dialog dialog = new Dialog(activity, R.style.MyDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back and outside taps do nothing and only the dialog button
            // closes it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_internet_error);
            TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
            text.setText(msg);
            Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

}
