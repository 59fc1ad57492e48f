/*
 * Drives the share popup's cancel button by hand. The label turns grey while pressed and returns
 * to blue on release. A release inside the button runs the popup's cancel callback and then slides
 * the popup away.
 */
package com.zentetec.adview;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetec.util.L;

final class CancelTouchListener implements View.OnTouchListener {
	private SharePopup popup;
	private TextView confirmText;
	private LinearLayout container;
	CancelTouchListener(SharePopup popup, TextView confirmText, LinearLayout container){
		this.popup=popup;
		this.confirmText=confirmText;
		this.container=container;
	}
	@Override
    public final boolean onTouch(View view, MotionEvent event) {
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (confirmText != null) {
					confirmText.setTextColor(Color.GRAY);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (confirmText != null) {
					confirmText.setTextColor(Color.rgb(0x0, 0x7a, 0xff));
				}
				Rect rect = new Rect();
				view.getLocalVisibleRect(rect);
				// getLocalVisibleRect gives the button's visible bounds in the same local
				// coordinates as the event's x and y. A finger dragged outside before lifting
				// therefore cancels nothing and only reaches the else branch.
				if (event.getX()>=rect.left&&event.getX()<=rect.right&&event.getY()>=rect.top&&event.getY()<=rect.bottom) {//用户点击后抬起的手指是否还在view内，收到的event的x,y，是相对于自己定义的布局而言的
					View.OnClickListener cancelListener = popup._cancelListener;
					if (cancelListener != null) {
						cancelListener.onClick(container);
					}
					popup.hideWithAnimation();
					break;
				} else {
					L.d("AdsMOGO SDK", event.getX() + "," + rect.left
							+ "," + rect.right + "," + rect.top + "," + rect.bottom
							+ "," + event.getY());
				}
				break;
			}
		} catch (Exception e) {
			L.i("AdsMOGO SDK", "sharePopup e:" + e.getMessage());
		}
		// Every event is consumed, so the button keeps receiving the up event after the down.
		// Exceptions thrown by the callback or the animation are caught above and do not
		// propagate.
		return true;
	}
}
