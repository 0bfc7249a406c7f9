package com.garberia.bevafashayari;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: opens the app's launcher screen against the stand-in server, as a
 * user with storage permission granted would, waits for the home screen's data and writes a PNG of
 * the screen to target/home.png. Not part of `mvn test` (its name is no test name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        // visible() attaches the window, so views are laid out with a real size and can be drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.rvMoreApps);
        ImageView bannerIcon = activity.findViewById(R.id.ivNewAppIcon);
        // The grid must have a child for every item and the last icon loaded, not just an adapter.
        waitFor(() -> grid.getAdapter() != null && bannerIcon.getDrawable() != null
                && grid.getChildCount() == grid.getAdapter().getItemCount()
                && ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.appIcon)).getDrawable() != null);
        // Picasso fades images in by the clock; let the fade finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size under the w360dp-h640dp-xhdpi
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and target must already exist.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to " + png.getAbsolutePath());
    }
}
