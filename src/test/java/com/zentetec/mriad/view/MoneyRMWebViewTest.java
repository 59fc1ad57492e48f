package com.zentetec.mriad.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zentetec.mriad.controller.MoneyController;
import com.zentetec.mriad.controller.MoneyDisplayController;
import com.zentetec.mriad.controller.MoneyUtilityController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A rich-media ad in MoneyRMWebView: it is reported once its page and its bridge are ready, its
 * expand and close, and the page's expand and map through the display bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyRMWebViewTest {
    private final StringBuilder events = new StringBuilder();
    private Activity activity;
    private FrameLayout slot;
    private MoneyRMWebView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        slot = new FrameLayout(activity);
        activity.setContentView(slot);
        view = new MoneyRMWebView(activity, new Recorder(), true);
        slot.addView(view, new FrameLayout.LayoutParams(320, 50));
        view.loadDataWithBaseURL(null, "<html><head><script src=\"http://my.sampleads.com/SDK/IOS/rm/mogoRM/android_mraid.js\">"
                + "</script></head><body>ad</body></html>", "text/html", "UTF-8", null);
    }

    @Test
    public void houseAdIsReportedOnceItsPageAndItsBridgeAreReady() {
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(
                "javascript:window.mogoview.fireChangeEvent({ state: 'default', network: "));
        assertEquals("", events.toString());
        // the page's script calls the bridge when the ad is ready
        ((MoneyUtilityController) shadowOf(view).getJavascriptInterface("ADSMOGOSendControllerBridge")).activate("ad");
        assertEquals("succeed ", events.toString());
    }

    @Test
    public void pageThatFailsIsReported() {
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", "http://my.sampleads.com/");
        assertEquals("failure ", events.toString());
    }

    @Test
    public void expandedAdPausesTheRotationAndCloseBringsItBackToItsSlot() {
        MoneyController.Dimensions dims = new MoneyController.Dimensions();
        dims.w = 300;
        dims.h = 400;
        view.expand(dims, null, new MoneyController.Properties());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isExpanded());
        assertEquals(101, ((android.view.View) view.getParent()).getId());
        view.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(slot, view.getParent());
        assertEquals("stop expand start expandClose ", events.toString());
    }

    @Test
    public void pageExpandsTheAdAndOpensAMapThroughTheDisplayBridge() {
        MoneyDisplayController bridge = (MoneyDisplayController) shadowOf(view).getJavascriptInterface("ADSMOGODisplayControllerBridge");
        bridge.expand("{x:0, y:0, width:300, height:400}", null, "{useCustomClose:true}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isExpanded());
        assertEquals("expanded", view.getState());
        bridge.openMap("西湖", false);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=%E8%A5%BF%E6%B9%96", map.getDataString());
    }

    @Test
    public void calendarEventGetsThePagesDates() throws Exception {
        MoneyUtilityController bridge = (MoneyUtilityController) shadowOf(view).getJavascriptInterface("ADSMOGOSendControllerBridge");
        bridge.createEvent("202506011030", "202506011145", "Sale", "Spring sale", "Shop");
        Intent event = shadowOf(activity).getNextStartedActivity();
        long start = new java.text.SimpleDateFormat("yyyyMMddHHmm").parse("202506011030").getTime();
        assertEquals(start, event.getLongExtra(android.provider.CalendarContract.Events.DTSTART, 0));
        assertEquals(start + 75 * 60000L, event.getLongExtra(android.provider.CalendarContract.Events.DTEND, 0));
    }

    private class Recorder implements MoneyRMWebView.MoneyRmViewListener {
        public void onAdSucceed() { events.append("succeed "); }
        public void onAdFailure() { events.append("failure "); }
        public void onAdStop() { events.append("stop "); }
        public void onAdStart() { events.append("start "); }
        public void handleRequest(String request) { events.append("request "); }
        public boolean onExpand() { events.append("expand "); return false; }
        public boolean onExpandClose() { events.append("expandClose "); return false; }
        public boolean onResize() { events.append("resize "); return false; }
        public boolean onResizeClose() { events.append("resizeClose "); return false; }
        public boolean onDefaultClose() { events.append("defaultClose "); return false; }
    }
}
