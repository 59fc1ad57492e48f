package com.zentetec.adview;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zentetec.Await;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.interstitial.MoneyInterstitialCloseedListener;
import com.zentetec.model.obj.Ration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial's full-screen dialog: how it closes and what it reports. */
@RunWith(RobolectricTestRunner.class)
public class ShowFullScreenDialogTest {

    /** The shown interstitial's adapter (no rotator, so the close tap is not taken over); it records how the dialog closed. */
    private static final class ShownAdapter extends MoneyAdapter implements MoneyInterstitialCloseedListener {
        String closed;

        ShownAdapter() {
            super(null, new Ration());
            setMoneyInterstitialCloseedListener(this);
        }

        @Override public void handle() { }
        @Override public void finish() { }
        @Override public Ration click() { return null; }
        @Override public boolean onClickCloseButton() { return false; }
        @Override public void onInterstitialAutomaticClosingCloseed() { closed = "automatic"; }
        @Override public void onInterstitialCloseed() { closed = "user"; }
        @Override public void onInterstitialEnd() { }
    }

    private static ShowFullScreenDialog show(Activity activity, ShownAdapter adapter, View ad, int showMillis) {
        ShowFullScreenDialog dialog = new ShowFullScreenDialog(activity, false, showMillis, 1, false);
        dialog.setMoneyAdapter(adapter);
        dialog.showFullAdDialog(ad, true, 300, 250, true);
        return dialog;
    }

    @Test
    public void countdownClosesTheDialogAsAnAutomaticClose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShownAdapter adapter = new ShownAdapter();
        show(activity, adapter, new View(activity), 1000).startThread();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertEquals("automatic", Await.until(() -> adapter.closed));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closeButtonClosesTheDialogAsAUserClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShownAdapter adapter = new ShownAdapter();
        View ad = new View(activity);
        show(activity, adapter, ad, 0);

        ViewGroup frame = (ViewGroup) ad.getParent();
        frame.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user", adapter.closed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
