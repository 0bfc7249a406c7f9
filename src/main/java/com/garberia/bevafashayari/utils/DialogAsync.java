/*
 * Provides one shared, full-screen, non-cancelable loading dialog with a reference count.
 * Overlapping tasks can each call show and dismiss, while the dialog appears once and closes only
 * after the last dismiss. getInstance must run before show or dismiss, because both read the
 * static activity it sets. The dialog, activity and count are statics shared by all callers.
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

public class DialogAsync extends Dialog {
    public static DialogAsync dialogAsync;
    static Activity activity;
    static int showCounter=0;

    public DialogAsync(Activity context) {
        super(context);
        setOwnerActivity(context);
    }

    /**
     * Always updates the activity, but reuses the existing dialog, which stays bound to the
     * activity it was first built with; once that activity is destroyed, a new dialog and count
     * replace it.
     */
    public static DialogAsync getInstance(Activity activity){
        DialogAsync.activity = activity;
        if (dialogAsync == null || dialogAsync.getOwnerActivity().isDestroyed()) {
            dialogAsync = new DialogAsync(DialogAsync.activity);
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
            // From API 23 the color lookup passes the activity theme; older versions use the
            // overload without a theme.
            getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.blur_background, activity.getTheme())));
        }else {
            getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.blur_background)));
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

        // If the activity is destroyed, nothing is shown and the singleton is dropped, so the next
        // getInstance builds a fresh dialog.
        if(activity.isDestroyed()){
            dialogAsync = null;
            showCounter = 0;
        }else {
            // Only the first of overlapping shows displays the dialog; later shows just raise the
            // count. For example, two shows and then one dismiss leave the count at 1 and the
            // dialog visible.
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
        // Closing waits until every show has a matching dismiss. If the activity is already
        // destroyed, the count stays decremented and the dialog reference is kept.
        if(showCounter<=0 && !activity.isDestroyed()){
            try {
                super.dismiss();
            }catch (Exception ex){
                Log.e("DIALOG EXCEP ON DISMISS",""+ex);
            }
            // Clearing the reference makes the next getInstance build a new dialog.
            dialogAsync = null;
            showCounter = 0;
        }
    }
}
