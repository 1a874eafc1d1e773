/*
 * A Robolectric end-to-end start. It resolves the launch intent from the merged manifest, builds
 * that activity through its full lifecycle and runs the main-looper work that is due. It then
 * renders the window, plus any dialog showing on top, into a PNG. Native graphics mode is needed
 * for drawing to produce real pixels.
 */
package com.fenrazo.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenrazo.doctor.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android's launcher does, against the backend stand-in, and writes the screen to
 * target/start.png. The README's start command runs this alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void startsFromTheLauncherAndDrawsTheScreen() throws Exception {
        // This must run before the activity is built, because it resets the singletons the
        // activity reaches for.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry points at another activity.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, postCreate, resume and visible, so the window is laid out
        // and has a size to draw.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work already due on the main looper before anything is drawn.
        TestBackend.idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A dialog has its own window, which is absent from the activity's decor view, so it is
        // drawn separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog: for example, a screen 1080 wide and a dialog 800 wide shift it
            // (1080 - 800) / 2 = 140 px right.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File png = new File("target/start.png");
        // Creates the target folder if needed; the result is ignored because the stream opening
        // below fails anyway if the folder is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file shows that compress wrote the image.
        assertTrue(png.length() > 0);
    }
}
