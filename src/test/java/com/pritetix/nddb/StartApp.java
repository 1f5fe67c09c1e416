/*
 * Starts StubServer, points the app at it through two system properties and builds the launcher
 * activity under Robolectric, then advances the main looper so the splash step can hand off. If
 * the splash started another activity, that intent is built into a new activity. Otherwise the
 * splash itself is the screen that gets captured. The chosen screen's decor view is sized to 1080
 * by 1920, drawn into a PNG, and every visible text or hint in its view tree is printed depth
 * first.
 */
package com.pritetix.nddb;

import android.app.Activity;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritetix.nddb.ui.splashscreen.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command (README): runs the launcher activity against the server
 * stand-in, lets the splash delay pass, saves a screenshot of the screen reached and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The two properties are set before any activity exists, so they are in place whenever app
        // code reads them.
        StubServer server = StubServer.start();
        System.setProperty("nddb.api.url", server.apiUrl());
        System.setProperty("nddb.uploads.url", server.uploadsUrl());
        // Robolectric does not create the manifest's providers; the host starts them as a device does.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() drives the activity through create, start and resume, so its onCreate work has
        // been posted by the time the looper is idled.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This runs posted work that falls due within ten seconds of Robolectric's clock, so a
        // splash delay shorter than that has passed. A longer delay would leave next null, and the
        // splash itself would be captured.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // This returns the intent the splash passed to startActivity. Robolectric records that
        // intent without launching anything, so the test builds the target below.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = splash;
        if (next != null) {
            // The class name comes from the intent's component, so the handoff has to be an
            // explicit intent. asSubclass throws ClassCastException if the named class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent through makes its extras visible to the new activity's getIntent.
            screen = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        View root = screen.getWindow().getDecorView();
        // The decor view is never attached to a real window, so it has no size of its own.
        // Measuring with EXACTLY specs and then laying out at the same bounds gives a full
        // 1080x1920 layout. Without this, draw would render an empty tree.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The bitmap matches the laid-out size, so nothing is clipped, and ARGB_8888 keeps
        // transparency.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws
        // FileNotFoundException if the target directory does not exist, and try-with-resources
        // closes the stream.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // isFinishing shows whether the splash called finish after starting the next screen.
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + " (splash finished: " + splash.isFinishing() + ")");
        printTexts(root);
        server.stop();
    }

    /**
     * This walks the tree pre-order. A view that is INVISIBLE or GONE is skipped together with its
     * whole subtree. EditText and Button extend TextView, so their contents are printed too. The
     * text is printed, or the hint when the text is empty, and a view with neither prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("  text: " + text);
            } else if (hint != null) {
                System.out.println("  hint: " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
