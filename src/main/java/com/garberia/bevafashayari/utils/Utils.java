package com.garberia.bevafashayari.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers for dialogs, the soft keyboard, and PNG photos kept under folders on external
 * storage.
 */
public class Utils {

    /**
     * The dialog has only a positive button; the listener may be null.
     */
    public static void createAlert(Context context, String title, String msg, String positiveButtonText,
                                   final DialogInterface.OnClickListener positive) {

        android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(context);

        builderSingle.setTitle(title);
        builderSingle.setMessage(msg);

        builderSingle.setPositiveButton(positiveButtonText, positive);

        builderSingle.create();
        builderSingle.show();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view leaves the keyboard as it is, since there is no window token to hide it
        // from.
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Returns the "photos" directory itself, created with any missing parents, not a file inside
     * it.
     */
    public static File createImageFile() {

        String photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/photos/";
        File destination = new File(photoPath);
        if (!destination.exists()) {
            destination.mkdirs();
        }

        return destination;
    }


    public static boolean createPhotoFile(String id, Bitmap bmp) {

        boolean bln = false;
        String photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/formphotos/";
        File destination = new File(photoPath);
        if (!destination.exists()) {
            destination.mkdirs();
        }
        // The same id always maps to the same path, so saving again with an id replaces the
        // earlier photo.
        photoPath += "photo_" + id + ".png";

        Log.d("Photo creation", photoPath);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(photoPath);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out); // bmp is your Bitmap instance
            bln = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // True only if the stream opened and compress ran without an exception; compress's own
        // return value is not checked.
        return bln;
    }

    /**
     * Builds the same path as createPhotoFile, so an id saved there can be read back here.
     */
    public static Bitmap getPhotoFile(String id) {

        Bitmap bmp = null;
        String photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/formphotos/";
        File file = new File(photoPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        photoPath += "photo_" + id + ".png";

        Log.d("Photo loading", photoPath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile returns null when the file is missing or cannot be decoded, so callers must
        // handle a null bitmap.
        bmp = BitmapFactory.decodeFile(photoPath, options);

        return bmp;
    }

    /**
     * Resize bitmap image.
     */
    public static Bitmap resizeImageWithMax(Bitmap image, Integer maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // The longer side becomes maxSize and the other keeps the ratio: 800x400 with maxSize 200
        // gives 200x100.
        float bitmapRatio = (float) width / (float) height;
        int ThumbWidth = -1;
        int ThumbHeight = -1;

        if (height > width) {
            // portrait
            ThumbHeight = maxSize;
            ThumbWidth = (int) (ThumbHeight * bitmapRatio);

        } else if (width > height) {
            // landscape
            ThumbWidth = maxSize;
            ThumbHeight = (int) (ThumbWidth * ((float) height / (float) width));

        } else if (height == width) {
            // square
            ThumbHeight = maxSize;
            ThumbWidth = maxSize;
        }

        return Bitmap.createScaledBitmap(image, ThumbWidth, ThumbHeight, false);
    }
}
