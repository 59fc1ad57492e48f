package com.zentetec.splash;

/**
 * Callbacks for one splash; MoneySplashCore passes each of them on to the user's listener.
 */
public interface MoneySplashListener {
    /**
     * 广告请求成功
     */
	void onSplashSucceed();

    /**
     * 没有拿到任何广告配置信息
     * @param msg		消息
     */
    void onSplashError(String msg);
    /**
     * 广告被关闭
     */
    void onSplashClose();

    /**
     * 点击事件成功
     */
    void onSplashClickAd(String name);
    /**
     * 点击事件
     */
    void onSplashRealClickAd(String name);
}
