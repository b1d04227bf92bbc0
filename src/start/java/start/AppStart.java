/*
 * A plain main runs the nested Run test through JUnitCore, prints the trace of each failure and
 * exits with 0 only when the run passed. Run prepares the phone first, then builds
 * SplashActivityV3 from the launcher intent, advances the main looper, and finally walks the
 * visible views before drawing the window into a bitmap.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import softwareupdate.dailyuseapps.dashboard.SplashActivityV3;
import testsupport.Phone;

/**
 * The app's start on the Robolectric phone (README): the update-check stand-in, a handful of
 * installed apps, the launcher intent, a few seconds as a person would wait; then it prints the
 * screen that shows with its texts and writes target/screen.png. Not one of the tests.
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // System.exit ends the JVM even while other threads, such as the server's, are still
        // running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void start() throws Exception {
            Phone.startServer();
            Phone.installSomeApps();
            // Building from the launcher intent gives the splash the same intent that a tap on the
            // home-screen icon would give it.
            Intent launcher = Phone.context().getPackageManager()
                    .getLaunchIntentForPackage(Phone.context().getPackageName());
            // setup() takes the activity through create, start, resume and visible, so its window
            // is attached before the looper runs and the drawing starts.
            Activity screen = Robolectric.buildActivity(SplashActivityV3.class, launcher).setup().get();
            // Robolectric's paused main looper runs posted work only when it is idled; idleFor
            // also moves the clock forward, so work posted with delays up to three seconds runs
            // too.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            System.out.println("Screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
            View root = screen.getWindow().getDecorView();
            // createBitmap throws IllegalArgumentException if the decor view has a width or height
            // of zero.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The target directory must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/screen.png");
        }

        private static void printTexts(View view) {
            // isShown checks this view and all its ancestors, so a hidden branch is skipped whole.
            if (!view.isShown()) return;
            // Empty texts are skipped; subclasses of TextView, such as Button, print too, under
            // their own class names.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
