/*
 * Runnable that builds the request URL, posts it, parses the XML reply into adapter.adData and
 * then either shows the API ad or posts an ItlAdapterTask on the config Handler. An empty URL, an
 * empty reply or a failed parse reports false.
 */
package com.zentetec.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.util.L;

final class S2sRequestTask implements Runnable {
	private MoneyItlAdapter adapter;

	S2sRequestTask(MoneyItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {

		String url = adapter.buildRequestUrl();
		L.e("AdEngine", "自动优化 请求：" +url);
		// 获取广告
		if (TextUtils.isEmpty(url)) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		String httpRequesGetHtml = adapter.postHttpRequest(url);
		if (TextUtils.isEmpty(httpRequesGetHtml)) {
			L.e("AdEngine",
					"S2s httpRequesGetHtml is null");
			adapter.sendInterstitialRequestResult(false);
			return;
		}

		// 解析xml并构建返回对象
		try {
			// A parse exception leaves adData null, so the check below reports the failure.
			adapter.adData = adapter.parseS2sXml(httpRequesGetHtml);
		} catch (Exception e) {
			adapter.adData = null;
			L.e("AdEngine", "parseS2sXml err:" + e);
			e.printStackTrace();

		}


		// 检查是否成功
		if (adapter.adData == null) {
			L.e("AdEngine", " S2sEntity is null");
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		
		adapter.loadCachedJs();
		
		// 没有Networks返回走API广告
		if (adapter.adData.getNetworks() == null) {
			adapter.showS2sApiAd();
		}else{
			if(adapter.adData.getNetworks().size() > 0){
				// 展现S2s广告
				if(adapter.configInterface == null) return;
				Handler handler = adapter.configInterface.getHandler();
				if(handler != null){
					handler.post(new ItlAdapterTask(adapter));
				}
			}else{
				adapter.showS2sApiAd();
			}
		}
	}
}
