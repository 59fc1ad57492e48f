package com.zentetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zentetec.adview.AdConfigDialog;
import com.zentetec.adview.MoneyLayout;
import com.zentetec.animation.FlipAnimation;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigData;
import com.zentetec.controller.listener.MoneyListener;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.PlatformAdapterClasses;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.adapters.MoneyNativeAdapter;
import com.zentetec.natives.config.MoneyNativeConfigData;
import com.zentetec.natives.listener.MoneyNativeListener;
import com.zentetec.natives.model.PlatformInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyUtilTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds an ad platform's adapter from its ration, parses the server's config, and holds the
 * transitions between banner ads.
 */
public class AdapterFactory {

	/**
	 * The adapter of the ration's platform for the ad kind of the config center (banner 2 and
	 * custom 16, interstitial 128, video 8, splash 32), or null when no class of that name is in
	 * the SDK. The s2s flag marks adapters requested for a server-to-server response.
	 */
	public static MoneyAdapter createAdapter(MoneyConfigInterface configInterface, Ration ration, boolean s2s) {
		MoneyConfigCenter configCenter = configInterface.getMoneyConfigCenter();
		PlatformAdapterClasses info = MoneyUtilTool.getPlatformInfo(ration.type);
		int kind = info.bannerType;
		String api = info.bannerApiAdapter;
		String sdk = info.bannerSdkAdapter;
		switch (configCenter.getAdType()) {
		case 128:
			kind = info.interstitialType;
			api = info.interstitialApiAdapter;
			sdk = info.interstitialSdkAdapter;
			break;
		case 8:
			kind = info.videoType;
			api = info.videoApiAdapter;
			sdk = info.videoSdkAdapter;
			break;
		case 32:
			kind = info.splashType;
			api = info.splashApiAdapter;
			sdk = info.splashSdkAdapter;
			break;
		default:
			break;
		}
		try {
			if (kind == 3) {
				return createCustomEventAdapter(configInterface, ration);
			}
			String[] names = kind == 1 ? new String[] { api } : new String[] { sdk, api };
			for (String name : names) {
				if (TextUtils.isEmpty(name)) {
					continue;
				}
				Class<?> cls = findClass(name);
				if (cls != null) {
					L.d("Money SDK", "createAdapter " + cls.getName() + " s2s:" + s2s);
					return (MoneyAdapter) cls.getConstructor(MoneyConfigInterface.class, Ration.class)
							.newInstance(configInterface, ration);
				}
			}
		} catch (Exception e) {
			L.e("Money SDK", "createAdapter err, type:" + ration.type, e);
			return null;
		}
		L.e("Money SDK", "no adapter for type:" + ration.type);
		return null;
	}

	/**
	 * The platform table names the API adapters in adp.a2; they live in adp.adapters.
	 */
	private static Class<?> findClass(String name) {
		try {
			return Class.forName(name.replace(".adp.a2.", ".adp.adapters."));
		} catch (ClassNotFoundException e) {
			L.w("Money SDK", "adapter class not found: " + name);
			return null;
		}
	}

	/** Types 81 to 83: the host app's own adapter class, asked from its MoneyListener. */
	private static MoneyAdapter createCustomEventAdapter(MoneyConfigInterface configInterface, Ration ration) throws Exception {
		if (!(configInterface instanceof MoneyLayout)) {
			return null;
		}
		MoneyListener listener = ((MoneyLayout) configInterface).getMoneyListener();
		if (listener == null || ration.type < 81 || ration.type > 83) {
			return null;
		}
		Class<? extends MoneyBannerCustomEventPlatformAdapter> cls = listener
				.getCustomEvemtPlatformAdapterClass(MoneyCustomEventPlatformEnum.values()[ration.type - 81]);
		if (cls == null) {
			return null;
		}
		return cls.getConstructor(MoneyConfigInterface.class, Ration.class).newInstance(configInterface, ration);
	}

