package com.garberia.bevafashayari.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.interfaces.InterAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

/**
 * Screen measures, snack bars and the interstitial that may come before an action.
 */
public class Methods {

    private Context context;
    private InterAdListener interAdListener;
    private InterstitialAd interstitialAd;
    private int position;
    private String type;

    public Methods(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor sets the listener and ad that showInter uses.
     */
    public Methods(Context context, InterAdListener interAdListener) {
        this.context = context;
        this.interAdListener = interAdListener;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_category));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next ad starts loading before the action runs, so a later turn can have one
                // ready.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                Methods.this.interAdListener.onClick(position, type);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Width in pixels of one of `columns` grid cells, with `padding` dp between and around them.
     */
    public int getColumnWidth(int columns, int padding) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, metrics);
        // Example: 1080 px wide, 2 columns, 1 dp at density 3 is a 3 px gap: (1080 - 9) / 2 = 535.
        return (int) ((metrics.widthPixels - ((columns + 1) * gap)) / columns);
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Every adShow-th action shows the interstitial when one is loaded, and the action runs when it
     * closes; otherwise the action runs at once.
     */
    public void showInter(int position, String type) {
        this.position = position;
        this.type = type;
        Constants.adCount++;
        // adCount is a static shared by all instances. A turn that falls due while no ad is loaded
        // runs the action and is not made up later.
        if (Constants.adCount % Constants.adShow == 0 && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            interAdListener.onClick(position, type);
        }
    }
}
