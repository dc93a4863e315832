/*
 * Walks the app from its launcher activity with no input at all. Each activity the app starts is
 * built, given SETTLE_MS of real time to load, then printed and drawn to a PNG. The loop polls for
 * the next start every 100 ms and stops after QUIET_MS without one, so a screen that waits for the
 * user ends the run. Native graphics mode is what lets draw put real pixels into the bitmap.
 */
package com.zaldara.infinitus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric as a
 * launcher does, lets the main looper run, follows each activity the app starts, prints each
 * screen's class and visible texts and saves a PNG of it in target/screens. It goes no further
 * than the app goes by itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Time each new screen gets for its background loads before it is printed and drawn.
     */
    private static final long SETTLE_MS = 1500;
    /**
     * 8000 ms without a new activity, which is 80 polls of 100 ms, ends the walk.
     */
    private static final long QUIET_MS = 8000;

    /**
     * Numbers the screens in visit order, both in the printout and in the PNG names.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        // FLAG_ACTIVITY_NEW_TASK is set because a launcher starts the app from outside any task.
        intent.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity current = start(intent);
        long quiet = 0;
        while (quiet < QUIET_MS) {
            // run(100) is two 50 ms slices of sleep and looper time.
            run(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                // quiet only grows while nothing is started, and a new start resets it. The run
                // therefore lasts at least 8 s after the last screen appeared.
                quiet += 100;
            } else {
                current = start(next);
                quiet = 0;
            }
        }
        System.out.println("The app waits on " + current.getClass().getName());
    }

    private Activity start(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // activity.
        Activity activity = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent)
                .setup().get();
        // Runs before show, so that data loaded in the background is already in the text dump and
        // the screenshot.
        run(SETTLE_MS);
        show(activity);
        return activity;
    }

    /** Lets real time pass for the app's threads and the main looper's clock with it. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void show(Activity activity) throws Exception {
        screens++;
        System.out.println("== Screen " + screens + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root);
        // Measures and lays out the window at exactly 480 × 800 whatever size it reports, so every
        // PNG has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The third screen, a LoginActivity, becomes 03-LoginActivity.png. The zero-padded number
        // keeps the files in visit order when listed.
        File png = new File(dir, String.format("%02d-%s.png", screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty and whitespace-only texts are left out of the dump.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("   " + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
