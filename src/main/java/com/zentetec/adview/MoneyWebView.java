/*
 * Shows an ad landing page in one of three modes chosen in onCreate from intent extras: a
 * full-screen AdWebView page, a landscape full-screen video built from a VideoAdInfo, or a plain
 * WebView above a five-button toolbar. Static setters store the ad entity and the launch listeners
 * before the activity starts, and closeMoneyWebView clears them again. The toolbar is redrawn as
 * pages load by updateNavButtons or updateAdNavButtons and by startRefreshAnimation. Each button
 * id maps to a pressed-background icon whose id is 7 higher. Adapters found under singletonKey in
 * the shared registries are told when the browser opens, when the page completes and when it
 * closes.
 */
package com.zentetec.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyJsSingleton;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.interstitial.AdapterRegistry;
import com.zentetec.model.obj.VideoAdInfo;
import com.zentetec.splash.MoneySplash;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.ycm.android.ads.base.AdEntity;
import com.zentetec.ycm.android.ads.base.RecordThread;
import com.zentetec.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.zentetec.ycm.android.ads.conListener.AdFsLaunchListener;
import com.zentetec.ycm.android.ads.conListener.AdVideoLaunchListener;
import com.zentetec.ycm.android.ads.controller.AdBaseController;
import com.zentetec.ycm.android.ads.listener.OnLandingPageListener;
import com.zentetec.ycm.android.ads.util.EncryptUtil;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;
import com.zentetec.ycm.android.ads.views.AdWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyWebView extends Activity implements DownloadListener {
	 String barTitle;
	 String downloadUrl;
	 String redirectUrl;
	 String imageUrl;
	 String packageName;
	 String linkUrl;
	 String interstitialSendCount;
	 MoneyAdapter adapter;
	 WebView webView;
	 TextView videoTitleView;
	 LinearLayout barLayout;
	 SharePopup loadingDialog;
	 ImageView backButton;
	 ImageView forwardButton;
	 ImageView refreshButton;
	 RelativeLayout refreshLayout;
	 ImageView refreshAnimView;
	 ImageView closeButton;
	 /**
	  * Read from the "promptInstall" extra in the plain mode only; it stays 0 when the extra is
	  * absent.
	  */
	 int promptInstall = 0;
	 /**
	  * True while the refresh spinner runs. startRefreshAnimation sets it, and both
	  * update*NavButtons methods clear it once loading has finished.
	  */
	 boolean refreshing = false;
	 /**
	  * Makes notifyPageComplete report to the adapter at most once, even though it is called many
	  * times.
	  */
	 private boolean pageCompleted = false;
	 boolean isSplash = false;
	 private BitmapDrawable barBackground;
	 private BitmapDrawable barBackgroundPressed;
	 /**
	  * Armed by initWebView to run a ReloadTask 2000 ms after start when singletonKey is set. It
	  * is cancelled once the page completes or the activity is destroyed.
	  */
	 private Timer hideTimer;
	 private VideoAdInfo s2sData;
	 DefaultSizeVideoView videoView = null;
	/**
	 * Key taken from the "sendClickSingleton" extra. It looks up adapters in both MoneyJsSingleton
	 * and MoneySendClickSingleton.
	 */
	private String singletonKey;
	boolean videoStarted = false;
	/**
	 * Resume marker for the video. -2 means focus has not been lost yet, a value of 0 or more is
	 * the position in ms saved when focus was lost, and -1 means that position has already been
	 * restored.
	 */
	private int savedSeekPosition = -2;
	boolean videoPaused = false;
	/**
	 * Matches a single CJK unified ideograph in U+4E00..U+9FA5; initVideoPlayer percent-encodes
	 * such characters in the video URL.
	 */
	private String chineseCharRegex = "[\\u4e00-\\u9fa5]";
	boolean firstLoad = true;
	/** 视频的本地path */
	public String videoPath = "";
	Handler mainHandler = new Handler();
	private boolean isInterstitial = false;
	private FrameLayout webContainer;
	FrameLayout customViewContainer;
	WebChromeClient.CustomViewCallback customViewCallback;
	View customView;
	/**
	 * Set from a boolean intent extra in onCreate. When true, the activity uses the AdWebView
	 * branch, and closeMoneyWebView does the full teardown.
	 */
	private boolean isFullscreenAd = false;
	private RelativeLayout rootLayout;
	private FrameLayout contentFrame;
	/**
	 * In full-screen mode this is overwritten from the "istransparent" extra, so a missing extra
	 * makes it false there.
	 */
	private boolean transparentBackground = true;
	/**
	 * Base icon size in dp. onCreate multiplies it by the screen density in full-screen mode, so
	 * at density 1.5 it becomes 72 px.
	 */
	private int iconWidth = 48;
	private int iconHeight = 48;
	private FrameLayout webFrame;
	/**
	 * Read from the "downloadtrack" extra. After an APK download is enqueued, this text is written
	 * encrypted to a private file named after the download id.
	 */
	private String downloadTrack;
	/** 广告 */
	AdWebView adWebView;
	/**
	 * Shared across instances and set only by setAdEntity; closeMoneyWebView resets it to null.
	 */
	static AdEntity adEntity;
	static OnLandingPageListener landingPageListener;
	RecordThread recordThread;
	Handler uiHandler;
	/**
	 * From the "isopenweb" extra. When true, AdBaseController.browserView points at this activity
	 * until closeMoneyWebView clears it.
	 */
	private static boolean openWebPage = false;
	private static AdBannerLaunchListener bannerLaunchListener;
	private static AdFsLaunchListener fsLaunchListener;
	private static AdVideoLaunchListener videoLaunchListener;

	/**
	 * 从 assets 中加载 BitmapDrawable
	 * 
	 * @param assetName
	 * @return
	 */
	private BitmapDrawable loadAssetDrawable(String assetName) {
		// Looks for the image as a classpath resource under the assets package first and falls
		// back to MoneyUtilTool.openAsset. An IOException is printed and null is returned.
		BitmapDrawable drawable = null;
		try {
			InputStream stream = this.getClass().getResourceAsStream("/com/zentetec/assets/" + assetName);
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this, assetName);
			}
			drawable = new BitmapDrawable(stream);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * 取名称中最后一个路径分隔符之后的部分，无有效文件名时返回 null
	 */
	private static String lastPathSegment(String name) {
		// Uses whichever separator, '/' or '\\', appears last. When neither appears the index is
		// -1, so the whole trimmed name is kept. For example, "dl\\app.apk" gives "app.apk", while
		// "files/" and "a/.." both give null.
		int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String segment = name.substring(index + 1).trim();
		if (segment.length() == 0 || segment.equals(".") || segment.equals("..")) {
			return null;
		}
		return segment;
	}

	/**
	 * Stacks a hidden pressed-background image under the given view, both filling and centred in a
	 * RelativeLayout. The image is added first so it draws beneath the button. Its id is the
	 * button id plus 7: back 1→8, forward 2→9, share 4→11, close 5→12, refresh 6→13.
	 */
	private RelativeLayout wrapWithIcon(View view, int iconId) {
		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView imageView = new ImageView(this);
		imageView.setId(iconId);
		imageView.setVisibility(View.GONE);
		imageView.setBackgroundDrawable(barBackgroundPressed);
		layout.addView(imageView, params);
		layout.addView(view, params);

		return layout;
	}
	
	//非插屏视频样式(底部横栏)
	private void buildNavBar(LinearLayout barLayout, LinearLayout.LayoutParams paramsBelowWebView) {
		// Fills the caller's bar with the plain-mode toolbar: back, forward, refresh, share and
		// close, each wrapped by wrapWithIcon and sized by the given weighted params. Back and
		// forward start grey and without touch listeners until updateNavButtons enables them. The
		// field barLayout is assigned only at the end, so if any asset load throws, the exception
		// is printed and showPressedIcon and hidePressedIcon find no bar.
		final double density = MoneyScreenCalc.getDensity(this);
		// 底部条尺寸 "|返回　前进 　刷新　                         分享  关闭   |"
		final double barButtonPadding = MoneyScreenCalc.convertToScreenPixels(
				8, density);
		try {
			// 载入图片资源

			InputStream stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_bgimg.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_bgimg.png");
			}
			barBackground = new BitmapDrawable(stream);
			stream.close();

			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_bgimg_prs.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_bgimg_prs.png");
			}
			barBackgroundPressed = new BitmapDrawable(stream);
			stream.close();

			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_back_grey.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_back_grey.png");
			}
			BitmapDrawable backDrawable = new BitmapDrawable(stream);
			stream.close();

			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_next_grey.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_next_grey.png");
			}
			BitmapDrawable nextDrawable = new BitmapDrawable(stream);
			stream.close();

			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_pause.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_pause.png");
			}
			BitmapDrawable buttonDrawable = new BitmapDrawable(stream);
			stream.close();
			
			// Twelve frames for the refresh spinner are loaded through loadAssetDrawable; a frame
			// that fails to load comes back as null.
			BitmapDrawable btnRefresh1 = loadAssetDrawable("button_refresh_1.png");
			BitmapDrawable btnRefresh2 = loadAssetDrawable("button_refresh_2.png");
			BitmapDrawable btnRefresh3 = loadAssetDrawable("button_refresh_3.png");
			BitmapDrawable btnRefresh4 = loadAssetDrawable("button_refresh_4.png");
			BitmapDrawable btnRefresh5 = loadAssetDrawable("button_refresh_5.png");
			BitmapDrawable btnRefresh6 = loadAssetDrawable("button_refresh_6.png");
			BitmapDrawable btnRefresh7 = loadAssetDrawable("button_refresh_7.png");
			BitmapDrawable btnRefresh8 = loadAssetDrawable("button_refresh_8.png");
			BitmapDrawable btnRefresh9 = loadAssetDrawable("button_refresh_9.png");
			BitmapDrawable btnRefresh10 = loadAssetDrawable("button_refresh_10.png");
			BitmapDrawable btnRefresh11 = loadAssetDrawable("button_refresh_11.png");
			BitmapDrawable btnRefresh12 = loadAssetDrawable("button_refresh_12.png");
			
			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_share.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_share.png");
			}
			BitmapDrawable shareDrawable = new BitmapDrawable(stream);
			stream.close();
			
			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_close.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_close.png");
			}
			BitmapDrawable closeDrawable = new BitmapDrawable(stream);
			stream.close();

			// ImageView initializations
			backButton = new ImageView(this);
			backButton.setId(1);
			backButton.setImageDrawable(backDrawable);
			backButton.setPadding(0, (int) barButtonPadding, 0,
					(int) barButtonPadding);
			forwardButton = new ImageView(this);
			forwardButton.setId(2);
			forwardButton.setImageDrawable(nextDrawable);
			forwardButton.setPadding(0, (int) barButtonPadding, 0,
					(int) barButtonPadding);
			// The static refresh icon starts hidden and the spinner visible, because the first
			// page load is already running when the bar is built.
			refreshButton = new ImageView(this);
			refreshButton.setImageDrawable(buttonDrawable);
			//刷新按钮初始隐藏
			refreshButton.setVisibility(View.GONE);
			
			//刷新按钮及刷新按钮动画
			refreshLayout = new RelativeLayout(this);
			// The tag holds the refresh state read by the touch listener: 6 while the spinner
			// shows, 3 once updateNavButtons shows the static icon.
			refreshLayout.setId(6);
			refreshLayout.setTag(Integer.valueOf(6));
			refreshAnimView = new ImageView(this);
			AnimationDrawable animDrawable = new AnimationDrawable();
			// Each frame lasts 120 ms, so one turn of the twelve frames takes 1440 ms.
			// setOneShot(false) repeats it until the view is hidden.
			animDrawable.addFrame(btnRefresh1, 120);
			animDrawable.addFrame(btnRefresh2, 120);
			animDrawable.addFrame(btnRefresh3, 120);
			animDrawable.addFrame(btnRefresh4, 120);
			animDrawable.addFrame(btnRefresh5, 120);
			animDrawable.addFrame(btnRefresh6, 120);
			animDrawable.addFrame(btnRefresh7, 120);
			animDrawable.addFrame(btnRefresh8, 120);
			animDrawable.addFrame(btnRefresh9, 120);
			animDrawable.addFrame(btnRefresh10, 120);
			animDrawable.addFrame(btnRefresh11, 120);
			animDrawable.addFrame(btnRefresh12, 120);
			animDrawable.setOneShot(false);
			refreshAnimView.setImageDrawable(animDrawable);
			RelativeLayout.LayoutParams relativeparams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			relativeparams.setMargins(0, (int) barButtonPadding, 0,
					(int) barButtonPadding);
			// The spinner is added before the static button, so both share one slot and visibility
			// alone decides which one shows.
			refreshLayout.addView(refreshAnimView, relativeparams);
			refreshLayout.addView(refreshButton, relativeparams);
			refreshLayout.setOnTouchListener(new ToolbarTouchListener(this));
			
			ImageView shareImageView = new ImageView(this);
			shareImageView.setId(4);
			shareImageView.setImageDrawable(shareDrawable);
			shareImageView.setOnTouchListener(new ToolbarTouchListener(this));
			shareImageView.setPadding(0, (int) barButtonPadding, 0,
					(int) barButtonPadding);
			
			ImageView closeImageView = new ImageView(this);
			closeImageView.setId(5);
			closeImageView.setImageDrawable(closeDrawable);
			closeImageView.setOnTouchListener(new ToolbarTouchListener(this));
			closeImageView.setPadding(0, (int) barButtonPadding, 0,
					(int) barButtonPadding);

			barLayout.setBackgroundDrawable(barBackground);
			barLayout.addView(wrapWithIcon(backButton, 8),
					paramsBelowWebView);
			barLayout.addView(wrapWithIcon(forwardButton, 9),
					paramsBelowWebView);
			barLayout.addView(wrapWithIcon(refreshLayout, 13),
					paramsBelowWebView);
			barLayout.addView(wrapWithIcon(shareImageView, 11),
					paramsBelowWebView);
			barLayout.addView(wrapWithIcon(closeImageView, 12),
					paramsBelowWebView);
			
			this.barLayout = barLayout;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 显示按钮按下时的背景，按下背景的id为按钮id加7
	void showPressedIcon(int buttonId) {
		// Finds the pressed background via the id offset set up in wrapWithIcon, for example
		// button 4 (share) leads to view 11. It does nothing if the bar was never built.
		if (barLayout != null) {
			View iconView = barLayout.findViewById(buttonId + 7);
			if (iconView != null) {
				iconView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A null argument is ignored, so a previously stored entity stays in place.
	 */
	public static void setAdEntity(AdEntity adEntity) {
		if (adEntity != null) {
			MoneyWebView.adEntity = adEntity;
		}
	}

	public static final void setBannerLaunchListener(
			AdBannerLaunchListener landingpageListener) {
		// Stored statically so it can be set before the activity exists. onCreate calls its parse
		// callback, and closeMoneyWebView calls resume and then clears it.
		MoneyWebView.bannerLaunchListener = landingpageListener;
	}

	public static final void setFsLaunchListener(
			AdFsLaunchListener landingpageListener) {
		MoneyWebView.fsLaunchListener = landingpageListener;
	}

	public static final void setVideoLaunchListener(
			AdVideoLaunchListener landingpageListener) {
		MoneyWebView.videoLaunchListener = landingpageListener;
	}

	public static void setLandingPageListener(
			OnLandingPageListener landingPageListener) {
		MoneyWebView.landingPageListener = landingPageListener;
	}

	/**
	 * 下载文件到本地
	 * 
	 * @param videoUrl
	 *            视频地址
	 * @param videoPath
	 *            路径
	 * @return
	 */
	public static boolean downloadFile(String videoUrl, String videoPath) {
		// Copies the response body to videoPath in 1 KB chunks, with 30 s connect and read
		// timeouts. It returns true only if the copy ran to the end of the stream; any IOException
		// is printed and gives false.
		try {
			InputStream inputStream = null;
			URL url = new URL(videoUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoInput(true);
			conn.connect();

			inputStream = conn.getInputStream(); // 获取输入流
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(videoPath);

				int len = 0;
				byte[] buffer = new byte[1024];
				while ((len = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, len); // 写入文件
				}
			} finally {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close(); // 关闭流
					}
				} finally {
					inputStream.close();
					conn.disconnect();
				}
			}

			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * 处理url scheme，如果处理了，返回 0；如果没处理，返回 -1。
	 */
	final int handleUrlScheme(String url) {
		int flag = 0;
		if (url.startsWith("tel:")) {
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
				this.finish();
			} catch (Exception err) {
				L.w("AdsMOGO SDK", "open tel err:" + err);
			}
		} else if (url.contains("market://")) {
			Uri market_link = Uri.parse(url);
			Intent it = new Intent("android.intent.action.VIEW", market_link);
			if (this.getPackageManager().queryIntentActivities(it, 0).size() > 0)
				startActivity(it);
			else
				Toast.makeText(this, "无可用市场", 200).show();
		}
		else if(url.startsWith("http:") && url.toLowerCase().endsWith(".mp3")
				|| url.startsWith("http:") && url.toLowerCase().endsWith(".mp4")){
			if(url.toLowerCase().endsWith(".mp3")){
				try {
					Intent mp3Intent = new Intent();
					mp3Intent.setAction(Intent.ACTION_VIEW);
					Uri mp3Uri = Uri.parse(url);
					mp3Intent.setDataAndType(mp3Uri,"audio/*");
					 startActivity(mp3Intent);
				} catch (Exception e1) {
					L.e("AdsMOGO SDK", "splash startActivity err(mp3):" + e1);
				}  
			}else if(url.toLowerCase().endsWith(".mp4")){
				try {
					Intent mp4Intent = new Intent();
					mp4Intent.setAction(Intent.ACTION_VIEW);
					Uri mp4Uri = Uri.parse(url);
					mp4Intent.setDataAndType(mp4Uri,"video/*");
					startActivity(mp4Intent);
				} catch (Exception e1) {
					L.e("AdsMOGO SDK", "splash startActivity err(mp4):" + e1);
				}
			}
		} else {
			flag = -1;
		}
		return flag;
	}

	void showSharePopup() {
		// Anchors the share popup at the toolbar and passes the current landing URL for sharing.
		if (loadingDialog != null) {
			loadingDialog.showFrom(barLayout, linkUrl);
		}
	}

	// 按下背景缩放并淡出
	void hidePressedIcon(int buttonId) {
		// Animates the pressed background found via the id offset: it shrinks horizontally to 80%
		// about its centre while fading from opaque to transparent over 300 ms.
		// PressedIconAnimationListener receives the view and is attached to the scale part.
		if (barLayout != null) {
			View iconView = barLayout.findViewById(buttonId + 7);
			if (iconView != null) {
				PressedIconAnimationListener listener = new PressedIconAnimationListener(this, iconView);
				ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 1.0F,
						Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				scaleAnimation.setInterpolator(new AccelerateInterpolator());
				scaleAnimation.setAnimationListener(listener);
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(scaleAnimation);
				animationSet.addAnimation(alphaAnimation);
				animationSet.setDuration(300L);
				iconView.startAnimation(animationSet);
			}
		}
	}

	// 根据网页的前进、后退状态更新按钮，并停止刷新动画
	void updateNavButtons() {
		// Runs after a page load: back and forward get coloured icons and touch listeners when
		// history allows, and grey icons with no listener otherwise. The spinner is swapped for
		// the static refresh icon with tag 3. It needs the views made by buildNavBar; if they are
		// missing, the exception is printed.
		try {
			refreshing = false;
			InputStream stream;
			if (webView.canGoBack()) {
				stream = this.getClass().getResourceAsStream(
						"/com/zentetec/assets/" + "webview_bar_back.png");
				if (stream == null) {
					stream = MoneyUtilTool.openAsset(this,
							"webview_bar_back.png");
				}
				backButton.setImageDrawable(new BitmapDrawable(stream));
				stream.close();
				backButton.setOnTouchListener(new ToolbarTouchListener(this));
			} else {
				stream = this.getClass().getResourceAsStream(
						"/com/zentetec/assets/" + "webview_bar_back_grey.png");
				if (stream == null) {
					stream = MoneyUtilTool.openAsset(this,
							"webview_bar_back_grey.png");
				}
				backButton.setImageDrawable(new BitmapDrawable(stream));
				stream.close();
				// Removing the listener makes a grey button ignore touches, rather than only
				// looking disabled.
				backButton.setOnTouchListener(null);
			}
			if (webView.canGoForward()) {
				stream = this.getClass().getResourceAsStream(
						"/com/zentetec/assets/" + "webview_bar_next.png");
				if (stream == null) {
					stream = MoneyUtilTool.openAsset(this,
							"webview_bar_next.png");
				}
				forwardButton.setImageDrawable(new BitmapDrawable(stream));
				stream.close();
				forwardButton.setOnTouchListener(new ToolbarTouchListener(this));
			} else {
				stream = this.getClass().getResourceAsStream(
						"/com/zentetec/assets/" + "webview_bar_next_grey.png");
				if (stream == null) {
					stream = MoneyUtilTool.openAsset(this,
							"webview_bar_next_grey.png");
				}
				forwardButton.setImageDrawable(new BitmapDrawable(stream));
				stream.close();
				forwardButton.setOnTouchListener(null);
			}
			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_refresh.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_refresh.png");
			}
			refreshButton.setImageDrawable(new BitmapDrawable(stream));
			stream.close();
			refreshButton.setVisibility(View.VISIBLE);
			refreshAnimView.setVisibility(View.GONE);
			refreshLayout.setTag(Integer.valueOf(3));
			refreshLayout.setOnTouchListener(new ToolbarTouchListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param url
	 *            短URL 或 长URL
	 */
	final synchronized void startDownloadThread(String url) {
		// Synchronized, so two calls cannot start threads at the same instant; each call still
		// starts its own BookmarkShortcutThread.
		BookmarkShortcutThread downloadThread = new BookmarkShortcutThread(this, url);
		// 在子线程中处理
		downloadThread.start();
	}

	// 根据广告网页的前进、后退状态更新按钮，并停止刷新动画
	void updateAdNavButtons() {
		// Same toolbar update as updateNavButtons, but reads history from adWebView for the
		// full-screen mode, whose bar comes from buildBottomBar.
		try {
			refreshing = false;
			InputStream stream;
			if (adWebView.canGoBack()) {
				stream = this.getClass().getResourceAsStream(
						"/com/zentetec/assets/" + "webview_bar_back.png");
				if (stream == null) {
					stream = MoneyUtilTool.openAsset(this,
							"webview_bar_back.png");
				}
				backButton.setImageDrawable(new BitmapDrawable(stream));
				stream.close();
				backButton.setOnTouchListener(new ToolbarTouchListener(this));
			} else {
				stream = this.getClass().getResourceAsStream(
						"/com/zentetec/assets/" + "webview_bar_back_grey.png");
				if (stream == null) {
					stream = MoneyUtilTool.openAsset(this,
							"webview_bar_back_grey.png");
				}
				backButton.setImageDrawable(new BitmapDrawable(stream));
				stream.close();
				backButton.setOnTouchListener(null);
			}
			if (adWebView.canGoForward()) {
				stream = this.getClass().getResourceAsStream(
						"/com/zentetec/assets/" + "webview_bar_next.png");
				if (stream == null) {
					stream = MoneyUtilTool.openAsset(this,
							"webview_bar_next.png");
				}
				forwardButton.setImageDrawable(new BitmapDrawable(stream));
				stream.close();
				forwardButton.setOnTouchListener(new ToolbarTouchListener(this));
			} else {
				stream = this.getClass().getResourceAsStream(
						"/com/zentetec/assets/" + "webview_bar_next_grey.png");
				if (stream == null) {
					stream = MoneyUtilTool.openAsset(this,
							"webview_bar_next_grey.png");
				}
				forwardButton.setImageDrawable(new BitmapDrawable(stream));
				stream.close();
				forwardButton.setOnTouchListener(null);
			}
			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_refresh.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_refresh.png");
			}
			refreshButton.setImageDrawable(new BitmapDrawable(stream));
			stream.close();
			refreshButton.setVisibility(View.VISIBLE);
			refreshAnimView.setVisibility(View.GONE);
			refreshLayout.setTag(Integer.valueOf(3));
			refreshLayout.setOnTouchListener(new ToolbarTouchListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化网页的一些数据
	 */
	private void initWebView() {
		// Reads the plain-mode extras, wires the WebView, and either hands the link to another app
		// or loads it. It assumes the intent carries extras and that webView was created in
		// onCreate.
		webView.setWebViewClient(new BrowserWebViewClient(this));
		Bundle b = this.getIntent().getExtras();
		linkUrl = b.getString("link");
		singletonKey = b.getString("sendClickSingleton");
		
		// A matching adapter in MoneyJsSingleton is told the browser opened and is kept so
		// onDestroy can report the close.
		if (!TextUtils.isEmpty(singletonKey)) {
			if (MoneyJsSingleton.getInstance().getAdapters().containsKey(singletonKey)) {
				adapter = (MoneyAdapter) MoneyJsSingleton.getInstance().getAdapters().get(singletonKey);
				if (adapter != null) {
					adapter.openMogoBrowser();
				}
			}
		}
		
		//是否为开屏广告
		isSplash = b.getBoolean("isSplash", false);
		
		//标题
		barTitle = b.getString("mogo_title");
		// An empty or missing "mogo_title" extra falls back to "APK".
		if (TextUtils.isEmpty(barTitle)) {
			barTitle = "APK";
		}
		if (!isSplash) {
			L.d("AdsMOGO SDK", "adsmogowebview :　mogo public webview ");

			downloadUrl = b.getString("durl");
			redirectUrl = b.getString("rurl");
			imageUrl = b.getString("iurl");
			packageName = b.getString("pkg");
			
			promptInstall = b.getInt("promptInstall",0);
		} else {
			L.d("AdsMOGO SDK", "adsmogowebview :　mogo splash webview ");
		}
		// 2秒后执行定时任务
		if (!TextUtils.isEmpty(singletonKey)) {
			// Any earlier timer is cancelled first, so at most one ReloadTask is pending.
			if (hideTimer != null) {
				hideTimer.cancel();
				hideTimer = null;
			}
			hideTimer = new Timer();
			hideTimer.schedule(new ReloadTask(this), 2000);
		}
		
		
		// A handled scheme counts as a completed page: the adapter is notified and the activity
		// closes without loading anything.
		int scheme = handleUrlScheme(linkUrl);
		if (scheme != -1) {
			notifyPageComplete();
			this.finish();
		}else{
			webView.setDownloadListener(new DownloadStartListener(this));
			webView.setWebChromeClient(new MoneyChromeClient(this));

			WebSettings webSettings = webView.getSettings();
			webSettings.setUseWideViewPort(true);
			// 设置可以执行脚本
			webSettings.setJavaScriptEnabled(true);
			// 启用插件
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				// Plugin state is set directly on API 8 and above; older releases reach
				// setPluginsEnabled through reflection, with failures printed.
				webSettings.setPluginState(WebSettings.PluginState.ON);
			} else {
				try {
					Method setPluginsEnabledMethod = webSettings.getClass()
							.getMethod("setPluginsEnabled", boolean.class);
					setPluginsEnabledMethod.invoke(webSettings, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			webSettings.setSupportZoom(true);// 支持缩放
			webSettings.setBuiltInZoomControls(true);// 可缩放
			MoneyUtilTool.disableZoomControls(webSettings, webView);
			// Starts the page at 25% scale; together with the wide viewport, this shows the whole
			// page zoomed out until the user zooms in.
			webView.setInitialScale(25);
			webView.loadUrl(linkUrl);
		}
	}

	private void cancelHideTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
	}

	/**
	 * Safe to call repeatedly: the hide timer is cancelled every time, but only the first call
	 * removes the adapter from MoneySendClickSingleton and calls its onPageComplete.
	 */
	final void notifyPageComplete() {
		// 这里会有多次调用，限制一下
		cancelHideTimer();
		if (!pageCompleted) {
			pageCompleted = true;
			if (!TextUtils.isEmpty(singletonKey)) {
				if (MoneySendClickSingleton.getInstance().getAdapters().containsKey(singletonKey)) {
					((MoneyAdapter) MoneySendClickSingleton.getInstance().getAdapters().remove(singletonKey))
							.onPageComplete();
				}
			}
		}
	}

	private void initVideoPlayer() {

		// Builds the interstitial video screen from s2sData: a hidden title bar, an optional close
		// button, and a DefaultSizeVideoView fed from a cached file or the network. The title and
		// close button stay hidden until startVideoPlayback or a regained focus shows them.
		String videoUrl = s2sData.getVideoUrl();
		// 判断下字符中是否有中文，如果有中文转码
		Pattern pattern = Pattern.compile(chineseCharRegex);
		Matcher matcher = pattern.matcher(videoUrl);
		// The pattern has no groups, so only group 0, the single matched character, is encoded.
		// replaceAll swaps every occurrence across the whole URL. For example, "中" becomes
		// "%E4%B8%AD" in UTF-8. An encoding failure is printed and that character is left as it
		// is.
		while (matcher.find()) {
			for (int i = 0; i <= matcher.groupCount(); i++) {
				try {
					videoUrl = videoUrl.replaceAll(matcher.group(i),
							URLEncoder.encode(matcher.group(i), "utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		Uri videoUri = Uri.parse((videoUrl));

		// 视频标题
		videoTitleView = new TextView(this);
		videoTitleView.setVisibility(View.GONE);
		videoTitleView.setBackgroundColor(Color.argb(100, 128, 155, 173));
		videoTitleView.setTextColor(Color.WHITE);

		// 关闭按键
		if (s2sData.getVideoClosable() == 1) {
			closeButton = new ImageView(this);
			closeButton.setVisibility(View.GONE);
			try {
				InputStream stream = this.getClass().getResourceAsStream(
						"/com/zentetec/assets/mg_fullad_close.png");
				if (stream == null) {
					stream = MoneyUtilTool.openAsset(this,
							"mg_fullad_close.png");
				}
				BitmapDrawable closeDrawable = new BitmapDrawable(stream);
				stream.close();
				closeButton.setBackgroundDrawable(closeDrawable);
			} catch (Exception e) {
				e.printStackTrace();
			}
			closeButton.setOnClickListener(new CloseClickListener(this));
		}

		videoView = new DefaultSizeVideoView(this);

		RelativeLayout layout = new RelativeLayout(this);

		MediaController mc = new MediaController(this);
		mc.hide();
		// 这里要优先获取本地的视频地址
		if (!TextUtils.isEmpty(s2sData.getVideoExt())) {
			File file = new File("/sdcard/MOGO_VIDEO");
			if (!file.exists()) {
				file.mkdir();
			}
			// 视频的本地路径
			this.videoPath = "/sdcard/MOGO_VIDEO/" + MoneyUtilTool.md5(videoUrl)
					+ "." + s2sData.getVideoExt();
			File f = new File(this.videoPath);
			if (!f.exists()) {
				videoView.setVideoURI(videoUri);
				VideoDownloadThread videoThread = new VideoDownloadThread(this,
						videoUrl, this.videoPath);
				Thread threa = new Thread(videoThread);
				threa.start();
			} else {
				videoView.setVideoPath(this.videoPath);
			}
		} else {
			videoView.setVideoURI(videoUri);
		}

		videoView.setOnErrorListener(new VideoErrorListener(this));

		videoView.setOnPreparedListener(new VideoPreparedListener(this));

		videoView.setOnCompletionListener(new VideoCompletionListener(this));

		videoView.setOnTouchListener(new VideoClickTouchListener(this));

		// 标题和关闭按钮布局
		RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE. The title sits top-left with 2 px top and right margins, and
		// the close button sits top-right. Both are added after the video so they draw on top of
		// it.
		vlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		vlp.setMargins(0, 2, 2, 0);

		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		clp.setMargins(0, 0, 0, 0);
		layout.addView(videoView);
		if (closeButton != null) {
			layout.addView(closeButton, clp);
		}

		layout.addView(videoTitleView, vlp);
		setContentView(layout);
	}

	/**
	 * Builds the full-screen AdWebView once, inside rootLayout, webContainer, a LinearLayout and
	 * webFrame, beside a hidden customViewContainer. The null checks make repeat calls from
	 * onConfigurationChanged keep the existing page. contentFrame must already exist, because
	 * rootLayout is added to it and set as the content view.
	 */
	private void initAdWebView() {
		Display display = getWindowManager().getDefaultDisplay();
		int displayWidth = display.getWidth();
		int displayHeight = display.getHeight();
		if (rootLayout == null) {
			rootLayout = new RelativeLayout(getApplicationContext());
			LayoutParams layoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rootLayout.setLayoutParams(layoutParams);
			contentFrame.addView(rootLayout);
			setContentView(contentFrame);
		}

		if (adWebView == null) {
			adWebView = new AdWebView(this);
			// In transparent mode, API 11 and above get a software layer through reflection, with
			// any failure ignored. Background colour 0 makes the page background fully
			// transparent.
			if (transparentBackground == true) {
				if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11) {
					try {
						Method setLayerType = adWebView.getClass().getMethod(
								"setLayerType",
								new Class[] { int.class, Paint.class });
						Field field = View.class
								.getField("LAYER_TYPE_SOFTWARE");
						int type = field.getInt(View.class);
						setLayerType.invoke(
								adWebView,
								new Object[] { type, null });
					} catch (Exception e) {
					}
				}
				adWebView.setBackgroundColor(0);
			}
			WebSettings webSettings = adWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			adWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			
			webContainer = new FrameLayout(this);
			webContainer.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			customViewContainer = new FrameLayout(this);
			customViewContainer.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			customViewContainer.setVisibility(View.GONE);
			webContainer.addView(customViewContainer);
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			webFrame = new FrameLayout(this);
			webFrame.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			layout.addView(webFrame);
			webFrame.addView(adWebView);
			webContainer.addView(layout);
			rootLayout.addView(webContainer);
			adWebView.setAdWebOldSdkListener(new JsBridgeListener(this));
			adWebView.setOnActionListener(new ShareActionListener(this));
			adWebView.setWebViewClient(new MoneyWebViewClient(this));
			adWebView.setWebChromeClient(new AdChromeClient(this));
			// The activity itself receives downloads for the ad page in onDownloadStart.
			adWebView.setDownloadListener(this);
			adWebView.setOnTouchListener(new WebZoomTouchListener(this));
		}

		int imgSize = Utils.dip2px(this, 64.0F);
		int imgSizeHeight = Utils.dip2px(this, 64.0F);
		RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(
				imgSize, imgSizeHeight);
		btnLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	/**
	 * Only the full-screen mode tears things down here: it stops and frees the AdWebView, hides
	 * any custom view, stops recordThread, and sends resume to each launch listener. Then the
	 * static listeners, browserView and adEntity are cleared, so a later launch starts fresh.
	 * Exceptions in the listener block are printed, and finish() runs in every mode.
	 */
	final void closeMoneyWebView() {
		LogUtil.addLog("closeMoneyWebView");
		if (isFullscreenAd) {
			if (adWebView != null) {
				adWebView.stopLoading();
				adWebView.clearCache(false);
				rootLayout.removeView(adWebView);
				adWebView.clearHistory();
				adWebView.freeMemory();
				adWebView = null;
			}
			if (customView != null) {
				customView.setVisibility(View.GONE);
				customViewContainer.removeView(customView);
				customView = null;
				customViewContainer.setVisibility(View.GONE);
				// Tells the chrome client's callback that the full-screen custom view is gone once
				// it has been detached from its container.
				customViewCallback.onCustomViewHidden();
			}
			try {
				if (recordThread != null) {
					recordThread.stopBlow();
					recordThread = null;
				}

				if (bannerLaunchListener != null)
					bannerLaunchListener.bannerLandingPageResume();

				if (fsLaunchListener != null)
					fsLaunchListener.fsLandingPageResume();

				if (videoLaunchListener != null)
					videoLaunchListener.videoLandingPageResume();

				bannerLaunchListener = null;
				fsLaunchListener = null;
				videoLaunchListener = null;

				if (MoneyWebView.openWebPage)
					AdBaseController.browserView = null;

				adEntity = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		finish();
	}

	// 开始刷新动画
	void startRefreshAnimation() {
		// The reverse of the update methods: it hides the static icon, shows and starts the
		// spinner if it has a drawable, and sets the tag back to 6.
		try {
			refreshing = true;
			refreshButton.setVisibility(View.GONE);
			refreshAnimView.setVisibility(View.VISIBLE);
			if (refreshAnimView.getDrawable() != null) {
				((AnimationDrawable) refreshAnimView.getDrawable()).start();
			}
			refreshLayout.setTag(Integer.valueOf(6));
			refreshLayout.setOnTouchListener(new ToolbarTouchListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视频开始播放
	 */
	public final void startVideoPlayback() {
		// videoStarted makes this run once, so repeated calls do not start a second ProgressThread
		// or restart playback. It needs both videoView and videoTitleView, which initVideoPlayer
		// creates.
		if (videoView != null && videoTitleView != null) {
			if (!this.videoStarted) {
				this.videoStarted = true;
				ProgressThread progressThread = new ProgressThread(this);
				progressThread.start();
				videoView.start();
				videoTitleView.setVisibility(View.VISIBLE);

				if (closeButton != null) {
					closeButton.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	/**
	 * Builds the same five-button toolbar as buildNavBar, but as its own bar with id 51, 43 dp
	 * high and aligned to the bottom of a RelativeLayout. That layout is added to contentFrame, so
	 * it overlays the full-screen ad content. contentFrame must exist first, so this belongs to
	 * the full-screen mode after onCreate has made it.
	 */
	public final void buildBottomBar() {
		final double density = MoneyScreenCalc.getDensity(this);
		// 底部条尺寸 "|返回　前进 　刷新　                         分享  关闭   |"
		final double barHeight = MoneyScreenCalc.convertToScreenPixels(43,
				density);
		final double spacerHeight = MoneyScreenCalc.convertToScreenPixels(10,
				density);
		final double barButtonPadding = MoneyScreenCalc.convertToScreenPixels(
				8, density);

		FrameLayout.LayoutParams paramsSpacer = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) spacerHeight);
		// 屏幕按钮容器
		RelativeLayout belowWebViewLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams paramsWebView = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paramsWebView.addRule(RelativeLayout.ABOVE, 51);
		RelativeLayout.LayoutParams paramsBelowWebView = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) barHeight);
		paramsBelowWebView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// Unlike buildNavBar, the field is assigned before any asset is loaded, so it refers to
		// the bar even if loading fails partway.
		barLayout = new LinearLayout(this);
		barLayout.setId(51);
		barLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Width WRAP_CONTENT with weight 1 spreads the leftover width evenly across the five
		// button slots.
		LinearLayout.LayoutParams paramsWeighted = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) barHeight, 1.0f);
		paramsWeighted.gravity = Gravity.CENTER_VERTICAL;

		try {
			// 载入图片资源

			InputStream stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_bgimg.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_bgimg.png");
			}
			barBackground = new BitmapDrawable(stream);
			stream.close();

			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_bgimg_prs.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_bgimg_prs.png");
			}
			barBackgroundPressed = new BitmapDrawable(stream);
			stream.close();

			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_back_grey.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_back_grey.png");
			}
			BitmapDrawable backDrawable = new BitmapDrawable(stream);
			stream.close();

			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_next_grey.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_next_grey.png");
			}
			BitmapDrawable nextDrawable = new BitmapDrawable(stream);
			stream.close();

			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_pause.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_pause.png");
			}
			BitmapDrawable buttonDrawable = new BitmapDrawable(stream);
			stream.close();
			
			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_share.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_share.png");
			}
			BitmapDrawable shareDrawable = new BitmapDrawable(stream);
			stream.close();
			
			stream = this.getClass().getResourceAsStream(
					"/com/zentetec/assets/" + "webview_bar_close.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(this,
						"webview_bar_close.png");
			}
			BitmapDrawable closeDrawable = new BitmapDrawable(stream);
			stream.close();
			

			BitmapDrawable btnRefresh1 = loadAssetDrawable("button_refresh_1.png");
			BitmapDrawable btnRefresh2 = loadAssetDrawable("button_refresh_2.png");
			BitmapDrawable btnRefresh3 = loadAssetDrawable("button_refresh_3.png");
			BitmapDrawable btnRefresh4 = loadAssetDrawable("button_refresh_4.png");
			BitmapDrawable btnRefresh5 = loadAssetDrawable("button_refresh_5.png");
			BitmapDrawable btnRefresh6 = loadAssetDrawable("button_refresh_6.png");
			BitmapDrawable btnRefresh7 = loadAssetDrawable("button_refresh_7.png");
			BitmapDrawable btnRefresh8 = loadAssetDrawable("button_refresh_8.png");
			BitmapDrawable btnRefresh9 = loadAssetDrawable("button_refresh_9.png");
			BitmapDrawable btnRefresh10 = loadAssetDrawable("button_refresh_10.png");
			BitmapDrawable btnRefresh11 = loadAssetDrawable("button_refresh_11.png");
			BitmapDrawable btnRefresh12 = loadAssetDrawable("button_refresh_12.png");

			// ImageView initializations
			backButton = new ImageView(this);
			backButton.setId(1);
			backButton.setImageDrawable(backDrawable);
			backButton.setPadding(0, (int) barButtonPadding, 0,
					(int) barButtonPadding);
			forwardButton = new ImageView(this);
			forwardButton.setId(2);
			forwardButton.setImageDrawable(nextDrawable);
			forwardButton.setPadding(0, (int) barButtonPadding, 0,
					(int) barButtonPadding);
			refreshButton = new ImageView(this);
			refreshButton.setImageDrawable(buttonDrawable);
			//刷新按钮初始隐藏
			refreshButton.setVisibility(View.GONE);
		
			
			//刷新按钮及刷新按钮动画
			refreshLayout = new RelativeLayout(this);
			refreshLayout.setId(6);
			refreshLayout.setTag(Integer.valueOf(6));
			refreshAnimView = new ImageView(this);
			AnimationDrawable animDrawable = new AnimationDrawable();
			animDrawable.addFrame(btnRefresh1, 120);
			animDrawable.addFrame(btnRefresh2, 120);
			animDrawable.addFrame(btnRefresh3, 120);
			animDrawable.addFrame(btnRefresh4, 120);
			animDrawable.addFrame(btnRefresh5, 120);
			animDrawable.addFrame(btnRefresh6, 120);
			animDrawable.addFrame(btnRefresh7, 120);
			animDrawable.addFrame(btnRefresh8, 120);
			animDrawable.addFrame(btnRefresh9, 120);
			animDrawable.addFrame(btnRefresh10, 120);
			animDrawable.addFrame(btnRefresh11, 120);
			animDrawable.addFrame(btnRefresh12, 120);
			animDrawable.setOneShot(false);
			refreshAnimView.setImageDrawable(animDrawable);
			RelativeLayout.LayoutParams relativeparams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			relativeparams.setMargins(0, (int) barButtonPadding, 0,
					(int) barButtonPadding);
			refreshLayout.addView(refreshAnimView, relativeparams);
			refreshLayout.addView(refreshButton, relativeparams);
			refreshLayout.setOnTouchListener(new ToolbarTouchListener(this));
			
			ImageView shareImageView = new ImageView(this);
			shareImageView.setId(4);
			shareImageView.setImageDrawable(shareDrawable);
			shareImageView.setOnTouchListener(new ToolbarTouchListener(this));
			shareImageView.setPadding(0, (int) barButtonPadding, 0,
					(int) barButtonPadding);
			
			ImageView closeImageView = new ImageView(this);
			closeImageView.setId(5);
			closeImageView.setImageDrawable(closeDrawable);
			closeImageView.setOnTouchListener(new ToolbarTouchListener(this));
			closeImageView.setPadding(0, (int) barButtonPadding, 0,
					(int) barButtonPadding);

			barLayout.setBackgroundDrawable(barBackground);
			barLayout.addView(wrapWithIcon(backButton, 8),
					paramsWeighted);
			barLayout.addView(wrapWithIcon(forwardButton, 9),
					paramsWeighted);
			barLayout.addView(wrapWithIcon(refreshLayout, 13),
					paramsWeighted);
			barLayout.addView(wrapWithIcon(shareImageView, 11),
					paramsWeighted);
			barLayout.addView(wrapWithIcon(closeImageView, 12),
					paramsWeighted);

			belowWebViewLayout.addView(barLayout,
					paramsBelowWebView);

			contentFrame.addView(belowWebViewLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		if (isFullscreenAd) {
			initAdWebView();
		}else if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		loadingDialog = new SharePopup(this);

		isFullscreenAd = intent.getBooleanExtra("isaXdXcXhXiXnXa",false);
		L.e("AdsMOGO SDK", "adsmogowebview isaXdXcXhXiXnXa: " + isFullscreenAd);
		if (isFullscreenAd){
			// Window features must be requested before any content view is set, so the no-title
			// request comes before initAdWebView calls setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float scale = metrics.density;
			this.iconWidth = ((int) (this.iconWidth * scale));
			this.iconHeight = ((int) (this.iconHeight * scale));
			LogUtil.addLog("MoneyWebView onCreate");
			
			String str = "";
			Bundle localBundle = getIntent().getExtras();
			// Without extras, linkUrl stays "" and openWebPage keeps its value from the previous
			// launch.
			if (localBundle != null){
				openWebPage = localBundle.getBoolean("isopenweb");
				this.transparentBackground = localBundle.getBoolean("istransparent");
				str = localBundle.getString("browserurl");
				this.downloadTrack = localBundle.getString("downloadtrack");
				if (openWebPage)
					AdBaseController.browserView = this;
			}
			this.linkUrl = str;
			// Each registered launch listener is told the landing page is being set up;
			// closeMoneyWebView later sends the matching resume.
			if (bannerLaunchListener != null)
				bannerLaunchListener.bannerLandingPageParse();
			if (fsLaunchListener != null)
				fsLaunchListener.fsLandingPageParse();
			if (videoLaunchListener != null)
				videoLaunchListener.videoLandingPageParse();
			if (this.contentFrame == null){
				this.contentFrame = new FrameLayout(this);
				this.contentFrame.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
			// uiHandler and the started HandlerMessageThread both get this activity; they are set
			// up before the ad page starts loading.
			this.uiHandler = new WebViewHandler(this);
			HandlerMessageThread localHandlerMessageThread = new HandlerMessageThread(this);
			localHandlerMessageThread.start();
			initAdWebView();
			this.adWebView.loadUrl(this.linkUrl);
			LogUtil.addLog(this.linkUrl);

		} else {

		isInterstitial = intent.getBooleanExtra("isItl", false);
		if (isInterstitial) {
			L.d("AdsMOGO SDK", "adsmogowebview :　s2s video ");
			// 插屏广告
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The interstitial is forced full screen and landscape before the video layout is
			// built.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// 获取视频信息进行播放
				try {
					// A failed cast or deserialisation of the "s2s" extra ends the activity at
					// once.
					this.s2sData = (VideoAdInfo) intent.getSerializableExtra("s2s");
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "MoneyInterstitialActivity getS2s err:" + e);
					this.finish();
					return;
				}
				interstitialSendCount = this.getIntent().getStringExtra("adsMogoInterstitialSendCount");
			// Both the video info and the send-count key are needed: the key is used in onDestroy
			// to remove the entry from AdapterRegistry. If either is missing, the activity
			// finishes without showing anything.
			if (s2sData != null && !TextUtils.isEmpty(interstitialSendCount)) {
				initVideoPlayer();
			} else {
				this.finish();
				L.e("AdsMOGO SDK","MoneyInterstitialActivity s2s:" + s2sData+ " and adsMogoInterstitialSendCount:" + interstitialSendCount);
			}

		} else {
			
			
			final double density = MoneyScreenCalc.getDensity(this);
			final double barHeight = MoneyScreenCalc.convertToScreenPixels(43,
					density);
			final double spacerHeight = MoneyScreenCalc.convertToScreenPixels(
					10, density);

			// 屏幕内容容器
			FrameLayout frame = new FrameLayout(this);
			FrameLayout.LayoutParams paramsFrame = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			FrameLayout.LayoutParams paramsSpacer = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) spacerHeight);

			// 屏幕按钮容器
			RelativeLayout belowWebViewLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams paramsWebView = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The WebView fills the space above the view with id 51, which is the toolbar added to
			// the same RelativeLayout and pinned to the bottom.
			paramsWebView.addRule(RelativeLayout.ABOVE, 51);
			RelativeLayout.LayoutParams paramsBelowWebView = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) barHeight);
			paramsBelowWebView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// WebView
			webView = new WebView(this);
			webView.setVerticalScrollBarEnabled(false);

			// 按钮容器
			LinearLayout barLayout = new LinearLayout(this);
			barLayout.setId(51);
			barLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams paramsWeighted = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, (int) barHeight, 1.0f);
			paramsWeighted.gravity = Gravity.CENTER_VERTICAL;

			// The toolbar must exist before initWebView, whose load callbacks update its buttons.
			buildNavBar(barLayout,paramsWeighted);

			belowWebViewLayout.addView(barLayout, paramsBelowWebView);

			belowWebViewLayout.addView(webView, paramsWebView);

			frame.addView(belowWebViewLayout, paramsFrame);
			this.addContentView(frame, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

			// Runs last because it needs webView attached and then starts the load.
			initWebView();
		}
		}
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.mogoBrowserClose();
			adapter = null;
		}

		if (!isFullscreenAd) {
			if (isInterstitial) {
				HashMap<String, MoneyAdapter> adapters = AdapterRegistry
						.getInstance().getAdapters();
				if (adapters != null && adapters.containsKey(interstitialSendCount)) {
					adapters.remove(interstitialSendCount);
				}
			} else {
				// Stops the timer so a pending ReloadTask does not run against the destroyed
				// WebView.
				cancelHideTimer();
				if (webView != null) {
					webView.stopLoading();
					webView.destroy();
					webView  = null;
				}
				if (!TextUtils.isEmpty(singletonKey)) {
					if (MoneySendClickSingleton.getInstance().getAdapters().containsKey(singletonKey)) {
						MoneySendClickSingleton.getInstance().getAdapters().remove(singletonKey);
					}
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public void onDownloadStart(final String url, String userAgent,
			String contentDisposition, final String mimetype, long contentLength) {
		try {
			LogUtil.addLog("onDownloadStart");
			int i = Integer.valueOf(Build.VERSION.SDK);
			if ((adWebView.getUrl() == null) && (i >= 9)
					&& (mimetype.equalsIgnoreCase("application/vnd.android.package-archive"))
					&& (Environment.getExternalStorageState().equals("mounted"))) {

				try {
					Field field = Context.class.getField("DOWNLOAD_SERVICE");
					Object localObject1 = getSystemService(field.get(null).toString());

					Uri localUri = Uri.parse(url);
					Class localClass1 = getClass().getClassLoader().loadClass("android.app.DownloadManager$Request");
					Object localObject2 = localClass1.getConstructor(new Class[] { Uri.class }).newInstance(new Object[]{localUri});
					
					Class[] arrayOfClass1 = new Class[1];
					arrayOfClass1[0] = Integer.TYPE;
					// The variable i is reused here: it first held the SDK level, and now holds
					// the mobile flag, which is ORed with the Wi-Fi flag so both network types are
					// allowed. Roaming is disallowed.
					Method localMethod1 = localClass1.getMethod("setAllowedNetworkTypes", arrayOfClass1);
					field = localClass1.getField("NETWORK_MOBILE");
					i = field.getInt(null);
					field = localClass1.getField("NETWORK_WIFI");
					int j = field.getInt(null);
					Object[] arrayOfObject1 = new Object[1];
					arrayOfObject1[0] = Integer.valueOf(i | j);
					localMethod1.invoke(localObject2, arrayOfObject1);
					Method localMethod2 = localClass1.getMethod("setAllowedOverRoaming", new Class[] { Boolean.TYPE });
					Object[] arrayOfObject2 = new Object[1];
					arrayOfObject2[0] = Boolean.valueOf(false);
					localMethod2.invoke(localObject2, arrayOfObject2);

					MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
					// The MIME type is guessed from the URL's file extension, not from the
					// server's mimetype argument. It is null when the extension is unknown.
					String tmpmimetype = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
					Method localMethod3 = localClass1.getMethod("setMimeType", String.class);
					Object[] arrayOfObject3 = new Object[1];
					arrayOfObject3[0] = tmpmimetype;
					localMethod3.invoke(localObject2, arrayOfObject3);

					Method localMethod4 = localClass1.getMethod("setShowRunningNotification", Boolean.TYPE);
					Object[] arrayOfObject4 = new Object[1];
					arrayOfObject4[0] = Boolean.valueOf(true);
					localMethod4.invoke(localObject2, arrayOfObject4);

					Method localMethod5 = localClass1.getMethod("setVisibleInDownloadsUi", Boolean.TYPE);
					Object[] arrayOfObject5 = new Object[1];
					arrayOfObject5[0] = Boolean.valueOf(true);
					localMethod5.invoke(localObject2, arrayOfObject5);
					
					boolean HasSdcard = Environment.getExternalStorageState().equals("mounted");
					
					Method localMethod6 = localClass1 .getMethod("setDestinationInExternalPublicDir", new Class[]{String.class, String.class});
					// The default name is a 14-digit timestamp in yyyyMMddHHmmss form plus ".apk".
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					Date tmpDate = new java.util.Date();
					String filename = format.format(tmpDate) + ".apk";

					// Otherwise the name comes from the URL's last segment with the timestamp
					// inserted. For example, ".../Game.APK" becomes "game" + stamp + ".apk", and
					// ".../get?id=7" becomes "get?id=7" + stamp + ".apk".
					if (url != null && url.lastIndexOf("/") != -1){
						String tmpFileName = url.substring(url.lastIndexOf("/") + 1);
						if ((tmpFileName != null) && (tmpFileName.length() > 0)) {
							if (!tmpFileName.toLowerCase().contains(".apk")) {
								filename = tmpFileName + format.format(tmpDate) + ".apk";
							} else {
								filename = tmpFileName.toLowerCase().replace(".apk", format.format(tmpDate) + ".apk");
							}
						}
					}
					if (HasSdcard) {
						// A filename in Content-Disposition takes precedence. For example,
						// attachment; filename="x/app.apk" captures "x/app.apk", and
						// lastPathSegment reduces it to "app.apk". An empty, "." or ".." result
						// keeps the URL-based name.
						if ((contentDisposition != null)&& (contentDisposition.length() > 0)) {
							Matcher dispositionMatcher = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?",
									Pattern.CASE_INSENSITIVE).matcher(contentDisposition);
							if (dispositionMatcher.find()) {
								String dispositionName = lastPathSegment(dispositionMatcher.group(1));
								if (dispositionName != null) {
									filename = dispositionName;
								}
							}
						}
						field = Environment.class.getField("DIRECTORY_DOWNLOADS");
						String dl = field.get(null).toString();
						// An empty DIRECTORY_DOWNLOADS value falls back to a "download" folder
						// under Utils.getSDPath().
						if (dl.length() == 0)
							dl = Utils.getSDPath() + "/download";
						localMethod6.invoke(localObject2, dl, filename);
					}
					Method localMethod7 = localClass1.getMethod("setTitle",
							new Class[] { CharSequence.class });
					Object[] arrayOfObject6 = new Object[1];
					arrayOfObject6[0] = "下载应用";

					localMethod7.invoke(localObject2, arrayOfObject6);
					Class localClass2 = getClass().getClassLoader().loadClass("android.app.DownloadManager");
					Method localMethod8 = localClass2.getMethod("enqueue",
							new Class[] { localClass1 });
					Object[] arrayOfObject7 = new Object[1];
					arrayOfObject7[0] = localObject2;
					// enqueue returns the download id, which names the tracking file so it can be
					// matched to this download.
					long downloadId = (Long) localMethod8.invoke(localObject1,
							arrayOfObject7);

					if ((this.downloadTrack != null)
							&& (this.downloadTrack.length() > 0)) {
						// Mode 0 is Context.MODE_PRIVATE. The file holds downloadTrack encrypted
						// with EncryptUtil and is written only when tracking text was supplied.
						FileOutputStream outStream = openFileOutput("ad_download_"
								+ format.format(new Date())
								+ "_"
								+ downloadId + ".txt", 0);
						outStream.write(EncryptUtil.encrypt(this.downloadTrack.getBytes()));
						outStream.flush();
						outStream.close();
					}
				} catch (Exception err) {
					err.printStackTrace();
				}
			} else {
				Uri localUri = Uri.parse(url);
				Intent localIntent = new Intent("android.intent.action.VIEW",localUri);
				localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// For video/mp4 the type is set explicitly so a video player handles the intent;
				// other types rely on the URI alone.
				if (mimetype.equalsIgnoreCase("video/mp4")){
					// 调用系统播放器播放视频
					localIntent.setDataAndType(localUri,mimetype);
				}
				startActivity(localIntent);
			}
			if (adWebView.getUrl() == null){
				closeMoneyWebView();
			}
		} catch (Exception e) {
			LogUtil.addErrorLog(e.getMessage());
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {

			if (isFullscreenAd) {
				if ((adWebView != null) && (adWebView.canGoBack()))
					adWebView.goBack();
				else
					closeMoneyWebView();
				return true;
			} else {
				if (isInterstitial) {
					return true;
				} else {

					if (MoneySplash.splashListener != null && isSplash) {
						MoneySplash.splashListener.onSplashClose();
					}
					finish();
				}
			}
		}
		super.onKeyDown(keyCode, event);
		return false;
	}

	@Override
	protected void onPause() {
		// Closes the share popup whenever the activity leaves the foreground.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Pauses and resumes the interstitial video with window focus and does nothing in modes
		// without videoView. Losing focus hides the overlays and saves the position. Regaining
		// focus after a loss seeks there once, then sets the marker to -1, shows the overlays and
		// restarts. For example, losing focus at 12000 ms saves 12000, and regaining it seeks to
		// 12000. The first focus at startup sees -2 and leaves the start to startVideoPlayback.
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// 这里要继续播放
			if (videoView != null) {
				if (savedSeekPosition != -2) {
					if (savedSeekPosition >= 0) {
						videoView.seekTo(savedSeekPosition);
						savedSeekPosition = -1;
					}
					videoTitleView.setVisibility(View.VISIBLE);

					if (closeButton != null) {
						closeButton.setVisibility(View.VISIBLE);
					}

					videoView.start();
					videoPaused = false;
				}
			}
		} else {
			if (videoView != null) {
				videoTitleView.setVisibility(View.GONE);

				if (closeButton != null) {
					closeButton.setVisibility(View.GONE);
				}
				savedSeekPosition = videoView.getCurrentPosition();
				videoView.pause();
			}
		}
	}
}
