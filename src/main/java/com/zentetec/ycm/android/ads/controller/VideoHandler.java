/*
 * Accepts a received video ad only when what is 1, the type equals prvd ignoring case, and the
 * material has a non-empty path. In that case it stores the material and calls onVideoReceived.
 * Every other outcome of what 1 or 2 calls onVideoFailedToReceiveAd, and other what values are
 * ignored.
 */
package com.zentetec.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zentetec.ycm.android.ads.base.AdMaterial;

final class VideoHandler extends Handler{
	
	private AdVideoController controller;
	
	private VideoHandler(AdVideoController controller){
		this.controller = controller;
	}

	/**
	 * The tag byte is not used; both constructors end in the private one.
	 */
	VideoHandler(AdVideoController controller, byte tag){
		this(controller);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				String type = bundle.getString("ad_type");
				AdMaterial adMaterial = (AdMaterial) bundle.getSerializable("ad_material");

				if (type != null && adMaterial != null ) {
					if (type.equalsIgnoreCase("prvd")) {
						if (adMaterial.getcPath() != null && adMaterial.getcPath().length() > 0) {
							// Material is stored only on success, so a failed response leaves the
							// earlier material in place.
							controller.mAdMateriadl = adMaterial;

							if (controller.mControllerListener != null) {
								controller.mControllerListener.onVideoReceived();
							}
						} else {
							if (controller.mControllerListener != null) {
								controller.mControllerListener.onVideoFailedToReceiveAd();
							}
						}
					} else {
						if (controller.mControllerListener != null) {
							controller.mControllerListener.onVideoFailedToReceiveAd();
						}
					}

				} else {
					if (controller.mControllerListener != null) {
						controller.mControllerListener.onVideoFailedToReceiveAd();
					}

				}

			} else if (msg.what == 2) {
				if (controller.mControllerListener != null) {
					controller.mControllerListener.onVideoFailedToReceiveAd();
				}

			}

		}
	}
}
