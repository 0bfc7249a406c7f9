/*
 * Tests the status list for one category, opened by tapping a row on a freshly built category
 * screen. The first test checks the toolbar, the numbered rows, copy to clipboard with its toast,
 * share, opening the pager at the tapped row, and opening the submit form with the category's
 * table and name. The second test checks how the submit bar, the banner and the app bar follow
 * each category's flags.
 */
package com.garberia.bevafashayari.shayaris;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.ServerTestBase;
import com.garberia.bevafashayari.shayaris.models.StatusModel;
import com.garberia.bevafashayari.shayaris.ui.CategoryActivity;
import com.garberia.bevafashayari.shayaris.ui.StatusActivity;
import com.garberia.bevafashayari.shayaris.ui.StatusPagerActivity;
import com.garberia.bevafashayari.shayaris.ui.SubmitStatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatusActivityTest extends ServerTestBase {

    /** Opens the categories screen and taps the category in row, as a user would. */
    private StatusActivity openCategory(int row) {
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView list = categories.findViewById(R.id.rvCategory);
        // All four category rows must be attached before a row index can be tapped.
        waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(row).performClick();
        // The status screen is built from the intent the category tap fired, so it receives that
        // category's extras.
        return Robolectric.buildActivity(StatusActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCategoryShayariWithCopyShareOpenAndSubmit() {
        StatusActivity activity = openCategory(0);
        assertEquals("बेवफा शायरी", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The toolbar shows the category name only, none of its own title.
        assertTrue(TextUtils.isEmpty(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        RecyclerView list = activity.findViewById(R.id.rvStatus);
        waitFor(() -> list.getChildCount() == 4);
        View row = list.getChildAt(1);
        // Row numbers are 1-based with a trailing dot.
        assertEquals("1.", text(list.getChildAt(0), R.id.inf_status_tv_index));
        assertEquals("तुमने वादा तोड़ा, हमने दिल जोड़ा।", text(list.getChildAt(0), R.id.inf_status_tv_status));
        assertEquals("2.", text(row, R.id.inf_status_tv_index));
        String line = text(row, R.id.inf_status_tv_status);

        row.findViewById(R.id.inf_status_iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(line, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Status Copied", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.inf_status_iv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text starts with the status line and a blank line; only the start is checked,
        // so anything may follow.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(line + "\n\n"));

        // Two taps in a row: one of them is the adShowShayari-th, which checks the interstitial first.
        for (int i = 0; i < 2; i++) {
            // Each tap must open the pager at position 1 with the full list, whether or not the
            // interstitial check runs first on that tap.
            row.performClick();
            Intent pager = shadowOf(activity).getNextStartedActivity();
            assertEquals(StatusPagerActivity.class.getName(), pager.getComponent().getClassName());
            Bundle bundle = pager.getBundleExtra("bundle");
            assertEquals(1, bundle.getInt("position"));
            ArrayList<StatusModel.StatusBean> sent = bundle.getParcelableArrayList("status_list");
            // The list sent to the pager has the tapped status at the same index it had in the
            // list.
            assertEquals(line, sent.get(1).getStatus());
        }

        activity.findViewById(R.id.llActionSubmit).performClick();
        Intent submit = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitStatusActivity.class.getName(), submit.getComponent().getClassName());
        // These extras match what SubmitStatusActivityTest passes by hand for the first category.
        assertEquals("bewafa", submit.getStringExtra("table_name"));
        assertEquals("बेवफा शायरी", submit.getStringExtra("category"));
    }

    @Test
    public void submitBarAndAppBarFollowTheCategoryFlags() {
        // Category 1: submit allowed, no app: the submit bar and the banner show, the app bar not.
        StatusActivity plain = openCategory(0);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.llActionSubmit).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.llAdview).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.adViewStatus).getVisibility());

        // Category 2: is_app_available "true": the app bar with its name and icon instead of the banner.
        StatusActivity withApp = openCategory(1);
        assertEquals(View.VISIBLE, withApp.findViewById(R.id.llAdview).getVisibility());
        assertEquals(View.GONE, withApp.findViewById(R.id.adViewStatus).getVisibility());
        assertEquals("Dard Shayari", ((TextView) withApp.findViewById(R.id.tvAdTitle)).getText().toString());
        // The app icon is loaded in the background, so the test waits for its drawable before
        // tapping.
        waitFor(() -> ((ImageView) withApp.findViewById(R.id.ivAdIcon)).getDrawable() != null);
        // Tapping the app title must open a VIEW intent for that app's store page.
        withApp.findViewById(R.id.tvAdTitle).performClick();
        Intent app = shadowOf(withApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dard", app.getDataString());

        // Category 4: is_submit_allowed "false": no submit bar.
        StatusActivity closed = openCategory(3);
        assertEquals(View.GONE, closed.findViewById(R.id.llActionSubmit).getVisibility());
    }
}
