package com.zentetec.ycm.android.ads.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.listener.MraidInterface;
import com.zentetec.ycm.android.ads.util.EnumUtil.EXPAND_PROPERTIES;
import com.zentetec.ycm.android.ads.util.EnumUtil.STATES;

/**
 * Carries out, on the main thread, the MRAID commands an ad page sends through its
 * JavascriptInterface: close, expand, open, playVideo, orientation, and the storePicture result.
 */
public final class AdMessageHandler extends Handler {
	public static final int MSG_CLOSE = 1001;
	public static final int MSG_EXPAND = 1002;
	public static final int MSG_OPEN = 1003;
	public static final int MSG_PLAY_VIDEO = 1004;
	public static final int MSG_ORIENTATION = 1005;
	private static final int MSG_PICTURE = 1009;
	private static final int MSG_ERROR = 1010;

	final AdWebView view;
	final MraidInterface mraidInterface;
	DialogOptions options;
	private ItstDialog itstDialog;

	AdMessageHandler(AdWebView view) {
		super(Looper.getMainLooper());
		this.view = view;
		this.mraidInterface = view.mraidInterface;
	}

	/** An interstitial's page closes the dialog it is shown in. */
	public void setItstDialog(ItstDialog dialog) {
		itstDialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case MSG_CLOSE:
			close();
			break;
		case MSG_EXPAND:
			options = expandOptions();
			post(new AdExpandController(this, data.getString("url")));
			if (view.bannerLaunchListener != null) {
				view.bannerLaunchListener.bannerExpandParse();
			}
			if (view.bannerTrackListener != null) {
				view.bannerTrackListener.onBannerExpand();
			}
			break;
		case MSG_OPEN:
			open(data.getString("url"));
			break;
		case MSG_PLAY_VIDEO:
			playVideo(data.getString("url"));
			break;
		case MSG_ORIENTATION:
			view.allowOrientationChange = !"false".equalsIgnoreCase(data.getString("allow"));
			view.forceOrientation = MraidInterface.get_force_orientation_properties__by_name(data.getString("force"));
			view.updateOrientation();
			break;
		case MSG_PICTURE:
			boolean stored = data.getBoolean("storePicture");
			mraidInterface.firePictureAddedEvent(stored);
			if (stored && view.itstTrackListener != null) {
				view.itstTrackListener.onItstStorePicture();
			}
			if (stored && view.bannerTrackListener != null) {
				view.bannerTrackListener.onBannerStorePicture();
			}
			break;
		case MSG_ERROR:
			mraidInterface.fireErrorEvent(data.getString("error.Message"), data.getString("error.Action"));
			break;
		default:
			super.handleMessage(msg);
		}
	}

	private void close() {
		if (itstDialog != null) {
			if (itstDialog.isShowing()) {
				itstDialog.dismiss();
			}
		} else if (view.exPandDialog != null) {
			view.exPandDialog.dismiss();
			view.exPandDialog = null;
			view.expandedAdView = null;
			mraidInterface.setState(STATES.DEFAULT);
			mraidInterface.fireStateChangeEvent(STATES.DEFAULT);
			if (view.bannerLaunchListener != null) {
				view.bannerLaunchListener.bannerExpandResume();
			}
		} else {
			mraidInterface.setState(STATES.hidden);
			mraidInterface.fireStateChangeEvent(STATES.hidden);
			view.setVisibility(android.view.View.GONE);
		}
	}

	/** Size and close of the expanded view, from the page's expand properties and the screen. */
	private DialogOptions expandOptions() {
		Bundle props = view.getJavascriptInterface().getItstBundler();
		DialogOptions o = new DialogOptions();
		o.width = size(props.getString(MraidInterface.get_expandProperties_name(EXPAND_PROPERTIES.width)), view.metrics.widthPixels);
		o.height = size(props.getString(MraidInterface.get_expandProperties_name(EXPAND_PROPERTIES.height)), view.metrics.heightPixels);
		o.customClose = "true".equalsIgnoreCase(props.getString(MraidInterface.get_expandProperties_name(EXPAND_PROPERTIES.useCustomClose)));
		o.dismissRunnable = new Runnable() {
			@Override
			public void run() {
				mraidInterface.close();
			}
		};
		return o;
	}

	private static int size(String value, int max) {
		try {
			int v = Integer.parseInt(value);
			return v < 0 || v > max ? max : v;
		} catch (NumberFormatException e) {
			return max;
		}
	}

	/** Opens the ad's landing page in MoneyWebView, as a click on the ad does. */
	private void open(String url) {
		MoneyWebView.setLandingPageListener(view.landingPageListener);
		MoneyWebView.setAdEntity(view.mData);
		if (view.bannerLaunchListener != null) {
			MoneyWebView.setBannerLaunchListener(view.bannerLaunchListener);
		}
		Intent intent = new Intent(view.context, MoneyWebView.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("isaXdXcXhXiXnXa", true);
		Bundle bundle = new Bundle();
		bundle.putString("browserurl", url);
		if (view.mDownloadTrack != null) {
			bundle.putString("downloadtrack", view.mDownloadTrack);
		}
		intent.putExtras(bundle);
		view.context.startActivity(intent);
		if (view.itstTrackListener != null) {
			view.itstTrackListener.onItstOpenLandingPage();
		}
		if (view.bannerTrackListener != null) {
			view.bannerTrackListener.onBannerOpenLandingPage();
		}
	}

	private void playVideo(String url) {
		AdMaterial material = new AdMaterial();
		material.setcPath(url);
		AdVideoDialogPlayer player = new AdVideoDialogPlayer(view.context, material);
		player.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (view.bannerLaunchListener != null) {
					view.bannerLaunchListener.bannerPlayVideoResume();
				}
			}
		});
		player.show();
		if (view.bannerLaunchListener != null) {
			view.bannerLaunchListener.bannerPlayVideoParse();
		}
		if (view.itstTrackListener != null) {
			view.itstTrackListener.onItstOpenVideo();
		}
		if (view.bannerTrackListener != null) {
			view.bannerTrackListener.onBannerOpenVideo();
		}
	}
}
