/*
 * Called once a network connection is found to be available.
 */
package com.zentetec.natives.network;

public interface NetworkCallback {
	void onNetworkAvailable();
}
