package com.welrofen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README: "Start the app"), not a test: the stand-ins come up, then Robolectric
 * launches the manifest's launcher activity with the manifest's Application, as a device would,
 * and follows each screen the app opens next, printing which screen is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** How long to wait for the next screen before the start ends. */
    private static final long WAIT_MS = Long.getLong("start.waitMs", 6000);

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = show(launch);
        while (screen != null) {
            screen = show(awaitNext(shadowOf(screen)));
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Showing: " + type.getSimpleName());
        return activity;
    }

    private static Intent awaitNext(ShadowActivity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = screen.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
