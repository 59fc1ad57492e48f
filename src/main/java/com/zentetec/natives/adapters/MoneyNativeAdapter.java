/*
 * Base for ad network adapters. It holds the ration, config, app id and a weak reference to the
 * activity, and turns a request's outcome into a single call on MoneyNativeCoreListener. A
 * subclass's handle starts the request, and startTimer arms a TimeoutTask. sendResult first
 * cancels the timer and then reports success or failure at most once, so a late timeout or a
 * second result is only logged. initAdsCount builds the statistics object that subclasses pass
 * along.
 */
package com.zentetec.natives.adapters;

import android.app.Activity;

import com.zentetec.natives.MoneyNativeAdInfo;
import com.zentetec.natives.config.MoneyNativeConfigData;
import com.zentetec.natives.controller.MoneyNativeCoreListener;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.statistics.AdsCount;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

/**
 * Adapter的基类，不可以单独使用，具体使用的继承该类的相应具体的广告联盟类
 */
public abstract class MoneyNativeAdapter {
	
	/**
	 * 广告联盟的类型编号
	 */
	public static final int NETWORK_TYPE_GUANGDIANTONG = 107;
	public static final int NETWORK_TYPE_MOBISAGE = 31;
	public static final int NETWORK_TYPE_RECOMMENDAD = 54;
	public static final int NETWORK_TYPE_TANX = 55;
	public static final int NETWORK_TYPE_CUSTOM = 9;
	public static final int NETWORK_TYPE_ADWO = 33;
	public static final int NETWORK_TYPE_EXCHANGE = 45;
	public static final int NETWORK_TYPE_PREMIUMAD = 48;
	public static final int NETWORK_TYPE_INMOBI = 18;
	
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
	public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;

	/**
	 * 获取广告请求失败的默认的时间
	 */
	private static int defaultTimeout = 8000;
	/**
	 * 如果需要修改获取广告请求失败的时间，可以在相应的子类的方法设置该变量
	 */
	protected static int TIMEOUT_TIME = 15000;

	//相应的Ration广告联盟相应的数据
	private Ration ration = null;
	private MoneyNativeConfigData configData;
	//广告联盟的appID
	private String appId = "";
	public MoneyNativeAdInfo adsMogoNativeAdInfo;
	//返回请求结果的接口
	public MoneyNativeCoreListener adsMogoNativeCoreListener;
	//广告返回list链表，请注意，因为有些联盟的返回的list不为1的情况，所以该链表设置为list链表
	public List<MoneyNativeAdInfo> infos;
	//定时器
	private Timer timer;
	//防止多次回调广告请求的结果，导致回调多次
	private boolean sentResult = true;
	public Activity activity;
	//广告统计数据的model类，相关属性请在AdsCount类中查看
	public AdsCount ads;
	public WeakReference<Activity> weakReference;
	
	/**
	 * Custom constructor method, transmits ration required by the configuration set ads platform.
	   @param ration configuration set ads properties.
	   @param activity adapter managed activity (instantiation) objects.
	 */
	public MoneyNativeAdapter(Ration ration, Activity activity) {
		super();
		this.ration = ration;
		this.weakReference = new WeakReference(activity);
	} 

	/**
	 *各个子类的adapter的入口
	 */
	public abstract void handle(int adn);
	/**
	 * 切换当前Activity时调用
	 */
	public void changeCurrentActivity() {
		
	}
	

	/**
	 * 清除缓存
	 */
	public void clearCache() {};
	
	/**
	 * 具体Adapter处理完闭时的方法
	 */
	public abstract void finish();
	
	@Override
	protected void finalize() {
		L.v("ExampleAds SDK", "MoneyNativeAdapter finalize,type:"+this.getRation().type);
	}
	
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	


	public Ration getRation() {
		return ration;
	}

	public void setRation(Ration ration) {
		this.ration = ration;
	}

	public String getAppID() {
		return appId;
	}

