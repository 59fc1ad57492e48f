/*
 * Takes the downloaded Drawable (null on failure) from the message, stores it on the owner, then
 * builds and shows the dialog on the handler's thread.
 */
package com.zentetec.interstitial;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/** 
* <strong>Note:</strong> 图片加载结束后在主线程显示对话框.
*/ 

final class DrawableHandler extends Handler {
	private InterstitialAdDialog owner;
	DrawableHandler(InterstitialAdDialog owner){
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message msg) {
		owner.image = (Drawable) msg.obj;
		owner.showDialog();
	}
}
