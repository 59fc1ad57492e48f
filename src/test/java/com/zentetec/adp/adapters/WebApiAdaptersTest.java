package com.zentetec.adp.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;
import com.zentetec.Await;
import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.listener.MoneyCoreListener;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.AXdXMXoXrXe;
import com.zentetec.model.obj.AXdXwXo;
import com.zentetec.model.obj.FXtXaXd;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.TaskScheduler;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The outside networks' web-API banners: each builds its request from the ration key and the
 * device, reads the network's reply into an ad (or a failure), shows it in a WebView whose loaded
 * page is the ad's success, and handles a tap on it as the network's click says. The network is
 * played by the test's own server, reached directly or as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebApiAdaptersTest {
	static final class Host implements MoneyConfigInterface {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final MoneyConfigCenter configCenter = new MoneyConfigCenter();
		final TaskScheduler scheduler = new TaskScheduler();
		final Handler handler = new Handler(Looper.getMainLooper());

		Host() {
			configCenter.setAppid("app");
			configCenter.setAdType(2);
			configCenter.setCountryCode("cn");
			configCenter.adsMogoConfigDataList.add(AdapterFactory.parseConfig("{\"app\":{\"c\":30},\"rts\":[]}", "cn"));
		}

		public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams lp) {}
		public WeakReference<Activity> getActivityReference() { return new WeakReference<Activity>(activity); }
		public boolean getDownloadIsShowDialog() { return false; }
		public Handler getHandler() { return handler; }
		public boolean getIsOtherSizes() { return false; }
		public MoneyConfigCenter getMoneyConfigCenter() { return configCenter; }
		public TaskScheduler getScheduler() { return scheduler; }
		public boolean isGetinfoRefresh() { return false; }
		public void isReadyLoadAd() {}
		public void isSplashNotGetInfo() {}
		public void setCloseButtonVisibility(int visibility) {}
	}

	/** What the adapter reports to its core: "success &lt;type&gt;" or "fail". */
	static final class Results implements MoneyCoreListener {
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());

		public void requestAdSuccess(ViewGroup view, int type) { events.add("success " + type); }
		public void requestAdSuccess(ViewGroup view, int type, int w, int h) { events.add("success " + type); }
		public void playEnd() {}
		public void ErrorPlayEnd() {}
		public void requestAdFail(ViewGroup view) { events.add("fail"); }
	}

	private final Host host = new Host();
	private HttpServer server;
	/** Each request as "METHOD uri [body]"; a proxied request has the network's absolute URI. */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, String> replyHeaders = new ConcurrentHashMap<String, String>();
	private volatile String reply = "";
	private volatile int status = 200;
	private String proxyHost;
	private String proxyPort;

	@Before
	public void startNetwork() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 10);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
			replyHeaders.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopNetwork() {
		server.stop(0);
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	private String local() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static Ration ration(int type, String key) {
		Ration ration = new Ration();
		ration.type = type;
		ration.key = key;
		return ration;
	}

	private static <T extends MoneyAdapter> T start(T adapter, Results results) {
		adapter.setMoneyCoreListener(results);
		adapter.adsMogoCoreReference = new WeakReference<MoneyCore>(null);
		adapter.handle();
		return adapter;
	}

	private static String loaded(WebView view) {
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	private static void pageFinished(WebView view) {
		shadowOf(view).getWebViewClient().onPageFinished(view, null);
	}

	private static String failOf(MoneyAdapter adapter) throws Exception {
		Results results = new Results();
		start(adapter, results);
		Await.until(() -> !results.events.isEmpty());
		adapter.shoutdownTimer();
		return results.events.toString();
	}

	@Test
	public void api66AsksForTheSlotAndShowsTheRepliedImageLinkedToItsLink() throws Exception {
		String template = APIAdapter.adRequestUrl;
		APIAdapter.adRequestUrl = template.replaceFirst("http://[^/]+", local());
		try {
			reply = "{\"sid\":\"s1\",\"ad_img\":\"http://img.example/a.png\",\"link_url\":\"http://land.example/\"}";
			Results results = new Results();
			APIAdapter adapter = start(new APIAdapter(host, ration(66, "slot 1")), results);
			WebView view = Await.until(() -> adapter.webView);
			assertTrue(requests.get(0), requests.get(0).startsWith("GET /ad.mh?appid=slot+1&width=320&height=50&"));
			assertEquals("s1", adapter.sessionId);
			assertTrue(loaded(view).endsWith("<a href='http://land.example/'><img width='100%' height='100%' src='http://img.example/a.png'></img></a>"));
			pageFinished(view);
			assertEquals("[success 66]", results.events.toString());
			adapter.shoutdownTimer();

			reply = "{\"sid\":\"s2\"}";
			assertEquals("[fail]", failOf(new APIAdapter(host, ration(66, "slot"))));
		} finally {
			APIAdapter.adRequestUrl = template;
		}
	}

	@Test
	public void mobFoxShowsTheHtmlOfATextAdAndFailsOnNoAdOrError() throws Exception {
		reply = "<request type=\"textAd\"><htmlString><![CDATA[<b>ad</b>]]></htmlString>"
				+ "<clicktype>inapp</clicktype><clickurl>http://land.example/</clickurl></request>";
		Results results = new Results();
		MobFoxBannerApiAdapter adapter = start(new MobFoxBannerApiAdapter(host,
				ration(90, "{\"publisherId\":\"pub1\",\"requestURL\":\"x\"}")), results);
		WebView view = Await.until(() -> adapter.webView);
		assertTrue(requests.get(0), requests.get(0).startsWith("GET http://my.mobfox.com/request.php?rt=api&s=pub1&u="));
		assertTrue(requests.get(0), requests.get(0).contains("&m=live&c_mraid=0&"));
		assertEquals("<b>ad</b>", loaded(view));
		assertEquals("http://land.example/", adapter.adResponse.getClickurl());
		pageFinished(view);
		assertEquals("[success 90]", results.events.toString());
		adapter.shoutdownTimer();

		assertNull(MobFoxBannerApiAdapter.parseXml("<error>no fill</error>"));
		reply = "<request type=\"noAd\"></request>";
		assertEquals("[fail]", failOf(new MobFoxBannerApiAdapter(host, ration(90, "{\"publisherId\":\"p\",\"requestURL\":\"x\"}"))));
	}

	@Test
	public void leadboltAndMojivaShowTheRepliedHtmlAndFailWithoutIt() throws Exception {
		reply = "<a href='http://land.example/'><img src='http://img.example/a.png'></a>";
		Results results = new Results();
		LeadboltAdapter leadbolt = start(new LeadboltAdapter(host,
				ration(89, "{\"section_id\":\"sec\",\"secret_key\":\"sk\"}")), results);
		WebView view = Await.until(() -> leadbolt.webView);
		assertTrue(requests.get(0), requests.get(0).startsWith("GET http://api.leadbolt.net/api/ad_feed?section_id=sec&secret_key=sk&"));
		assertTrue(requests.get(0), requests.get(0).contains("&width=320&height=50&format=xhtml&"));
		assertTrue(loaded(view).startsWith("<meta http-equiv='Content-Type'") && loaded(view).endsWith(reply));
		pageFinished(view);
		leadbolt.shoutdownTimer();

		Ration zone = ration(91, "zone7");
		zone.testmodel = true;
		MojivaAdapter mojiva = start(new MojivaAdapter(host, zone), results);
		view = Await.until(() -> mojiva.webView);
		assertTrue(requests.get(1), requests.get(1).startsWith("GET http://ads.mojiva.com/ad?zone=zone7&"));
		assertTrue(requests.get(1), requests.get(1).contains("&test=1"));
		// the page's script reports its largest image; a small one keeps the banner size
		MojivaAdapter$MyJavaScriptInterface size = (MojivaAdapter$MyJavaScriptInterface) shadowOf(view)
				.getJavascriptInterface("javaScriptInterface");
		double width = mojiva.bannerWidth;
		size.adsmogoGetImageSize(100, 30);
		assertEquals(width, mojiva.bannerWidth, 0);
		size.adsmogoGetImageSize(300, 250);
		assertEquals(300 * mojiva.density, mojiva.bannerWidth, 1);
		pageFinished(view);
		mojiva.shoutdownTimer();

		assertEquals("[success 89, success 91]", results.events.toString());

		reply = "<!-- invalid params -->";
		assertEquals("[fail]", failOf(new MojivaAdapter(host, ration(91, "zone7"))));
		status = 404;
		assertEquals("[fail]", failOf(new LeadboltAdapter(host, ration(89, "{\"section_id\":\"s\",\"secret_key\":\"k\"}"))));
	}

	@Test
	public void anMobReadsTheAdFromTheReplyHeadersThenItsBodyAndCallsTheImpressionUrls() throws Exception {
		AnMobAPIAdapter adapter = new AnMobAPIAdapter(host, ration(39, "appkey"));
		adapter.activity = host.activity;
		adapter.adResponse = new AXdXMXoXrXe();
		adapter.requestUrl = local() + "/libra-node-ads-frontend/union/webapi/get";
		replyHeaders.put("status", "0");
		replyHeaders.put("Adid", "ad1");
		replyHeaders.put("Sid", "s1");
		replyHeaders.put("Width", "320");
		replyHeaders.put("imps_url", "http://imp.example/1;http://imp.example/2");
		adapter.sendRequest(new ArrayList<NameValuePair>(), "request");
		assertEquals("0", adapter.adResponse.status);
		assertEquals("ad1", adapter.adResponse.adid);
		assertEquals("s1", adapter.adResponse.sid);
		replyHeaders.clear();
		reply = "<img src='http://img.example/a.png'>";
		adapter.sendRequest(new ArrayList<NameValuePair>(), "getbody");
		assertEquals(reply, adapter.adResponse.data);

		Results results = new Results();
		adapter.setMoneyCoreListener(results);
		new AnMobWebClient(adapter).onPageFinished(new WebView(host.activity), null);
		assertEquals("[success 39]", results.events.toString());
		Await.until(() -> requests.size() == 4);
		assertTrue(requests.toString(), requests.toString().contains("GET http://imp.example/2 "));

		replyHeaders.put("status", "1");
		replyHeaders.put("Msg", "no ad");
		adapter.sendRequest(new ArrayList<NameValuePair>(), "request");
		assertEquals("no ad", adapter.adResponse.msg);
	}

	@Test
	public void adwoShowsTheAdsImageAndItsClickFollowsTheActionType() throws Exception {
		AXdXwXoApiAdapter adapter = new AXdXwXoApiAdapter(host, ration(33, "pid"));
		Results results = new Results();
		adapter.setMoneyCoreListener(results);
		adapter.adsMogoCoreReference = new WeakReference<MoneyCore>(null);
		adapter.activity = host.activity;
		adapter.adData = new AXdXwXo();
		adapter.adData.setAdid("ad7");
		adapter.adData.setAdurl("http://img.example/a.png");
		adapter.adData.setActiontype("1");
		adapter.adData.setAdclickinfo("http://land.example/");
		adapter.adData.setShowbeaconurl(new String[0]);
		adapter.adData.setBeaconurl(new String[0]);
		new AXdXwXoShowTask(adapter).run();
		assertTrue(loaded(adapter.webView).contains("src='http://img.example/a.png'"));
		pageFinished(adapter.webView);
		assertEquals("[success 33]", results.events.toString());
		// the next request reports the shown ad
		assertEquals("ad7", AXdXwXoApiAdapter.pendingAdId);

		shadowOf(adapter.webView).getWebViewClient().shouldOverrideUrlLoading(adapter.webView, "http://img.example/a.png");
		Intent page = shadowOf(host.activity).getNextStartedActivity();
		assertEquals("http://land.example/", page.getStringExtra("link"));
		assertEquals(adapter, MoneySendClickSingleton.getAdapters().get(page.getStringExtra("sendClickSingleton")));
		adapter.adData.setActiontype("8");
		adapter.adData.setAdclickinfo("10086");
		AXdXwXoApiAdapter.handleClick(adapter);
		assertEquals("tel:10086", shadowOf(host.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void fractalClickOpensThePageOrConfirmsTheDownloadByClickType() throws Exception {
		FXrXaXcXtXaXlAdapter adapter = new FXrXaXcXtXaXlAdapter(host, ration(50, "pid"));
		Results results = new Results();
		adapter.setMoneyCoreListener(results);
		adapter.adsMogoCoreReference = new WeakReference<MoneyCore>(null);
		adapter.activity = host.activity;
		adapter.configInterface = host;
		adapter.configCenter = host.configCenter;
		adapter.adContent = new FXtXaXd();
		adapter.adContent.setAdclicktype("1");
		adapter.adContent.setAdclickurl1("http://land.example/");
		adapter.adContent.setAdclickurl2("http://dl.example/app.apk");
		adapter.adContent.setAdtitle("App");
		WebView view = new WebView(host.activity);
		FXrXaXcXtXaXlAdClickWebViewClient client = new FXrXaXcXtXaXlAdClickWebViewClient(adapter);
		client.onPageFinished(view, null);
		assertEquals("[success 50]", results.events.toString());

		client.shouldOverrideUrlLoading(view, "www.baidu.com");
		assertEquals("http://land.example/", shadowOf(host.activity).getNextStartedActivity().getStringExtra("link"));
		adapter.adContent.setAdclicktype("2");
		client.shouldOverrideUrlLoading(view, "www.baidu.com");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(host.activity).getNextStartedService();
		assertEquals("http://dl.example/app.apk", download.getStringExtra("mogo_link"));
		assertEquals("App", download.getStringExtra("mogo_title"));
	}

	@Test
	public void aduuPostsTheAppsAdListRequestAndTakesOnlyShownTypes() throws Exception {
		AXdXuXuAdapter adapter = new AXdXuXuAdapter(host, ration(60, "k"));
		adapter.appParams = new String[] { "app1", "secret" };
		adapter.adListUrl = local() + "/v1/adlist";
		reply = "{\"reqid\":\"r1\",\"ads\":[{\"showtype\":\"2\",\"adid\":\"a1\",\"feecode\":\"f\",\"feetype\":\"t\","
				+ "\"clicktype\":\"1\",\"clickcontent\":\"http://land.example/\",\"pic\":\"http://img.example/p.png\"}]}";
		start(adapter, new Results());
		Await.until(() -> adapter.adData != null && "http://img.example/p.png".equals(adapter.adData.getPic()));
		assertTrue(requests.get(0), requests.get(0).startsWith("POST /v1/adlist "));
		assertTrue(requests.get(0), requests.get(0).contains("count=1") && requests.get(0).contains("appid=app1"));
		assertEquals("r1", adapter.adData.getReqid());
		adapter.shoutdownTimer();

		AXdXuXuAdapter unsupported = new AXdXuXuAdapter(host, ration(60, "k"));
		unsupported.appParams = adapter.appParams;
		unsupported.adListUrl = adapter.adListUrl;
		reply = reply.replace("\"clicktype\":\"1\"", "\"clicktype\":\"5\"");
		assertEquals("[fail]", failOf(unsupported));
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-mdpi")
	public void aFullScreenInterstitialInLandscapeIsCentredByItsHeightOverflow() throws Exception {
		MoneyItlAdapter itl = new MoneyItlAdapter(host, ration(27, "k"));
		itl.configCenter = host.configCenter;
		itl.activity = host.activity;
		itl.adsMogoInterstitialCoreReference = new WeakReference<com.zentetec.interstitial.MoneyInterstitialCore>(null);
		com.zentetec.model.obj.VideoAdInfo ad = new com.zentetec.model.obj.VideoAdInfo();
		ad.setAd_url("http://x/full");
		ad.setWh("320,480"); // a portrait creative: scaled to 640x960 to cover the 640x360 screen
		ad.setAdSize(5);
		itl.adData = ad;
		itl.webView = new WebView(host.activity);
		java.lang.reflect.Field horizontal = MoneyItlAdapter.class.getDeclaredField("isHorizontal");
		horizontal.setAccessible(true);
		horizontal.setBoolean(itl, true); // set from the screen when the ad is requested
		itl.showInterstitialAd();
		java.lang.reflect.Field left = com.zentetec.adview.ShowFullScreenDialog.class.getDeclaredField("leftBorder");
		java.lang.reflect.Field top = com.zentetec.adview.ShowFullScreenDialog.class.getDeclaredField("topBorder");
		left.setAccessible(true);
		top.setAccessible(true);
		assertEquals(0, left.getInt(itl.fullScreenDialog));
		assertEquals(300, top.getInt(itl.fullScreenDialog)); // (960 - 360) / 2
	}
}
