package com.zentetec.ycm.android.ads.listener;

/**
 * Calls an ad page makes through the web view's script bridge (JavascriptInterface), handled by
 * the view's owner.
 */
public interface AdWebOldSdkListener {
	void actevt(String event);

	void adClick(String url);

	void addbookmark(String json);

	void addcalendar(String json);

	void addpicture(String json);

	void closesensor();

	void closeweb(String data);

	void endblow();

	void loadsdkinfo(String type);

	void openbysystem(String json);

	void opensensor();

	void openvideo(String url);

	void openweb(String url);

	void setShareContent(String content);

	void share(String content);

	void startblow();

	void supports();
}
