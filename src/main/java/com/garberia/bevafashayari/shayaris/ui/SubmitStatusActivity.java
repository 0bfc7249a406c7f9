/*
 * Lets the user send a new shayari to the server for one category. It fills name, email and mobile
 * from SharedPrefs, checks all four fields on submit, and posts them through Retrofit along with
 * the app's package name and the category's table name. On a success reply it shows a dialog with
 * the server's message. Pressing OK saves the contact details, clears only the shayari text and
 * shows an interstitial if one is loaded. Failed calls and rejected replies show the stored
 * failure text as a toast.
 */
package com.garberia.bevafashayari.shayaris.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.shayaris.models.SubmitShayariResponseModel;
import com.garberia.bevafashayari.utils.DialogAsync;
import com.garberia.bevafashayari.utils.SharedPrefs;
import com.garberia.bevafashayari.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitStatusActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = SubmitStatusActivity.class.getSimpleName();
    Intent intent;
    Activity activity;
    //widgets
    EditText etShayari, etName, etEmail, etMobile;
    Button bSubmit;
    LinearLayout llActionBar;
    TextView tvActionTitle;
    ImageView ivActionBar;

    APIInterface apiInterface;
    //utils
    private InterstitialAd mInterstitialAd;
    SharedPrefs sharedPrefs;
    private AdView adView;

    //strings
    String shayari, name, email, mobile,category_name,table_name;
    String status="false";
    private String category;
    /**
     * Default failure text, shown when the call fails, the body is null or its status is not
     * "true"; a successful response shows the server message in its dialog instead.
     */
    String message="शायरी भेजने में दिक्कत आ रही है, कृपया थोड़ी देर बाद प्रयास करे";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_status);
        init();
    }

    void init() {
        activity = SubmitStatusActivity.this;
        loadBanner();
        sharedPrefs = new SharedPrefs(activity);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_category));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the ad only requests the next one. Unlike StatusActivity, no navigation follows.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        etShayari = (EditText) findViewById(R.id.etShayari);
        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etMobile = (EditText) findViewById(R.id.etMobileNum);
        bSubmit = (Button) findViewById(R.id.btnSubmit);
        bSubmit.setOnClickListener(this);

        llActionBar = (LinearLayout) findViewById(R.id.llActionBar);
        ivActionBar = (ImageView) findViewById(R.id.ivActionBack);
        tvActionTitle = (TextView) findViewById(R.id.tvActionTitle);
        llActionBar.setOnClickListener(this);
        ivActionBar.setOnClickListener(this);
        tvActionTitle.setOnClickListener(this);

        // Both extras come from StatusActivity's submit action. table_name goes into the submit
        // request, and category only sets the bar title.
        intent = getIntent();
        category_name = intent.getStringExtra("category");
        table_name= intent.getStringExtra("table_name");
        tvActionTitle.setText(category_name);

        // Runs after the views are bound, because it writes into them.
        setUserDetail();
    }

    void loadBanner() {
        adView = (AdView) findViewById(R.id.adViewSubmitStatus);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Sends the member strings set by getAndCheckValues, so it should run only after that method
     * has checked them.
     */
    void submitShayari() {
        DialogAsync.getInstance(activity).show();
        Call<SubmitShayariResponseModel> submitShayariResponseModelCall = apiInterface.doSubmitShayari(email,shayari,name,mobile, activity.getPackageName(),table_name);
        submitShayariResponseModelCall.enqueue(new Callback<SubmitShayariResponseModel>() {
            @Override
            public void onResponse(Call<SubmitShayariResponseModel> call, Response<SubmitShayariResponseModel> response) {
                DialogAsync.getInstance(activity).dismiss();
                SubmitShayariResponseModel responseModel = response.body();
                if(responseModel != null){
                    // A body with status not "true" shows the failure text and dismisses no form.
                    boolean status = Boolean.parseBoolean(responseModel.getStatus());
                    if(status){
                        String message =responseModel.getMessage();
                        final Dialog dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Makes the window background transparent, so only the alert_dialog layout
                        // is visible.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.setContentView(R.layout.alert_dialog);

                        Button btOk = (Button) dialog.findViewById(R.id.dialog_ok);
                        TextView tv_description = (TextView) dialog.findViewById(R.id.dialog_description);
                        TextView tv_title = (TextView) dialog.findViewById(R.id.dialog_title);

                        tv_title.setText("Success");
                        tv_description.setText(message);

                        // Details are saved only when the user confirms. Only the shayari is
                        // cleared, so the contact fields stay filled for the next submission.
                        btOk.setOnClickListener(view -> {
                            dialog.dismiss();
                            saveUserDetails();
                            etShayari.setText("");
                            shayari = "";
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        });
                        dialog.show();
                    }else{
                        // Uses the field message, the failure text, because the success branch's
                        // local message is out of scope here.
                        Utility.toast(activity,message);
                    }
                }else{
                    Utility.toast(activity,message);
                }
            }

            @Override
            public void onFailure(Call<SubmitShayariResponseModel> call, Throwable t) {
                call.cancel();
                DialogAsync.getInstance(activity).dismiss();
                Utility.toast(activity,message);
            }
        });
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()) {
            case R.id.btnSubmit:
                getAndCheckValues();
                break;

             case R.id.ivActionBack:
             case R.id.llActionBar:
             case R.id.tvActionTitle:
                 onBackPressed();
                 break;
        }
    }

    /**
     * Checks the fields in order and stops at the first problem, each with its own toast: empty
     * shayari, name or mobile, a mobile under ten characters, an empty email, then an email that
     * Utility.isEmailValid rejects. Example: mobile "98765" is not empty but has length 5, which
     * is less than 10, so the short-mobile toast shows and nothing is sent.
     */
    void getAndCheckValues() {
        // Values are trimmed, so surrounding spaces are neither sent nor counted toward the mobile
        // length.
        shayari = etShayari.getText().toString().trim();
        name = etName.getText().toString().trim();
        mobile = etMobile.getText().toString().trim();
        email = etEmail.getText().toString().trim();

        if (Utility.isNull(shayari)) {
            Utility.toast(activity, "कृपया शायरी लिखे");
        } else if (Utility.isNull(name)) {
            Utility.toast(activity, "कृपया अपना नाम लिखे");
        } else if (Utility.isNull(mobile)) {
            Utility.toast(activity, "कृपया अपना मोबाइल नंबर लिखे");
        } else if (!Utility.isNull(mobile) && mobile.length() < 10) {
            Utility.toast(activity, "कृपया सही मोबाइल नंबर लिखे");
        } else if (Utility.isNull(email)) {
            Utility.toast(activity, "कृपया अपना ईमेल आईडी लिखे");
        } else if (!Utility.isNull(email) && !Utility.isEmailValid(email)) {
            Utility.toast(activity, "कृपया सही ईमेल आईडी लिखे");
        } else {
            // Hides the keyboard before the request and its progress dialog start.
            Utility.hideKeyboard(activity, bSubmit);
            if (Utility.hasConnection(activity)) {
                try {
                    submitShayari();
                } catch (Exception e) {
                }
            } else {
                Utility.toast(activity, "No Internet connection");
            }
        }
    }

    private void clearAll() {
        etShayari.setText("");
        etMobile.setText("");
        etName.setText("");
        etEmail.setText("");
        shayari = "";
        name = "";
        email = "";
        mobile = "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Copies the saved contact details into both the member strings and the inputs.
     * getAndCheckValues later overwrites the strings from the inputs.
     */
    private void setUserDetail() {
        name = sharedPrefs.getUserName();
        email = sharedPrefs.getEmail();
        mobile = sharedPrefs.getMobile();

        etName.setText(name);
        etEmail.setText(email);
        etMobile.setText(mobile);
    }

    /**
     * Stores the values checked in the last submission, so setUserDetail fills them in on the next
     * visit.
     */
    void saveUserDetails(){
        sharedPrefs.setUserName(name);
        sharedPrefs.setEmail(email);
        sharedPrefs.setMobile(mobile);
    }



}
