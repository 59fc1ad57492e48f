package com.zentetec.adp.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.adview.ShowFullScreenDialog;
import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.CustomAdInfo;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.util.MoneyUtilTool;

import java.io.File;

/**
 * The SDK's own ad (types 9, 27, 45, 48, 54) full screen: as an interstitial (ad type 128) its
 * image or HTML in a WebView, as a video (ad type 8) its video resource (ad_res of type 8), saved
 * first and played with the seconds left above it. The ad is asked from the house-ad server as for
 * the banner, with the ad type the SDK's counts give these kinds (6 interstitial, 11 video).
 */
public class PublicCustomInterstitialAdapter extends PublicCustomSuperAdapter {

	MoneyConfigInterface configInterface;
	MoneyConfigCenter configCenter2;
	Activity activity;
	CustomAdInfo adData;
	WebView webView;
	VideoView videoView;
	boolean videoStarted;
	boolean pendingResume;
	private String videoPath;
	private TextView secondsLeft;
	private ShowFullScreenDialog dialog;
	// what 1: one more second of the video has played
	final Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && videoView != null) {
				secondsLeft.setText((videoView.getDuration() - videoView.getCurrentPosition()) / 1000 + "s");
			}
		}
	};

	public PublicCustomInterstitialAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	// The house-ad request, with the screen in dp as the slot
	final String buildRequestUrl() {
		double density = MoneyScreenCalc.getDensity(activity);
		int[] screen = MoneyScreenCalc.getWidthAndHeight(activity);
		return "http://cus." + MoneyRequestDomain.getSecondDomain() + MoneyRequestDomain.getThirdDomain()
				+ String.format(MoneyRequestDomain.urlCustom, configCenter2.getAppid(), configCenter2.getCountryCode(),
						getRation().nid, configCenter2.getAdType() == 8 ? 11 : 6, (int) (screen[0] / density),
						(int) (screen[1] / density), String.valueOf(density).replace('.', '_'), GetUserInfo.getDeviceID(activity),
						GetUserInfo.getImei(activity), GetUserInfo.getAndroidId(activity),
						GetUserInfo.getIDByMAC(activity).replace(":", ""), GetUserInfo.getUtdid(activity));
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null
				|| (activity = configInterface.getActivityReference().get()) == null
				|| (configCenter2 = configInterface.getMoneyConfigCenter()) == null) {
			return;
		}
		startFullTimer();
		final String url = buildRequestUrl();
		new Thread() {
			@Override
			public void run() {
				String reply = new MoneyNetWorkHelper(TIMEOUT_TIME).getContentByGetType(url);
				adData = reply == null ? null : parseAd(reply);
				Handler handler = configInterface.getHandler();
				if (adData == null || handler == null) {
					sendInterstitialRequestResult(false);
				} else if (configCenter2.getAdType() != 8) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							loadAd();
						}
					});
				} else if (adData.ad_res_type != 8) {
					sendInterstitialRequestResult(false);
				} else {
					videoPath = activity.getCacheDir() + "/" + MoneyUtilTool.md5(adData.ad_res_url) + "." + adData.ad_res_ext;
					new ParamDispatchTask(PublicCustomInterstitialAdapter.this, adData.ad_res_url, videoPath).run();
					sendInterstitialRequestResult(new File(videoPath).exists());
				}
			}
		}.start();
	}

	// An HTML ad is received when its page has loaded, an image ad once its page is set
	final void loadAd() {
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new InterstitialWebViewClient(this, (byte) 0));
		if (adData.type == 6) {
			webView.loadDataWithBaseURL(null, adData.adText, "text/html", "UTF-8", null);
		} else {
			webView.loadDataWithBaseURL(null, "<style type='text/css'>*{padding:0px;margin:0px;}</style><a href='"
					+ TextUtils.htmlEncode(adData.link) + "'><img width='100%' height='100%' src='"
					+ TextUtils.htmlEncode(adData.imageLink) + "'/></a>", "text/html", "UTF-8", null);
			configInterface.getHandler().post(new AdTypeCheckTask(this));
		}
	}

	final void notifyRequestSucceed() {
		sendInterstitialRequestResult(true);
	}

	// Runs the ad's count scripts in its page
	final void loadJsAndHandshake() {
		for (String js : adData.ad_js_list) {
			webView.loadUrl("javascript:" + js);
		}
	}

	final void onAdClick() {
		sendInterstitialClickCount();
		if (!TextUtils.isEmpty(adData.ad_res_clkUrl) && adData.ad_res_type == 8) {
			adData.link = adData.ad_res_clkUrl;
		}
		AdapterFactory.launchUrl(activity, configCenter2.adsMogoConfigDataList.getCurConfigData().getBrowserList(),
				adData.link);
	}

	// Saves the file at url to path; nothing stays there if it fails
	static void downloadFile(String url, String path) {
		if (!MoneyWebView.downloadFile(url, path)) {
			new File(path).delete();
		}
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		show();
	}

	@Override
	public void startVideo() {
		super.startVideo();
		show();
	}

	private void show() {
		if (adData == null || activity.isFinishing()) {
			return;
		}
		dialog = new ShowFullScreenDialog(activity);
		dialog.setMoneyAdapter(this);
		int[] screen = MoneyScreenCalc.getWidthAndHeight(activity);
		double density = MoneyScreenCalc.getDensity(activity);
		if (configCenter2.getAdType() != 8) {
			dialog.showFullAdDialog(webView, true, adData.pw > 0 ? MoneyScreenCalc.convertToScreenPixels(adData.pw, density) : screen[0],
					adData.ph > 0 ? MoneyScreenCalc.convertToScreenPixels(adData.ph, density) : screen[1]);
		} else {
			FrameLayout frame = new FrameLayout(activity);
			videoView = new VideoView(activity);
			videoView.setVideoPath(videoPath);
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					closeInterstitialAD();
				}
			});
			frame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onAdClick();
				}
			});
			secondsLeft = new TextView(activity);
			secondsLeft.setTextColor(Color.WHITE);
			frame.addView(videoView);
			frame.addView(secondsLeft, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			dialog.showFullAdDialog(frame, true, screen[0], screen[1]);
			videoStarted = true;
			videoView.start();
			new PlayTickThread(this).start();
		}
		sendInterstitialShowSucceed();
	}

	@Override
	public void PauseVideo() {
		pendingResume = true;
		if (videoView != null) {
			videoView.pause();
		}
	}

	@Override
	public void ResumeVideo() {
		pendingResume = false;
		if (videoView != null) {
			videoView.start();
		}
	}

	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		videoStarted = false;
		if (dialog != null) {
			dialog.closeDialog();
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("Money SDK", "PublicCustom interstitial time out");
		sendInterstitialRequestResult(false);
	}
}
