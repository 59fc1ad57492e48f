/*
 * Entry point of the SDK and the callback for its own config fetch. The constructor schedules a
 * ConfigFetchTask at once. onConfigLoaded stores a valid config, schedules the audience upload the
 * first time and replays a loadAd call that came too early. loadAd posts an AdLoadTask on the
 * handler, so ad requests run on the thread whose looper the handler was built on. Both methods
 * are synchronized on this object, which keeps configData and the two flags consistent between the
 * scheduler thread and the caller.
 */
package com.zentetec.natives;

import android.app.Activity;
import android.os.Handler;

import com.zentetec.natives.config.ConfigCallback;
import com.zentetec.natives.config.MoneyNativeConfigData;
import com.zentetec.natives.controller.MoneyNativeAdController;
import com.zentetec.natives.listener.MoneyNativeListener;
import com.zentetec.util.L;
import com.zentetec.natives.util.SafeScheduler;

import java.util.concurrent.TimeUnit;

/**
 * @brief
   该类是SDK接入的入口，使用时可以构造相应的对象，调用loadAd方法请求广告
 */
public class MoneyNative implements ConfigCallback {

	Activity activity;
	String appId;
	MoneyNativeListener listener;
	private MoneyNativeConfigData configData;
	MoneyNativeAdController controller;
	/**
	 * Stays true until the first valid config triggers the audience upload, so that upload happens
	 * once per instance.
	 */
	private boolean initPending = true;
	/**
	 * Set when loadAd runs before any config is stored; onConfigLoaded then repeats the call.
	 */
	private boolean loadPending = false;
	private SafeScheduler helper = new SafeScheduler();
	/**
	 * post回调相应的接口
	 */
	public final Handler handler = new Handler();
	

	/**
	 * 初始化SDK参数,同时会初始化相应的广告请求
	 * 
	 * @param activity
	 *           调用SDK的Activity
	 * @param appId
	 *            注册的appid
	 * @param listener
	 *            广告回调接口
	 */
	public MoneyNative(Activity activity, String appId,
			MoneyNativeListener listener) {
		this.appId = appId;
		/**
		 * 记录sdk版本以及appId，开发过程中使用
		 */
		L.d_developer("ExampleAds SDK", "Welcome to use ExampleAds SDK 1.6.4\nYour appId is "
				+ this.appId + "\n adtype is 208");
		L.d("ExampleAds SDK", "Internal version number :338");
		this.activity = activity;
		this.listener = listener;
		/**
		 * 开启线程获取广告联盟相应的数据
		 */
		helper.scheduleOnce(new ConfigFetchTask(this,
				this.activity, this.appId, this), 0L, TimeUnit.SECONDS);

	}

	/**
	 *  获取广告联盟的相应参数完成时的回调接口
	 */
	@Override
	public final synchronized void onConfigLoaded(
			MoneyNativeConfigData moneyNativeConfigData) {
		
		L.d_developer("ExampleAds SDK", "getInfo finish");
		
		// An adn of -1 marks an error reply. The config is not stored, so a pending loadAd stays
		// pending until a later valid config arrives.
		if (moneyNativeConfigData.getExtra().adn == -1)
		{
			L.e("ExampleAds SDK", "The service returns the number of error");
			return;
		}
		this.configData = moneyNativeConfigData;

		if (this.initPending) {
			this.initPending = false;
			//发送audience数据
			helper.scheduleOnce(new AudienceTask(this, configData),0, TimeUnit.SECONDS);
		}
		if (this.loadPending) {
			this.loadAd();
			this.loadPending = false;
		}

	}

	/**
	 * 调用请求广告的接口，所有sdk接入都会使用到该接口
	 */
	public synchronized void loadAd() {
		
		if (this.configData != null)
		{
			handler.post(new AdLoadTask(this, this, this.configData, configData.getExtra().adn));
		} else {
			L.e("ExampleAds SDK", "loadAd configData is null");
			this.loadPending = true;
		}
	}
}
