/*
 * Drives a video ad SDK entirely by reflection, taking its package name from the ration key, for
 * config ad type 8 only. handle() builds a dynamic proxy for the SDK's AdListener interface backed
 * by AirPushListenerHandler. It then constructs Prm with the activity, proxy and false, enables it
 * and reports success. startVideo() later calls runVideoAd on that instance, so it depends on
 * handle having succeeded. requestTimeOut disables the SDK, then it and finish clear the shared
 * sdkClass and sdkInstance.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Context;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AirPushVideoAdapter extends MoneyAdapter {
	private MoneyConfigInterface configInterface;
	private MoneyConfigCenter configCenter;
	private Activity activity;
	private Class<?> sdkClass;
	private Object sdkInstance;
	
	public AirPushVideoAdapter(MoneyConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}
	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> weakReference = configInterface.getActivityReference();
		if (weakReference == null) {
			return;
		}
		activity = weakReference.get();
		if(activity == null){
			return;
		}
		configCenter = configInterface.getMoneyConfigCenter();
		if (configCenter == null) {
			return;
		}
		try {
			// Falls back to the plain timer when startFullTimer throws.
			startFullTimer();
		} catch (Exception e) {
			startTimer();
		}
		if (configCenter.getAdType() == 8) {
			try {
				String airpushAppId = getRation().key;
				// The timer is already running, so a blank key still reports failure right away.
				if (airpushAppId == null || "".equals(airpushAppId.trim())) {
					sendInterstitialRequestResult(false);
				} else {
					// For example, key "a.b" loads "a.b.AdListener" and "a.b.Prm".
					Class<?> listenerClass = Class.forName(airpushAppId + ".AdListener");
					Object listenerObject = Proxy.newProxyInstance(
							listenerClass.getClassLoader(),
							new Class<?>[] {listenerClass},
							new AirPushListenerHandler(this));
					sdkClass = Class.forName(airpushAppId + ".Prm");
					Constructor<?> sdkConstructor = sdkClass.getConstructor(new Class<?>[] {Activity.class, listenerClass, boolean.class});
					sdkInstance = sdkConstructor.newInstance(new Object[] { activity, listenerObject, false });
					Method enableSDKMethod = sdkClass.getMethod("enableSDK", new Class[] { Context.class, boolean.class});
					enableSDKMethod.invoke(sdkInstance, new Object[] { activity, true });
					sendInterstitialRequestResult(true);
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "airpush 包名配置错误");
				e.printStackTrace();
				sendInterstitialRequestResult(false);
			}
		} else {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
		}
	}
	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "airpush timeOut");
		try {
			// If handle never set sdkClass, the null access throws here and is caught, so failure
			// is still reported.
			Method enableSDKMethod = sdkClass.getMethod("enableSDK", new Class[] { Context.class, boolean.class});
			enableSDKMethod.invoke(sdkInstance, new Object[] { activity, false });
		}catch(Exception e){
			e.printStackTrace();
		}
		sdkClass = null;
		sdkInstance = null;
		sendInterstitialRequestResult(false);
	}
	
	@Override
	public void startVideo() {
		L.d("AdsMOGO SDK", "airpush Video startVideo");
		WeakReference<Activity> weakReference =  configInterface.getActivityReference();
		if(weakReference != null) {
			activity = weakReference.get();
			// A missing or finishing activity returns without reporting a result.
			if(activity == null || activity.isFinishing()){
				return;
			}
			try {
				startFullTimer();
			} catch (Exception e) {
				startTimer();
			}
			try {
				// runVideoAd takes no arguments; any reflective failure reports a failed request.
				Method acitivityMethod = sdkClass.getMethod("runVideoAd");
				acitivityMethod.invoke(sdkInstance);
			} catch (Exception e) {
				e.printStackTrace();
				sendInterstitialRequestResult(false);
			} 
		}
	}
	
	@Override
	public void finish() {
		// Unlike a timeout, finish drops the references without disabling the SDK.
		L.d("AdsMOGO SDK", "airpush finish");
		adsMogoCoreListener = null;
		sdkClass = null;
		sdkInstance = null;
	}
	
	@Override
	public Ration click() {
		return null;
	}
}
