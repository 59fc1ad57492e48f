package com.zentetec.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zentetec.ycm.android.ads.base.AdEntity;
import com.zentetec.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.zentetec.ycm.android.ads.conListener.AdBannerTrackListener;
import com.zentetec.ycm.android.ads.conListener.AdItstTrackListener;
import com.zentetec.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.zentetec.ycm.android.ads.listener.AdWebOldSdkListener;
import com.zentetec.ycm.android.ads.listener.JavascriptInterface;
import com.zentetec.ycm.android.ads.listener.MraidInterface;
import com.zentetec.ycm.android.ads.listener.OnActionListener;
import com.zentetec.ycm.android.ads.listener.OnLandingPageListener;
import com.zentetec.ycm.android.ads.util.EnumUtil.FORCE_ORIENTATION_PROPERTIES;
import com.zentetec.ycm.android.ads.util.EnumUtil.PLACEMENT_TYPES;

import java.util.ArrayList;
import java.util.List;

/**
 * The web view an ad page runs in. It offers the page the script bridge (JavascriptInterface), the
 * MRAID calls (MraidInterface, AdMessageHandler) and device events: motion, orientation, magnetic
 * field, temperature, microphone level and screen rotation, sent as sdkDeviceInfo.fireEvent(...)
 * while the page has asked for them.
 */
public class AdWebView extends WebView {
	private static final String EVENT = "if(typeof sdkDeviceInfo!='undefined'){sdkDeviceInfo.fireEvent('%s',%s);}";

	final Context context;
	final DisplayMetrics metrics;
	final MraidInterface mraidInterface;
	private final AdMessageHandler messageHandler;
	private final JavascriptInterface javascriptInterface;
	boolean supportMraid;
	PLACEMENT_TYPES adPlacementType = PLACEMENT_TYPES.inline;
	String expandWidth;
	String expandHeight;
	String expandUseCustomClose;
	AdWebViewLoadedListener mAdWebLoadedListener;
	AdWebViewLoadedListener otherWebLoadedListener;
	boolean isLoaded;
	int lastOrientation;
	AdWebView expandedAdView;
	ExpandWebDialog exPandDialog;
	boolean allowOrientationChange = true;
	FORCE_ORIENTATION_PROPERTIES forceOrientation = FORCE_ORIENTATION_PROPERTIES.none;

	AdEntity mData;
	String mDownloadTrack;
	OnLandingPageListener landingPageListener;
	AdItstTrackListener itstTrackListener;
	AdBannerTrackListener bannerTrackListener;
	AdBannerLaunchListener bannerLaunchListener;
	private OnActionListener actionListener;

	// device events
	final float[] accelerometer_values = new float[3];
	final float[] magnetic_field_values = new float[3];
	final float[] linear_acceleration_values = new float[3];
	final float[] gyroscope_values = new float[3];
	final float[] orientation_values = new float[3];
	final float[] R2 = new float[9];
	float temp_value;
	int magneticLevel;
	final Object magneticObject = new Object();
	final boolean motionSensorSupport;
	final boolean orientationSensorSupport;
	final boolean magneticSensorSupport;
	final boolean temperatureSensorSupport;
	final String devicemotionJs = String.format(EVENT, "devicemotion",
			"{acceleration:{x:%s,y:%s,z:%s},accelerationIncludingGravity:{x:%s,y:%s,z:%s},rotationRate:{alpha:%s,beta:%s,gamma:%s}}");
	final String devicemagneticfieldJs = String.format(EVENT, "devicemagneticfield", "{level:%s,x:%s,y:%s,z:%s}");
	final String deviceorientationJs = String.format(EVENT, "deviceorientation", "{beta:%s,gamma:%s,alpha:%s}");
	final String temperatureJs = String.format(EVENT, "temperature", "{fahrenheit:%s,celsius:%s,kelvin:%s}");
	private final SensorManager sensorManager;
	private final List<SensorEventListener> sensorListeners = new ArrayList<SensorEventListener>();
	private final WebOrientationListener orientationListener;

	public AdWebView(Context context) {
		this(context, null);
	}

	/** An expanded page's view: its MRAID commands go to the handler of the ad that expanded it. */
	AdWebView(Context context, AdMessageHandler handler) {
		super(context);
		this.context = context;
		metrics = context.getResources().getDisplayMetrics();
		lastOrientation = context.getResources().getConfiguration().orientation;
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		mraidInterface = new MraidInterface(context, this);
		messageHandler = handler != null ? handler : new AdMessageHandler(this);
		javascriptInterface = new JavascriptInterface(context, messageHandler);
		addJavascriptInterface(javascriptInterface, JavascriptInterface.NAME);
		setWebViewClient(new AdWebViewClient(this));
		setWebChromeClient(new AdWebChromeClient(this));
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		motionSensorSupport = hasSensor(Sensor.TYPE_ACCELEROMETER);
		magneticSensorSupport = hasSensor(Sensor.TYPE_MAGNETIC_FIELD);
		orientationSensorSupport = motionSensorSupport && magneticSensorSupport;
		temperatureSensorSupport = hasSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
		orientationListener = new WebOrientationListener(this, context);
	}

