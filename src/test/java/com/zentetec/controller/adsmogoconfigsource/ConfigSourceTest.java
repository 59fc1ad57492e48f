package com.zentetec.controller.adsmogoconfigsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welrofen.R;
import com.welrofen.activity.OrderDetailsActivity;
import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adview.AdConfigDialog;
import com.zentetec.adview.MoneyLayout;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.util.MoneyCrashHandler;
import com.zentetec.util.TaskScheduler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AdServer;
import standin.StandInServer;

/**
 * The config path of a banner: the sources are asked memory, then prefs, then the config server
 * (through the ad stand-in), and only a server reply with rts is a config; the banner of the app's
 * order-details screen fetches its config this way and sends the audience report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigSourceTest {
	private static AdServer adServer;

	@BeforeClass
	public static void startStandIn() throws Exception {
		adServer = StandInServer.start().getAdServer();
	}

	/** The host side of the config path, as MoneyLayout gives it. */
	static final class Host implements MoneyConfigInterface {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final MoneyConfigCenter configCenter = new MoneyConfigCenter();
		final TaskScheduler scheduler = new TaskScheduler();
		final CountDownLatch ready = new CountDownLatch(1);

		Host(String appid) {
			configCenter.setAppid(appid);
			configCenter.setAdType(2);
			configCenter.setCountryCode("cn");
		}

		/** Runs the config chain and waits until the host is told a config is in. */
		MoneyConfigData load() throws InterruptedException {
			new ConfigSource(this).load();
			assertTrue("no config", ready.await(20, TimeUnit.SECONDS));
			return configCenter.adsMogoConfigDataList.getCurConfigData();
		}

		public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams lp) {}
		public WeakReference<Activity> getActivityReference() { return new WeakReference<Activity>(activity); }
		public boolean getDownloadIsShowDialog() { return false; }
		public Handler getHandler() { return null; }
		public boolean getIsOtherSizes() { return false; }
		public MoneyConfigCenter getMoneyConfigCenter() { return configCenter; }
		public TaskScheduler getScheduler() { return scheduler; }
		public boolean isGetinfoRefresh() { return false; }
		public void isReadyLoadAd() { ready.countDown(); }
		public void isSplashNotGetInfo() {}
		public void setCloseButtonVisibility(int visibility) {}
	}

	@Test
	public void serverReplyWithoutRtsOrEmptyIsNoConfig() {
		Host host = new Host("nortsapp");
		adServer.setConfigReply("nortsapp", "{\"app\":{\"c\":30}}");
		assertNull(new ConfigFetcher(host, "").fetchConfig());
		adServer.setConfigReply("nortsapp", "[\"empty\"]");
		assertNull(new ConfigFetcher(host, "").fetchConfig());
		assertTrue(adServer.requests("/cf/338/nortsapp/cn/2/0").size() >= 2);
	}

	@Test
	public void sourcesAreAskedMemoryThenPrefsThenServer() throws Exception {
		String stored = "{\"app\":{\"ts\":\"77\",\"cl\":0},\"rts\":[{\"id\":\"s1\",\"ty\":9,\"n\":\"stored\",\"w\":1,\"p\":1,\"k\":\"k\"}]}";

		// memory: the cached config is used and the server is not asked
		MoneyConfigData cached = AdapterFactory.parseConfig(stored, "cn");
		MoneyConfigCenter.configCache.put("orderapp2cn", cached);
		assertSame(cached, new Host("orderapp").load());
		assertEquals(0, adServer.requests("/cf/338/orderapp/").size());

		// prefs: the stored config is listed, the server is asked with its timestamp and its
		// answer goes first
		MoneyConfigCenter.configCache.clear();
		Host host = new Host("orderapp");
		AdConfigDialog.saveConfig(host.activity, "orderapp", "2", "cn", stored);
		MoneyConfigData fromServer = host.load();
		assertEquals(1, adServer.requests("/cf/338/orderapp/cn/2/77?").size());
		assertEquals("1", fromServer.getExtra().timestamp);
		assertEquals(2, host.configCenter.adsMogoConfigDataList.size());

		// server: nothing cached; its rations come sorted by priority and are stored for next time
		MoneyConfigCenter.configCache.clear();
		host = new Host("freshapp");
		List<com.zentetec.model.obj.Ration> rations = host.load().getRationList();
		assertEquals(1, adServer.requests("/cf/338/freshapp/cn/2/0?").size());
		assertEquals(9, rations.get(0).type);
		assertEquals(2000, rations.get(1).type);
		assertNotNull(AdConfigDialog.loadConfig(host.activity, "freshapp", "2", "cn"));
	}

	@Test
	public void orderDetailsBannerFetchesItsConfigAndSendsTheAudienceReport() throws Exception {
		MoneyConfigCenter.configCache.clear();
		Intent intent = new Intent().putExtra("where", "home").putExtra("order_id", "1");
		Activity screen = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		MoneyLayout banner = (MoneyLayout) screen.findViewById(R.id.adsMogoView);
		long end = System.currentTimeMillis() + 20000;
		String audience = "aid=" + banner.configCenter.getAppid() + "&";
		while ((banner.configCenter.adsMogoConfigDataList.size() == 0
				|| adServer.requests("/Audiance.ashx").stream().noneMatch(r -> r.contains(audience)))
				&& System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(adServer.requests("/cf/338/" + banner.configCenter.getAppid() + "/").size() >= 1);
		List<com.zentetec.model.obj.Ration> rations = banner.configCenter.adsMogoConfigDataList.getCurConfigData().getRationList();
		assertEquals(9, rations.get(0).type);
		assertTrue(adServer.requests("/Audiance.ashx").stream().anyMatch(r -> r.contains(audience)));
	}

	@Test
	public void crashLogSavedInTheAppsOwnFilesIsSentAtTheNextStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File log = new File(app.getFilesDir(), "MOGO/CrashInfos/MogoCrashLog.log");
		log.getParentFile().mkdirs();
		Files.write(log.toPath(), ("{\"aid\":\"crashapp\",\"pk\":\"p\",\"uuid\":\"u\",\"mac\":\"m\",\"device\":\"d\","
				+ "\"os\":\"o\",\"sdkver\":\"338\",\"appver\":\"1\",\"date\":\"d\",\"conntype\":\"1\",\"runtime\":\"5\","
				+ "\"log\":\"trace\"}").getBytes(StandardCharsets.UTF_8));
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		MoneyCrashHandler.resetInstance();
		try {
			MoneyCrashHandler.getInstance(app, "crashapp");
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
			MoneyCrashHandler.resetInstance();
		}
		assertEquals(1, adServer.requests("/crashlog").size());
		assertFalse(log.exists());
	}
}
