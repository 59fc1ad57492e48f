/*
 * Banner ad view: a LinearLayout that owns an AdBannerController and registers a BannerEventRelay
 * so that controller events reach the AdBannerListener. It forwards start, stop, refresh time and
 * reference size to the controller. The view can be built in code or inflated from XML attributes.
 * It stops the controller when detached from the window, and it pauses or resumes parsing as the
 * window is hidden or shown. Each public call checks for a null controller first.
 */
package com.zentetec.ycm.android.ads.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zentetec.ycm.android.ads.common.AdManager;
import com.zentetec.ycm.android.ads.controller.AdBannerController;
import com.zentetec.ycm.android.ads.util.LogUtil;

public class AdView extends LinearLayout {
	private AdBannerController mController;
	AdBannerListener mBannerListener;
	/**原始Visibility属性，用于界面切换处理*/
	private int mOriginVisibility = GONE;

	/**
	 * @param activity
	 * @param adSpaceId
	 * 			广告位ID，广告系统的唯一标识
	 * @param autoStart
	 * 			该参数与{@link #start()}作用相同。为了考虑用户操作的方便（比如多一步操作的简便化），在初始化广告位时可以设置直接开启
	 * @param showLog
	 * 			日志打印开关，若为true，则打印AdSDK包内的Log内容
	 */
	public AdView(Activity activity, String adSpaceId, boolean autoStart, boolean showLog) {
		super(activity);
		init(activity, adSpaceId, autoStart, showLog);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAdAttributes(context, attrs);
	}

	private void init(Context context, String adSpaceId, boolean autoStart, boolean showlog){
		mController = new AdBannerController(context, adSpaceId, this);
		initListener();
		AdManager.setLogMode(showlog);
		// The relay is registered before start, so events raised while starting already reach the
		// listener.
		if (autoStart) {
			start();
		}
	}

	private void initListener() {
		mController.setAdBannerControllerListener(new BannerEventRelay(this));
	}

	private void loadAdAttributes(Context context, AttributeSet attrs) {
		// With null attributes init never runs and mController stays null, so every public method
		// here becomes a no-op.
		if (attrs != null) {
			// Attributes are read with no namespace; a missing adspace_id passes null, and a
			// missing autoStart or log defaults to false.
			init(context, 
					attrs.getAttributeValue(null, "adspace_id"), 
					attrs.getAttributeBooleanValue(null, "autoStart", false), 
					attrs.getAttributeBooleanValue(null, "log", false)
					);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		LogUtil.addLog("AdView stop");
		// Detaching stops all loading, so a view that is later re-attached needs start again.
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Example: the view is VISIBLE and the window goes GONE, so VISIBLE is remembered, the
		// view becomes INVISIBLE and parsing pauses; when the window is VISIBLE again the view is
		// shown and resumed. If the view was GONE or INVISIBLE when the window hid, that value is
		// remembered and nothing is restored. A window INVISIBLE event falls to default and
		// changes nothing.
		switch (visibility) {
		case VISIBLE:
			if (mOriginVisibility == VISIBLE) {
				setVisibility(VISIBLE);
				resume();
			}
			break;
		case GONE:
			if (getVisibility() != VISIBLE) {
				mOriginVisibility = getVisibility();
			} else {
				mOriginVisibility = VISIBLE;
				setVisibility(INVISIBLE);
				parse();
			}
			break;

		default:
			break;
		}
		super.onWindowVisibilityChanged(visibility);
	}

	/**界面不可见时，暂停解析*/
	public void parse(){
		if(mController != null){
			mController.visibileParse();
		}
	}

	/**界面可见时，开始继续准备资源并解析*/
	public void resume(){
		if(mController != null){
			mController.visibileResume();
		}
	}

	public void setAdBannerListener(AdBannerListener listener){
		this.mBannerListener = listener;
	}

	/**
	 * 设备当前广告参考宽、高，在设定{@link AdView}初始化大小时使用。
	 * @param w setBannerRefrenceWidth
	 * @param h setBannerRefrenceHeight
	 */
	public void setAdReferenceSize(int w, int h) {
		// Zero or negative sizes are ignored silently, as is a call made while there is no
		// controller.
		if(w > 0 && h > 0 && mController != null){
			mController.setAdReferenceSize(w, h);
		}
	}

	/**
	 * 设置广告条自动刷新的时间。
	 * @param refreshTime(单位秒)
	 */
	public void setAdRefreshTime(int refreshTime) {
		if(mController != null){
			mController.setRefreshTime(refreshTime);
		}
	}

	/**广告位开始准备广告资源、轮播。*/
	public void start() {
		if(mController != null){
			mController.start();
		}
	}

	/**广告位停止准备广告资源、停止轮播（会停止所有资源获取操作，可以选择性使用，但不建议用于常规界面切换处理）。
	 * 建议在Activity.onDestroy时使用，以使停止所有资源的加载操作，避免广告事件继续。*/
	public void stop() {
		if(mController != null){
			mController.stop();
		}
	}
}