	private boolean hasSensor(int type) {
		return sensorManager != null && sensorManager.getDefaultSensor(type) != null;
	}

	public AdMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public MraidInterface getMraidInterface() {
		return mraidInterface;
	}

	public JavascriptInterface getJavascriptInterface() {
		return javascriptInterface;
	}

	/** Runs a script in the page, on the main thread. */
	public void injectJavaScript(final String js) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			loadUrl("javascript:" + js);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					loadUrl("javascript:" + js);
				}
			});
		}
	}

	void loadSensorJS(boolean support, String js) {
		if (support) {
			injectJavaScript(js);
		}
	}

	private void fireEvent(String name, String data) {
		injectJavaScript(String.format(EVENT, name, data));
	}

	void onOrientationChange(int orientation) {
		fireEvent("orientationchange", "{orientation:" + orientation + "}");
		if (supportMraid) {
			mraidInterface.fireSizeChangeEvent(getWidth(), getHeight());
		}
	}

	/** Applies the orientation the MRAID ad asked for to the activity. */
	void updateOrientation() {
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		switch (forceOrientation) {
		case portrait:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case landscape:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			if (!allowOrientationChange) {
				activity.setRequestedOrientation(lastOrientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
						: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	public void setLoaded(boolean loaded) {
		isLoaded = loaded;
	}

	public void setIssupportMraid(boolean mraid) {
		supportMraid = mraid;
	}

	public void setIsTransparent(boolean transparent) {
		if (transparent) {
			setBackgroundColor(0);
		}
	}

	public void setPlacementType(PLACEMENT_TYPES type) {
		adPlacementType = type;
	}

	public void setAdItstTrackListener(AdItstTrackListener listener) {
		itstTrackListener = listener;
	}

	public void setAdWebLoadedListener(AdWebViewLoadedListener listener) {
		mAdWebLoadedListener = listener;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		javascriptInterface.setAdWebOldSdkListener(listener);
	}

	public void setOnActionListener(OnActionListener listener) {
		actionListener = listener;
	}

	public void SetBrowserShareListener(OnLandingPageListener listener) {
		landingPageListener = listener;
	}

	public void setmDownloadTrack(String downloadTrack) {
		mDownloadTrack = downloadTrack;
	}

	public void setmData(AdEntity data) {
		mData = data;
	}

	public void onShareInit() {
		if (actionListener != null && context instanceof Activity) {
			actionListener.OnJSInit((Activity) context);
		}
	}

	public void onShareClicked() {
		if (actionListener != null && context instanceof Activity) {
			actionListener.OnShare((Activity) context);
		}
	}

	/** Tells the page which device events it can have. */
	public void loadSupportSensor() {
		fireEvent("supports", "{motion:" + motionSensorSupport + ",orientation:" + orientationSensorSupport
				+ ",magnetic:" + magneticSensorSupport + ",temperature:" + temperatureSensorSupport + ",record:true}");
	}

	/** Tells the page about the ad and the SDK. */
	public void loadSdkInfo() {
		AdEntity d = mData;
		fireEvent("sdkinfo", "{os:'android',osv:'" + Build.VERSION.RELEASE + "',pk:'" + context.getPackageName()
				+ "',aid:'" + (d == null ? "" : d.getAid()) + "',guid:'" + (d == null ? "" : d.getGuid()) + "'}");
	}

	/** Passes one microphone level (0-100) to the page. */
	public void loadRecord(String level) {
		fireEvent("record", "{level:" + level + "}");
	}

	public void openSensor() {
		if (sensorManager != null && sensorListeners.isEmpty()) {
			register(Sensor.TYPE_LINEAR_ACCELERATION, new MotionSensorListener(this));
			register(Sensor.TYPE_ACCELEROMETER, new OrientationSensorListener(this));
			register(Sensor.TYPE_GYROSCOPE, new GyroscopeSensorListener(this));
			register(Sensor.TYPE_MAGNETIC_FIELD, new MagneticSensorListener(this));
			register(Sensor.TYPE_AMBIENT_TEMPERATURE, new TemperatureSensorListener(this));
		}
		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}
	}

	private void register(int type, SensorEventListener listener) {
		Sensor sensor = sensorManager.getDefaultSensor(type);
		if (sensor != null) {
			sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
			sensorListeners.add(listener);
		}
	}

	public void closeSensor() {
		for (SensorEventListener listener : sensorListeners) {
			sensorManager.unregisterListener(listener);
		}
		sensorListeners.clear();
		orientationListener.disable();
	}

	@Override
	public void destroy() {
		closeSensor();
		super.destroy();
	}
}
