package com.zentetec.mriad.util;

import android.net.Uri;

/**
 * Helpers of the rich-media view.
 */
public class MoneyRMUtils {

	/**
	 * Turns a map address into a URL a map app opens: a URL with a scheme stays as it is, any
	 * other text becomes a geo query.
	 */
	public static String convert(String address) {
		if (Uri.parse(address).getScheme() != null) {
			return address;
		}
		return "geo:0,0?q=" + Uri.encode(address);
	}
}
