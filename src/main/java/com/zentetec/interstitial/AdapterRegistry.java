/*
 * Holds one lazily created instance and a static map from string keys to MoneyAdapter objects.
 * Each is created on its first access and then reused, and the map does not depend on the
 * instance.
 */
package com.zentetec.interstitial;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.util.L;

import java.util.HashMap;

public final class AdapterRegistry {
	private static AdapterRegistry instance = null;
	private static HashMap<String,MoneyAdapter> adapters = null;
	
	public static AdapterRegistry getInstance() {
		if (instance == null) {
			instance = new  AdapterRegistry();
		}
		L.d("ExampleAdKit", "MoneyInterstitialVideoSendCount : " + instance);
		return instance;
	}
	
	public static HashMap<String, MoneyAdapter> getAdapters(){
		if (adapters == null) {
			adapters  = new HashMap<String, MoneyAdapter>();
		}		
		return adapters;
	}
}
