package com.zentetec.adview;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.zentetec.util.L;

/**
 * Share item of the SharePopup: shows the icon pressed, and on release inside it shares the page
 * link with the item's app (1 browser, 2 messages, 3 email).
 */
final class AppIconTouchListener implements View.OnTouchListener {

	private SharePopup popup;
	private Drawable icon;

	AppIconTouchListener(SharePopup popup, Drawable icon) {
		this.popup = popup;
		this.icon = icon;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			icon.setAlpha(128);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			icon.setAlpha(255);
			Rect rect = new Rect();
			view.getLocalVisibleRect(rect);
			if (rect.contains((int) event.getX(), (int) event.getY())) {
				Intent intent;
				if (view.getId() == 1) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(popup.shareTitle)).setPackage("com.android.browser");
				} else if (view.getId() == 2) {
					intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", popup.shareTitle);
				} else {
					intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
							.putExtra(Intent.EXTRA_TEXT, popup.shareTitle).setPackage("com.android.email");
				}
				try {
					popup.activity.startActivity(intent);
				} catch (Exception e) {
					L.w("Money SDK", "share err: " + e);
				}
				popup.hideWithAnimation();
			}
		}
		return true;
	}
}
