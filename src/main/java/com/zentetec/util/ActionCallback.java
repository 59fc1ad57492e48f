package com.zentetec.util;

/**
 * Told when the user has shaken the device.
 */
interface ActionCallback {
	void perform();
}
