/*
 * Wraps the app's private preferences file to store and read, as strings, the share links, the
 * rate link, and the user's name, mobile and email. Each setter writes through one editor created
 * in the constructor and commits at once. Each getter reads the matching key from Constants.
 */
package com.garberia.bevafashayari.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    public SharedPrefs(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(Constants.PREFERENCE, Context.MODE_PRIVATE);
        // Every setter reuses this one editor, so each commit writes all pending edits made on it,
        // not just the latest key.
        this.prefsEditor = appSharedPrefs.edit();

    }

    public void setAppShareLink(String appShareLink) {
        prefsEditor.putString(Constants.APP_SHARE_URL, appShareLink);
        // commit writes synchronously, so the value is stored before the setter returns.
        prefsEditor.commit();
    }

    public String getAppShareLink() {
        // A key that was never set reads back as an empty string rather than null.
        return appSharedPrefs.getString(Constants.APP_SHARE_URL, "");
    }

    public void setAppRateLink(String appRateLink) {
        prefsEditor.putString(Constants.APP_RATE_URL, appRateLink);
        prefsEditor.commit();
    }

    public String getAppRateLink() {
        return appSharedPrefs.getString(Constants.APP_RATE_URL, "");
    }

    public void setStatusShareLink(String statusShareLink) {
        prefsEditor.putString(Constants.STATUS_SHARE_URL, statusShareLink);
        prefsEditor.commit();
    }

    public String getStatusShareLink() {
        return appSharedPrefs.getString(Constants.STATUS_SHARE_URL, "");
    }

    public void setUserName(String name){
        prefsEditor.putString(Constants.UD_USER_NAME,name);
        prefsEditor.commit();
    }
    public String getUserName(){
        return appSharedPrefs.getString(Constants.UD_USER_NAME,"");
    }
    public void setMobile(String mobile){
        prefsEditor.putString(Constants.UD_MOBILE,mobile);
        prefsEditor.commit();
    }
    public String getMobile(){
        return appSharedPrefs.getString(Constants.UD_MOBILE,"");
    }

    public void setEmail(String email){
        prefsEditor.putString(Constants.UD_EMAIL,email);
        prefsEditor.commit();
    }
    public String getEmail(){
        return appSharedPrefs.getString(Constants.UD_EMAIL,"");
    }
}
