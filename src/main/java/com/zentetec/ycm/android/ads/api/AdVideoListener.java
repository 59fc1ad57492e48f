package com.zentetec.ycm.android.ads.api;

/**
 * 对外接口，视频广告的回调事件。
 **/
public interface AdVideoListener {
	/**获取广告失败时调用。*/
	void onFailedToReceiveVideoAd();
	/**获取广告成功时调用，此时视频加载已完成，可以播放了。*/
	void onReceiveVideoAd();
	/**播放失败时调用，一般是视频流地址无效或格式错误等问题造成的。*/
	void onFailedToPlayVideoAd();
	/**视频内容播放给用户时调用。*/
	void onPlayVideoAd();
	/**视频播放结束关闭时调用。*/
	void onFinishVideo();
	/**视频内容点击时调用，但不代表跳转URL。*/
	void onClickVideo();
}
