/*
 * Video request task: while the controller is running, it requests one ad and, unlike the banner
 * task, never reposts itself.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.base.RunContent;

final class VideoRunContent implements RunContent{

	private AdVideoController controller;
	
	VideoRunContent(AdVideoController controller){
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.isRun) {
			controller.request();
		}
	}
}
