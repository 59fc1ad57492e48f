package com.zentetec.ycm.android.ads.api;

/**
 * 对外接口，全屏广告的回调事件。
 **/
public interface AdFsListener {
	/**获取广告失败时调用。*/
	void onFailedToReceiveFullScreenAd();
	/**获取广告成功时调用。*/
	void onReceiveFullScreenAd();
	/**全屏广告加载结束关闭时调用。*/
	void onFinishFullScreenAd();
	/**全屏内容是页面跳转时，导航开始时（一般是指加载后进入页面）调用方法。*/
	void onStartFullScreenLandPage();
	/**全屏内容是页面跳转时，导航结束时（一般是指落地页已经进入，且页面加载完成后调用）调用方法。*/
	void onEndFullScreenLandpage();
	/**全屏内容展示给用户时调用。*/
	void onDisplayFullScreenAd();
	/**全屏内容点击时调用，但不代表跳转URL。*/
	void onClickFullScreenAd();
}
