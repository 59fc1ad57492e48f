package com.zentetec.ycm.android.ads.util;

import android.util.Base64;

/**
 * Encodes the download-track record that MoneyWebView stores beside a started download.
 */
public final class EncryptUtil {

	public static byte[] encrypt(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
