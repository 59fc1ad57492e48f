/*
 * Receives commands from ad web content, one method per command, and turns each into an action on
 * an AdItstController: sending a track, handling a click, opening a URL, or forwarding sensor,
 * blow, share and info commands to the controller's dialog. Dialog commands act only while that
 * dialog is non-null and showing. URL arguments for click, video and web commands are URL-decoded
 * as UTF-8 before use.
 */
package com.zentetec.ycm.android.ads.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.ycm.android.ads.listener.AdWebOldSdkListener;
import com.zentetec.ycm.android.ads.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class  WebOldSdkBridge implements AdWebOldSdkListener{
	
	private AdItstController controller;
	
	WebOldSdkBridge(AdItstController controller){
		this.controller = controller;
	}
	
	@Override
	public void actevt(String evtid) {
		// A non-numeric id is logged and sends nothing; for example, "3" sends track 3, while "x"
		// sends nothing.
		try {
			controller.SendTrack(Integer.valueOf(evtid));
		} catch (NumberFormatException e) {
			LogUtil.addErrorLog("网页发送消息错误");
		}
	}
	@Override
	public void adClick(String url) {
		// A null or empty url falls back to the ad data's click URL, and so does one that fails to
		// decode, such as "%zz", which makes URLDecoder throw IllegalArgumentException.
		try {
			if(url != null && url.length() > 0){
				String targetUrl = URLDecoder.decode(url, "utf-8");
				controller.onClickItst(targetUrl);
			}else{
				controller.onClickItst(controller.mData.getClickUrl());
			}
		} catch (UnsupportedEncodingException e) {
			controller.onClickItst(controller.mData.getClickUrl());
		} catch (IllegalArgumentException e) {
			controller.onClickItst(controller.mData.getClickUrl());
		} 
	}
	@Override
	public void addbookmark(String url) {
		controller.addbaseBookmark(url);	
	}
	@Override
	public void addcalendar(String s) {
		
	}
	@Override
	public void addpicture(String s) {
	}
	@Override
	public void closesensor() {
		// Like endblow, loadsdkinfo, opensensor, share, startblow and supports, this is ignored
		// unless the dialog exists and is showing.
		if(null != controller.dialog && controller.dialog.isShowing())
			controller.dialog.closeSensor();
	}
	@Override
	public void closeweb(String s) {
		// browserView is static on AdBaseController, so this closes whichever browser is current
		// and clears the reference, which makes a second call do nothing.
		if(null != AdBaseController.browserView){
			AdBaseController.browserView.finish();
			AdBaseController.browserView = null;
		}
	}
	@Override
	public void endblow() {
		if(null != controller.dialog && controller.dialog.isShowing()){
			controller.dialog.endblow();
		}
	}
	@Override
	public void loadsdkinfo(String s) {
		if(null != controller.dialog && controller.dialog.isShowing()){
			// loadSdkInfo runs only when the ad data is also present.
			if(null != controller.mData){
				controller.dialog.loadSdkInfo();
			}
		}
	}
	@Override
	public void openbysystem(String s) {
		try {
			// s is JSON whose url field is opened with a system VIEW intent. Malformed JSON, a
			// missing url field, or no activity to handle the intent only prints the stack trace.
			JSONObject jsonObject = new JSONObject(s);
			String targetUrl = jsonObject.getString("url");
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");		
			Uri content_url = Uri.parse(targetUrl);
			intent.setData(content_url);
			controller.mContext.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void opensensor() {
		if(null != controller.dialog && controller.dialog.isShowing()){
			controller.dialog.openSensor();
		}
	}
	@Override
	public void openvideo(String url) {
		// url must be non-null; an empty url is ignored.
		if(url.length() > 0){
			try{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The decoded URL is typed as video/mp4 so a video player handles it; any failure,
				// including bad encoding, is logged.
				Uri videoUri = Uri.parse(URLDecoder.decode(url, "utf-8"));
				intent.setDataAndType(videoUri, "video/mp4");
				controller.mContext.startActivity(intent);
			}catch (Exception e) {
				LogUtil.addErrorLog("播放video错误");
			}
		}
	}
	@Override
	public void openweb(String s) {
		// Opens the decoded URL in MoneyWebView with isopenweb set. Any failure, such as a null
		// mAdMateriadl or bad encoding, retries once with the raw, undecoded string in a system
		// VIEW intent, and a second failure is only logged.
		try {
			MoneyWebView.setLandingPageListener(controller.onLandingPageListener);
			MoneyWebView.setAdEntity(controller.mData);
			
			Intent intent = new Intent();
			intent.putExtra("isaXdXcXhXiXnXa", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle data = new Bundle();
			data.putBoolean("isopenweb", true);
			data.putBoolean("istransparent", controller.mAdMateriadl.isTrans());
			String targetUrl = URLDecoder.decode(s.toString(), "utf-8");	
			data.putString("browserurl", targetUrl);
			intent.putExtras(data);
			intent.setClass(controller.mContext, MoneyWebView.class);
			controller.mContext.startActivity(intent);
		} catch (Exception e) {
			LogUtil.addErrorLog("网页地址错误");
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");		
				// The fallback parses s as it arrived, not the decoded form.
				Uri content_url = Uri.parse(s);
				intent.setData(content_url);
				controller.mContext.startActivity(intent);	
			} catch (Exception ex) {
				LogUtil.addErrorLog("itst openweb url can not be opened");
			}
		}	
	}
	@Override
	public void setShareContent(String s) {
	}
	@Override
	public void share(String s) {
		if(null != controller.dialog && controller.dialog.isShowing()){
			controller.dialog.onShareClicked();
		}
	}
	@Override
	public void startblow() {
		if(null != controller.dialog && controller.dialog.isShowing()){
			controller.dialog.startblow();
		}
	}
	@Override
	public void supports() {
		if(null != controller.dialog && controller.dialog.isShowing()){
			controller.dialog.loadSupportSensor();
		}
	}	
}
