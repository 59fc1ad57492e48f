/*
 * Callbacks the host app implements: one supplies the custom-event adapter class for a platform
 * enum value, and the others receive the ads gathered in a request or a failure code.
 */
package com.zentetec.natives.listener;

import com.zentetec.natives.MoneyNativeAdInfo;
import com.zentetec.natives.adapters.MoneyCustomEventPlatformEnum;
import com.zentetec.natives.adapters.MoneyNativeCustomEventPlatformAdapter;

import java.util.List;

public interface MoneyNativeListener
{

	/**
	 * 应用 自定义API（嵌入Java)适配器接口
	 */
	public abstract Class<? extends MoneyNativeCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(MoneyCustomEventPlatformEnum eventEnum);
	
	
	/**
	 * 可用原生类型展示回调
	 */
    public abstract void onRequestNativeAdSuccess(List<MoneyNativeAdInfo> adInfos);

    
    /**
     * 原生广告出现异常时，调用的接口
     */
    public abstract void onRequestNativeAdFail(int errorCode);
}
