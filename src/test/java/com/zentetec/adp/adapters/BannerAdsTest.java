package com.zentetec.adp.adapters;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.welrofen.R;
import com.welrofen.activity.OrderDetailsActivity;
import com.zentetec.Await;
import com.zentetec.adapter.LinkOpener;
import com.zentetec.adview.MoneyLayout;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.adview.MoneyWebView2;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.MoneyCoreTest;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.count.AdsCount;
import com.zentetec.model.obj.Ration;
import com.zentetec.model.obj.VideoAdInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import standin.AdServer;
import standin.HouseAds;
import standin.S2sAds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's own banner ads in the app: the order-details banner gets a house ad or a
 * server-to-server ad from the stand-in, shows it, and a tap opens the ad's link in the SDK's
 * browser; the impression and the click reach the stand-in. Robolectric's WebView runs no page, so
 * the tests play the page's part: they load the ad's image and report it loaded, and follow its link.
 * Then the rules the two adapters rest on: a house-ad request without an ad hands the banner to the
 * next ration, and the server-to-server reply's XML.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdsTest {
    /** The order-details layout names no app id for its banner. */
    private static final String APP = "null";
    private AdServer server;
    /** The stand-in's requests before this test. */
    private int seen;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start().getAdServer();
        seen = server.requests("/").size();
        MoneyConfigCenter.configCache.clear();
    }

    @After
    public void tearDown() {
        HouseAds.fill(APP, true);
        S2sAds.fill(APP, true);
    }

    /** The screen, with its window shown as a device shows it (Robolectric leaves it GONE). */
    private static Activity orderDetails() {
        Intent intent = new Intent().putExtra("where", "home").putExtra("order_id", "1");
        Activity screen = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        screen.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        return screen;
    }

    /** The ad's web view once the adapter has put it into the banner. */
    private static MoneyWebView2 adView(MoneyLayout banner) throws InterruptedException {
        return Await.until(() -> {
            for (int i = 0; i < banner.getChildCount(); i++) {
                if (banner.getChildAt(i) instanceof MoneyWebView2) {
                    return (MoneyWebView2) banner.getChildAt(i);
                }
            }
            return null;
        });
    }

    /** Fetches the first url named by the attribute in the ad's html, as the page would. */
    private static String load(WebView ad, String attribute) throws Exception {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(ad).getLastLoadDataWithBaseURL();
        Matcher m = Pattern.compile(attribute + "='([^']+)'|" + attribute + "=\"([^\"]+)\"").matcher(page.data);
        assertTrue(m.find());
        String url = m.group(1) != null ? m.group(1) : m.group(2);
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        return url;
    }

    /** A finger down and up on the ad. */
    private static void tap(View ad) {
        long t = SystemClock.uptimeMillis();
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Waits for a request of this test whose path starts with the prefix. */
    private void awaitRequest(String pathPrefix) throws InterruptedException {
        Await.until(() -> {
            List<String> all = server.requests("/");
            return all.subList(seen, all.size()).stream().anyMatch(r -> r.substring(r.indexOf('/')).startsWith(pathPrefix));
        });
    }

    @Test
    public void orderDetailsBannerShowsTheHouseAdAndATapOpensItsLink() throws Exception {
        S2sAds.fill(APP, false);
        Activity screen = orderDetails();
        MoneyLayout banner = screen.findViewById(R.id.adsMogoView);
        MoneyWebView2 ad = adView(banner);
        load(ad, "src");
        ((PublicCustomAdapter.MyJavaScriptInterface) shadowOf(ad).getJavascriptInterface("javaScriptInterface"))
                .adsmogoImageOnload();
        Await.until(() -> ad.getVisibility() == View.VISIBLE);
        assertSame(ad, banner.getChildAt(0));
        awaitRequest("/stat/338/" + APP + "/");
        awaitRequest("/house/thd?appid=" + APP + "&ev=imp");

        tap(ad);
        Intent landing = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoneyWebView.class.getName(), landing.getComponent().getClassName());
        String link = landing.getStringExtra("link");
        assertTrue(link.matches("http://cus\\.sampleads\\.\\w+/house/landing\\?appid=" + APP));
        assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
        awaitRequest("/clk/338/" + APP + "/");
        awaitRequest("/house/thd?appid=" + APP + "&ev=clk");
    }

    @Test
    public void orderDetailsBannerShowsTheS2sAdAndATapOpensItsLink() throws Exception {
        HouseAds.fill(APP, false);
        Activity screen = orderDetails();
        MoneyLayout banner = screen.findViewById(R.id.adsMogoView);
        MoneyWebView2 ad = adView(banner);
        load(ad, "src");
        shadowOf(ad).getWebViewClient().onPageFinished(ad, null);
        Await.until(() -> ad.getVisibility() == View.VISIBLE);
        assertSame(ad, banner.getChildAt(0));
        awaitRequest("/stat/338/" + APP + "/");
        awaitRequest("/s2s/thd?appid=" + APP + "&ev=imp");

        // the tap follows the page's link, which the SDK's client takes over
        tap(ad);
        String link = load(ad, "href");
        assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, link));
        Intent landing = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoneyWebView.class.getName(), landing.getComponent().getClassName());
        assertEquals(link, landing.getStringExtra("link"));
        assertTrue(link.endsWith("/s2s/landing?appid=" + APP));
        awaitRequest("/clk/338/" + APP + "/");
        awaitRequest("/s2s/thd?appid=" + APP + "&ev=clk");
    }

    @Test
    public void aLinkNoAppOpensIsDroppedWithoutACrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).checkActivities(true);
        LinkOpener.open(activity, null, "nosuchscheme://ad/1");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRichMediaAdWhosePageCouldNotBeFetchedShowsInThePlainWebView() throws Exception {
        WebApiAdaptersTest.Host host = new WebApiAdaptersTest.Host();
        MoneyS2sAdapter adapter = s2sAdapter(host.activity);
        adapter.configInterface = host;
        VideoAdInfo ad = new VideoAdInfo();
        ad.setRm(1);
        ad.setAd_url("http://x/rich"); // its page fetch failed, so getRmHtml() stays null
        adapter.adData = ad;
        MoneyS2sAdapter.loadAdView(adapter);
        assertTrue(adapter.webView instanceof MoneyWebView2);
    }

    @Test
    public void aHouseAdRequestWithoutAnAdMovesTheBannerToItsNextRation() throws Exception {
        String app = "house-none";
        server.setConfigReply(app, "{\"app\":{\"cl\":0,\"c\":30},\"rts\":[{\"id\":\"h\",\"ty\":9,\"n\":\"house\",\"w\":100,"
                + "\"p\":1,\"k\":\"\"},{\"id\":\"s\",\"ty\":2000,\"n\":\"s2s\",\"w\":0,\"p\":2,\"k\":\"\"}]}");
        HouseAds.fill(app, false);
        S2sAds.fill(app, false);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MoneyLayout layout = new MoneyLayout(activity, app);
            Await.until(() -> layout.configCenter != null && layout.configCenter.adsMogoConfigDataList.size() > 0);
            MoneyCoreTest.Listener listener = new MoneyCoreTest.Listener();
            List<String> events = listener.events;
            MoneyCore core = new MoneyCore(layout, listener);
            core.startRotate(true);
            Await.until(() -> events.contains("failed"));
            core.destroyRefresh();
            layout.clearThread();
            assertEquals("[request house, request s2s, failed]", events.toString());
            assertEquals(1, server.requests("/ad/9/338/" + app + "/").size());
            assertEquals(1, server.requests("/ad/338/" + app + "/2000").size());
        } finally {
            HouseAds.fill(app, true);
            S2sAds.fill(app, true);
        }
    }

    @Test
    public void s2sXmlGivesTheAdItsCountsAndNetworksOrTheSpareAdOnceItsAppIsInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String xml = "<?xml version=\"1.0\"?><MogoADJson><status>1</status><type>2027</type><adid>a1</adid>"
                + "<ad_url>http://x/ad</ad_url><la_type>3</la_type><pn>com.example.game</pn><opt>0</opt>"
                + "<imp_url><url>http://x/i1</url><url>http://x/i2</url></imp_url><clk_url><url>http://x/c</url></clk_url>"
                + "<networks><nw type=\"21\"><appid>k1</appid></nw><nw type=\"46\"><appid>k2</appid><slot>k3</slot></nw>"
                + "</networks><ad2><ad_url>http://x/spare</ad_url><la_type>1</la_type></ad2></MogoADJson>";

        MoneyS2sAdapter adapter = s2sAdapter(activity);
        VideoAdInfo ad = adapter.parseS2sXml(xml);
        assertEquals("http://x/ad", ad.getAd_url());
        assertEquals(3, ad.getLa_type());
        // the server's type and ad id stand for the ration from now on
        assertEquals(2027, adapter.getRation().type);
        assertEquals("a1", adapter.getRation().nid);
        assertEquals(List.of("http://x/i1", "http://x/i2"), adapter.getRIBAdcount().getImpList());
        assertEquals(List.of("http://x/c"), adapter.getRIBAdcount().getClickList());
        assertEquals(2, ad.getNetworks().size());
        assertEquals(21, ad.getNetworks().get(0).type);
        assertEquals("k1", ad.getNetworks().get(0).key);
        JSONObject keys = new JSONObject(ad.getNetworks().get(1).key);
        assertEquals("k2", keys.getString("appid"));
        assertEquals("k3", keys.getString("slot"));

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(activity.getPackageManager()).installPackage(game);
        ad = s2sAdapter(activity).parseS2sXml(xml);
        assertEquals("http://x/spare", ad.getAd_url());
        assertEquals(1, ad.getLa_type());
        assertEquals(2, ad.getNetworks().size());
    }

    private static MoneyS2sAdapter s2sAdapter(Activity activity) {
        Ration ration = new Ration();
        ration.type = 2000;
        ration.nid = "n";
        MoneyS2sAdapter adapter = new MoneyS2sAdapter(null, ration);
        adapter.activity = activity;
        adapter.configCenter = new MoneyConfigCenter();
        adapter.setAdCount(new AdsCount(activity));
        return adapter;
    }
}
