package com.garberia.bevafashayari.shayaris.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.ServerTestBase;
import com.garberia.bevafashayari.shayaris.models.StatusModel;
import com.garberia.bevafashayari.utils.Utility;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the card editor opened from a status list: paging, sharing, saving, styling panels,
 * picking a picture and dragging the text.
 */
public class StatusPagerActivityTest extends ServerTestBase {

    private StatusPagerActivity editor;
    private ActivityController<StatusPagerActivity> controller;
    private ArrayList<StatusModel.StatusBean> statuses;

    /** Taps the row at position in the list of the server's category cat, as StatusActivity shows it. */
    private void open(int cat, int position) throws Exception {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        // The category list is fetched synchronously through the app's own client, so the editor
        // gets exactly the bean the categories screen would pass. cat is 0-based.
        String catBean = new Gson().toJson(api.doGetShayariCategory().execute().body().getCategory().get(cat));
        StatusActivity list = Robolectric.buildActivity(StatusActivity.class, new Intent().putExtra("cat_bean", catBean)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvStatus);
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > position);
        // The tap goes to the row's inf_category_ll_parent view, which carries the click listener.
        rows.getChildAt(position).findViewById(R.id.inf_category_ll_parent).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        statuses = intent.getBundleExtra("bundle").getParcelableArrayList("status_list");
        controller = Robolectric.buildActivity(StatusPagerActivity.class, intent).setup();
        editor = controller.get();
        ImageView background = editor.findViewById(R.id.ivBackground);
        // The background image loads asynchronously. The card is not ready to act on until it has
        // a drawable.
        waitFor(() -> background.getDrawable() != null);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private String quote() {
        return ((TextView) editor.findViewById(R.id.tvQuote)).getText().toString();
    }

