package com.zentetec.natives.statistics;

/**
 * Every callback has an empty default, so a subclass overrides only the events it reports.
 */
public abstract class CountListener {

    /**
     * 接口请求成功
     */
    public void onRequestSuccess(AdsCount count) {}

    /**
     * 接口请求失败
     */
    public void onRequestFailure(AdsCount count) {}

    /**
     * 广告正常展示
     */
    public void onShowSuccess(AdsCount count) {}

    /**
     * 广告点击
     */
    public void onClick(AdsCount count) {}
}
