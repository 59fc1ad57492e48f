/*
 * Shows a cached splash ad. Its fields live in a SharedPreferences file named prefsKey plus
 * adType, and its image lives in a file named by the md5 of that same string. If the orientation
 * doesn't match or no fresh ad is stored, show sends message 2 (fail) to SplashHandler. Otherwise
 * it loads the bitmap, sends 1 (impression and success) and 3 (attach image), and arms a timeout
 * that sends 5 (finish). SplashClickListener cancels the timer on a tap, reports the click once
 * and arms a 3-second jump that also sends 5. clearCache deletes the image and the preferences
 * together.
 */
package com.zentetec.adview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zentetec.controller.count.AdsCount;
import com.zentetec.controller.listener.MoneyCoreListener;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.splash.MoneySplashCore;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneyUtilTool;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * [广告开屏的控制器]
 */
public final class SplashAdController {
	private  String nid;
	private  String typeString;
	int linkType;
	int actionType;
	int adType;
	/**
	 * Set by the first reportClickOnce, so repeated taps count one click.
	 */
	private  boolean clicked;
	private String prefsKey;
	private  String appId;
	String link;
	private  String orientationRule;
	private  String expireDate;
	private  boolean expired = false;
	/**
	 * Display time in milliseconds, set in show before any timeout is scheduled.
	 */
	private  long delayMillis;
	String appName = "";
	String packageName;
	ImageView imageView;
	Activity activity;

	/**
	 * Timer shared by the display timeout. The handler and the click listener cancel it, and once
	 * cancelled a Timer accepts no new tasks.
	 */
	Timer timer = new Timer();
	/**
	 * The last task scheduled, either the timeout or the jump. Cancel paths check it is non-null
	 * before cancelling the timer.
	 */
	TimerTask timerTask = null;
	int promptInstall;
	private  ArrayList<String> impressionUrls;
	private  ArrayList<String> clickUrls;
	/** [该Handler是主要负责更新图片,控制监听器].*/
	public  Handler handler;
	MoneyCoreListener listener;
	MoneySplashCore splashCore;
	private  AdsCount adsCount;
	Ration ration;
	ViewGroup containerView;
	ViewGroup specialContainer;

	/** [用户是否已经跳转过了广告页.]  */
	boolean jumped;
	MoneyConfigInterface configInterface;

	/**
	 * [这是Splash广告控制器的构造函数].
	 *
	 * @param containerView a{@link android.view.ViewGroup} object.
	 * @param specialContainer a{@link android.view.ViewGroup} object.
	 * @param prefsKey a{@link java.lang.String} object.
	 * @param adType a int.
	 * @param activity a{@link android.app.Activity} object.
	 * @param listener a{@link com.zentetec.controller.listener.MoneyCoreListener} object.
	 * @param splashCore a{@link com.zentetec.splash.MoneySplashCore} object.
	 * @param adsCount a{@link com.zentetec.controller.count.AdsCount} object.
	 * @param configInterface a{@link com.zentetec.interstitial.MoneyConfigInterface} object.
	 */
	public SplashAdController(ViewGroup containerView,
			ViewGroup specialContainer, String prefsKey, int adType,
			Activity activity, MoneyCoreListener listener,
			MoneySplashCore splashCore, AdsCount adsCount,
			MoneyConfigInterface configInterface) {
		// Handler() binds to the Looper of the constructing thread, so the controller must be
		// built on a thread that has one.
		this.handler = new SplashHandler(this);
		this.containerView = containerView;
		this.specialContainer=specialContainer;
		this.activity = activity;
		this.adType = adType;
		this.prefsKey = prefsKey;
		this.listener = listener;
		this.splashCore = splashCore;
		this.adsCount = adsCount;
		// Filled in by show with type and nid, then passed to impression and click reporting.
		this.ration = new Ration();
		this.configInterface = configInterface;
	}
	
