/*
 * Turns ad and WebView lifecycle events into JSON objects keyed by a numeric eventValue, and hands
 * each one to MoneyUtil.postEventToWebView with the stored WebView and enabled flag. Every report
 * method builds a fresh object, fills it inside a try and posts it even if adding a field failed,
 * so a partial object may be sent. The short methods at the end are aliases that route to one of
 * these reports.
 */
package com.zentetec.util;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewEventReporter {
	private WebView webView;
	/**
	 * Passed unchanged with every post; its effect is decided by postEventToWebView.
	 */
	private boolean enabled;

	public WebViewEventReporter(WebView paramWebView, boolean paramBoolean) {
		this.webView = paramWebView;
		this.enabled = paramBoolean;
	}

	// 1 = visible, 2 = invisible or gone, 0 = other
	private static int getVisibilityState(ViewGroup viewGroup) {
		int newState = View.VISIBLE == viewGroup.getVisibility() ? 1
				: (View.INVISIBLE == viewGroup.getVisibility())
						|| (View.GONE == viewGroup.getVisibility()) ? 2 : 0;

		return newState;
	}

	public final void reportWebViewRecycle() {
		JSONObject object = new JSONObject();
		try {
			// Bare event 26; the recycle notice carries no other field.
			object.put("eventValue", 26);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(webView, object, enabled);
	}

	public final void reportTouchStart(float x, float y, String sessionId,
			String type) {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 8);
			// Position is float text joined by a comma, e.g. x 12.5 and y 40 give "12.5,40.0".
			object.put("touchPosition", x + "," + y);
			object.put("sessionId", sessionId);
			object.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(webView, object, enabled);
	}

	public final void reportBrowserOpen(int openBrowserType) {
		JSONObject object = new JSONObject();
		try {
			// Event 16 carries the caller's openBrowserType unchanged; several alias methods route
			// here.
			object.put("eventValue", 16);
			object.put("openBrowserType", openBrowserType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(webView, object, enabled);
	}

	public final void reportWebViewVisibility(ViewGroup viewGroup,
			String sesId, String url) {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 2);
			// Frame is width*height in pixels, e.g. "320*50"; a view not yet laid out gives "0*0".
			object.put("webviewFrame", viewGroup.getWidth() + "*"
					+ viewGroup.getHeight());
			// Visibility code from getVisibilityState, sent as a string, unlike the int fields in
			// other events.
			object.put("webviewHidden", getVisibilityState(viewGroup) + "");
			object.put("sessionId", sesId);
			// The url argument is stored under the key type.
			object.put("type", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(webView, object, enabled);
	}

	public final void reportWebViewSize(WebView webView) {
		JSONObject object = new JSONObject();
		try {
			// Measures the passed view but posts through the stored one, and the two may differ. A
			// null argument throws a NullPointerException that escapes the method before any post.
			object.put("eventValue", 1);
			object.put("webviewFrame", webView.getWidth() + "*"
					+ webView.getHeight());
			object.put("webviewHidden", getVisibilityState(webView) + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportAnimationStart(WebView webView, int animationType,
			int animationEnhanceType) {
		JSONObject object = new JSONObject();
		try {
			// Event 4 marks an animation start with the view's frame; event 5 in
			// reportAdAnimationEnd adds the on-screen position as well.
			object.put("eventValue", 4);
			object.put("webviewFrame", webView.getWidth() + "*"
					+ webView.getHeight());
			object.put("animationType", animationType);
			object.put("animationEnhanceType", animationEnhanceType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportLoadError(String loadErrorMsg) {
		JSONObject object = new JSONObject();
		try {
			// A null message leaves the key out, since JSONObject.put with a null value removes
			// the mapping.
			object.put("eventValue", 3);
			object.put("loadErrorMsg", loadErrorMsg);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportAdOpenUrl(String adOpenUrl, String sessionId,
			String type) {
		JSONObject object = new JSONObject();
		try {
			// Event 13 ties the opened url to the session and type.
			object.put("eventValue", 13);
			object.put("adOpenUrl", adOpenUrl);
			object.put("sessionId", sessionId);
			object.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportTouchPosition(String touchPosition,
			String sessionId, String type, String twoClickState) {
		JSONObject object = new JSONObject();
		try {
			// Event 11; all four strings are sent as given, twoClickState included.
			object.put("eventValue", 11);
			object.put("touchPosition", touchPosition);
			object.put("sessionId", sessionId);
			object.put("type", type);
			object.put("twoClickState", twoClickState);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportWait(boolean isAnimated) {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 6);
			// true maps to 1 and false to 2, never 0.
			object.put("iswait", isAnimated ? 1 : 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportWebViewClosed() {
		JSONObject object = new JSONObject();
		try {
			// Bare event 7, also reached through the close aliases.
			object.put("eventValue", 7);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportTouchEnd(float x, float y, String sessionId,
			String type) {
		JSONObject object = new JSONObject();
		try {
			// Same layout as reportTouchStart but event 9, marking the end of the touch.
			object.put("eventValue", 9);
			object.put("touchPosition", x + "," + y);
			object.put("sessionId", sessionId);
			object.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportAdAnimationEnd(WebView webView, int animationType,
			int animationEnhanceType) {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 5);
			object.put("webviewFrame", webView.getWidth() + "*"
					+ webView.getHeight());
			object.put("animationType", animationType);
			object.put("animationEnhanceType", animationEnhanceType);
			int[] location = new int[2];
			// getLocationOnScreen fills x then y, giving for example "0,1720".
			webView.getLocationOnScreen(location);
			object.put("adPosition", location[0] + "," + location[1]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportDownloadState(String text) {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 28);
			// text must be a decimal integer: "1" sends isDownLoad 1, while "yes" or null throws
			// NumberFormatException, which is caught below, so event 28 goes out without
			// isDownLoad.
			object.put("isDownLoad",
					Integer.parseInt(text));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportAppInstall(String sessionId, String type,
			String packageName, String appInstallType) {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 12);
			object.put("sessionId", sessionId);
			object.put("type", type);
			// packageName is sent under the key dName.
			object.put("dName", packageName);
			object.put("appInstallType", appInstallType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportCloseType(boolean closeType) {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 14);
			// true becomes 1 and false 2, as in reportWait.
			object.put("closeType", closeType ? 1 : 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	/**
	 * Events 15, 17, 18, 19 and 20 below are bare: each sends only its eventValue.
	 */
	public final void reportAdClose() {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 15);
		} catch (JSONException e) {
			e.printStackTrace();

		}

		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportAdReady() {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 17);
		} catch (JSONException e) {
			e.printStackTrace();

		}

		MoneyUtil.postEventToWebView(this.webView, object, enabled);

	}

	public final void reportAdRendered() {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 18);
		} catch (JSONException e) {
			e.printStackTrace();

		}

		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportAdClick() {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 19);
		} catch (JSONException e) {
			e.printStackTrace();

		}

		MoneyUtil.postEventToWebView(this.webView, object, enabled);
	}

	public final void reportAdExpose() {
		JSONObject object = new JSONObject();
		try {
			object.put("eventValue", 20);
		} catch (JSONException e) {
			e.printStackTrace();

		}

		MoneyUtil.postEventToWebView(this.webView, object, enabled);

	}

	// Names the callers use; each one sends the event it stands for.
	public final void setClickType(int type) { reportBrowserOpen(type); }
	/**
	 * setClickState, reportLinkType and reportInstall all send event 16 with the int as
	 * openBrowserType, not separate events.
	 */
	public final void setClickState(int type) { reportBrowserOpen(type); }
	public final void reportLinkType(int type) { reportBrowserOpen(type); }
	public final void reportInstall(int type) { reportBrowserOpen(type); }
	/**
	 * The touch-down aliases send event 8 and the touch-up aliases send event 9.
	 */
	public final void recordTouchDown(float x, float y, String sessionId, String type) { reportTouchStart(x, y, sessionId, type); }
	public final void onTouchDown(float x, float y, String sessionId, String type) { reportTouchStart(x, y, sessionId, type); }
	public final void recordTouchUp(float x, float y, String sessionId, String type) { reportTouchEnd(x, y, sessionId, type); }
	public final void onTouchUp(float x, float y, String sessionId, String type) { reportTouchEnd(x, y, sessionId, type); }
	/**
	 * These five send event 11; the four-argument reportClick goes here, while the three-argument
	 * overload sends event 13.
	 */
	public final void recordClick(String position, String sessionId, String type, String state) { reportTouchPosition(position, sessionId, type, state); }
	public final void reportClickAction(String position, String sessionId, String type, String state) { reportTouchPosition(position, sessionId, type, state); }
	public final void reportClick(String position, String sessionId, String type, String state) { reportTouchPosition(position, sessionId, type, state); }
	public final void reportClose(String position, String sessionId, String type, String state) { reportTouchPosition(position, sessionId, type, state); }
	public final void reportTouch(String position, String sessionId, String type, String state) { reportTouchPosition(position, sessionId, type, state); }
	public final void reportClick(String url, String sessionId, String type) { reportAdOpenUrl(url, sessionId, type); }
	public final void reportClickUrl(String url, String sessionId, String type) { reportAdOpenUrl(url, sessionId, type); }
	public final void reportLinkAction(String url, String sessionId, String type) { reportAdOpenUrl(url, sessionId, type); }
	/**
	 * Both error aliases send event 3.
	 */
	public final void onReceivedError(String msg) { reportLoadError(msg); }
	public final void recordError(String msg) { reportLoadError(msg); }
	/**
	 * Page-start aliases report event 1 with the given view's frame and visibility, posted through
	 * the stored view.
	 */
	public final void onPageStarted(WebView view) { reportWebViewSize(view); }
	public final void recordPageStarted(WebView view) { reportWebViewSize(view); }
	/**
	 * Event 2 with the view group's frame, visibility and session.
	 */
	public final void reportShow(ViewGroup view, String sessionId, String type) { reportWebViewVisibility(view, sessionId, type); }
	public final void reportShowAction(ViewGroup view, String sessionId, String type) { reportWebViewVisibility(view, sessionId, type); }
	public final void reportLoad(ViewGroup view, String sessionId, String type) { reportWebViewVisibility(view, sessionId, type); }
	/**
	 * prepareTransition sends event 4 and applyTransition sends event 5; neither runs an
	 * animation.
	 */
	public final void prepareTransition(WebView view, int type, int enhanceType) { reportAnimationStart(view, type, enhanceType); }
	public final void applyTransition(WebView view, int type, int enhanceType) { reportAdAnimationEnd(view, type, enhanceType); }
	public final void onCloseClicked(boolean closeType) { reportCloseType(closeType); }
	/**
	 * Both display aliases send event 20.
	 */
	public final void onDisplayed() { reportAdExpose(); }
	public final void onShowSucceed() { reportAdExpose(); }
	public final void setWait(boolean isWait) { reportWait(isWait); }
	/**
	 * Download and dialog aliases send event 12; reportDialogAction and reportAction send event 28
	 * and need a numeric string.
	 */
	public final void reportDownloadDialog(String sessionId, String type, String name, String installType) { reportAppInstall(sessionId, type, name, installType); }
	public final void reportDownload(String sessionId, String type, String name, String installType) { reportAppInstall(sessionId, type, name, installType); }
	public final void reportDialogShown(String sessionId, String type, String name, String installType) { reportAppInstall(sessionId, type, name, installType); }
	public final void reportDialogAction(String action) { reportDownloadState(action); }
	public final void reportAction(String action) { reportDownloadState(action); }
	/**
	 * Close aliases send bare event 7.
	 */
	public final void onClose() { reportWebViewClosed(); }
	public final void closeBrowser() { reportWebViewClosed(); }
	public final void onBrowserClose() { reportWebViewClosed(); }
	/**
	 * scheduleTimeout and cancel both send event 26 only; nothing is timed or cancelled here.
	 */
	public final void scheduleTimeout() { reportWebViewRecycle(); }
	public final void cancel() { reportWebViewRecycle(); }
	/**
	 * Browser aliases only post events: open sends 17, finish 18 and jump 19; no browser is
	 * opened.
	 */
	public final void openBrowser() { reportAdReady(); }
	public final void onBrowserOpen() { reportAdReady(); }
	public final void finishBrowser() { reportAdRendered(); }
	public final void onBrowserFinish() { reportAdRendered(); }
	public final void jumpBrowser() { reportAdClick(); }
	public final void onBrowserJump() { reportAdClick(); }
}
