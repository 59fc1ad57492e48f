package com.zentetec.ycm.android.ads.base;

/**
 * One unit of a controller's work (an ad request), run on its AdHandlerThread.
 */
public interface RunContent {
	void run();
}
