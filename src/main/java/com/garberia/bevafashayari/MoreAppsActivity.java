/*
 * Shows the server's app list in a vertical RecyclerView and opens a tapped app's link in whatever
 * app handles it. onCreate builds the toolbar and the list, then calls getApps only when
 * Utility.hasConnection reports a connection; otherwise no request is made, the list stays empty
 * and a toast explains why. getApps fetches AppsModel through Retrofit behind a loading dialog,
 * and the adapter it installs is the one onItemClick later reads the tapped entry from.
 */
package com.garberia.bevafashayari;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.adapters.MoreAppsAdapter;
import com.garberia.bevafashayari.models.AppsModel;
import com.garberia.bevafashayari.utils.DialogAsync;
import com.garberia.bevafashayari.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the apps from the server; a tap opens the app's link.
 */
public class MoreAppsActivity extends AppCompatActivity implements MoreAppsAdapter.MyClickListener {

    Toolbar toolbar;
    RecyclerView rvMoreApps;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        activity = MoreAppsActivity.this;
        toolbar = findViewById(R.id.toolbar);
        // Once the toolbar becomes the support action bar, a tap on this back icon reaches
        // onOptionsItemSelected as android.R.id.home, which finishes the screen.
        toolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        rvMoreApps = findViewById(R.id.rvMoreApps);
        rvMoreApps.setLayoutManager(new LinearLayoutManager(activity));

        if (Utility.hasConnection(activity)) {
            getApps();
        } else {
            Utility.toast(activity, getString(R.string.error_internet));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void getApps() {
        DialogAsync.getInstance(activity).show();
        APIClient.getClient().create(APIInterface.class).doGetApps().enqueue(new Callback<AppsModel>() {
            @Override
            public void onResponse(Call<AppsModel> call, Response<AppsModel> response) {
                DialogAsync.getInstance(activity).dismiss();
                AppsModel appsModel = response.body();
                // Retrofit gives a null body for a non-2xx reply, and the server may omit the apps
                // list; both end in the same toast as a network failure.
                if (appsModel != null && appsModel.getApps() != null) {
                    MoreAppsAdapter adapter = new MoreAppsAdapter(activity, appsModel.getApps());
                    adapter.setOnItemClickListener(MoreAppsActivity.this);
                    rvMoreApps.setAdapter(adapter);
                } else {
                    Utility.toast(activity, getString(R.string.error_fail_loading));
                }
            }

            @Override
            public void onFailure(Call<AppsModel> call, Throwable t) {
                // Both callbacks dismiss the dialog that getApps showed, so it closes whether the
                // request fails or succeeds.
                call.cancel();
                DialogAsync.getInstance(activity).dismiss();
                Utility.toast(activity, getString(R.string.error_fail_loading));
            }
        });
    }

    @Override
    public void onItemClick(int position, View v) {
        // The cast holds because getApps is the only place that sets this list's adapter, and no
        // row can be tapped before it is set.
        OpenApp(((MoreAppsAdapter) rvMoreApps.getAdapter()).getItem(position).getLink());
    }

    public void OpenApp(String appUrl) {
        // Any exception from parsing or launching, such as no installed app that can handle the
        // link, ends in a toast instead of a crash.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