	public void setAppID(String appID) {
		this.appId = appID;
	}


	public MoneyNativeConfigData getMoneyNativeConfigData() {
		return configData;
	}

	/**
	 * 设置相应的configdata广告联盟参数
	 * @param configData
	 */
	public void setMoneyNativeConfigData(MoneyNativeConfigData configData) {
		this.configData = configData;
	}
	
	/**
	 * 获取请求结果的回调接口
	 * @return
	 */
	public MoneyNativeCoreListener getMoneyNativeCoreListener() {
		return adsMogoNativeCoreListener;
	}
	
	/**
	 * 设置返回的成功，失败，以及点击等事件状态回掉
	 * @param adsMogoNativeCoreListener
	 */
	public void setMoneyNativeCoreListener(MoneyNativeCoreListener adsMogoNativeCoreListener) {
		this.adsMogoNativeCoreListener = adsMogoNativeCoreListener;
	}
	

	/**
	 * 创建统计model类
	 */
	public void initAdsCount()
	{
		// Copies the ration's name, nid and type plus the current app id into a fresh AdsCount, so
		// the ration and setAppID must be set before this runs; adsize is fixed at "80".
		ads = new AdsCount();
		ads.setName(ration.name);
		ads.setNid(ration.nid);
		ads.setType(ration.type);
		ads.setAppid(appId);
		ads.setAdsize("80");
	}
	
	public void sendOnAttachAdView(final AdsCount adsCount) {
		if (adsMogoNativeCoreListener != null) 
		{
			adsMogoNativeCoreListener.onShowSuccess(adsCount);
		}
		
	}
	/**
	 * 发送请求广告的成功或者失败的结果
	 */
	public void sendResult(final boolean isSuccess,final AdsCount adsCount) {
		// The timer is cancelled before any check, so even a dropped result stops the pending
		// timeout.
		shoutdownTimer();
		// A missing or finishing activity drops the result without clearing sentResult.
		if (activity==null || activity.isFinishing()) {
			return;
		}
		if (adsMogoNativeCoreListener != null && sentResult) {
			if (!isSuccess) {
				adsMogoNativeCoreListener.onRequestFailure(adsCount);
			} else {
				adsMogoNativeCoreListener.onRequestSuccess(infos, adsCount);
			}
			// sentResult is true inside this branch, so this sets it false and later calls fall
			// through to the log below.
			sentResult = !sentResult;
		}else {
			L.e("ExampleAds SDK", "Do not send,isSendRequstSuccessOrFailure is " + sentResult);
		}
		
	}
	
	public void sendonClickAd(AdsCount adsCount) {
		if (adsMogoNativeCoreListener != null) {
			adsMogoNativeCoreListener.onClickAd(adsCount);
		}
	}
	

	/**
	 * 获取timer超时处理
	 */
	public void requestTimeOut() {
	}
	
	
	public void startTimer() {
		
		// defaultTimeout is static, so a non-zero ration timeOut set here stays for every later
		// adapter whose ration has zero. Example: timeOut 3000 schedules the timeout 3000 ms
		// ahead, while timeOut 0 keeps the current value, which is 8000 until some ration changes
		// it.
		if (getRation().timeOut != 0) {
			defaultTimeout = getRation().timeOut;
		}
		L.i("ExampleAds SDK", "startTimer time:" + defaultTimeout);
		// A negative value arms no timer, so no TimeoutTask will call requestTimeOut.
		if (defaultTimeout < 0 ) {
			L.e("ExampleAds SDK", "startTimer time < 0");
			return;
		}
		// Cancelling any earlier timer keeps a single pending timeout per adapter.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		// TimeoutTask runs on the Timer's own thread and calls requestTimeOut, which the base
		// class leaves empty.
		timer.schedule(new TimeoutTask(this), defaultTimeout );
	}
	
	public void shoutdownTimer()
	{
		L.i("ExampleAds SDK", "shoutdownTimer");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	

}
