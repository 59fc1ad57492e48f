package com.zentetec.adp.adapters;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.MoneyLayout;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.count.AdsCount;
import com.zentetec.controller.listener.MoneyListener;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Runs the SDK ads chosen by the server-to-server response inside one MoneyS2sAdapter. Each
 * requested adapter is tracked by its toString key.
 */
final class NetworkChainHandler extends MoneyCore {
	private MoneyS2sAdapter adapter;
	private boolean clickSent;

	public NetworkChainHandler(MoneyS2sAdapter adapter, MoneyLayout moneyLayout) {
		super(moneyLayout);
		this.adapter = adapter;
	}

	@Override
	protected final void buildAndRequestAdapter(Ration ration) {
		L.i("AdsMOGO SDK", "s2s bulidAndRequestAdapter");

		if (this.adsCount == null) {
			this.adsCount = new AdsCount(this.moneyLayout.activityReference.get());
		}

		// Types above 2000 drop 2000, and types 1201 to 1999 drop 1200, so 2027 becomes 27. The
		// original type is kept in getNidAndType under the reduced type, so the success callbacks
		// can restore it.
		int saveType = ration.type;
		if (ration.type > 2000) {
			ration.type -= 2000;
		} else if (ration.type > 1200 && ration.type < 2000) {
			ration.type -= 1200;
		}

		MoneyAdapter adapter = AdapterFactory.createAdapter(this.moneyLayout, ration, true);
		if (adapter != null) {
			L.i(
					"AdsMOGO SDK",
					String.format(
							"s2s request sdkad info: \nkey: %s\ntype: %s",
							ration.key,
							ration.type));
			this.adsCount.getNidAndType().put(
					"" + ration.type,
					"" + saveType);

			// Only that last key is finished. Earlier entries stay in the map.
			if (adapterMap != null && adapterMap.size() > 0) {
				// the last key in the map belongs to the previously requested adapter
				String key = null;
				Set<String> set = adapterMap.keySet();
				for (String string : set) {
					key = string;
				}
				if (!TextUtils.isEmpty(key)) {
					WeakReference<MoneyAdapter> e = this.adapterMap.get(key);
					MoneyAdapter moneyAdapter = e.get();
					if (moneyAdapter != null) {
						moneyAdapter.finish();
					}
				}
			}

			// requestKey is the key that requestAdFail removes and that requestAdSuccess copies
			// into showKey.
			this.requestKey = adapter.toString();
			WeakReference<MoneyAdapter> refer = new WeakReference<MoneyAdapter>(adapter);
			if (this.adapterMap != null) {
				this.adapterMap.put(this.requestKey, refer);
			}
			adapter.setMoneyCoreListener(this);
			adapter.setMoneyCore(this);
			adapter.handle();
		} else {
			this.requestAdFail(null);
		}
	}

	public final AdsCount getAdsCount() {
		return this.adsCount;
	}

	/**
	 * A null adid becomes "0". Click URLs go out at most once per core instance, because clickSent
	 * is never reset here.
	 */
	public final void sendClickUrls(String adid, String type) {
		if (adid == null) {
			adid = "0";
		}
		if (this.adapter.adData != null && this.adapter.adData.getSdk_clk_url() != null && !this.clickSent) {
			for (int i = 0; i < this.adapter.adData.getSdk_clk_url().size(); i++) {
				String url = this.adapter.adData.getSdk_clk_url().get(i);
				// Placeholders are filled with the fixed SDK version "338", the ad id and the
				// network type. Each URL is sent on its own thread.
				url = url.replace("[m_sdkver]", "338");
				url = url.replace("[m_adid]", adid);
				url = url.replace("[m_nwid]", type);
				Thread sendUrlThread = new Thread(new S2sClickUrlTask(this, url));
				sendUrlThread.start();
			}
			this.clickSent = true;
		}
	}

