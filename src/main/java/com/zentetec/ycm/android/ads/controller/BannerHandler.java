/*
 * Handles ad-response messages for the banner controller: what 1 carries a Bundle with an ad type
 * and a serialized AdMaterial, and what 2 signals failure. For a material with HTML data, it
 * rewrites that HTML through Utils.getMraidCretive. If the content view is attached, it then sizes
 * and fills the view from the parent AdView's layout size and the confirm box in mData, and
 * reports onBannerReceived. Any other what value is ignored.
 */
package com.zentetec.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zentetec.ycm.android.ads.api.AdView;
import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.util.Utils;

final class BannerHandler extends Handler{
	
	private AdBannerController controller;
	
	private BannerHandler(AdBannerController controller){
		this.controller = controller;
	}

	BannerHandler(AdBannerController controller, byte tag){
		this(controller);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
			if (msg.what == 1) {

				Bundle bundle = msg.getData();
				String type = bundle.getString("ad_type");
				// The material is stored on the controller before validation, so a rejected
				// response still replaces the earlier material.
				controller.mAdMateriadl = (AdMaterial) bundle.getSerializable("ad_material");
				if (type != null && controller.mAdMateriadl != null && !TextUtils.isEmpty(controller.mAdMateriadl.getcHtmlData())) {
					String cHtmlData = Utils.getMraidCretive(controller.mContext,controller.mAdMateriadl,controller.mData);
					controller.mAdMateriadl.setcHtmlData(cHtmlData);
					// An unattached content view skips layout, but onBannerReceived still fires.
					if(controller.mContentView.getParent()!=null){
							int parentWidth = 0;
							int parentHeight = 0;
							// Parent size stays 0 unless the parent is an AdView with layout
							// params. Those values may be the MATCH_PARENT or WRAP_CONTENT
							// constants rather than pixels.
							if(controller.mContentView.getParent() instanceof AdView){
								AdView mAdView = (AdView)controller.mContentView.getParent();
								if(mAdView.getLayoutParams() !=null){
									parentWidth = mAdView.getLayoutParams().width;
									parentHeight = mAdView.getLayoutParams().height;
								}
							}
						
					
						int left = 0;
						int top = 0;
						int fatherWidth = 0;
						int fatherHeight = 0;
						// Returning here also skips onBannerReceived.
						if(controller.mData == null){
							return;
						}
						// Confirm values are strings parsed with Integer.valueOf, and a
						// non-numeric one throws NumberFormatException out of handleMessage.
						// Example: confirmX "20" gives left 20, while a null keeps 0.
						if(controller.mData.getConfirmX() != null){
							left = Integer.valueOf(controller.mData.getConfirmX());
						}
						if(controller.mData.getConfirmY() != null){
							top = Integer.valueOf(controller.mData.getConfirmY());
						}
						if(controller.mData.getConfirmWidth() != null){
							fatherWidth = Integer.valueOf(controller.mData.getConfirmWidth());
						}
						if(controller.mData.getConfirmHeight() != null){
							fatherHeight = Integer.valueOf(controller.mData.getConfirmHeight());
						}
						if(controller.mData != null){
							controller.mContentView.setMdata(controller.mData);
		
						}
						controller.mContentView.setAdDownloadTrack(controller.mDownloadTrack);
						controller.mContentView.setContent(controller.mAdMateriadl, parentWidth, parentHeight,left,top,fatherWidth,fatherHeight);
					}

					if (controller.mControllerListener != null) {
						controller.mControllerListener.onBannerReceived();
					}
				} else {
					if (controller.mControllerListener != null) {
						controller.mControllerListener.onBannerFailedToReceiveAd();
					}
				}

			} else if (msg.what == 2) {
				if (controller.mControllerListener != null) {
					controller.mControllerListener.onBannerFailedToReceiveAd();
				}

			}

		}
	}
	
}
