/*
 * Runs on a separate thread because it downloads the shortcut icon over the network. It reads
 * title, icon and url from the JSON and builds a launcher install-shortcut broadcast. The
 * shortcut's target intent carries the bookmark URL. The broadcast is sent through the web view,
 * and any exception is logged instead of thrown.
 */
package com.zentetec.adview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zentetec.ycm.android.ads.util.HttpUtil;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 添加书签快捷方式到桌面
 */
final class BookmarkShortcutThread extends Thread {
	

	private MoneyWebView webView;

	private String json;

	BookmarkShortcutThread(MoneyWebView webView,String json){
		this.webView = webView;
		this.json = json;
	}
	
	@Override
	public final void run() {
		try {
			JSONObject item = new JSONObject(json);
			String title= Utils.getJsonValue(item, "title");		
			String iconUrl= Utils.getJsonValue(item, "icon");
			String bookUrl= Utils.getJsonValue(item, "url");
			
			Bitmap icon = null;
    	
			InputStream in = HttpUtil.requestGet(iconUrl);
			
			icon = Utils.convertStreamToBitmap(in);
			
			Uri uri = Uri.parse(bookUrl);

			Intent shortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
    		
			// The target intent carries only the bookmark URI as data, with no action set.
			Intent intent1 = new Intent();
			intent1.setData(uri);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent1);

			webView.sendBroadcast(shortcutIntent);
		 } catch (Exception ex) {
	    		LogUtil.addErrorLog("addbaseBookmark error:" + ex.toString());
	     }
		
	}

}
