/*
 * Shows one wallpaper full screen from the URL passed in the "wallUrl" extra. Picasso loads it
 * into ivWall while a circular progress bar is shown, and the bar is hidden whether the load
 * succeeds or fails. Tapping the background layout or ivFs closes the screen.
 */
package com.garberia.bevafashayari.wallpapers.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garberia.bevafashayari.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class FullScreenActivity extends AppCompatActivity implements View.OnClickListener {
    Activity activity;
    Intent intent;
    LinearLayout llFsParent;
    String wallUrl;
    ImageView ivFs, ivWall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        init();
    }

    void init() {

        activity = this;
        intent = getIntent();
        wallUrl = intent.getStringExtra("wallUrl");

        llFsParent = findViewById(R.id.llFsParent);
        ivFs = findViewById(R.id.ivFs);
        llFsParent.setOnClickListener(this);
        ivFs.setOnClickListener(this);


        ivWall = findViewById(R.id.ivWall);
        final CircularProgressBar pb = findViewById(R.id.pb_wall_details);

        // The progress bar stays until one of the callbacks fires; after an error ivWall gets no
        // image, but the bar is still hidden.
        Picasso.with(activity).load(wallUrl).into(ivWall, new Callback() {
            @Override
            public void onSuccess() {
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                pb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Either the full-screen parent layout or ivFs dismisses the view.
        if (v.getId() == R.id.ivFs || v.getId() == R.id.llFsParent) {
            onBackPressed();
            finish();
        }
    }
}
