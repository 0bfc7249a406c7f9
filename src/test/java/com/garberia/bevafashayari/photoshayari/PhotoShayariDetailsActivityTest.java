/*
 * Drives the photo shayari detail screen the way a user reaches it: open the list, tap a photo,
 * then build the details activity from the intent the list fired. One test checks that the pager
 * starts at the tapped photo and loads the next page at the end. The same test checks that
 * Download asks for storage permission, saves once and reports an existing file on a second tap,
 * and that Share sends the saved file through a chooser. Another test checks that a download the
 * stub server cuts off is fetched again. A third checks that Set hands the photo to the wallpaper
 * screen. Results are read from the snackbar text, the started intents, the file on external
 * storage and the shadow wallpaper manager.
 */
package com.garberia.bevafashayari.photoshayari;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.ServerTestBase;
import com.garberia.bevafashayari.photoshayari.ui.PhotoShayariDetailsActivity;
import com.garberia.bevafashayari.photoshayari.ui.PhotoShayariMainActivity;
import com.garberia.bevafashayari.wallpapers.ui.SetWallpaperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoShayariDetailsActivityTest extends ServerTestBase {

    /** Opens the photo shayari list and taps the photo at position. */
    private static PhotoShayariDetailsActivity openDetailsAt(int position) {
        // The list is made visible so the RecyclerView lays out its children. getChildAt indexes
        // only attached views, so tapping position 3 needs at least four children.
        PhotoShayariMainActivity list = Robolectric.buildActivity(PhotoShayariMainActivity.class).setup().visible().get();
        RecyclerView grid = list.findViewById(R.id.rv_home_wp);
        waitFor(() -> grid.getChildCount() > position);
        grid.getChildAt(position).findViewById(R.id.my_image_view).performClick();
        // getNextStartedActivity consumes the intent the tap fired, and the details screen is
        // built from it so it receives the extras the list put in.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoShayariDetailsActivity.class, intent).setup().visible().get();
    }

    private static String snackbar(PhotoShayariDetailsActivity activity) {
        // Returns null while no snackbar is showing, so waitFor conditions written as
        // expected.equals(snackbar(...)) stay false instead of throwing.
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static Intent nextStarted(PhotoShayariDetailsActivity activity) {
        // The details screen may start its activity after background work finishes, so this polls
        // with the non-consuming peek before consuming the intent with get.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTappedPhotoPagesOnAndDownloadsSharesAfterAskingForStorage() {
        PhotoShayariDetailsActivity details = openDetailsAt(3);
        ViewPager pager = details.findViewById(R.id.vp_wall_details);
        // The pager opens on the tapped index (3) and holds only the first page, 12 photos.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(12, pager.getAdapter().getCount());
        // Moving to the last photo of the page, index 11, must load the next 12, giving 24.
        pager.setCurrentItem(11);
        waitFor(() -> pager.getAdapter().getCount() == 24);

        // The permission is denied first, so the Download tap has to request it rather than save
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.findViewById(R.id.tvDownload).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered by hand because nothing answers the request here. The
        // grant on the line above makes later permission checks in the activity pass.
        details.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> details.getString(R.string.photo_saved).equals(snackbar(details)));
        File photo = new File(Environment.getExternalStorageDirectory(), details.getString(R.string.app_name) + "/PhotoShayari/ps12.png");
        // A length above zero shows the image bytes were written, not just an empty file created.
        assertTrue(photo.length() > 0);
        // With the file already on disk, a second tap must report photo_already_saved instead of
        // saving again.
        details.findViewById(R.id.tvDownload).performClick();
        waitFor(() -> details.getString(R.string.photo_already_saved).equals(snackbar(details)));

        details.findViewById(R.id.tvShare).performClick();
        Intent chooser = nextStarted(details);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream URI must point to the file saved above, so Share reuses the download.
        assertEquals(photo.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(details.getString(R.string.get_more_photo_shayari)));
    }

    @Test
    public void aDownloadCutOffMidwayIsFetchedAgainOnTheNextTap() {
        PhotoShayariDetailsActivity details = openDetailsAt(0);
        // While cutImages is on, the stub server breaks image responses partway, and the first tap
        // must end with please_try_again.
        server.cutImages(true);
        details.findViewById(R.id.tvDownload).performClick();
        waitFor(() -> details.getString(R.string.please_try_again).equals(snackbar(details)));
        server.cutImages(false);
        details.findViewById(R.id.tvDownload).performClick();
        String saved = details.getString(R.string.photo_saved), already = details.getString(R.string.photo_already_saved);
        // Either message ends the wait so a wrong outcome fails quickly. The assert below then
        // requires photo_saved, meaning the file left by the cut download was not taken as a
        // finished one.
        waitFor(() -> saved.equals(snackbar(details)) || already.equals(snackbar(details)));
        assertEquals(saved, snackbar(details));
    }

    @Test
    public void setShowsTheDownloadedPhotoAndMakesItTheWallpaper() {
        PhotoShayariDetailsActivity details = openDetailsAt(0);
        details.findViewById(R.id.tvSet).performClick();
        Intent intent = nextStarted(details);
        assertEquals(SetWallpaperActivity.class.getName(), intent.getComponent().getClassName());

        // The wallpaper screen is built from the forwarded intent so it gets the photo reference
        // the details screen passed.
        SetWallpaperActivity set = Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) set.findViewById(R.id.ivSetWallpaper)).getDrawable()).getBitmap();
        // The preview must hold the full decoded image at the 64-pixel width the stub server
        // serves.
        assertEquals(64, shown.getWidth());
        set.findViewById(R.id.btnSetWallpaper).performClick();
        // sameAs compares pixels, so the system wallpaper must be exactly the previewed bitmap.
        assertTrue(shown.sameAs(shadowOf(WallpaperManager.getInstance(set)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals(set.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
    }
}
