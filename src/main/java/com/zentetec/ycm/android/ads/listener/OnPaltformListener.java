/*
 * Single callback reporting the chosen platform id; the implementer returns a boolean result.
 */
package com.zentetec.ycm.android.ads.listener;

public interface OnPaltformListener {
	boolean OnPaltformSelected(int selectedPlatformId);
}
