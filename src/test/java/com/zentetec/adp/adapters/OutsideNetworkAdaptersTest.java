package com.zentetec.adp.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.zentetec.Await;
import com.zentetec.adapter.MoneyBannerCustomEventPlatformAdapter;
import com.zentetec.adapter.MoneyCustomEventPlatformEnum;
import com.zentetec.adview.MoneyLayout;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.listener.MoneyListener;
import com.zentetec.encryption.RenrenBase64;
import com.zentetec.model.obj.Appcoach;
import com.zentetec.model.obj.MobileAd;
import com.zentetec.model.obj.Ration;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.AdServer;
import standin.StandInServer;

/**
 * The outside networks' API adapters: built by name from the banner's config, each sends its own
 * request and, where the stand-in doesn't answer its format, fails over to the next; their replies
 * are parsed into the ad's fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutsideNetworkAdaptersTest {

	private static String ration(int type, String name, int weight, int priority, String key) {
		return "{\"id\":\"" + name + "\",\"ty\":" + type + ",\"n\":\"" + name + "\",\"w\":" + weight + ",\"p\":" + priority
				+ ",\"k\":" + JSONObject.quote(key) + "}";
	}

	@Test
	public void aBannerFallsThroughTheNetworksThatDontAnswerToTheAdChinaBanner() throws Exception {
		AdServer server = StandInServer.start().getAdServer();
		int ycmBefore = server.requests("/ad?").size();
		server.setConfigReply("netapp", "{\"app\":{\"c\":30,\"cl\":0},\"rts\":["
				+ ration(115, "beijing", 100, 1, "bjapp") + ","
				+ ration(108, "adsame", 0, 2, "{\"PublishID\":\"pub\",\"CID\":\"cid7\"}") + ","
				+ ration(110, "renren", 0, 3, "{\"publisher ID\":\"pub\",\"adzoneid\":\"zone\"}") + ","
				+ ration(46, "lmmob", 0, 4, "unit9") + ","
				+ ration(21, "adchina", 0, 5, "banner1") + "]}");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // the shadow leaves the name out
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		MoneyLayout layout = new MoneyLayout(activity, "netapp");
		Await.until(() -> layout.configCenter != null && layout.configCenter.adsMogoConfigDataList.size() > 0);
		final StringBuffer events = new StringBuffer();
		MoneyCore core = new MoneyCore(layout, new MoneyListener() {
			public void onInitFinish() {}
			public boolean onCloseAd() { return false; }
			public void onClickAd(String url) {}
			public void onRealClickAd() {}
			public void onReceiveAd(ViewGroup viewGroup, String adStyle) { events.append("receive " + adStyle); }
			public void onFailedReceiveAd() { events.append("failed"); }
			public void onRequestAd(String adType) { events.append("request " + adType + ", "); }
			public Class<? extends MoneyBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(MoneyCustomEventPlatformEnum e) { return null; }
			public void onCloseMogoDialog() {}
		});
		core.startRotate(true);
		Await.until(() -> events.indexOf("receive") >= 0 || events.indexOf("failed") >= 0);
		core.destroyRefresh();
		layout.clearThread();

		assertEquals("request beijing, request adsame, request renren, request lmmob, request adchina, receive adchina",
				events.toString());
		String beijing = last(server.requests("/dispatch"));
		assertTrue(beijing, beijing.startsWith("app.4mp.cn/dispatch?key=mogo&plat=3&appid=bjapp&packagename="));
		assertTrue(beijing, beijing.contains("&aw=320&ah=50&"));
		String adsame = last(server.requests("/s?"));
		assertTrue(adsame, adsame.startsWith("sammix.adsame.com/s?c=cid7&w=320&h=50&ud="));
		assertTrue(adsame, adsame.endsWith("&z=sammix&op=1"));
		List<String> ycm = server.requests("/ad?");
		assertEquals(ycm.toString(), ycmBefore + 1, ycm.size());
		assertTrue(last(ycm), last(ycm).startsWith("ads.ycm.example/ad?") && last(ycm).contains("adspaceid=banner1"));
	}

	private static String last(List<String> requests) {
		return requests.get(requests.size() - 1);
	}

	@Test
	public void requestsAreSignedAndEncodedAndRepliesParsedIntoTheAdsFields() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Ration ration = new Ration();

		// BeiJing: MD5 over the parameters sorted by name, then the key; the first ad of data.ad
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("plat", "3");
		params.put("aw", "320");
		byte[] md5 = MessageDigest.getInstance("MD5").digest("aw=320plat=3mogo".getBytes("UTF-8"));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), BeiJingMobileApiAdapter.sign(params, "mogo"));
		MobileAd ad = BeiJingMobileApiAdapter.parseAd("{\"data\":{\"ad\":[{\"creative\":{"
				+ "\"displayinfo\":{\"type\":1,\"img\":\"http://i/1.png\"},"
				+ "\"trackers\":{\"clicks\":[{\"urls\":[\"http://c/1\",\"http://c/2\"]}],\"display\":{\"urls\":[\"http://d/1\"]}},"
				+ "\"clkinfos\":[{\"type\":5,\"tel\":\"10086\",\"text\":\"hi\"}]}}]}}");
		assertEquals("http://i/1.png", ad.getImg());
		assertEquals("[http://c/1, http://c/2] [http://d/1]", ad.getClick_count() + " " + ad.getDisplay_count());
		assertEquals("5 10086 hi", ad.getClick_type() + " " + ad.getSms_tel() + " " + ad.getSms_text());
		assertNull(BeiJingMobileApiAdapter.parseAd("{\"data\":{\"ad\":[]}}"));

		// LmMob: status 200, then camp1's click url, its beacons and the content of the ad's type
		LXmXMXoXbAPIAdapter lmmob = new LXmXMXoXbAPIAdapter(null, ration);
		LXmXMXoXbAPIAdapter.parseResponse(lmmob, "{\"statuscode\":200,\"type\":8,\"data\":{\"camp1\":{\"clickurl\":\"http://c\","
				+ "\"beacon\":{\"beaconnum\":2,\"beacon1\":\"http://b/1\",\"beacon2\":\"http://b/2\"},\"content\":{\"iconurl\":\"http://i\"}}}}");
		assertEquals("http://c [http://b/1, http://b/2] http://i", lmmob.response.getClickurl() + " " + lmmob.response.getBeacon()
				+ " " + lmmob.response.getImgurl());
		LXmXMXoXbAPIAdapter.parseResponse(lmmob, "{\"statuscode\":404}");
		assertNull(lmmob.response.getClickurl());

		// Adsame: img, thr and clk are all needed; the impression url goes to the count
		AdsameApiAdapter adsame = new AdsameApiAdapter(null, ration);
		assertTrue(adsame.parseAdJson("{\"img\":\"http://i\",\"thr\":\"http://t\",\"clk\":\"http://c\"}"));
		assertEquals("http://i http://c", adsame.imageUrl + " " + adsame.clickUrl);
		assertFalse(adsame.parseAdJson("{\"img\":\"http://i\",\"thr\":\"http://t\"}"));

		// Renren: the data field is the ad space and the device as JSON in Base64
		RenrenApiAdapter renren = new RenrenApiAdapter(null, ration);
		renren.activity = activity;
		renren.userAgent = "agent";
		JSONObject data = new JSONObject(new String(RenrenBase64.decode(renren.buildRequestParams("pub", "zone")), "UTF-8"));
		assertEquals("pub zone agent android", data.getString("publisher_id") + " " + data.getString("adzone_id") + " "
				+ data.getString("ua") + " " + data.getString("os"));

		// The house ad full screen: the banner's house-ad path with ad type 6 (interstitial) or 11 (video)
		PublicCustomInterstitialAdapter house = new PublicCustomInterstitialAdapter(null, ration);
		house.activity = activity;
		house.configCenter2 = new MoneyConfigCenter();
		house.configCenter2.setAppid("app");
		house.configCenter2.setCountryCode("cn");
		house.configCenter2.setAdType(8);
		ration.nid = "n1";
		String url = house.buildRequestUrl();
		assertTrue(url, url.startsWith("http://cus.sampleads.") && url.contains("/ad/9/338/app/cn/n1/11/"));

		// Appcoach: the first of ads.ad when ads.count is above 0
		Method parse = AppcoachRequestTask.class.getDeclaredMethod("parseResponse", String.class);
		parse.setAccessible(true);
		AppcoachRequestTask task = new AppcoachRequestTask(new AppcoachSInterstitalAdapter(null, ration), "agent", "site", "secret");
		Appcoach appcoach = (Appcoach) parse.invoke(task, "{\"ads\":{\"count\":1,\"ad\":[{\"actionType\":1,\"image_url\":\"http://i\","
				+ "\"click_url\":\"http://c\",\"tracking_url\":\"http://t\",\"height\":480,\"width\":320,\"description\":\"d\","
				+ "\"name\":\"n\",\"pkgName\":\"p\"}]}}");
		assertEquals("http://i http://c http://t 320x480", appcoach.getImgeUrl() + " " + appcoach.getClickUrl() + " "
				+ appcoach.getTrackUrl() + " " + appcoach.getWidth() + "x" + appcoach.getHeight());
	}
}
