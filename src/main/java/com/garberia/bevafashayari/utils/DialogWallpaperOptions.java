/*
 * Provides a second shared, reference-counted, full-screen dialog. It uses the same layout as
 * DialogAsync but a different background color, and keeps its own static dialog, activity and
 * count, separate from DialogAsync's. Callers fetch it through getInstance, which records the
 * activity that onCreate, show and dismiss later read, and they pair each show with a dismiss.
 * Only the first show displays the dialog, and only the dismiss that brings the count to zero
 * closes it.
 */
package com.garberia.bevafashayari.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.garberia.bevafashayari.R;

public class DialogWallpaperOptions extends Dialog {
    public static DialogWallpaperOptions dialogAsync;
    static Activity activity;
    static int showCounter=0;

    public DialogWallpaperOptions(Activity context) {
        super(context);
        setOwnerActivity(context);
    }

    /**
     * The activity is replaced on every call, while the dialog is created only when none exists or
     * the activity it was built with is destroyed, which also resets the count.
     */
    public static DialogWallpaperOptions getInstance(Activity activity){
        DialogWallpaperOptions.activity = activity;
        if (dialogAsync == null || dialogAsync.getOwnerActivity().isDestroyed()) {
            dialogAsync = new DialogWallpaperOptions(DialogWallpaperOptions.activity);
            showCounter = 0;
        }
        return dialogAsync;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progr_dialog_custom);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The color lookup that takes a theme exists from API 23 on; earlier versions use the
            // overload without a theme.
            getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.trans_background, activity.getTheme())));
        }else {
            getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.trans_background)));
        }
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
    }



    @Override
    public Window getWindow() {
        return super.getWindow();
    }

    @Override
    public void show() {
        Log.e("ProgressDialog","Counter Show:"+showCounter+" act:"+activity.getClass().getSimpleName());
        showCounter++;

        // When the recorded activity is gone, nothing is shown, and the singleton and count are
        // cleared so the next getInstance rebuilds them.
        if(activity.isDestroyed()){
            dialogAsync = null;
            showCounter = 0;
        }else {
            // A count of 1 means no other show is outstanding, so this call displays the window;
            // any exception from showing is only logged.
            if(showCounter == 1){
                try {
                    super.show();
                }catch (Exception ex){
                    Log.e("DIALOG EXCEP ON SHOW",""+ex);

                }
            }
        }
    }

    @Override
    public void dismiss() {
        Log.e("ProgressDialog","Counter Dismiss:"+showCounter+" act:"+activity.getClass().getSimpleName());
        --showCounter;
        // Three shows need three dismisses: counts of 2 and 1 keep the dialog open, while 0 closes
        // it and resets the shared state.
        if(showCounter<=0 && !activity.isDestroyed()){
            try {
                super.dismiss();
            }catch (Exception ex){
                Log.e("DIALOG EXCEP ON DISMISS",""+ex);
            }
            dialogAsync = null;
            showCounter = 0;
        }
    }
}
