/*
 * Tests the shayari submission form. A valid form must be sent to the stub server with its text
 * trimmed. The success dialog must then clear the shayari field while the contact fields are
 * filled again on the next open. Invalid input is checked one field at a time in a fixed order,
 * with a toast for each problem and nothing sent. A submission to a stopped server must show an
 * error toast.
 */
package com.garberia.bevafashayari.shayaris;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.ServerTestBase;
import com.garberia.bevafashayari.shayaris.ui.SubmitStatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SubmitStatusActivityTest extends ServerTestBase {

    /** The extras StatusActivity's submit bar passes for the first category. */
    private static SubmitStatusActivity open() {
        // The intent is built by hand with the same extras StatusActivity's submit bar sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitStatusActivity.class);
        intent.putExtra("table_name", "bewafa");
        intent.putExtra("category", "बेवफा शायरी");
        return Robolectric.buildActivity(SubmitStatusActivity.class, intent).setup().get();
    }

    private static String text(SubmitStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(SubmitStatusActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void validFormIsStoredByServerAndContactDetailsAreKept() {
        SubmitStatusActivity activity = open();
        assertEquals("बेवफा शायरी", text(activity, R.id.tvActionTitle));
        // The spaces around the shayari and after the name check that both are trimmed before
        // sending.
        type(activity, R.id.etShayari, "  दिल टूटा, पर हौसला नहीं।  ");
        type(activity, R.id.etName, "Ravi ");
        type(activity, R.id.etMobileNum, "9876543210");
        type(activity, R.id.etEmail, "ravi@example.com");
        activity.findViewById(R.id.btnSubmit).performClick();
        // Submission is asynchronous, so the test waits for the dialog and its OK button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);

        // Map equality ignores order, so only the keys and values matter. They include the app's
        // package name and the table taken from the intent extra.
        Map<String, String> stored = new LinkedHashMap<>();
        stored.put("email", "ravi@example.com");
        stored.put("shayari", "दिल टूटा, पर हौसला नहीं।");
        stored.put("author", "Ravi");
        stored.put("mobile", "9876543210");
        stored.put("app", "com.garberia.bevafashayari");
        stored.put("table", "bewafa");
        assertEquals(1, server.submissions().size());
        assertEquals(stored, server.submissions().get(0));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("आपकी शायरी मिल गई है, जाँच के बाद ऐप में दिखेगी।",
                ((TextView) dialog.findViewById(R.id.dialog_description)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        // OK must close the dialog and clear only the shayari field.
        assertFalse(dialog.isShowing());
        assertEquals("", text(activity, R.id.etShayari));

        // A new form must come back with the contact details from the last submission and an empty
        // shayari field.
        SubmitStatusActivity next = open();
        assertEquals("", text(next, R.id.etShayari));
        assertEquals("Ravi", text(next, R.id.etName));
        assertEquals("9876543210", text(next, R.id.etMobileNum));
        assertEquals("ravi@example.com", text(next, R.id.etEmail));
    }

    @Test
    public void formIsCheckedInOrderAndAFailedCallToasts() {
        SubmitStatusActivity activity = open();
        // Each step is a field id, the text to type (null to type nothing) and the expected toast.
        // Fields are filled one at a time, so each click stops at the next field not yet checked.
        // A 9-digit number is rejected and 10 digits accepted; an email with no domain suffix is
        // rejected.
        Object[][] steps = {
                {0, null, "कृपया शायरी लिखे"},
                {R.id.etShayari, "तेरी याद आई।", "कृपया अपना नाम लिखे"},
                {R.id.etName, "Ravi", "कृपया अपना मोबाइल नंबर लिखे"},
                {R.id.etMobileNum, "987654321", "कृपया सही मोबाइल नंबर लिखे"},
                {R.id.etMobileNum, "9876543210", "कृपया अपना ईमेल आईडी लिखे"},
                {R.id.etEmail, "ravi@example", "कृपया सही ईमेल आईडी लिखे"},
        };
        for (Object[] step : steps) {
            if (step[1] != null)
                type(activity, (int) step[0], (String) step[1]);
            activity.findViewById(R.id.btnSubmit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the invalid attempts may reach the server.
        assertTrue(server.submissions().isEmpty());

        // With the server stopped, the now-valid form fails on the network and must show the
        // send-failure toast.
        server.stop();
        type(activity, R.id.etEmail, "ravi@example.com");
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "शायरी भेजने में दिक्कत आ रही है, कृपया थोड़ी देर बाद प्रयास करे".equals(ShadowToast.getTextOfLatestToast()));
    }
}
