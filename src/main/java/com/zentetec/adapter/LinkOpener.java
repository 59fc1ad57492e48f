package com.zentetec.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zentetec.util.L;
import com.zentetec.util.RepeatCheck;

import java.util.List;

/**
 * Opens an ad's link outside the app: in the first browser of the config's browser list that is
 * installed, else in whatever the system picks for the link.
 */
public final class LinkOpener {

	public static void open(Context context, List<String> browserList, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (browserList != null) {
			for (String browser : browserList) {
				if (RepeatCheck.isAppInstalled(context, browser)) {
					intent.setPackage(browser);
					break;
				}
			}
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			L.e("Money SDK", "open link in browser err:" + e);
			intent.setPackage(null);
			try {
				context.startActivity(intent);
			} catch (Exception e2) {
				L.e("Money SDK", "open link err:" + e2);
			}
		}
	}
}
