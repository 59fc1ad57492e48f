package com.zentetec.util;

/**
 * Where a splash ad is placed on the screen.
 */
public enum MoneySplashMode {
	
	FULLSCREEN, TOP, BOTTOM;

}
