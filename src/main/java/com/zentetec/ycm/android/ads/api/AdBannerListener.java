package com.zentetec.ycm.android.ads.api;

/**
 * 对外接口，广告条的回调事件。
 **/
public interface AdBannerListener {
	/**广告位获取广告资源失败时调用，比如参数不正确，服务器或网络无法建立连接等原因。
	 * 此时AdView已处于隐藏状态。*/
	void onFailedToReceiveAd(AdView view);
	/**从服务器端获取到了广告资源，也只是意味着获取资源成功，并不代表AdView已处于显示状态。*/
	void onReceiveAd(AdView view);
	/**对于文本类类型广告用户直接点击广告页面跳转到广告的落地页时调用。*/
	@Deprecated
	void onClickBanner(AdView view);
}