    private Intent shareAs(int item) {
        click(R.id.ll_share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // The started intent wraps the send intent in EXTRA_INTENT, so the test unwraps it before
        // checking it.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** Downloads the card and answers the document picker with out; returns the JPEG saveImage wrote. */
    private File download(File out) {
        click(R.id.ll_download);
        Intent create = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The picker is answered with a file Uri, so saveImage writes to a file the test can read.
        shadowOf(editor).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        assertEquals(editor.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
        // The copy kept in files/share has the name the picker was offered as its title.
        return new File(new File(editor.getFilesDir(), "share"), create.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void editorShowsTappedStatusAndRunsEveryAction() throws Exception {
        open(0, 1);
        TextView text = editor.findViewById(R.id.tvQuote);
        ImageView background = editor.findViewById(R.id.ivBackground);
        View bottomBar = editor.findViewById(R.id.llBottomParent);
        // open(0, 1) shows row 1, and ll_next moves on to row 2.
        assertEquals(statuses.get(1).getStatus(), quote());
        click(R.id.ll_next);
        assertEquals(statuses.get(2).getStatus(), quote());

        String shared = shareAs(0).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith(statuses.get(2).getStatus() + "\n\n") && shared.endsWith(" " + Utility.getAppUrl(editor)));
        Uri image = shareAs(1).getParcelableExtra(Intent.EXTRA_STREAM);
        // Removing the last path segment leaves the fixed prefix: the image is shared as a content
        // Uri under the package's "share" path.
        assertEquals("content://com.garberia.bevafashayari/share/", image.toString().replace(image.getLastPathSegment(), ""));
        File out = new File(editor.getCacheDir(), "saved.jpeg");
        // The file written through the picker has the same length as the one kept in files/share.
        assertEquals(download(out).length(), out.length());

        // Each row holds the button that opens the panel, the panel, its list of choices (0 for
        // size, which uses a seek bar) and its OK button.
        int[][] panels = {{R.id.ll_change_bg, R.id.ll_bg_holder, R.id.rcvBackgrounds, R.id.iv_bg_ok},
                {R.id.ll_gradient, R.id.ll_gradient_holder, R.id.rcvGradients, R.id.iv_gradient_ok},
                {R.id.ll_font, R.id.ll_font_holder, R.id.rcvFonts, R.id.iv_font_ok},
                {R.id.ll_font_hindi, R.id.ll_hindi_font_holder, R.id.rcvHindiFonts, R.id.iv_hindi_font_ok},
                {R.id.ll_size, R.id.ll_text_size_holder, 0, R.id.iv_size_ok},
                {R.id.ll_color_picker, R.id.ll_text_color_holder, R.id.rcvTextColor, R.id.iv_text_color_ok}};
        for (int[] panel : panels) {
            click(panel[0]);
            // While a panel is open, the bottom bar is gone.
            assertTrue(editor.findViewById(panel[1]).isShown() && bottomBar.getVisibility() == View.GONE);
            Drawable drawable = background.getDrawable();
            Typeface font = text.getTypeface();
            float size = text.getTextSize();
            if (panel[2] != 0) {
                RecyclerView items = editor.findViewById(panel[2]);
                waitFor(() -> items.getChildCount() > 1);
                View item = items.getChildAt(1);
                // Choices that show an ivBackground image are tapped on that image. The others are
                // tapped on the row itself.
                View ivItem = item.findViewById(R.id.ivBackground);
                (ivItem != null ? ivItem : item).performClick();
            } else {
                ((SeekBar) editor.findViewById(R.id.sb_fontsize)).setProgress(80);
            }
            // each choice changes the card: its background, the font, the size or the colour
            waitFor(() -> background.getDrawable() != drawable || text.getTypeface() != font
                    || text.getCurrentTextColor() != 0xFFFFFFFF || text.getTextSize() != size);
            click(panel[3]);
            assertTrue(!editor.findViewById(panel[1]).isShown() && bottomBar.isShown());
        }
        // Later choices win. The gradient replaces the earlier background, colour choice 1 is
        // black, and the seek bar left 40sp.
        assertTrue(background.getDrawable() instanceof GradientDrawable);
        assertEquals(0xFF000000, text.getCurrentTextColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, editor.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);

        click(R.id.ll_gallery);
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // Even a cancelled pick leaves a bitmap background, and the editor toasts that no image
        // was picked.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_CANCELED, null);
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());

        float x = text.getX(), y = text.getY();
        // The drag moves 20 px up with no sideways motion, so y drops by 20 and x is unchanged.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 180, 0));
        assertTrue(text.getX() == x && text.getY() == y - 20);

        click(R.id.llActionSubmit);
        Intent submit = shadowOf(editor).getNextStartedActivity();
        assertEquals(SubmitStatusActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("bewafa", submit.getStringExtra("table_name"));
        // Destroying the editor empties files/share, where shared and saved copies go. The
        // deletion can lag, so the test waits.
        controller.pause().stop().destroy();
        File share = new File(editor.getFilesDir(), "share");
        waitFor(() -> share.list().length == 0);
    }

    @Test
    public void prevAtFirstAndNextAtLastKeepTheStatus() throws Exception {
        open(3, 0);
        click(R.id.ll_prev);
        assertEquals(statuses.get(0).getStatus(), quote());
        assertEquals("This is the First status, please press next for more", ShadowToast.getTextOfLatestToast());
        // Tapping next size() - 1 times reaches the last status. One more tap keeps it and toasts
        // instead.
        for (int i = 1; i < statuses.size(); i++) click(R.id.ll_next);
        assertEquals(statuses.get(statuses.size() - 1).getStatus(), quote());
        click(R.id.ll_next);
        assertEquals(statuses.get(statuses.size() - 1).getStatus(), quote());
        assertEquals("That's all, New status will be added soon", ShadowToast.getTextOfLatestToast());
        click(R.id.ll_prev);
        assertEquals(statuses.get(statuses.size() - 2).getStatus(), quote());
    }

    @Test
    public void textSizeIsHalfTheProgressFromSevenToFiftyNineSp() throws Exception {
        open(0, 0);
        TextView text = editor.findViewById(R.id.tvQuote);
        SeekBar seekBar = editor.findViewById(R.id.sb_fontsize);
        // The size is progress / 2 with integer division: 15 gives 7 and 118 gives 59. Progress 13
        // would give 6, below 7, and the size stays at the 22sp it had before.
        int[][] progressToSp = {{13, 22}, {14, 7}, {15, 7}, {118, 59}};
        for (int[] step : progressToSp) {
            seekBar.setProgress(step[0]);
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, step[1], editor.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
        }
        editor.updateTextSize(120);
        // 120 would give 60, and the size stays at 59sp.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 59, editor.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
    }

    @Test
    @Config(qualifiers = "w640dp-h150dp")
    public void downloadInAWindowTooShortForTheCardToastsTheFailure() throws Exception {
        // the bars take the whole height, so the card has none to capture
        open(0, 0);
        click(R.id.ll_download);
        assertEquals(editor.getString(R.string.image_failed), ShadowToast.getTextOfLatestToast());
        // When capture fails, no document picker is started.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedJpegIsTheCardWithPickedImageAndAppMark() throws Exception {
        open(0, 0);
        File picked = new File(editor.getCacheDir(), "picked.png");
        Bitmap green = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        // PNG is lossless, so the card's pixels come back exactly 0xFF00C000.
        green.eraseColor(0xFF00C000);
        try (FileOutputStream stream = new FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        click(R.id.ll_gallery);
        Intent crop = shadowOf(editor).getNextStartedActivity();
        // The cropper stub runs its own pick. Its result is then forwarded to the editor, as the
        // system would do.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Pixel (5, 5) of the card turns green once the picked image has become its background.
        waitFor(() -> draw(editor.findViewById(R.id.LtQuote)).getPixel(5, 5) == 0xFF00C000);

        Bitmap saved = BitmapFactory.decodeFile(download(new File(editor.getCacheDir(), "saved.jpeg")).getPath());
        View mark = editor.findViewById(R.id.vw_ad);
        // The mark is hidden on screen but is part of the saved JPEG. To compare, the test shows
        // it and encodes the card the same way, at quality 100.
        assertEquals(View.INVISIBLE, mark.getVisibility());
        mark.setVisibility(View.VISIBLE);
        ByteArrayOutputStream card = new ByteArrayOutputStream();
        draw(editor.findViewById(R.id.LtQuote)).compress(Bitmap.CompressFormat.JPEG, 100, card);
        assertTrue(saved.sameAs(BitmapFactory.decodeByteArray(card.toByteArray(), 0, card.size())));
    }

    private static Bitmap draw(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so the view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
