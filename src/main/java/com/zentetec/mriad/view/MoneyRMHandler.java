package com.zentetec.mriad.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

/**
 * Carries out on the main thread what the page asked the rich-media view for, by message code.
 */
final class MoneyRMHandler extends Handler {
	private MoneyRMWebView view;

	MoneyRMHandler(MoneyRMWebView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case 1000: // resize
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = data.getInt("resize_width", params.width);
			params.height = data.getInt("resize_height", params.height);
			view.requestLayout();
			view.viewState = MoneyRMWebView.ViewState.RESIZED;
			view.injectJavaScript("window.mogoview.fireChangeEvent({ state: 'resized', size: { width: "
					+ (int) (params.width / view.density) + ", height: " + (int) (params.height / view.density) + "} });");
			if (view.listener != null) {
				view.listener.onResize();
			}
			break;
		case 1001: // close
			if (view.viewState == MoneyRMWebView.ViewState.EXPANDED) {
				view.closeExpanded();
			} else if (view.viewState == MoneyRMWebView.ViewState.RESIZED) {
				view.closeResized();
				view.viewState = MoneyRMWebView.ViewState.DEFAULT;
			} else {
				view.notifyDefaultClose();
			}
			break;
		case 1002: // hide
			view.setVisibility(View.INVISIBLE);
			view.viewState = MoneyRMWebView.ViewState.HIDDEN;
			view.injectJavaScript("window.mogoview.fireChangeEvent({ state: 'hidden' });");
			break;
		case 1003: // show
			view.setVisibility(View.VISIBLE);
			view.viewState = MoneyRMWebView.ViewState.DEFAULT;
			view.injectJavaScript("window.mogoview.fireChangeEvent({ state: 'default' });");
			break;
		case 1004: // expand
			view.doExpand(data);
			break;
		case 1005: // the expanded view was closed
			view.markAdState(false, true);
			if (view.listener != null) {
				view.listener.onExpandClose();
			}
			break;
		case 1007:
			view.playVideoImpl(data);
			break;
		case 1008:
			view.playAudioImpl(data);
			break;
		case 1009: // error
			view.injectJavaScript("window.mogoview.fireErrorEvent(\"" + data.getString("message") + "\", \""
					+ data.getString("action") + "\");");
			break;
		case 1010:
			view.hideVideoImpl();
			break;
		case 1011:
			view.pauseVideoImpl();
			break;
		case 1012:
			view.showVideoImpl();
			break;
		default:
			break;
		}
	}
}
