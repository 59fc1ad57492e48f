/*
 * Once-only flags that CountingAdListener clears after its first show report and its first click
 * report.
 */
package com.zentetec.natives.adapters;

/**
 * @brief  Adapter监听父类，请求成功加入的广告基本信息监听，统计相关数据
 */
public class MoneyNativeAdapterCountListeneParent {
	
	/**
	 * 该条请求只发送一次数据统计
	 */
	public boolean isSendShow = true;
	public boolean isSendClick = true;;

}