	/**
	 * The native adapter of the ration's platform, or null.
	 */
	public static MoneyNativeAdapter createAdapter(Ration ration, Activity activity, MoneyNativeListener listener) {
		PlatformInfo info = com.zentetec.natives.util.MoneyUtilTool.getPlatformInfo(ration.type);
		try {
			Class<?> cls = null;
			if (info.nativePlatformType == 3) {
				if (listener == null || ration.type < 81 || ration.type > 83) {
					return null;
				}
				cls = listener.getCustomEvemtPlatformAdapterClass(
						com.zentetec.natives.adapters.MoneyCustomEventPlatformEnum.values()[ration.type - 81]);
			} else {
				String name = info.nativePlatformType == 1 ? info.nativeApiAdapterClass : info.nativeSdkAdapterClass;
				if (!TextUtils.isEmpty(name)) {
					cls = findClass(name);
				}
			}
			if (cls == null) {
				return null;
			}
			return (MoneyNativeAdapter) cls.getConstructor(Ration.class, Activity.class).newInstance(ration, activity);
		} catch (Exception e) {
			L.e("Money SDK", "createAdapter err, type:" + ration.type, e);
			return null;
		}
	}

	/**
	 * A config answer: extra under "app" or "extra", rations under "rts" or "rations", sorted by
	 * priority. Null when the text is empty or not such a config.
	 */
	public static MoneyConfigData parseConfig(String json, String countryCode) {
		MoneyNativeConfigData parsed = AdConfigDialog.parseConfig(json, countryCode);
		if (parsed == null) {
			return null;
		}
		MoneyConfigData configData = new MoneyConfigData();
		configData.setExtra(parsed.getExtra());
		configData.setRations(parsed.getRationList());
		configData.setJsUrls(parsed.getExtra().js_url);
		configData.setCn(countryCode);
		configData.setText(json);
		return configData;
	}

	public static MoneyConfigData parseConfigData(String json, String countryCode) {
		return parseConfig(json, countryCode);
	}

	/**
	 * The transition of a banner change. Effects 1, 2, 9 and 10 flip the whole layout (a
	 * FlipAnimation); 3 to 6 slide the old view out and the new one in (reverse), from the left,
	 * right, top or bottom; 7 fades.
	 */
	public Animation createAnimation(int direction, ViewGroup view, Activity activity, boolean reverse) {
		float w = view.getWidth();
		float h = view.getHeight();
		Animation animation;
		switch (direction) {
		case 1:
		case 2:
		case 9:
		case 10:
			animation = new FlipAnimation(w / 2, h / 2, direction > 2, direction % 2 == 1);
			break;
		case 3:
			animation = reverse ? new TranslateAnimation(-w, 0, 0, 0) : new TranslateAnimation(0, w, 0, 0);
			break;
		case 4:
			animation = reverse ? new TranslateAnimation(w, 0, 0, 0) : new TranslateAnimation(0, -w, 0, 0);
			break;
		case 5:
			animation = reverse ? new TranslateAnimation(0, 0, -h, 0) : new TranslateAnimation(0, 0, 0, h);
			break;
		case 6:
			animation = reverse ? new TranslateAnimation(0, 0, h, 0) : new TranslateAnimation(0, 0, 0, -h);
			break;
		default:
			animation = reverse ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			break;
		}
		if (!(animation instanceof FlipAnimation)) {
			animation.setDuration(700);
			animation.setFillAfter(true);
		}
		return animation;
	}

	public static void openLink(Activity activity, List<String> browserList, String url) {
		LinkOpener.open(activity, browserList, url);
	}

	public static void launchUrl(Activity activity, List<String> browserList, String url) {
		LinkOpener.open(activity, browserList, url);
	}

	public static void startFallback(Activity activity, List<String> browserList, String url) {
		LinkOpener.open(activity, browserList, url);
	}

	public static void openDownloadPage(Context context, List<String> browserList, String url) {
		LinkOpener.open(context, browserList, url);
	}

	/**
	 * The fields of a CDMA cell; empty for any other cell.
	 */
	public static Map<String, String> getCdmaCellInfo(CellLocation cellLocation) {
		Map<String, String> map = new HashMap<String, String>();
		if (cellLocation instanceof CdmaCellLocation) {
			CdmaCellLocation cdma = (CdmaCellLocation) cellLocation;
			map.put("baseStationId", String.valueOf(cdma.getBaseStationId()));
			map.put("baseStationLatitude", String.valueOf(cdma.getBaseStationLatitude()));
			map.put("baseStationLongitude", String.valueOf(cdma.getBaseStationLongitude()));
			map.put("networkId", String.valueOf(cdma.getNetworkId()));
			map.put("systemId", String.valueOf(cdma.getSystemId()));
		}
		return map;
	}
}
