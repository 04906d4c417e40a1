/*
 * Runs the app in a plain JVM under Robolectric with native graphics, with no device needed. The
 * splash activity is built and the main looper is advanced three seconds so the splash's hand-over
 * can fire. The activity it started is then built from that same intent. The texts of its visible
 * views are printed, and its decor view is rendered into a bitmap saved as a PNG. main runs this
 * one test through JUnitCore, so the class can also be launched as a program.
 */
package pelsara.firewall.blockdomain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import pelsara.firewall.blockdomain.activity.SplashScreen;

/**
 * Starts the app with Robolectric as its host: the launcher activity through the manifest's
 * application, the 3-second splash hand-over, then prints the texts of the screen that follows
 * and writes its screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Prints each failure's stack trace to stderr, so a failed start shows why.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 only when every test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Moves the paused main looper's clock forward three seconds, so work the splash posted
        // with a delay up to that runs. Without it no activity has been started yet, next is null,
        // and the next statement throws NullPointerException.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target class comes from the intent's component name and must be an Activity, or
        // asSubclass throws ClassCastException. Passing the intent lets the screen read its
        // extras.
        Activity screen = (Activity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs what the new screen posted during setup before its views are read.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen after the splash: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The decor view must already have a nonzero size, since createBitmap throws
        // IllegalArgumentException for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must exist or
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Walks the tree depth-first in pre-order. A view that is INVISIBLE or GONE is cut off
     * together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels print; an empty text prints
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
