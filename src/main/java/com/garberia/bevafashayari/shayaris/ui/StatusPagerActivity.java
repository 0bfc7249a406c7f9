/*
 * Shows one status text at a time over a picture background, taken from a list passed in the
 * launching intent, and lets the user restyle it and export it. init reads the list, the start
 * index and the category from the intent bundle. It wires every button to onClick and fills the
 * font, colour, background and gradient pickers, whose callbacks change tvStatus or ivBackground
 * directly. onClick steps currentPos through the list and toggles the editing panels, which ok()
 * closes again. Share, copy and download go through an interstitial ad, whose close handler
 * resumes the action recorded in adCode. Image output captures the LtQuote layout to a JPEG in the
 * internal share folder; that file is either sent through a FileProvider URI or copied into a
 * user-chosen document in onActivityResult.
 */
package com.garberia.bevafashayari.shayaris.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.shayaris.adapters.GradientsAdapter;
import com.garberia.bevafashayari.shayaris.adapters.OnDragTouchListener;
import com.garberia.bevafashayari.shayaris.adapters.QuoteBackgroundAdapter;
import com.garberia.bevafashayari.shayaris.adapters.TextColorAdapter;
import com.garberia.bevafashayari.shayaris.adapters.TypeFacePickerAdapter;
import com.garberia.bevafashayari.shayaris.models.CategoryModel;
import com.garberia.bevafashayari.shayaris.models.StatusModel;
import com.garberia.bevafashayari.utils.SharedPrefs;
import com.garberia.bevafashayari.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class StatusPagerActivity extends AppCompatActivity implements View.OnClickListener,
        QuoteBackgroundAdapter.BackgroundListener, SeekBar.OnSeekBarChangeListener,
        GradientsAdapter.GradientListener {
    /**
     * Font asset names for the second font picker, passed in init to a TypeFacePickerAdapter
     * together with a second string argument.
     */
    public static String[] typefacesHindi = new String[]{"hf1.ttf", "hf2.ttf", "hf3.ttf", "hf4.ttf", "hf5.ttf", "hf6.ttf", "hf7.ttf", "hf8.ttf", "hf9.ttf", "hf10.ttf", "hf11.ttf", "hf12.ttf", "hf13.ttf", "hf14.ttf", "hf15.ttf", "hf16.ttf", "hf17.ttf", "hf18.ttf"};
    /**
     * Font asset names for the first font picker. Both pickers write the same typefaceStatus
     * field, so the font shown is whichever pick came last, from either list.
     */
    public static String[] typefaces = new String[]{
            "font1.otf", "font2.ttf", "font3.ttf", "font4.otf",
            "font5.otf", "font6.otf", "font7.ttf", "font8.ttf",
            "font9.ttf", "font10.ttf", "font11.otf", "font12.ttf",
            "font13.otf", "font14.ttf", "font15.ttf", "font16.ttf",
            "font17.ttf", "font18.ttf", "font19.ttf", "font20.ttf",
            "font21.ttf", "font22.ttf", "font23.ttf", "font24.otf",
            "font25.otf", "font26.ttf", "font27.ttf", "font28.ttf",
            "font29.ttf", "font30.otf", "font31.ttf", "font32.ttf",
            "font33.ttf", "font34.otf", "font35.ttf", "font36.otf",
            "font37.otf", "font38.otf", "font39.otf", "font40.ttf"
    };
    Activity activity;
    String TAG = StatusPagerActivity.class.getSimpleName();
    /**
     * Filled in init from R.array.background_images. The picker callback indexes it by adapter
     * position, and index 0 serves as both the default and the fallback after a cancelled crop.
     */
    TypedArray background_images;
    /**
     * Filled in init from R.array.gradients and indexed by the position that onGradientSelected
     * receives.
     */
    TypedArray gradient_images;
    LinearLayout llActionBar, llActionSubmit;
    ImageView ivActionBar, ivActionSubmit;
    TextView tvActionTitle, tvActionSubmit;
    /**
     * Statuses received through the intent. currentPos indexes this list, and the prev and next
     * cases keep it within 0 to size-1.
     */
    ArrayList<StatusModel.StatusBean> statusBeanArrayList;
    private CategoryModel.CategoryBean categoryBean;
    /**
     * Link appended to copied and shared text. It is the link stored in SharedPrefs, or the app
     * URL when that is absent.
     */
    private String statusShareUrl = "";
    private ImageView ivPrev, ivNext, ivShare, ivCopy, ivDownload, ivChangeBg,
            ivFonts, ivHindiFonts, ivFontSize, ivBackground, ivBgOk, ivFontsOk, ivHindiFontsOk,
            ivFontSizeOk, ivTextColor, ivTextColorOk, ivGallery, ivGradient, ivGradientOk;
    private LinearLayout llPrev, llNext, llShare, llCopy, llDownload, llChangeBg,
            llFonts, llHindiFonts, llFontSize, llGallery, llTextColor, llGradient;
    private SeekBar sbTextSize;
    private LinearLayout llBottomParent, llTopParent, llBgHolder,
            llTextColorHolder, llGradientHolder, llFontSizeHolder, llFontsHolder, llHindiFontsHolder;
    private RecyclerView rcvBg, rcvFonts, rcvHindiFonts, rcvTextColor, rcvGradient;
    private TextView tvStatus;
    private Typeface typefaceStatus;
    private OnDragTouchListener onDragTouchListener;
    /**
     * Records which action to resume when the interstitial closes. 1 opens the share dialog and 2
     * saves the image. 3 marks a copy that has already run, so nothing follows it. The value is 0
     * until first set.
     */
    private int adCode = 0;
    private QuoteBackgroundAdapter mBackgroundAdapter;
    private GradientsAdapter mGradientsAdapter;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    boolean pickFromGallery = false;
    /**
     * Becomes true the first time requestPerm finds every permission granted and is not set back
     * to false anywhere in this class, so requestPerm's return also reflects an earlier grant.
     */
    boolean hasPermission = false;
    /**
     * Last JPEG written by saveImage. writeToFile copies this file into the document the user
     * picks, so it must still point at that image when the result for request 3 arrives.
     */
    File file = null;
    String catName;
    Intent intent;
    int pos;
    /**
     * Starts at pos, the index from the bundle, and then moves with the prev and next buttons.
     */
    int currentPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_pager);
        // All view lookups and intent parsing happen in init after setContentView, because
        // findViewById needs the inflated layout.
        init();
    }

    void init() {
        activity = this;
        loadBanner();
        // The interstitial is loaded up front so that share, copy and download can check isLoaded
        // and act directly when no ad is ready.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_category));
        AdRequest adIRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adIRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                // Dismissing the ad resumes the action that triggered it. The fresh loads let the
                // next button press show another ad.
                if (adCode == 1) {
                    ShareClicked();
                } else if (adCode == 2) {
                    saveImage(false);
                }
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The action bar, its back icon and its title all route to onClick, where they call
        // onBackPressed.
        llActionBar = (LinearLayout) findViewById(R.id.llActionBar);
        ivActionBar = (ImageView) findViewById(R.id.ivActionBack);
        tvActionTitle = (TextView) findViewById(R.id.tvActionTitle);
        llActionBar.setOnClickListener(this);
        ivActionBar.setOnClickListener(this);
        tvActionTitle.setOnClickListener(this);

        // The three submit views share one onClick case that opens SubmitStatusActivity.
        llActionSubmit = (LinearLayout) findViewById(R.id.llActionSubmit);
        ivActionSubmit = (ImageView) findViewById(R.id.ivActionSubmit);
        tvActionSubmit = (TextView) findViewById(R.id.tvActionSubmit);
        llActionSubmit.setOnClickListener(this);
        ivActionSubmit.setOnClickListener(this);
        tvActionSubmit.setOnClickListener(this);

        ivPrev = (ImageView) findViewById(R.id.iv_prev);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivCopy = (ImageView) findViewById(R.id.iv_copy);
        ivDownload = (ImageView) findViewById(R.id.iv_download);
        ivChangeBg = (ImageView) findViewById(R.id.iv_change_bg);
        ivFonts = (ImageView) findViewById(R.id.iv_font);
        ivHindiFonts = (ImageView) findViewById(R.id.iv_font_hindi);
        ivFontSize = (ImageView) findViewById(R.id.iv_font_size);
        ivTextColor = (ImageView) findViewById(R.id.iv_color_picker);
        ivGradient = (ImageView) findViewById(R.id.iv_gradient);
        ivGallery = (ImageView) findViewById(R.id.iv_gallery);
        ivBackground = (ImageView) findViewById(R.id.ivBackground);
        ivBgOk = (ImageView) findViewById(R.id.iv_bg_ok);
        ivFontsOk = (ImageView) findViewById(R.id.iv_font_ok);
        ivHindiFontsOk = (ImageView) findViewById(R.id.iv_hindi_font_ok);
        ivFontSizeOk = (ImageView) findViewById(R.id.iv_size_ok);
        ivTextColorOk = (ImageView) findViewById(R.id.iv_text_color_ok);
        ivGradientOk = (ImageView) findViewById(R.id.iv_gradient_ok);
        llPrev = (LinearLayout) findViewById(R.id.ll_prev);
        llNext = (LinearLayout) findViewById(R.id.ll_next);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        llCopy = (LinearLayout) findViewById(R.id.ll_copy);
        llDownload = (LinearLayout) findViewById(R.id.ll_download);
        llChangeBg = (LinearLayout) findViewById(R.id.ll_change_bg);
        llFonts = (LinearLayout) findViewById(R.id.ll_font);
        llHindiFonts = (LinearLayout) findViewById(R.id.ll_font_hindi);
        llFontSize = (LinearLayout) findViewById(R.id.ll_size);
        llTextColor = (LinearLayout) findViewById(R.id.ll_color_picker);
        llGradient = (LinearLayout) findViewById(R.id.ll_gradient);
        llGallery = (LinearLayout) findViewById(R.id.ll_gallery);
        sbTextSize = (SeekBar) findViewById(R.id.sb_fontsize);
        llFontsHolder = (LinearLayout) findViewById(R.id.ll_font_holder);
        llHindiFontsHolder = (LinearLayout) findViewById(R.id.ll_hindi_font_holder);
        llFontSizeHolder = (LinearLayout) findViewById(R.id.ll_text_size_holder);
        llTextColorHolder = (LinearLayout) findViewById(R.id.ll_text_color_holder);
        llBgHolder = (LinearLayout) findViewById(R.id.ll_bg_holder);
        llGradientHolder = (LinearLayout) findViewById(R.id.ll_gradient_holder);
        llTopParent = (LinearLayout) findViewById(R.id.llTopParent);
        llBottomParent = (LinearLayout) findViewById(R.id.llBottomParent);
        // Seek bar changes go to onProgressChanged, which maps progress to a text size through
        // updateTextSize.
        sbTextSize.setOnSeekBarChangeListener(this);
        rcvBg = (RecyclerView) findViewById(R.id.rcvBackgrounds);
        rcvFonts = (RecyclerView) findViewById(R.id.rcvFonts);
        rcvHindiFonts = (RecyclerView) findViewById(R.id.rcvHindiFonts);
        rcvTextColor = (RecyclerView) findViewById(R.id.rcvTextColor);
        rcvGradient = (RecyclerView) findViewById(R.id.rcvGradients);
        // Must run after the lookups above, because it registers this activity on those fields.
        setClickListener();

        tvStatus = (TextView) findViewById(R.id.tvQuote);
        SharedPrefs prefs = new SharedPrefs(activity);
        statusShareUrl = prefs.getStatusShareLink();
        // Falls back to the app URL when Utility.isNull reports the stored share link as absent.
        if (Utility.isNull(statusShareUrl))
            statusShareUrl = Utility.getAppUrl(activity);

        // Each picker list is a horizontal RecyclerView. Choosing a font sets typefaceStatus and
        // applies it to tvStatus at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rcvFonts.setLayoutManager(linearLayoutManager);
        rcvFonts.setHasFixedSize(true);
        TypeFacePickerAdapter typeFacePickerAdapter = new TypeFacePickerAdapter(activity, typefaces, "Shayari");
        typeFacePickerAdapter.setOnTypefacePickerClickListener(new TypeFacePickerAdapter.OnTypefacePickerClickListener() {
            @Override
            public void onTypefacePickerClickListener(Typeface typeface) {
                typefaceStatus = typeface;
                tvStatus.setTypeface(typefaceStatus);
            }
        });
        rcvFonts.setAdapter(typeFacePickerAdapter);

        LinearLayoutManager linearHindiLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rcvHindiFonts.setLayoutManager(linearHindiLayoutManager);
        rcvHindiFonts.setHasFixedSize(true);
        // Same wiring as the first font list, over the second asset array and with its own label
        // argument.
        TypeFacePickerAdapter typeFaceHindiPickerAdapter = new TypeFacePickerAdapter(activity, typefacesHindi, "\u0936\u093e\u092f\u0930\u0940");
        typeFaceHindiPickerAdapter.setOnTypefacePickerClickListener(new TypeFacePickerAdapter.OnTypefacePickerClickListener() {
            @Override
            public void onTypefacePickerClickListener(Typeface typeface) {
                typefaceStatus = typeface;
                tvStatus.setTypeface(typefaceStatus);
            }
        });
        rcvHindiFonts.setAdapter(typeFaceHindiPickerAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rcvTextColor.setLayoutManager(linearLayoutManager1);
        rcvTextColor.setHasFixedSize(true);
        TextColorAdapter textColorAdapter = new TextColorAdapter(activity);
        // Colour picks are applied straight to the status text and not stored elsewhere, so a
        // later capture shows whatever colour tvStatus has at that moment.
        textColorAdapter.setOnTextColorClickListener(new TextColorAdapter.OnTextColorClickListener() {
            @Override
            public void onTextColorClickListener(int color) {
                tvStatus.setTextColor(color);
            }
        });
        rcvTextColor.setAdapter(textColorAdapter);
        // The typed arrays are fetched before the first background load below, which reads index
        // 0.
        gradient_images = getResources().obtainTypedArray(
                R.array.gradients);
        background_images = getResources().obtainTypedArray(
                R.array.background_images);
        // Loads the first built-in background as a bitmap into ivBackground, skipping the memory
        // cache. getResourceId yields -1 if index 0 holds no resource.
        Glide.with(this)
                .load(background_images.getResourceId(0, -1))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache( true )
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivBackground.setImageBitmap(resource);
                    }
                });
        // Touch events on the status text go to an OnDragTouchListener, which is constructed with
        // that view and the activity.
        onDragTouchListener = new OnDragTouchListener(tvStatus, activity);
        tvStatus.setOnTouchListener(onDragTouchListener);

        // Both adapters take this activity as their listener; it implements the interfaces that
        // receive onBackgroundSelected and onGradientSelected with a position.
        mBackgroundAdapter = new QuoteBackgroundAdapter(this);
        rcvBg.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
                false));
        rcvBg.setAdapter(mBackgroundAdapter);

        mGradientsAdapter = new GradientsAdapter(this);
        rcvGradient.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
                false));
        rcvGradient.setAdapter(mGradientsAdapter);

        Bundle bundle;
        // The intent must carry a bundle under "bundle" containing "position", "cat_bean"
        // (category JSON parsed with Gson) and "status_list". A missing bundle, list or category
        // throws a NullPointerException below, and the position must be a valid index into the
        // list.
        intent = getIntent();
        bundle = intent.getBundleExtra("bundle");
        pos = bundle.getInt("position");
        currentPos = pos;
        String cat_bean = bundle.getString("cat_bean");
        statusBeanArrayList = bundle.getParcelableArrayList("status_list");
        categoryBean = (new Gson()).fromJson(cat_bean, CategoryModel.CategoryBean.class);
        catName = categoryBean.getCategory_name();
        if (!Utility.isNull(catName))
            tvActionTitle.setText(catName);
        // Only the exact string "false" hides the submit button; any other value shows it. A null
        // value throws here.
        if (categoryBean.getIs_submit_allowed().equals("false")) {
            llActionSubmit.setVisibility(View.GONE);
        } else {
            llActionSubmit.setVisibility(View.VISIBLE);
        }
        tvStatus.setText(statusBeanArrayList.get(currentPos).getStatus());
        // On Android 10 (API 29) and above the copy button is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            llCopy.setVisibility(View.GONE);
        }
    }


    /**
     * Loads a default banner request into the view from the inflated layout, so it must run after
     * setContentView.
     */
    void loadBanner() {
        adView = (AdView) findViewById(R.id.adViewStatus);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Each tool registers both its icon and its surrounding layout, and onClick lists both ids in
     * the same case, so either tap target behaves the same.
     */
    private void setClickListener() {
        ivTextColorOk.setOnClickListener(this);
        ivFontSizeOk.setOnClickListener(this);
        ivFontsOk.setOnClickListener(this);
        ivHindiFontsOk.setOnClickListener(this);
        ivBgOk.setOnClickListener(this);
        ivGradientOk.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivChangeBg.setOnClickListener(this);
        ivFonts.setOnClickListener(this);
        ivHindiFonts.setOnClickListener(this);
        ivFontSize.setOnClickListener(this);
        ivTextColor.setOnClickListener(this);
        ivGradient.setOnClickListener(this);
        ivGallery.setOnClickListener(this);
        llPrev.setOnClickListener(this);
        llNext.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llCopy.setOnClickListener(this);
        llDownload.setOnClickListener(this);
        llChangeBg.setOnClickListener(this);
        llFonts.setOnClickListener(this);
        llHindiFonts.setOnClickListener(this);
        llFontSize.setOnClickListener(this);
        llTextColor.setOnClickListener(this);
        llGradient.setOnClickListener(this);
        llGallery.setOnClickListener(this);
    }

    /**
     * Offers the background sources in a dialog. Options are matched by their label text, so
     * renaming a label means changing its equals check too. Backgrounds and Gradients open the
     * same panels as the matching toolbar cases in onClick, while Gallery goes through requestPerm
     * first.
     */
    private void showGalleryDialog() {
        final CharSequence[] options = {"Gallery", "Backgrounds", "Gradients", "Cancel"};

        AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder2.setTitle("Choose Photo");
        builder2.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Gallery")) {
                    pickFromGallery = true;
                    if (requestPerm()) {
                        pickFromGallery();
                    }
                } else if (options[item].equals("Backgrounds")) {
                    llBgHolder.setVisibility(View.VISIBLE);
                    llTextColorHolder.setVisibility(View.GONE);
                    llFontSizeHolder.setVisibility(View.GONE);
                    llFontsHolder.setVisibility(View.GONE);
                    llHindiFontsHolder.setVisibility(View.GONE);
                    llBottomParent.setVisibility(View.GONE);
                    llGradientHolder.setVisibility(View.GONE);

                } else if (options[item].equals("Gradients")) {
                    llBgHolder.setVisibility(View.GONE);
                    llTextColorHolder.setVisibility(View.GONE);
                    llFontSizeHolder.setVisibility(View.GONE);
                    llFontsHolder.setVisibility(View.GONE);
                    llHindiFontsHolder.setVisibility(View.GONE);
                    llBottomParent.setVisibility(View.GONE);
                    llGradientHolder.setVisibility(View.VISIBLE);

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder2.show();
    }

    /**
     * Starts the image cropper with guidelines shown. Its result arrives in onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void pickFromGallery() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    /**
     * Returns true when both storage permissions are granted now or hasPermission was already set.
     * Otherwise it asks for the permissions with request code 1 and returns false, so the caller
     * does not start the pick on that tap.
     */
    private boolean requestPerm() {
        // Stays empty below API 16, where hasPermissions over an empty array returns true.
        String[] PERMISSIONS = {};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        if (!hasPermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llActionSubmit:
            case R.id.ivActionSubmit:
            case R.id.tvActionSubmit:
                // Passes the category's table name and display name on to the submit screen.
                Intent intent = new Intent(StatusPagerActivity.this, SubmitStatusActivity.class);
                intent.putExtra("table_name", categoryBean.getTable_name());
                intent.putExtra("category", catName);
                startActivity(intent);
                break;
            case R.id.llActionBar:
            case R.id.ivActionBack:
            case R.id.tvActionTitle:
                onBackPressed();
                break;

            case R.id.ll_prev:
            case R.id.iv_prev:
                // At index 0 the position stays the same and a toast is shown. The text is still
                // set afterwards, which at the edge reapplies the same status.
                if (currentPos > 0) {
                    currentPos = currentPos - 1;
                } else {
                    Utility.toast(activity, "This is the First status, please press next for more");
                }
                tvStatus.setText(statusBeanArrayList.get(currentPos).getStatus());
                break;
            case R.id.iv_next:
            case R.id.ll_next:
                // Example with 5 statuses: from index 3 it moves to 4, and at 4 it stays put and
                // shows the toast.
                if (currentPos < statusBeanArrayList.size() - 1) {
                    currentPos = currentPos + 1;
                } else {
                    Utility.toast(activity, "That's all, New status will be added soon");
                }
                tvStatus.setText(statusBeanArrayList.get(currentPos).getStatus());
                break;
            case R.id.iv_share:
            case R.id.ll_share:
                // With an ad ready, the share dialog opens only after the ad closes (adCode 1);
                // otherwise it opens at once.
                if (mInterstitialAd.isLoaded()) {
                    adCode = 1;
                    mInterstitialAd.show();
                } else {
                    ShareClicked();
                }
                break;
            case R.id.iv_copy:
            case R.id.ll_copy:
                // Copies the displayed text plus two newlines and the share link. If an ad is
                // ready it is shown afterwards with adCode 3, for which onAdClosed resumes
                // nothing.
                String shayari = tvStatus.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                String APP_URL = "\n\n" + statusShareUrl;
                ClipData clip = ClipData.newPlainText("status", shayari + APP_URL);
                clipboard.setPrimaryClip(clip);
                Utility.toast(activity, "Status Copied");
                if (mInterstitialAd.isLoaded()) {
                    adCode = 3;
                    mInterstitialAd.show();
                }
                break;
            case R.id.iv_download:
            case R.id.ll_download:
                // Saves with forShare false, which ends in the document picker. Behind an ad, the
                // save happens from onAdClosed via adCode 2.
                if (mInterstitialAd.isLoaded()) {
                    adCode = 2;
                    mInterstitialAd.show();
                } else {
                    saveImage(false);
                }
                break;
            case R.id.iv_change_bg:
            case R.id.ll_change_bg:
                // Opens the background panel and hides the other panels and the bottom toolbar;
                // ok() reverses this.
                llBgHolder.setVisibility(View.VISIBLE);
                llTextColorHolder.setVisibility(View.GONE);
                llFontSizeHolder.setVisibility(View.GONE);
                llFontsHolder.setVisibility(View.GONE);
                llHindiFontsHolder.setVisibility(View.GONE);
                llBottomParent.setVisibility(View.GONE);
                llGradientHolder.setVisibility(View.GONE);
                break;
            case R.id.iv_font:
            case R.id.ll_font:
                llFontsHolder.setVisibility(View.VISIBLE);
                llBgHolder.setVisibility(View.GONE);
                llTextColorHolder.setVisibility(View.GONE);
                llFontSizeHolder.setVisibility(View.GONE);
                llHindiFontsHolder.setVisibility(View.GONE);
                llBottomParent.setVisibility(View.GONE);
                break;
            case R.id.iv_font_hindi:
            case R.id.ll_font_hindi:
                llHindiFontsHolder.setVisibility(View.VISIBLE);
                llBgHolder.setVisibility(View.GONE);
                llTextColorHolder.setVisibility(View.GONE);
                llFontSizeHolder.setVisibility(View.GONE);
                llFontsHolder.setVisibility(View.GONE);
                llBottomParent.setVisibility(View.GONE);
                break;
            case R.id.iv_font_size:
            case R.id.ll_size:
                llFontSizeHolder.setVisibility(View.VISIBLE);
                llBgHolder.setVisibility(View.GONE);
                llTextColorHolder.setVisibility(View.GONE);
                llFontsHolder.setVisibility(View.GONE);
                llHindiFontsHolder.setVisibility(View.GONE);
                llBottomParent.setVisibility(View.GONE);
                break;
            case R.id.iv_color_picker:
            case R.id.ll_color_picker:
                llTextColorHolder.setVisibility(View.VISIBLE);
                llBgHolder.setVisibility(View.GONE);
                llFontSizeHolder.setVisibility(View.GONE);
                llFontsHolder.setVisibility(View.GONE);
                llHindiFontsHolder.setVisibility(View.GONE);
                llBottomParent.setVisibility(View.GONE);
                break;
            case R.id.iv_gallery:
            case R.id.ll_gallery:
                // The pick starts only if requestPerm reports the permissions granted. ok() then
                // closes any open panel either way.
                pickFromGallery = true;
                if (requestPerm()) {
                    pickFromGallery();
                }
                ok();
                break;
            case R.id.iv_gradient:
            case R.id.ll_gradient:
                llBgHolder.setVisibility(View.GONE);
                llTextColorHolder.setVisibility(View.GONE);
                llFontSizeHolder.setVisibility(View.GONE);
                llFontsHolder.setVisibility(View.GONE);
                llHindiFontsHolder.setVisibility(View.GONE);
                llBottomParent.setVisibility(View.GONE);
                llGradientHolder.setVisibility(View.VISIBLE);
                break;
            // All panel confirm buttons share ok(). Picks are already applied live by the
            // adapters, so confirming only restores the toolbar.
            case R.id.iv_bg_ok:
            case R.id.iv_font_ok:
            case R.id.iv_hindi_font_ok:
            case R.id.iv_size_ok:
            case R.id.iv_text_color_ok:
            case R.id.iv_gradient_ok:
                ok();
                break;
        }
    }

    /**
     * Hides all six editing panels and shows the bottom toolbar again.
     */
    private void ok() {
        llBgHolder.setVisibility(View.GONE);
        llTextColorHolder.setVisibility(View.GONE);
        llFontSizeHolder.setVisibility(View.GONE);
        llFontsHolder.setVisibility(View.GONE);
        llHindiFontsHolder.setVisibility(View.GONE);
        llGradientHolder.setVisibility(View.GONE);
        llBottomParent.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE is the request code under which the cropper started in
        // pickFromGallery delivers its result. A cancelled or failed pick restores the first
        // built-in background so the card is never left without one.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Glide.with(this)
                        .load(background_images.getResourceId(0, -1))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache( true )
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ivBackground.setImageBitmap(resource);
                            }
                        });
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
            } else {
                // A successful crop is loaded from its result URI, with Glide first drawing a
                // thumbnail at 0.8 of full size before the full image.
                if (data != null) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    if (resultUri != null) {
                        Glide.with(this)
                                .load(resultUri)
                                .thumbnail(0.8f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivBackground);
                    }
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        writeToFile(data.getData());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.please_try_again, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Passed on to the superclass for every request code, including the ones handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the destination URI for writing through the content resolver, copies the file last
     * saved by saveImage into it, and toasts success. When file is null or no longer exists, the
     * stream is only closed, with no copy and no message. An IOException from opening or copying
     * propagates to onActivityResult.
     */
    public void writeToFile(Uri uri) throws IOException {
        FileOutputStream fileOutputStream =
                new ParcelFileDescriptor.AutoCloseOutputStream(getContentResolver()
                        .openFileDescriptor(uri, "w"));

        if (file != null && file.exists()) {
            FileInputStream fileInputStream =
                    new FileInputStream(file);
            byte[] buf = new byte[500];
            int n;
            // read returns -1 at end of stream, which ends the loop. Exactly n bytes are written
            // each time, so a short final chunk is not padded.
            while ((n = fileInputStream.read(buf, 0, 500)) > 0) {
                fileOutputStream.write(buf, 0, n);
            }
            fileOutputStream.close();
            fileInputStream.close();
            Toast.makeText(this, R.string.successfully_saved, Toast.LENGTH_SHORT).show();
        } else {
            fileOutputStream.close();
        }
    }

    /**
     * Saves the card without opening the document picker, then sends the JPEG through a chooser as
     * an image stream plus a text line with the share link. A null path from saveImage, after a
     * capture or I/O failure, ends here without a chooser.
     */
    public void startSharing() {
        String imagePath = saveImage(true);

        if (imagePath != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);

            File fileWithinMyDir = new File(imagePath);
            // Uses the package name as the authority. getUriForFile throws
            // IllegalArgumentException if no FileProvider declares that authority or its
            // configured paths do not cover the internal share folder.
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName(), fileWithinMyDir);
            intent.setType("image/*");
            // The read grant lets the receiving app open the content URI without needing storage
            // access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.putExtra(Intent.EXTRA_TEXT, "\n\nMade with " + statusShareUrl);

            try {
                startActivity(Intent.createChooser(intent, "Select One"));
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Renders the LtQuote layout to a bitmap through its drawing cache and writes it as a
     * full-quality JPEG, named by a random UUID, inside filesDir/share; the file is kept in the
     * file field. With forShare false it then opens a document picker (request 3) so the user
     * chooses where a copy goes. Returns null when the drawing cache is unavailable or file
     * creation throws.
     */
    private String saveImage(boolean forShare) {
        String uuid = UUID.randomUUID().toString();

        // mkdir creates only the last level, which is enough because filesDir already exists for
        // the app.
        File dir = new File(getFilesDir(), "share");
        if (!dir.exists()) {
            dir.mkdir();
        }

        // vw_ad is made visible for the capture and set invisible again after the file is written.
        View attachment = findViewById(R.id.vw_ad);
        attachment.setVisibility(View.VISIBLE);

        View v1 = findViewById(R.id.LtQuote);
        // Turning the cache off and then on drops any earlier bitmap, so getDrawingCache renders
        // the current text, font and background.
        v1.setDrawingCacheEnabled(false);

        v1.setDrawingCacheEnabled(true);

        Bitmap bm = v1.getDrawingCache();
        if (bm == null) {
            Toast.makeText(this, getString(R.string.image_failed), Toast.LENGTH_SHORT).show();
            return null;
        }
        Canvas comboImage = new Canvas(bm);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
        comboImage.drawBitmap(bm, 0, 0, paint);

        // A new UUID on each call means every save creates a separate file. clearTempFiles removes
        // them by age when the activity is destroyed.
        file = new File(dir, uuid + ".jpeg");

        FileOutputStream fOut;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            try {
                fOut = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();

                if (!forShare) {
                    // ACTION_CREATE_DOCUMENT lets the user pick a destination and file name. The
                    // suggested name is the UUID file name, and the copy is made in writeToFile
                    // once the result returns.
                    Intent i = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    i.putExtra(Intent.EXTRA_TITLE, file.getName());
                    try {
                        startActivityForResult(i, 3);
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(this, "No activity found to handle the file type!", Toast.LENGTH_SHORT).show();
                    }
                }
                attachment.setVisibility(View.INVISIBLE);

            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
            }

            return file.getAbsolutePath();
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        return null;
    }

    /**
     * Starts cleanup of the share folder before the activity is torn down; the deletion itself
     * runs on a separate thread.
     */
    @Override
    public void onDestroy() {
        clearTempFiles();
        super.onDestroy();
    }

    /**
     * Runs on a new thread so the directory listing and deletes stay off the main thread. Each
     * file's age is judged by comparing its lastModified with the current clock.
     */
    public void clearTempFiles() {
        new Thread() {
            @Override
            public void run() {
                File dir = new File(activity.getFilesDir().getAbsolutePath(), "share");
                // listFiles returns null when the folder does not exist yet, for example before
                // any save, hence the null check below.
                File[] children = dir.listFiles();
                // 12 × 60 × 60 × 1000 = 43,200,000 milliseconds.
                long interval = 12 * 60 * 60 * 1000; // 12 hours
                long now = System.currentTimeMillis();

                // deletes the share images written within the last 12 hours
                if (children != null) {
                    for (File f : children) {
                        if (f.lastModified() >= (now - interval)) {
                            f.delete();
                        }
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * Asks whether to share as text or as an image. Text sends the current list entry with an
     * appended line and the share link. Image goes through startSharing, which saves and sends the
     * rendered card.
     */
    public void ShareClicked() {
        final CharSequence[] options = {"Text", "Image"};
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder1.setTitle("Share As");
        builder1.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                if (options[item].equals("Text")) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    // The text comes from the list entry at currentPos, not from tvStatus. These
                    // match because tvStatus text is set only from that list, in init and in the
                    // prev and next cases.
                    String shayari = statusBeanArrayList.get(currentPos).getStatus();
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    i.putExtra(android.content.Intent.EXTRA_TEXT, shayari);
                    // This second EXTRA_TEXT replaces the one above, so the sent text is the
                    // status followed by two newlines, the fixed string and the link.
                    i.putExtra(android.content.Intent.EXTRA_TEXT, shayari + "\n\n\u0914\u0930 \u092d\u0940 \u092e\u091c\u0947\u0926\u093e\u0930 \u0936\u093e\u092f\u0930\u0940 \u0915\u0947 \u0932\u093f\u090f \u0907\u0938 \u0932\u093f\u0902\u0915 \u0938\u0947 \u090f\u092a\u094d\u092a\u094d\u0932\u093f\u0915\u0936\u0928 \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947 " + statusShareUrl);
                    activity.startActivity(Intent.createChooser(i, "Share via"));
                } else {
                    startSharing();
                }
            }
        });
        AlertDialog alert1 = builder1.create();
        alert1.show();
    }

    /**
     * Loads the chosen built-in background as a bitmap, skipping the memory cache, and sets it on
     * ivBackground. The position indexes R.array.background_images.
     */
    @Override
    public void onBackgroundSelected(int position) {
        Glide.with(this)
                .load(background_images.getResourceId(position, -1))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache( true )
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivBackground.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Sets the gradient drawable at the adapter's position directly on ivBackground, without a
     * Glide load.
     */
    @Override
    public void onGradientSelected(int position) {
        ivBackground.setImageDrawable(gradient_images.getDrawable(position));
    }

    /**
     * Called for both user drags and programmatic changes, since fromUser is not checked.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateTextSize(progress);
    }

    /**
     * progress / 2 is integer division done before the float conversion, so progress 31 gives 15
     * sp. Only results from 7 to 59 are applied, which means progress 14 to 119 changes the size.
     * Progress 13 gives 6 and 120 gives 60; both are ignored and the previous size stays.
     */
    void updateTextSize(int progress) {
        float ratio = progress / 2;
        if (ratio > 6 && ratio < 60) {
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio);
        }
    }

    /**
     * Start and stop of a drag need no handling, because the size is updated on every change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