	/**
	 * [根据key转码后作为存储文件的file名读取广告图片文件存为Bitmap.].
	 *
	 * @param imageUrl a{@link java.lang.String} object.
	 * @return a{@link android.graphics.Bitmap} object.
	 */
	private Bitmap loadBitmap(String imageUrl) {
		// The cache file is the md5 of the argument under the app's data directory. show and
		// clearCache both pass prefsKey + adType, so they point at the same file.
		String cacheInternalDir = "/data/data/"
				+ GetUserInfo.getPackageName(activity) + "/"
				+ MoneyUtilTool.md5(imageUrl);
		Bitmap bitmap = null;
		FileInputStream in = null;
		try {
			File file = new File(cacheInternalDir);
			in = new FileInputStream(file);
			// A missing file throws and is caught, and undecodable data makes decodeStream return
			// null. Both cases return null to show.
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * [将JSON数组解析为URL列表.].
	 *
	 * @param str a{@link java.lang.String} object.
	 * @return a{@link java.util.ArrayList} object.
	 */
	private static ArrayList<String> parseUrlList(String str) {
		// Returns null for empty or unparsable input. For example, ["a","b"] gives [a, b]. A
		// failure partway through returns the URLs read so far.
		ArrayList<String> urls = null;
		try {
			if (!TextUtils.isEmpty(str)) {
				JSONArray jArray = new JSONArray(str);
				int jsonSize = jArray.length();
				urls = new ArrayList<String>();
				for (int i = 0; i < jsonSize; i++) {
					urls.add(jArray.getString(i));
				}
			}
		} catch (Exception e) {
		}
		return urls;
	}
	/**
	 * [获取超时时间进行超时处理].
	 */
	private void scheduleTimeout() {
		timerTask =  new SplashTimeoutTask(this);
		timer.schedule(timerTask, delayMillis);
	}

	/**
	 * 3秒后跳转定时器任务.
	 */
	final void scheduleJump() {
		// The jump uses its own Timer, which SplashJumpTask cancels after firing. Storing the task
		// in timerTask lets later cancel checks see it.
		Timer timer = new Timer();
		timerTask = new SplashJumpTask(this, timer);
		timer.schedule(timerTask, 3000);
	}

	/**
	 * [只报一次点击，防多击].
	 */
	final void reportClickOnce() {
		if (!clicked) {
			clicked = true;
			splashCore.countClick(ration);
		}
	}

	/**
	 * [Show the cached Splash ad].
	 */
	public final void show() {
		SharedPreferences sharp = activity.getSharedPreferences(prefsKey
				+ adType, 0);
		// The defaults are "000000" (no ad) and "1" (portrait) when the keys are absent.
		expireDate = sharp.getString("ade", "000000");
		orientationRule = sharp.getString("dr", "1");
		// 2 means landscape and 1 means portrait. The stored "dr" must equal this as text, so a
		// "1" ad on a portrait screen passes.
		int rotation = MoneyScreenCalc.getScreenIsHorizontal(activity) ? 2 : 1;
		if (!orientationRule.equals(rotation + "")) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
			L.e("Splashy SDK",
					"ShowSplash show failure ad is "
							+ orientationRule
							+ " Screen is "
							+ (MoneyScreenCalc.getScreenIsHorizontal(activity) ? 2
									: 1));
			return;
		}
		int imageState = sharp.getInt("imgstate", 1);
		L.d("Splashy SDK", "splash imageState:  " + imageState);
		// An imgstate of 1 means no fresh image is stored, and it is also the default when the key
		// is absent.
		if (imageState == 1 || expireDate.equals("")
				|| expireDate.equals("000000")) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
			return;
		}
		// Resetting to 1 before showing means this cached image passes the check again only after
		// the state is set to something else. commit writes synchronously.
		sharp.edit().putInt("imgstate", 1).commit();
		link = sharp.getString("link", "");
		// These ad types read their id from "cid". All other types read "nid" and "appid".
		if (9 == adType || 27 == adType || 45 == adType 
				|| 48 == adType || 54 == adType) {
			nid = sharp.getString("cid", "");
		} else {
			nid = sharp.getString("nid", "");
			sharp.getString("sid", "");
			appId = sharp.getString("appid", "");
			sharp.getString("key", "");
			try {
				if (adsCount != null) {
					adsCount.setAid(appId);
				}
			} catch (Exception e) {
			}
		}
		packageName = sharp.getString("pkg", "");
		promptInstall = sharp.getInt("promptInstall", 0);
		appName = sharp.getString("appName", "");
		linkType = sharp.getInt("linkType", 0);
		actionType = sharp.getInt("laType", 0);
		typeString = String.valueOf(sharp.getInt("type", 0));
		
		// Dates compare as yyMMdd integers, for example 240315 < 240316. The ad counts as expired
		// on its expiry day itself. A non-numeric "ade" throws NumberFormatException out of show.
		int curDate = Integer.parseInt(new SimpleDateFormat("yyMMdd")
				.format(new Date()));
		int expDate = Integer.parseInt(expireDate);
		if (curDate < expDate) {
			L.i("Splashy SDK", "splash is not Expire");
			expired = false;
		} else {
			L.i("Splashy SDK", "splash is Expire");
			expired = true;
		}
		impressionUrls = parseUrlList(sharp
				.getString("iurl", ""));
		clickUrls = parseUrlList(sharp.getString(
				"curl", ""));
		ration.type = Integer.parseInt(typeString);
		ration.nid = nid;
		try {
			if (adsCount != null) {
				adsCount.setClickList(clickUrls);
				adsCount.setImpList(impressionUrls);
			}
		} catch (Exception e) {
		}
		if (expired) {
			// The stored "adt" is in seconds, and appending "000" turns it into milliseconds. For
			// example, "5" gives 5000 ms, and the default "2" gives 2000 ms. An expired ad waits a
			// fixed 2000 ms.
			delayMillis = Long.parseLong("2000");
		} else {
			delayMillis = Long.parseLong(sharp.getString(
					"adt", "2") + "000");
		}
		if (!expired) {
			imageView = new ImageView(activity);
			if (!TextUtils.isEmpty(link)) {
				imageView.setOnClickListener(new SplashClickListener(this));
			}
			// prefsKey plus adType is hashed the same way in clearCache, so both use the same
			// image file.
			Bitmap bitmap = loadBitmap(prefsKey + adType);
			// A missing image sends no failure message. Only the timeout runs, and it ends the
			// splash through message 5.
			if (bitmap == null) {
				L.i("Splashy SDK", "getBitmapFromFile is null");
				scheduleTimeout();
				return;
			} else {
				// Message 1 reports success, the image and its fade-in are set, and then message 3
				// attaches the view. Messages run in the order they were sent.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageBitmap(bitmap);
				// The image fades in from transparent to full opacity over 500 ms.
				Animation animation = new AlphaAnimation(0, 1.0f);
				animation.setDuration(500);
				imageView.startAnimation(animation);
				Message msg1 = new Message();
				msg1.what = 3;
				handler.sendMessage(msg1);
				scheduleTimeout();
			}
		} else {
			// An expired ad with a stored image reports failure with a reason text and still arms
			// the timeout.
			Bitmap bitmap = loadBitmap(prefsKey + adType);
			if (null != bitmap) {
				L.e("Splashy SDK", "Splashy Splash ad expired.");
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "Splashy Splash ad expired.";
				handler.sendMessage(msg);
				scheduleTimeout();
			} else {
				L.i("Splashy SDK",
						" getBitmapFromFile is null");
				scheduleTimeout();
				return;
			}
		}
	}

	/**
	 * [The request for the next start's ad failed: the stored ad is dropped.]
	 */
	public final void onSplashFailed() {
		clearCache();
	}

	/**
	 * [通过CACHE文件找到启动广告的文件，进行文件的删除]
	 * [并且清除SP]
	 */
	public final boolean clearCache() {
		// Acts only when the image file exists. The preferences are cleared first, then the file
		// is deleted, and the method returns false in every case.
		String cacheInternalDir = "/data/data/"
				+ GetUserInfo.getPackageName(activity) + "/"
				+ MoneyUtilTool.md5(prefsKey + adType);
		File file = new File(cacheInternalDir);
		if (file.exists()) {
			SharedPreferences sharp = activity.getSharedPreferences(prefsKey
					+ adType, 0);
			sharp.edit().clear().commit();
			L.d("Splashy SDK", "delete splash cache" + file.delete());
		}
		return false;

	}

}
