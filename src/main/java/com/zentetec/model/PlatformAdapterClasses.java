package com.zentetec.model;

/**
 * Adapter classes of one ad platform for each ad kind. A type is 0 for an SDK adapter, 1 for an
 * API adapter, 2 when both are named and 3 for a custom event platform the host app supplies.
 */
public class PlatformAdapterClasses {

	public int bannerType = -1;
	public String bannerApiAdapter = "";
	public String bannerSdkAdapter = "";

	public int interstitialType = -1;
	public String interstitialApiAdapter = "";
	public String interstitialSdkAdapter = "";
	public int interstitialFlag = 0;

	public int videoType = -1;
	public String videoApiAdapter = "";
	public String videoSdkAdapter = "";
	public int videoFlag = 0;

	public int splashType = -1;
	public String splashApiAdapter = "";
	public String splashSdkAdapter = "";
}
