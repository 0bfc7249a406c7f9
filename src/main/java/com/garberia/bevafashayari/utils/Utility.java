/*
 * Static helpers shared across the app: dialogs, keyboard and toast calls, photo files on external
 * storage, bitmap resizing, blank-string checks, a connectivity check, sharing, short number
 * labels, app-private text files, a cancellable download and an advertising-id lookup. The methods
 * keep no state and don't call each other, except that filterNullEmptyValue builds on isNull. Some
 * pairs share a naming rule. createPhotoFile and getPhotoFile both use
 * "formphotos/photo_<id>.png", and writeToFile and readFromFile both use "<name>.txt". So the same
 * id or name has to be passed to both calls of a pair.
 */
package com.garberia.bevafashayari.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garberia.bevafashayari.APIs.GetIdInterface;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class Utility {

    /**
     * Shows a dialog with a title, a message and a single button, whose click handling is left
     * entirely to the caller's listener.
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
        // The window token comes from the view, so a null view hides nothing rather than throwing.
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Returns the "photos" directory itself, not a file inside it, creating the directory first
     * when it is absent.
     */
    public static File createImageFile() {

        String photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/photos/";
        File destination = new File(photoPath);
        if (!destination.exists()) {
            destination.mkdirs();
        }

        return destination;
    }


    /**
     * Saves the bitmap as "photo_<id>.png" under "formphotos", the same path getPhotoFile reads.
     * It returns true when compress ran without throwing, and false when opening or writing the
     * stream threw.
     */
    public static boolean createPhotoFile(String id, Bitmap bmp) {

        boolean bln = false;
        String photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/formphotos/";
        File destination = new File(photoPath);
        if (!destination.exists()) {
            destination.mkdirs();
        }
        photoPath += "photo_" + id + ".png";

        Log.d("Photo creation", photoPath);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(photoPath);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out); // bmp is your Bitmap instance
            bln = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing runs in finally so the file handle is released even when compress threw; a
            // close failure is only printed.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bln;
    }

    /**
     * Rebuilds the path createPhotoFile writes for the same id. BitmapFactory.decodeFile returns
     * null when the file is missing or can't be decoded, so callers get null in that case.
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
        bmp = BitmapFactory.decodeFile(photoPath, options);

        return bmp;
    }

    /**
     * Resize bitmap image.
     */
    public static Bitmap resizeImageWithMax(Bitmap image, Integer maxSize) {
        // The longer side becomes maxSize and the shorter side keeps the aspect ratio, truncated
        // to an int. For 1000x500 with maxSize 200, the landscape branch gives 200x100. For
        // 600x900 with maxSize 300, the portrait branch gives (int)(300*0.667) = 200, so 200x300.
        // Images smaller than maxSize are enlarged the same way.
        int width = image.getWidth();
        int height = image.getHeight();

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

        // The false filter argument asks for no bilinear filtering while scaling.
        return Bitmap.createScaledBitmap(image, ThumbWidth, ThumbHeight, false);
    }

    /**
     * Blank counts as null too, so "   " returns true, just as null and "" do.
     */
    public static boolean isNull(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static String filterNullEmptyValue(String value) {
        // A non-blank value is returned as given, untrimmed; null and blank both become "".
        return isNull(value) ? "" : value;
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * This app's own store page, built from the package name.
     */
    public static String getAppUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void shareApp(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Short counts for the details screen: 950 stays "950", 1500 becomes "1.5K", 2000000 "2M".
     */
    public static String coolNumberFormat(long count) {
        // Negative counts also take this branch, so -5000 comes back as "-5000".
        if (count < 1000) return String.valueOf(count);
        // exp is the whole number of thousands-powers in count. For 1500, log(1500)/log(1000) is
        // about 1.06, so exp is 1 and the suffix is "KMGTPE".charAt(0) = 'K'.
        int exp = (int) (Math.log(count) / Math.log(1000));
        // Locale.US fixes the decimal point as '.', which the ".0" check on the next line depends
        // on.
        String value = String.format(java.util.Locale.US, "%.1f", count / Math.pow(1000, exp));
        if (value.endsWith(".0")) value = value.substring(0, value.length() - 2);
        return value + "KMGTPE".charAt(exp - 1);
    }

    /**
     * Writes the text to the app-private file name + ".txt", replacing what was there.
     */
    public static void writeToFile(Context context, String data, String name) {
        // MODE_PRIVATE replaces any earlier content. UTF-8 matches the decoding in readFromFile. A
        // write failure is printed and swallowed, so callers can't tell whether it worked.
        try (FileOutputStream out = context.openFileOutput(name + ".txt", Context.MODE_PRIVATE)) {
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back what writeToFile wrote under the same name; "" when there is no such file.
     */
    public static String readFromFile(Context context, String name) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(name + ".txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) text.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Downloads url into file; false when the task is cancelled midway. The streams and the
     * connection are closed however the copy ends, and a copy cut short by an error or a cancel
     * deletes its partial file, which would otherwise pass for the whole image next time.
     */
    public static boolean download(URL url, File file, AsyncTask<?, ?, ?> task) throws IOException {
        // The caller passes its own task so the copy can stop when that task is cancelled;
        // connection and read errors propagate as IOException.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.connect();
        InputStream is = conn.getInputStream();
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        int byteRead;
        boolean complete = false;
        try {
            while ((byteRead = is.read(buffer)) != -1) {
                // Cancellation is checked after each 4096-byte read, before that chunk is written.
                if (task.isCancelled()) {
                    // Returning here still runs the finally block with complete false, so the
                    // partial file is deleted.
                    return false;
                }
                fos.write(buffer, 0, byteRead);
            }
            fos.flush();
            complete = true;
        } finally {
            // The output stream is closed before the delete so the file is no longer held open
            // when it is removed.
            fos.close();
            if (!complete) file.delete();
            is.close();
            conn.disconnect();
        }
        return true;
    }

    /**
     * A random number from 0 to max, both included.
     */
    public static int getRandomNum(int max) {
        // nextInt needs a positive bound, so a negative max throws. Integer.MAX_VALUE also throws,
        // because max + 1 overflows to a negative number.
        return new Random().nextInt(max + 1);
    }

    /**
     * Looks up the advertising id off the main thread and answers on the main thread.
     */
    public static <T extends Context & GetIdInterface> void getId(final T caller) {
        // Both callbacks are posted to the main looper, so onSuccess and onFailed run on the UI
        // thread even though the lookup runs on a new background thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String id = AdvertisingIdClient.getAdvertisingIdInfo(caller).getId();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            caller.onSuccess(id);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from the lookup ends here; e.getMessage() may be null, and
                    // that is passed on as is.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            caller.onFailed(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