	/**
	 * Unlike clicks, impressions are sent on every call, with [m_succeed] set to "1" or "0" from
	 * ret.
	 */
	public final void sendImpUrls(String adid, String type, boolean ret) {
		if (adid == null) {
			adid = "0";
		}
		if (this.adapter.adData != null && this.adapter.adData.getSdk_imp_url() != null) {
			for (int i = 0; i < this.adapter.adData.getSdk_imp_url().size(); i++) {
				String url = this.adapter.adData.getSdk_imp_url().get(i);
				url = url.replace("[m_sdkver]", "338");
				url = url.replace("[m_adid]", adid);
				url = url.replace("[m_nwid]", type);
				url = url.replace("[m_succeed]", ret ? "1" : "0");
				Thread sendUrlThread = new Thread(new S2sImpUrlTask(this, url));
				sendUrlThread.start();
			}
		}

	}

	@Override
	public final void countClick(Ration ration) {
		L.i("AdsMOGO SDK", "s2s SDK countClick");
		if (ration != null) {
			this.sendClickUrls("0", "" + ration.type);
		}
	}

	/**
	 * Drops the pending adapter from the map first. It then posts, in this order, removal of its
	 * view, finishing it, and a refresh, all on the layout handler.
	 */
	@Override
	public final void requestAdFail(ViewGroup adView) {
		L.i("AdsMOGO SDK", "NetworkChainHandler (requestAdFail)");
		if (adView != null && this.moneyLayout != null) {
			this.moneyLayout.handler.post(new RemoveViewTask(this, adView));
		}
		WeakReference<MoneyAdapter> refer = this.adapterMap.remove(this.requestKey);

		if (this.moneyLayout != null) {
			this.moneyLayout.handler.post(new FinishAdapterTask(this, refer));
			this.moneyLayout.handler.post(new S2sRefreshTask(this.adapter));
		}
	}

	@Override
	public final void requestAdSuccess(ViewGroup adView, int saveType) {
		MoneyS2sAdapter.clearNoClickFlag(this.adapter, false);
		this.showKey = this.requestKey;

		Ration ration = this.adapter.getRation();
		// saveType is the reduced type. buildAndRequestAdapter must have stored a mapping for it,
		// or parseInt throws.
		ration.type = Integer.parseInt(this.adsCount.getNidAndType().get("" + saveType));
		this.adapter.handleResult(true, adView, true);
	}

	@Override
	public final void requestAdSuccess(ViewGroup adView, int saveType, int bw, int bh) {
		MoneyS2sAdapter.clearNoClickFlag(this.adapter, false);
		this.showKey = this.requestKey;
		Ration ration = this.adapter.getRation();
		ration.type = Integer.parseInt(this.adsCount.getNidAndType().get("" + saveType));
		this.adapter.notifyResultWithSize(true, adView, bw, bh);
	}

	@Override
	public final void onAdClicked() {
	}

	/**
	 * Returns null when no ad has been shown yet or the adapter has been collected.
	 */
	public final MoneyAdapter getShownAdapter() {
		if (!TextUtils.isEmpty(this.showKey) && adapterMap != null) {
			WeakReference<MoneyAdapter> reference = adapterMap.get(this.showKey);
			MoneyAdapter adapter = reference != null ? reference.get() : null;
			return adapter;
		}
		return null;
	}

	/**
	 * Same as getShownAdapter, but also drops the entry from the map.
	 */
	public final MoneyAdapter removeShownAdapter() {
		if (!TextUtils.isEmpty(this.showKey) && adapterMap != null) {
			WeakReference<MoneyAdapter> reference = adapterMap.remove(this.showKey);
			MoneyAdapter adapter = reference != null ? reference.get() : null;
			return adapter;
		}
		return null;
	}

	@Override
	public final void startRotate(boolean manualNext) {
	}

	@Override
	public final void pauseRotate() {
	}

	@Override
	public final void adwoPuseRotate() {
	}

	@Override
	public final MoneyListener getMoneyListener() {
		return null;
	}

	@Override
	public final void setMoneyListener(MoneyListener moneyListener) {
	}

	@Override
	public final void reportAndResetAdsCount() {
	}

}
