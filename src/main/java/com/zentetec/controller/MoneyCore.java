package com.zentetec.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.LayoutUpdateTask;
import com.zentetec.adview.MoneyLayout;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.count.AdsCount;
import com.zentetec.controller.listener.MoneyCoreListener;
import com.zentetec.controller.listener.MoneyListener;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.util.MoneyType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;

/**
 * The banner rotator of a MoneyLayout. Each round picks a ration (RationSelector), builds its
 * adapter (AdapterFactory) and requests an ad; a failure moves on to the next ration of the round,
 * a success pushes the ad's view into the layout and the next round follows after the config's
 * cycle time. Adapters are kept weakly by their toString key: requestKey is the one being
 * requested, showKey the one on screen.
 */
public class MoneyCore implements MoneyCoreListener {
	/** True while no rotation runs: before startRotate, after pauseRotate, in manual refresh. */
	public boolean rotationPaused = true;
	public MoneyLayout moneyLayout;
	protected AdsCount adsCount;
	protected LinkedHashMap<String, WeakReference<MoneyAdapter>> adapterMap = new LinkedHashMap<String, WeakReference<MoneyAdapter>>();
	protected String requestKey;
	protected String showKey;
	private MoneyListener listener;
	private RationSelector rationSelector;
	private Timer rotateTimer;
	private Ration requestRation;
	private Ration showRation;
	private int currentAdType = -1;
	private boolean clickCounted = false;

	public MoneyCore(MoneyLayout moneyLayout) {
		this(moneyLayout, null);
	}

	public MoneyCore(MoneyLayout moneyLayout, MoneyListener listener) {
		this.moneyLayout = moneyLayout;
		this.listener = listener;
		this.rationSelector = new RationSelector(moneyLayout.getMoneyConfigCenter());
		Activity activity = moneyLayout.activityReference == null ? null : moneyLayout.activityReference.get();
		if (activity != null) {
			this.adsCount = new AdsCount(activity);
		}
	}

	/**
	 * now requests an ad at once, unless a rotation is already running; otherwise the next round
	 * waits for the cycle time.
	 */
	public void startRotate(boolean now) {
		L.d_developer("Money SDK", "core startRotate " + now);
		if (now && !rotationPaused) {
			L.e("Money SDK", "core startRotate rotation is running");
			return;
		}
		rotationPaused = false;
		if (now) {
			requestNextRation(true);
		} else {
			scheduleRotate();
		}
	}

	public void pauseRotate() {
		L.d("Money SDK", "core pauseRotate");
		rotationPaused = true;
		cancelRotateTimer();
	}

	/** Stops the pending round without marking the rotation paused; startRotate(false) re-arms it. */
	public void adwoPuseRotate() {
		cancelRotateTimer();
	}

	public void destroyRefresh() {
		rotationPaused = true;
		cancelRotateTimer();
	}

	public void destroyAdapters() {
		for (WeakReference<MoneyAdapter> ref : new ArrayList<WeakReference<MoneyAdapter>>(adapterMap.values())) {
			new CoreFinishTask(ref, null, null).run();
		}
		adapterMap.clear();
	}

	private void cancelRotateTimer() {
		if (rotateTimer != null) {
			rotateTimer.cancel();
			rotateTimer = null;
		}
	}

	/**
	 * Waits the config's cycle time (seconds) before the next round. Under manual refresh with a
	 * cycle of at least 30000 the rotation stops here until refreshAd.
	 */
	private synchronized void scheduleRotate() {
		cancelRotateTimer();
		if (rotationPaused) {
			return;
		}
		int cycleTime = 30;
		MoneyConfigCenter configCenter = moneyLayout.getMoneyConfigCenter();
		try {
			cycleTime = configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime;
			if (configCenter.isManualRefresh() && cycleTime >= 30000) {
				rotationPaused = true;
				return;
			}
		} catch (Exception e) {
			L.e("Money SDK", "core cycleTime err:" + e);
		}
		rotateTimer = new Timer();
		rotateTimer.schedule(new CoreRotateTask(this), cycleTime * 1000L);
	}

	/**
	 * newRound starts a round; otherwise the next ration of the round is tried.
	 */
	synchronized void requestNextRation(boolean newRound) {
		if (rotationPaused) {
			L.d("Money SDK", "core rotation is paused");
			return;
		}
		if (!rationSelector.hasValidRations()) {
			L.e("Money SDK", "Sum of ration weights is 0 - no ads to be shown");
			if (listener != null) {
				listener.onFailedReceiveAd();
			}
			return;
		}
		Ration ration = rationSelector.nextRation(newRound);
		L.i("Money SDK", "core ration -->" + ration);
		if (ration == null) {
			// every ration of the round failed: the round is counted as blank
			if (adsCount != null) {
				adsCount.setBk(1);
			}
			reportAndResetAdsCount();
			if (listener != null) {
				listener.onFailedReceiveAd();
			}
			scheduleRotate();
			return;
		}
		if (listener != null) {
			listener.onRequestAd(ration.name);
		}
		moneyLayout.handler.post(new CoreRationTask(this, ration));
	}

	private static boolean isOwnType(int type) {
		return type == 9 || type == 27 || type == 45 || type == 48 || type == 54 || type == 2000;
	}

