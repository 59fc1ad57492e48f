/*
 * Sends a GET to each URL in order on its own thread and logs the status code. A failure on one
 * URL is logged and the loop moves on, and a null or empty list does nothing.
 */
package com.zentetec.adp.adapters;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;

import java.util.ArrayList;

final class UrlLoadThread extends Thread {

	private ArrayList<String> urls;
	
	public UrlLoadThread(BeiJingMobileApiAdapter beiJingMobileApiAdapter, ArrayList urls) {
		this.urls = urls;
	}

	public UrlLoadThread(BeiJingMobileInterstitialApiAdapter adapter, ArrayList urls) {
		this.urls = urls;
	}
	
	@Override
	public final void run() {
		
		if(urls != null && urls.size() > 0) {
			
			for(String url : urls) {
				
				try {
					
					L.i("Kestrel SDK", "BeiJingMobile LoadUrl StatusCode:"+new MoneyNetWorkHelper().getStatusCodeByGetType(url));
				
				} catch (Exception e) {
					
					L.e("Kestrel SDK", "BeiJingMobile banner LoadUrlThread err:"+e);
				}
			}
		}
	}
}
