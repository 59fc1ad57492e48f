package com.zentetec.ycm.android.ads.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.zentetec.ycm.android.ads.base.AdEntity;
import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.base.RecordThread;
import com.zentetec.ycm.android.ads.common.AdManager;
import com.zentetec.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.zentetec.ycm.android.ads.conListener.AdBannerTrackListener;
import com.zentetec.ycm.android.ads.conListener.AdOnTouchListener;
import com.zentetec.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.zentetec.ycm.android.ads.listener.AdWebOldSdkListener;
import com.zentetec.ycm.android.ads.listener.OnActionListener;
import com.zentetec.ycm.android.ads.listener.OnLandingPageListener;
import com.zentetec.ycm.android.ads.util.Utils;

import java.io.FileInputStream;

/**
 * The banner's content: the ad page in an AdWebView (a gif material in a GifImageView), sized from
 * the material's size and the parent's width. With a confirm area set, only a touch inside it is a
 * click on the ad; in and out are tracked.
 */
public class AdContentView extends RelativeLayout {
	private final AdWebView mWebView;
	private GifImageView mGifView;
	private AdBannerTrackListener mTrackListener;
	private AdOnTouchListener mAdOnTouchListener;
	private AdWebViewLoadedListener mLoadedListener;
	private RecordThread recordThread;
	private AdMaterial mMaterial;
	private int mParentWidth;
	private int mParentHeight;
	private Rect mConfirmArea;

	public AdContentView(Context context) {
		super(context);
		mWebView = new AdWebView(context);
		mWebView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onAdTouch(v, event);
			}
		});
		addView(mWebView);
	}

	boolean onAdTouch(View v, MotionEvent event) {
		if (mConfirmArea != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			boolean inside = mConfirmArea.contains((int) event.getX(), (int) event.getY());
			if (mTrackListener != null) {
				if (inside) {
					mTrackListener.onBannerInAreaClick();
				} else {
					mTrackListener.onBannerOutAreaClick();
				}
			}
			if (!inside) {
				return false;
			}
		}
		return mAdOnTouchListener != null && mAdOnTouchListener.onTouch(v, event);
	}

	/**
	 * Shows a material. A size of 0 (or the layout constants) for the parent leaves the material's
	 * own size; left/top/fatherWidth/fatherHeight is the confirm area, unused when its size is 0.
	 */
	public void setContent(AdMaterial material, int parentWidth, int parentHeight, int left, int top, int fatherWidth,
			int fatherHeight) {
		mMaterial = material;
		mParentWidth = parentWidth;
		mParentHeight = parentHeight;
		mConfirmArea = fatherWidth > 0 && fatherHeight > 0 ? new Rect(left, top, left + fatherWidth, top + fatherHeight) : null;
		int w = material.getcWidth() == null || material.getcWidth().length() == 0 ? 0
				: Utils.dip2px(getContext(), Integer.parseInt(material.getcWidth()));
		int h = material.getcHeight() == null || material.getcHeight().length() == 0 ? 0
				: Utils.dip2px(getContext(), Integer.parseInt(material.getcHeight()));
		if (AdManager.isRelateScreenRotate()) {
			parentWidth = getResources().getDisplayMetrics().widthPixels;
		}
		if (w > 0 && h > 0 && parentWidth > 0) {
			h = parentWidth * h / w;
			w = parentWidth;
		}
		if (w > 0 && h > 0 && parentHeight > 0 && h > parentHeight) {
			w = parentHeight * w / h;
			h = parentHeight;
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w > 0 ? w : LayoutParams.MATCH_PARENT,
				h > 0 ? h : LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		if ("gif".equalsIgnoreCase(material.getcType()) && material.getcPath() != null && showGif(material, lp)) {
			return;
		}
		if (mGifView != null) {
			mGifView.setVisibility(GONE);
		}
		mWebView.setVisibility(VISIBLE);
		mWebView.setLayoutParams(lp);
		mWebView.setLoaded(false);
		mWebView.setIssupportMraid(material.isMraid());
		mWebView.setIsTransparent(material.isTrans());
		mWebView.loadDataWithBaseURL(null, material.getcHtmlData(), "text/html", "utf-8", null);
		fadeIn(mWebView);
	}

	private boolean showGif(AdMaterial material, RelativeLayout.LayoutParams lp) {
		if (mGifView == null) {
			mGifView = new GifImageView(getContext());
			mGifView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					onAdTouch(v, event);
					return true;
				}
			});
			addView(mGifView);
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(material.getcPath());
			if (!mGifView.setGifStream(in)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			Utils.closeStream(in);
		}
		mWebView.setVisibility(GONE);
		mGifView.setLayoutParams(lp);
		mGifView.setVisibility(VISIBLE);
		fadeIn(mGifView);
		if (mLoadedListener != null) {
			mLoadedListener.onWebViewLoadFinished();
		}
		return true;
	}

	private void fadeIn(View v) {
		if (AdManager.isAnimation()) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(500);
			v.startAnimation(fade);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (AdManager.isRelateScreenRotate() && mMaterial != null && mWebView.getVisibility() == VISIBLE) {
			Rect a = mConfirmArea;
			setContent(mMaterial, mParentWidth, mParentHeight, a == null ? 0 : a.left, a == null ? 0 : a.top,
					a == null ? 0 : a.width(), a == null ? 0 : a.height());
		}
	}

	public void setAdTrackListener(AdBannerTrackListener listener) {
		mTrackListener = listener;
		mWebView.bannerTrackListener = listener;
	}

	public void setAdWebViewLoadedListener(AdWebViewLoadedListener listener) {
		mLoadedListener = listener;
		mWebView.setAdWebLoadedListener(listener);
	}

	public void setAdOnTouchListener(AdOnTouchListener listener) {
		mAdOnTouchListener = listener;
	}

	public void setOnActionListener(OnActionListener listener) {
		mWebView.setOnActionListener(listener);
	}

	public void setAdLaunchListener(AdBannerLaunchListener listener) {
		mWebView.bannerLaunchListener = listener;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		mWebView.setAdWebOldSdkListener(listener);
	}

	public void SetBrowserShareListener(OnLandingPageListener listener) {
		mWebView.SetBrowserShareListener(listener);
	}

	public void setMdata(AdEntity data) {
		mWebView.setmData(data);
	}

	public void setAdDownloadTrack(String downloadTrack) {
		mWebView.setmDownloadTrack(downloadTrack);
	}

	public void loadSupportSensor() {
		mWebView.loadSupportSensor();
	}

	public void loadSdkInfo() {
		mWebView.loadSdkInfo();
	}

	public void openSensor() {
		mWebView.openSensor();
	}

	public void closeSensor() {
		mWebView.closeSensor();
	}

	public void onShareClicked() {
		mWebView.onShareClicked();
	}

	public void startblow() {
		if (recordThread == null) {
			recordThread = new RecordThread(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					mWebView.loadRecord(String.valueOf(msg.what));
				}
			});
		}
		recordThread.startBlow();
	}

	public void endblow() {
		if (recordThread != null) {
			recordThread.stopBlow();
			recordThread = null;
		}
	}
}