	protected void buildAndRequestAdapter(Ration ration) {
		L.d_developer("Money SDK", "bulidAndRequestAdapter:  " + ration.name + "  " + ration.type);
		MoneyAdapter adapter = AdapterFactory.createAdapter(moneyLayout, ration.clone(), false);
		if (adapter == null) {
			L.d_developer("Money SDK", "Request Adapter is null");
			requestRation = ration;
			requestKey = null;
			requestAdFail(null);
			return;
		}
		Activity activity = moneyLayout.activityReference.get();
		if (adsCount == null && activity != null) {
			adsCount = new AdsCount(activity);
		}
		if (adsCount != null) {
			adapter.setAdCount(adsCount);
			// the SDK's own adapters add their entry themselves
			if (!isOwnType(ration.type)) {
				adsCount.getNidAndType().put(ration.nid + "|" + ration.type, ration.nid + "|" + ration.type);
			}
		}
		requestRation = ration;
		requestKey = adapter.toString();
		adapterMap.put(requestKey, new WeakReference<MoneyAdapter>(adapter));
		adapter.setMoneyCoreListener(this);
		adapter.setMoneyCore(this);
		adapter.handle();
	}

	@Override
	public void requestAdSuccess(ViewGroup viewGroup, int adSrc) {
		showAd(viewGroup, new LayoutUpdateTask(moneyLayout, viewGroup, adSrc), adSrc);
	}

	@Override
	public void requestAdSuccess(ViewGroup viewGroup, int adSrc, int vWidth, int vHeight) {
		showAd(viewGroup, new LayoutUpdateTask(moneyLayout, viewGroup, adSrc, vWidth, vHeight), adSrc);
	}

	private void showAd(ViewGroup viewGroup, LayoutUpdateTask task, int adSrc) {
		L.d("Money SDK", "core requestAdSuccess type:" + adSrc);
		showKey = requestKey;
		showRation = requestRation;
		currentAdType = adSrc;
		clickCounted = false;
		if (viewGroup != null) {
			moneyLayout.handler.post(task);
		}
		if (adsCount != null) {
			adsCount.setBk(0);
		}
		MoneyConfigCenter configCenter = moneyLayout.getMoneyConfigCenter();
		if (!(configCenter.getIsJsCount() && showRation != null && isOwnType(showRation.type))) {
			reportAndResetAdsCount();
		}
		if (listener != null) {
			listener.onReceiveAd(viewGroup, showRation == null ? "" : showRation.name);
		}
		scheduleRotate();
	}

	@Override
	public void requestAdFail(ViewGroup viewGroup) {
		L.d("Money SDK", "core requestAdFail");
		WeakReference<MoneyAdapter> ref = requestKey == null ? null : adapterMap.remove(requestKey);
		if (ref != null || viewGroup != null) {
			moneyLayout.handler.post(new CoreFinishTask(ref, viewGroup, moneyLayout));
		}
		requestNextRation(false);
	}

	@Override
	public void playEnd() {
	}

	@Override
	public void ErrorPlayEnd() {
	}

	/**
	 * Finishes the adapters that are neither shown nor being requested, once a new ad is in the
	 * layout.
	 */
	public void removeContainer(ViewGroup container) {
		for (String key : new ArrayList<String>(adapterMap.keySet())) {
			if (!key.equals(showKey) && !key.equals(requestKey)) {
				moneyLayout.handler.post(new CoreFinishTask(adapterMap.remove(key), null, null));
			}
		}
	}

	public int getCurrentAdType() {
		return currentAdType;
	}

	/** Any touch on the ad. */
	public void onAdClicked() {
		if (listener != null) {
			listener.onRealClickAd();
		}
	}

	/**
	 * A click the adapter confirmed: reported once per shown ad.
	 */
	public void countClick(Ration ration) {
		if (clickCounted || ration == null) {
			return;
		}
		clickCounted = true;
		if (listener != null) {
			listener.onClickAd(ration.name);
		}
		AdsCount count = adsCount;
		WeakReference<MoneyAdapter> ref = showKey == null ? null : adapterMap.get(showKey);
		if (ref != null && ref.get() != null && ref.get().getRIBAdcount() != null) {
			count = ref.get().getRIBAdcount();
		}
		new Thread(new CoreCountTask(moneyLayout, ration, count == null ? null : count.clone())).start();
	}

	public MoneyListener getMoneyListener() {
		return listener;
	}

	public void setMoneyListener(MoneyListener moneyListener) {
		this.listener = moneyListener;
	}

	/**
	 * Sends the pending request entries (the /stat report) and starts a new count.
	 */
	public void reportAndResetAdsCount() {
		Activity activity = moneyLayout.activityReference.get();
		if (adsCount == null || activity == null) {
			return;
		}
		if (adsCount.getNidAndType() != null && adsCount.getNidAndType().size() > 0) {
			MoneyConfigCenter configCenter = moneyLayout.getMoneyConfigCenter();
			adsCount.setAid(configCenter.getAppid());
			adsCount.setCn(configCenter.getCountryCode());
			adsCount.setAdtype(countAdType(configCenter));
			new Thread(new CoreCountTask(activity, adsCount.clone())).start();
		}
		adsCount = new AdsCount(activity);
	}

	/** The ad type the count reports name: 1 banner, 15 banner of a given size, 10 custom. */
	private static int countAdType(MoneyConfigCenter configCenter) {
		if (configCenter.getAdType() == 16) {
			return 10;
		}
		if (configCenter.getMoneyType() == MoneyType.Banner && configCenter.getWidth() > 0
				&& configCenter.getHeight() > 0) {
			return 15;
		}
		return 1;
	}
}
