package com.zentetec.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zentetec.Await;
import com.zentetec.adapter.MoneyAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial a host activity shows: the stand-in's config and S2S ad, the listener's calls, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInterstitialTest {

    /** The host's listener: records the calls; keepStale and handleClose are its answers. */
    private static final class Host implements MoneyInterstitialListener, MoneyInterstitialStateListener {
        final StringBuffer calls = new StringBuffer();
        MoneyInterstitial interstitial;
        boolean showOnInit;
        boolean keepStale;
        boolean handleClose;

        public void onInitFinish() {
            calls.append("init ");
            if (showOnInit) {
                interstitial.interstitialShow(true);
            }
        }
        public void onShowInterstitialScreen(String adName) { calls.append("show:").append(adName).append(' '); }
        public boolean onInterstitialStaleDated(String adName) { calls.append("stale "); return keepStale; }
        public void onInterstitialRealClickAd(String adName) { calls.append("realClick "); }
        public void onInterstitialClickAd(String adName) { calls.append("click "); }
        public boolean onInterstitialClickCloseButton() { calls.append("closeButton "); return handleClose; }
        public void onInterstitialCloseAd(boolean isAutomatic) { calls.append("closed:").append(isAutomatic).append(' '); }
        public View onInterstitialGetView() { return null; }
        public void onVideoReward(String adName, double amount) { }
        public void onInterstitialStateChange(boolean isWait) { calls.append("wait:").append(isWait).append(' '); }
    }

    private static AdServer server(String appid) throws Exception {
        AdServer server = StandInServer.start().getAdServer();
        server.setConfigReply(appid, "{\"app\":{\"cl\":0,\"insc\":1,\"ts\":\"1\"},\"rts\":[{\"id\":\"" + appid
                + "\",\"ty\":2000,\"n\":\"s2s\",\"w\":100,\"p\":1,\"k\":\"" + appid + "\"}]}");
        return server;
    }

    /** What the README's host activity writes. */
    private static Host start(String appid, boolean showOnInit) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host();
        host.showOnInit = showOnInit;
        host.interstitial = new MoneyInterstitial(activity, appid, false);
        host.interstitial.setMoneyInterstitialListener(host);
        host.interstitial.setMoneyInterstitialStateListener(host);
        return host;
    }

    /** The SDK's counts of one kind (req, chnc, imp, clk) and url type that reached the stand-in for the app's ration. */
    private static int counts(AdServer server, String appid, String kind, int urlType) {
        return (int) server.requests("/ins/" + kind + "/338/" + appid + "/").stream()
                .filter(r -> r.contains("/" + appid + "_2000/" + urlType + "?")).count();
    }

    /** The count of a loaded ad (url type 1) has reached the stand-in. */
    private static void awaitLoaded(AdServer server, String appid) throws Exception {
        Await.until(() -> counts(server, appid, "req", 1) > 0);
    }

    private static Dialog awaitShown(Host host) throws Exception {
        Await.until(() -> host.calls.indexOf("show:s2s") >= 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void hostActivityGetsAnInterstitialFromTheStandIn() throws Exception {
        AdServer server = server("itl-show");
        Host host = start("itl-show", false);
        awaitLoaded(server, "itl-show");
        assertFalse(host.interstitial.getSateIsWait());

        host.interstitial.interstitialShow(false);
        awaitShown(host);
        assertEquals("init wait:false wait:false show:s2s ", host.calls.toString());
        // the SDK's own counts (show asked for, shown) and the ad's own impression url
        Await.until(() -> counts(server, "itl-show", "chnc", 3) == 1 && counts(server, "itl-show", "imp", 4) == 1
                && server.requests("/itl/thd?appid=itl-show&ev=imp").size() == 1);
    }

    @Test
    public void showAskedBeforeTheAdLoadsWaitsAndShowsItOnceLoaded() throws Exception {
        server("itl-wait");
        Host host = start("itl-wait", true);
        Await.until(() -> host.calls.indexOf("wait:true") >= 0);
        assertNull(ShadowDialog.getLatestDialog());

        awaitShown(host);
        assertFalse(host.interstitial.getSateIsWait());
        assertTrue(host.calls.toString().endsWith("wait:false show:s2s "));
    }

    @Test
    public void closeButtonClosesTheAdUnlessTheHostHandlesIt() throws Exception {
        AdServer server = server("itl-close");
        Host host = start("itl-close", true);
        Dialog dialog = awaitShown(host);
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        View closeButton = ((ViewGroup) root.getChildAt(0)).getChildAt(1);

        host.handleClose = true;
        closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        host.handleClose = false;
        closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(host.calls.toString().endsWith("closeButton closeButton closed:false "));
        // after a close the next ad is requested
        Await.until(() -> counts(server, "itl-close", "req", 1) == 2);
    }

    @Test
    public void staleAdTheHostKeepsIsNotShownButRequestedAgain() throws Exception {
        AdServer server = server("itl-stale");
        Host host = start("itl-stale", false);
        host.keepStale = true;
        awaitLoaded(server, "itl-stale");
        // the adapter's stale timer (the ration's "ate" minutes) has run out
        for (MoneyAdapter adapter : MoneyAdapter.mogoAdapterList) {
            if (adapter.adsMogoConfigInterfaceReference.get() == host.interstitial) {
                adapter.getMoneyInterstitialCore().get().onStaleDated("s2s");
            }
        }

        host.interstitial.interstitialShow(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, host.calls.indexOf("show:"));
        assertTrue(host.calls.toString().endsWith("stale wait:false "));
        // a fresh ad is requested insc (1) seconds later
        Await.until(() -> counts(server, "itl-stale", "req", 1) == 2);
    }
}
