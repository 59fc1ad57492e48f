package com.zentetec.adview;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebViewClient;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyJsSingleton;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.model.obj.Ration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The landing page an ad tap opens. */
@RunWith(RobolectricTestRunner.class)
public class MoneyWebViewTest {
    private static final String LINK = "http://cus.sampleads.com/landing/1";

    /** The tapped ad's adapter: records what the landing page tells it. */
    private static final class TappedAdapter extends MoneyAdapter {
        int opened;
        int completed;

        TappedAdapter() {
            super(null, new Ration());
        }

        @Override public void handle() { }
        @Override public void finish() { }
        @Override public Ration click() { return null; }
        @Override public void openMogoBrowser() { opened++; }
        @Override public void onPageComplete() { completed++; }
    }

    private static MoneyWebView open(String link, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyWebView.class)
                .putExtra("link", link).putExtra("sendClickSingleton", key);
        return Robolectric.buildActivity(MoneyWebView.class, intent).setup().get();
    }

    private static void tap(MoneyWebView page, int buttonId) {
        android.view.View button = page.barLayout.findViewById(buttonId);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void loadsTheAdLinkAndTellsTheAdapterOnceTheLinkHasLoaded() {
        TappedAdapter adapter = new TappedAdapter();
        MoneyJsSingleton.getAdapters().put("ad", adapter);
        MoneySendClickSingleton.getAdapters().put("ad", adapter);

        MoneyWebView page = open(LINK, "ad");

        assertEquals(LINK, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(1, adapter.opened);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageFinished(page.webView, LINK);
        client.onPageFinished(page.webView, LINK);
        assertEquals(1, adapter.completed);
        assertFalse(MoneySendClickSingleton.getAdapters().containsKey("ad"));
    }

    @Test
    public void telLinkGoesToTheDialerAndClosesThePage() {
        MoneyWebView page = open("tel:10086", null);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:10086", next.getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void toolbarSharesTheLinkAndCloses() {
        MoneyWebView page = open(LINK, null);

        tap(page, 4);
        assertTrue(page.loadingDialog.isShowing());
        assertEquals(LINK, page.loadingDialog.shareTitle);
        tap(page, 5);
        assertTrue(page.isFinishing());
    }
}
