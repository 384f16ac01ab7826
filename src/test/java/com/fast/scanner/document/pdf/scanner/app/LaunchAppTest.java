/*
 * start loads the component class named in an intent and builds that activity up to visible. The
 * test idles 16 seconds of main-looper time so that delayed work on the launched activity runs. It
 * then checks that exactly one SplashActivity start followed. That second screen is drawn into a
 * bitmap saved as screen.png.
 */
package com.fast.scanner.document.pdf.scanner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start (README): launches the manifest's launcher activity as the host does, follows the
 * splash to the app's first screen, writes a PNG of that screen and prints its activity's name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAppTest {
    @Test
    public void launcherOpensTheFirstScreenOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest's launcher entry, the same way the host
        // resolves it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        // This runs every task posted with a delay of up to 16 seconds.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(com.fast.scanner.document.pdf.scanner.app.activity.SplashActivity.class.getName(),
                next.getComponent().getClassName());
        // A second started activity would mean the launcher opened more than one screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        Activity screen = start(next);
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        // The decor view has a size only because start made the activity visible; a width or
        // height of zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path puts the PNG in the working directory of the test run.
        File png = new File("screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getName() + " (" + png.getAbsolutePath() + ")");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
