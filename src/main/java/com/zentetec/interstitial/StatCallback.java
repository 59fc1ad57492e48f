/*
 * Callback that reports a numeric value under a string key.
 */
package com.zentetec.interstitial;

public interface StatCallback {
	public void report(String key,double value);
}
