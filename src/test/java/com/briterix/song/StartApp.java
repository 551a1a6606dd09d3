/*
 * Launches the app as a phone's launcher would and records what its home screen shows. It resets
 * the test environment, puts the phone on the venue Wi-Fi, and resolves the package's launcher
 * activity from the manifest. It runs that activity until it starts another one, then builds that
 * one as the home screen. The home screen's visible texts are printed by a recursive walk of the
 * view tree. The decor view is then laid out at 480 by 800, drawn into a bitmap and saved as a
 * PNG; native graphics mode is what lets the canvas draw produce real pixels.
 */
package com.briterix.song;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): the stand-in server up, the phone on the venue Wi-Fi, the manifest's
 * launcher activity launched and handed over to the home screen; prints the screen's texts and
 * saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = TestEnv.start();
        TestEnv.venueWifi();
        // The intent is limited to this package, so queryIntentActivities returns only the app's
        // own launcher entries; get(0) below throws IndexOutOfBoundsException if the manifest
        // declares none.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        String name = launchers.get(0).activityInfo.name;
        System.out.println("launcher: " + name);
        // The same launch intent is handed to the controller, so the activity sees the intent the
        // launcher would give it; setup() drives it through create, start, resume and visible.
        Activity splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it; waitFor idles the main looper between checks so delayed splash
        // work gets to run.
        TestEnv.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Whatever the home screen starts by itself during setup is only reported, not followed;
        // the texts and picture below are always those of the home activity.
        Intent over = shadowOf(home).getNextStartedActivity();
        if (over != null) System.out.println("opened over it: " + over.getComponent().getClassName());
        // The real sleep gives background threads time to finish, and the waitFor(() -> true) that
        // follows idles the main looper once, so their posted results reach the views before the
        // texts are read.
        Thread.sleep(1000);
        TestEnv.waitFor(() -> true);
        View root = home.getWindow().getDecorView();
        System.out.println("screen texts:\n" + text(root, new StringBuilder()));
        // EXACTLY specs force a 480 by 800 layout whatever the window size; the bitmap below has
        // the same size, so the draw covers it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; the target directory must
        // already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    /**
     * Appends the text of every visible, non-empty TextView in depth-first pre-order, each on its
     * own line and indented by two spaces, and returns the same builder. A view that is not
     * VISIBLE cuts off its whole subtree, so children of a GONE or INVISIBLE container are skipped
     * even if they are visible themselves. TextView subclasses such as buttons are included.
     */
    static StringBuilder text(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
