package com.zentetec.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adapter.MoneyBannerCustomEventPlatformAdapter;
import com.zentetec.adapter.MoneyCustomEventPlatformEnum;
import com.zentetec.Await;
import com.zentetec.adview.MoneyLayout;
import com.zentetec.adview.RotateStarter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.listener.MoneyListener;
import com.zentetec.model.obj.Ration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AdServer;
import standin.StandInServer;

/**
 * The banner rotation: a round starts with the draw by weight, a failed request moves on in
 * priority order, and a round with no ration left or a config with no weight ends without an ad.
 * A second start while a round runs leaves that round alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoneyCoreTest {
	// types 1, 7 and 30 name SDK adapters that are not in the SDK, so each request fails
	private static final String CONFIG = "{\"app\":{\"c\":30,\"cl\":0},\"rts\":["
			+ "{\"id\":\"a\",\"ty\":1,\"n\":\"a\",\"w\":0,\"p\":1,\"k\":\"k\"},"
			+ "{\"id\":\"b\",\"ty\":7,\"n\":\"b\",\"w\":100,\"p\":2,\"k\":\"k\"},"
			+ "{\"id\":\"c\",\"ty\":30,\"n\":\"c\",\"w\":0,\"p\":3,\"k\":\"k\"}]}";

	/** Records the banner's requests, receipts, failures and clicks; BannerAdsTest uses it too. */
	public static final class Listener implements MoneyListener {
		public final List<String> events = new ArrayList<String>();

		public void onInitFinish() {}
		public boolean onCloseAd() { return false; }
		public void onClickAd(String url) { events.add("click " + url); }
		public void onRealClickAd() {}
		public void onReceiveAd(ViewGroup viewGroup, String adStyle) { events.add("receive " + adStyle); }
		public void onFailedReceiveAd() { events.add("failed"); }
		public void onRequestAd(String adType) { events.add("request " + adType); }
		public Class<? extends MoneyBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(MoneyCustomEventPlatformEnum e) { return null; }
		public void onCloseMogoDialog() {}
	}

	@Test
	public void weightFirstThenPriorityOrderUntilNoneIsLeft() {
		MoneyConfigCenter center = new MoneyConfigCenter();
		center.adsMogoConfigDataList.add(AdapterFactory.parseConfig(CONFIG, "cn"));
		RationSelector selector = new RationSelector(center);
		assertTrue(selector.hasValidRations());
		assertEquals("b", selector.nextRation(true).name);
		assertEquals("a", selector.nextRation(false).name);
		assertEquals("c", selector.nextRation(false).name);
		assertNull(selector.nextRation(false));

		MoneyConfigCenter unweighted = new MoneyConfigCenter();
		unweighted.adsMogoConfigDataList.add(AdapterFactory.parseConfig(CONFIG.replace("\"w\":100", "\"w\":0"), "cn"));
		assertFalse(new RationSelector(unweighted).hasValidRations());
	}

	@Test
	public void failedRequestsMoveThroughTheRoundOfTheLayoutsConfig() throws Exception {
		StandInServer.start().getAdServer().setConfigReply("rotateapp", CONFIG);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MoneyLayout layout = new MoneyLayout(activity, "rotateapp");
		long end = System.currentTimeMillis() + 20000;
		while ((layout.configCenter == null || layout.configCenter.adsMogoConfigDataList.size() == 0)
				&& System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}

		Listener listener = new Listener();
		MoneyCore core = new MoneyCore(layout, listener);
		core.startRotate(true);
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		core.destroyRefresh();
		layout.clearThread();
		assertEquals("[request b, request a, request c, failed]", listener.events.toString());
	}

	@Test
	public void aRationWithNoAdapterLeavesTheShownAdAlone() throws Exception {
		StandInServer.start().getAdServer().setConfigReply("shownapp", CONFIG);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MoneyLayout layout = new MoneyLayout(activity, "shownapp");
		Await.until(() -> layout.configCenter != null && layout.configCenter.adsMogoConfigDataList.size() > 0);
		final int[] finished = {0};
		MoneyAdapter shown = new MoneyAdapter(null, new Ration()) {
			@Override public void handle() {}
			@Override public void finish() { finished[0]++; }
			@Override public Ration click() { return null; }
		};
		MoneyCore core = new MoneyCore(layout, new Listener());
		core.requestKey = core.showKey = shown.toString();
		core.adapterMap.put(core.showKey, new WeakReference<MoneyAdapter>(shown));
		Ration none = new Ration();
		none.type = 7; // no adapter in the SDK for this type
		core.buildAndRequestAdapter(none);
		shadowOf(Looper.getMainLooper()).idle();
		int finishedWhileShown = finished[0];
		boolean stillListed = core.adapterMap.containsKey(core.showKey);
		core.destroyRefresh();
		layout.clearThread();
		assertEquals(0, finishedWhileShown);
		assertTrue(stillListed);
	}

	@Test
	public void aSecondStartWhileTheFirstRequestIsOpenSendsNoSecondRequest() throws Exception {
		String app = "rotate-twice";
		AdServer server = StandInServer.start().getAdServer();
		server.setConfigReply(app, "{\"app\":{\"cl\":0,\"c\":30},\"rts\":[{\"id\":\"h\",\"ty\":9,\"n\":\"house\","
				+ "\"w\":100,\"p\":1,\"k\":\"\"}]}");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MoneyLayout layout = new MoneyLayout(activity, app);
		Await.until(() -> layout.configCenter != null && layout.configCenter.adsMogoConfigDataList.size() > 0);
		Listener listener = new Listener();
		layout.setMoneyListener(listener);
		new RotateStarter(layout).run();
		new RotateStarter(layout).run();
		Await.until(() -> server.requests("/ad/9/338/" + app + "/").size() > 0);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		layout.clearThread();
		assertEquals(1, server.requests("/ad/9/338/" + app + "/").size());
		assertEquals("[request house]", listener.events.toString());
	}
}
