/*
 * Gets the dialog's show event and left and right button clicks, each sent after dismissal.
 */
package com.zentetec.interstitial;

import android.content.DialogInterface;

/** 
* <strong>Note:</strong> 弹窗事件监听器.
*/ 

public interface InterstitialListener extends DialogInterface.OnShowListener{
	public void onLeftClick();//左键
	public void onRightClick();//右键
}
