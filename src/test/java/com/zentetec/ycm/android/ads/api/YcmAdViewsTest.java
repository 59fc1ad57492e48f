package com.zentetec.ycm.android.ads.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetec.Await;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.ycm.android.ads.views.AdWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.AdServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four ycm ad views against the ad stand-in: an ad arrives, is shown, tracked, clicked and closed. */
@RunWith(RobolectricTestRunner.class)
public class YcmAdViewsTest {
    private final StringBuffer events = new StringBuffer();
    private Activity activity;
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start().getAdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bannerShowsItsAdTracksTheImpressionAndOpensTheLandingPage() throws Exception {
        AdView view = startedBanner();
        WebView page = (WebView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        Await.until(() -> !tracks("type=33&", "adspaceid=banner1").isEmpty() && !server.requests("/thd?type=33").isEmpty());

        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyWebView.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://ads.ycm.example/landing?adspaceid=banner1", landing.getStringExtra("browserurl"));
        assertEquals("received click ", events.toString());
        Await.until(() -> !tracks("type=34&", "adspaceid=banner1").isEmpty());
        view.stop();
    }

    @Test
    public void bannerPageClosedThroughTheMraidBridgeIsHidden() throws Exception {
        AdView view = startedBanner();
        AdWebView page = (AdWebView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        page.getJavascriptInterface().close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.getVisibility());
        view.stop();
    }

    @Test
    public void stoppedBannerEndsItsTrackThreadAndTracksAgainOnceRestarted() throws Exception {
        int running = trackThreads();
        AdView view = startedBanner();
        view.stop();
        Await.until(() -> trackThreads() <= running);
        view.start();
        Await.until(() -> events.toString().equals("received received "));
        WebView page = (WebView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        Await.until(() -> !tracks("type=33&", "adspaceid=banner1").isEmpty());
        view.stop();
    }

    private AdView startedBanner() throws Exception {
        AdView view = new AdView(activity, "banner1", false, false);
        activity.setContentView(view);
        view.setAdBannerListener(new AdBannerListener() {
            public void onFailedToReceiveAd(AdView v) { events.append("failed "); }
            public void onReceiveAd(AdView v) { events.append("received "); }
            public void onClickBanner(AdView v) { events.append("click "); }
        });
        view.start();
        Await.until(() -> events.toString().equals("received "));
        return view;
    }

    private static int trackThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += "AdTrack".equals(t.getName()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void bannerWithoutAnAdSpaceGetsNoAd() throws Exception {
        AdView view = new AdView(activity, "", true, false);
        view.setAdBannerListener(new AdBannerListener() {
            public void onFailedToReceiveAd(AdView v) { events.append("failed "); }
            public void onReceiveAd(AdView v) { events.append("received "); }
            public void onClickBanner(AdView v) { }
        });
        Await.until(() -> events.length() > 0);
        assertEquals("failed ", events.toString());
        view.stop();
    }

    @Test
    public void interstitialIsShownAndItsCloseButtonClosesIt() throws Exception {
        AdInterstitial itst = new AdInterstitial(activity, "itst1");
        itst.setAdInterstitialListener(new AdInterstitialListener() {
            public void onFailedToReceiveItstAd() { events.append("failed "); }
            public void onReceivedItstAd() { events.append("received "); }
            public void onCloseItst() { events.append("close "); }
            public void onClickItst() { events.append("click "); }
            public void onDisplayItst() { events.append("display "); }
        });
        itst.start();
        Await.until(() -> events.toString().equals("received "));
        itst.showItst();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = find(dialog.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        ImageView close = find(dialog.getWindow().getDecorView(), ImageView.class);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("received display close ", events.toString());
        Await.until(() -> !tracks("type=65&", "adspaceid=itst1").isEmpty());
    }

    @Test
    public void fullScreenAdClosesItselfWhenItsTimeIsUp() throws Exception {
        AdFullScreen fs = new AdFullScreen(activity, "fs1");
        fs.setAdFsListener(new AdFsListener() {
            public void onFailedToReceiveFullScreenAd() { events.append("failed "); }
            public void onReceiveFullScreenAd() { events.append("received "); }
            public void onFinishFullScreenAd() { events.append("finish "); }
            public void onStartFullScreenLandPage() { }
            public void onEndFullScreenLandpage() { }
            public void onDisplayFullScreenAd() { events.append("display "); }
            public void onClickFullScreenAd() { }
        });
        fs.start();
        Await.until(() -> events.toString().equals("received "));
        fs.showFs();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = find(dialog.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());
        assertEquals(" 广告剩余 3 秒 ", find(dialog.getWindow().getDecorView(), TextView.class).getText().toString());
        // the stand-in's ad stays 5 seconds (rt)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(dialog.isShowing());
        assertEquals("received display finish ", events.toString());
        Await.until(() -> !tracks("type=212&", "adspaceid=fs1").isEmpty());
    }

    @Test
    public void fullScreenAdShownBeforeItArrivesShowsNothing() throws Exception {
        AdFullScreen fs = new AdFullScreen(activity, "fs1");
        fs.showFs();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoAdIsLoadedShownAndClosedByTheUser() throws Exception {
        AdVideo video = new AdVideo(activity, "video1");
        video.setAdVideoListener(new AdVideoListener() {
            public void onFailedToReceiveVideoAd() { events.append("failed "); }
            public void onReceiveVideoAd() { events.append("received "); }
            public void onFailedToPlayVideoAd() { events.append("playFailed "); }
            public void onPlayVideoAd() { events.append("play "); }
            public void onFinishVideo() { events.append("finish "); }
            public void onClickVideo() { events.append("click "); }
        });
        video.start();
        Await.until(() -> events.toString().equals("received "));
        assertEquals(1, server.requests("/video/video1.mp4").size());
        video.showVideo();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        find(dialog.getWindow().getDecorView(), ImageView.class).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("received finish ", events.toString());
        Await.until(() -> !tracks("type=209&", "adspaceid=video1").isEmpty());
    }

    private List<String> tracks(String type, String space) {
        List<String> found = server.requests("/track?" + space + "&");
        found.removeIf(r -> !r.contains(type));
        return found;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
