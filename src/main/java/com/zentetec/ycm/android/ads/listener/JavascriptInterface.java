package com.zentetec.ycm.android.ads.listener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zentetec.ycm.android.ads.util.EnumUtil.EXPAND_PROPERTIES;
import com.zentetec.ycm.android.ads.util.EnumUtil.ORIENTATION_PROPERTIES;
import com.zentetec.ycm.android.ads.util.HttpUtil;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;
import com.zentetec.ycm.android.ads.views.AdMessageHandler;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * The object an ad page reaches as window.adBridge. Its calls arrive on the bridge thread: the
 * page's own commands go on to the owner's AdWebOldSdkListener on the main thread, the MRAID
 * commands to the web view's AdMessageHandler.
 */
public final class JavascriptInterface {
	public static final String NAME = "adBridge";

	final Context context;
	final Handler mHandler;
	private AdWebOldSdkListener oldSdkListener;
	private final Bundle itstBundle = new Bundle();

	public JavascriptInterface(Context context, Handler handler) {
		this.context = context;
		this.mHandler = handler;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		oldSdkListener = listener;
	}

	/** The expand properties the page set, read by the interstitial for its size and close. */
	public Bundle getItstBundler() {
		return itstBundle;
	}

	static String getJsonValue(JSONObject json, String key) {
		return Utils.getJsonValue(json, key);
	}

	InputStream getPicture(String url) {
		try {
			return HttpUtil.requestGet(url);
		} catch (Exception e) {
			LogUtil.addErrorLog("getPicture " + e.getMessage());
			return null;
		}
	}

	private void send(int what, String key, String value) {
		Message msg = mHandler.obtainMessage(what);
		msg.getData().putString(key, value);
		mHandler.sendMessage(msg);
	}

	// MRAID commands

	@android.webkit.JavascriptInterface
	public void close() {
		mHandler.sendEmptyMessage(AdMessageHandler.MSG_CLOSE);
	}

	@android.webkit.JavascriptInterface
	public void expand(String url) {
		send(AdMessageHandler.MSG_EXPAND, "url", url);
	}

	@android.webkit.JavascriptInterface
	public void open(String url) {
		send(AdMessageHandler.MSG_OPEN, "url", url);
	}

	@android.webkit.JavascriptInterface
	public void playVideo(String url) {
		send(AdMessageHandler.MSG_PLAY_VIDEO, "url", url);
	}

	@android.webkit.JavascriptInterface
	public void setExpandProperties(String json) {
		try {
			JSONObject props = new JSONObject(json);
			for (EXPAND_PROPERTIES p : EXPAND_PROPERTIES.values()) {
				String name = MraidInterface.get_expandProperties_name(p);
				if (props.has(name)) {
					itstBundle.putString(name, props.getString(name));
				}
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("setExpandProperties " + e.getMessage());
		}
	}

	@android.webkit.JavascriptInterface
	public void setOrientationProperties(String json) {
		try {
			JSONObject props = new JSONObject(json);
			Message msg = mHandler.obtainMessage(AdMessageHandler.MSG_ORIENTATION);
			msg.getData().putString("allow", getJsonValue(props,
					MraidInterface.get_orientation_properties_name(ORIENTATION_PROPERTIES.allowOrientationChange)));
			msg.getData().putString("force", getJsonValue(props,
					MraidInterface.get_orientation_properties_name(ORIENTATION_PROPERTIES.forceOrientation)));
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			LogUtil.addErrorLog("setOrientationProperties " + e.getMessage());
		}
	}

	@android.webkit.JavascriptInterface
	public void storePicture(String json) {
		Thread thread = new StorePictureTask(this, json);
		thread.setName("[JavascriptInterface] storePicture");
		thread.start();
	}

	// the page's own commands

	private void relay(final int command, final String data) {
		if (oldSdkListener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AdWebOldSdkListener l = oldSdkListener;
				switch (command) {
				case 0: l.actevt(data); break;
				case 1: l.adClick(data); break;
				case 2: l.addbookmark(data); break;
				case 3: l.addcalendar(data); break;
				case 4: l.addpicture(data); break;
				case 5: l.closesensor(); break;
				case 6: l.closeweb(data); break;
				case 7: l.endblow(); break;
				case 8: l.loadsdkinfo(data); break;
				case 9: l.openbysystem(data); break;
				case 10: l.opensensor(); break;
				case 11: l.openvideo(data); break;
				case 12: l.openweb(data); break;
				case 13: l.setShareContent(data); break;
				case 14: l.share(data); break;
				case 15: l.startblow(); break;
				default: l.supports(); break;
				}
			}
		});
	}

	@android.webkit.JavascriptInterface
	public void actevt(String s) { relay(0, s); }

	@android.webkit.JavascriptInterface
	public void adClick(String s) { relay(1, s); }

	@android.webkit.JavascriptInterface
	public void addbookmark(String s) { relay(2, s); }

	@android.webkit.JavascriptInterface
	public void addcalendar(String s) { relay(3, s); }

	@android.webkit.JavascriptInterface
	public void addpicture(String s) { relay(4, s); }

	@android.webkit.JavascriptInterface
	public void closesensor() { relay(5, null); }

	@android.webkit.JavascriptInterface
	public void closeweb(String s) { relay(6, s); }

	@android.webkit.JavascriptInterface
	public void endblow() { relay(7, null); }

	@android.webkit.JavascriptInterface
	public void loadsdkinfo(String s) { relay(8, s); }

	@android.webkit.JavascriptInterface
	public void openbysystem(String s) { relay(9, s); }

	@android.webkit.JavascriptInterface
	public void opensensor() { relay(10, null); }

	@android.webkit.JavascriptInterface
	public void openvideo(String s) { relay(11, s); }

	@android.webkit.JavascriptInterface
	public void openweb(String s) { relay(12, s); }

	@android.webkit.JavascriptInterface
	public void setShareContent(String s) { relay(13, s); }

	@android.webkit.JavascriptInterface
	public void share(String s) { relay(14, s); }

	@android.webkit.JavascriptInterface
	public void startblow() { relay(15, null); }

	@android.webkit.JavascriptInterface
	public void supports() { relay(16, null); }
}
