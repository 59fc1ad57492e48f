package com.zentetec.ycm.android.ads.views;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zentetec.ycm.android.ads.util.EnumUtil.FEATURES;

/**
 * Which MRAID features this device offers an ad.
 */
public final class DeviceFeatures {
	private final Context context;

	public DeviceFeatures(Context context) {
		this.context = context;
	}

	public boolean isSupported(FEATURES feature) {
		PackageManager pm = context.getPackageManager();
		switch (feature) {
		case sms:
		case tel:
			return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		case storePicture:
			return context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED;
		default:
			// calendar intents and hardware-accelerated inline video exist on every supported API level
			return true;
		}
	}
}
