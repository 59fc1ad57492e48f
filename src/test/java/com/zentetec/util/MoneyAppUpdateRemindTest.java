package com.zentetec.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.zentetec.Await;
import com.zentetec.controller.service.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppDownloads;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The host app's update reminder shows what the update server answers. */
@RunWith(RobolectricTestRunner.class)
public class MoneyAppUpdateRemindTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void newerVersionIsShownInADialog() throws Exception {
        AppDownloads.publish(activity.getPackageName(), 5, "Faster search");
        new MoneyAppUpdateRemind(activity, "app1").checkUpdate();
        AlertDialog dialog = Await.until(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("Faster search", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void checkByHandWithoutANewerVersionSaysSo() throws Exception {
        AppDownloads.publish(activity.getPackageName(), 1, "Same version");
        new MoneyAppUpdateRemind(activity, "app1").manualCheckUpdate();
        Await.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateButtonStillDownloadsAfterALaterCheckFoundNothing() throws Exception {
        AppDownloads.publish(activity.getPackageName(), 5, "Faster search");
        MoneyAppUpdateRemind remind = new MoneyAppUpdateRemind(activity, "app1");
        remind.checkUpdate();
        AlertDialog dialog = Await.until(ShadowAlertDialog::getLatestAlertDialog);
        AppDownloads.publish(activity.getPackageName(), 1, "Same version");
        remind.manualCheckUpdate();
        Await.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpdateService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
