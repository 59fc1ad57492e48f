/*
 * Shows a splash ad: a FrameLayout container is added to the activity's content view, and a
 * SplashConfigTask is queued on this instance's TaskScheduler with the activity, appid,
 * containers, size and mode. When isReadyLoadAd is called it lazily builds one MoneySplashCore and
 * starts its rotation, and the core reports to the listener kept here. The scheduler, handler,
 * activity reference and config center reach the tasks and the core through the
 * MoneyConfigInterface getters. hideSplash and clearThread tear down the views and the queued
 * tasks.
 */
package com.zentetec.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneySplashMode;
import com.zentetec.util.MoneyUtil;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.util.NetworkMonitor;
import com.zentetec.util.TaskScheduler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class MoneySplash implements MoneyConfigInterface {

	final TaskScheduler scheduler = new TaskScheduler();
	final protected Handler handler = new Handler();

	protected MoneyConfigCenter configCenter; // 广告配置对象
	private MoneySplashCore core;
	/**
	 * Static, so only the first isReadyLoadAd in the whole process schedules a SplashStartTask;
	 * later splash instances skip it.
	 */
	private static boolean firstReadyLoad = true;

	/**
	 * Static and written by setMoneySplashListener through this, so every instance shares the last
	 * listener set; a core copies it only at creation, which is why the setter also forwards it.
	 */
	public static MoneySplashListener splashListener = null; // 用户自定义事件监听
	private ViewGroup splashContainer; // 闪屏广告
	private ViewGroup adContainer; // 添加闪屏布局

	private WeakReference<Activity> activityRef;

	/**
	 * 
	 * @param activity
	 *            当前上下文环境
	 * @param appid
	 *            网站标识
	 * @param adContainer
	 *            添加闪屏广告区域
	 * @param width
	 *            设置广告的宽度
	 * @param height
	 *            设置广告的高度
	 * @param MoneySplashMode
	 *            设置广告的显示位置（TOP,BOTTOM）
	 */
	public MoneySplash(Activity activity, String appid, ViewGroup adContainer,
			int width, int height, MoneySplashMode MoneySplashMode) {
		splashContainer = createContainer(activity, MoneySplashMode);
		this.adContainer = adContainer;
		initSplash(activity, appid, splashContainer, adContainer, width, height,
				MoneySplashMode);
	}

	/**
	 * 
	 * @param activity
	 *            当前上下文环境
	 * @param appid
	 *            网站标识
	 * @param MoneySplashMode
	 *            设置广告的显示位置（TOP,BOTTOM）
	 */
	public MoneySplash(Activity activity, String appid,
			MoneySplashMode MoneySplashMode) {
		splashContainer = createContainer(activity, MoneySplashMode);
		// Here the new container doubles as the ad container, with width and height 0; the
		// adContainer field stays null, so hideSplash clears only splashContainer.
		initSplash(activity, appid, splashContainer, splashContainer, 0, 0,
				MoneySplashMode);

	}

	/**
	 * 创建添加广告容器(默认)
	 * 
	 * @param activity
	 *            当前上下文环境
	 * @param MoneySplashMode
	 *            广告的位置（TOP,BOTTOM）
	 * @return
	 */
	private static ViewGroup createContainer(Activity activity,
			MoneySplashMode MoneySplashMode) {
		FrameLayout container = new FrameLayout(activity);

		int gravity = Gravity.CENTER;
		int mogoWidth = LayoutParams.FILL_PARENT;
		int mogoHeight = LayoutParams.FILL_PARENT;

		// 设置广告的宽高
		int[] wh = MoneyScreenCalc.getWidthAndHeight(activity);

		// For TOP and BOTTOM the container is pinned to that edge and its height is 70% of one
		// screen value: wh[0] when the screen is horizontal, else wh[1]. For example, wh[1] = 1920
		// gives (int)(0.7f * 1920) = 1344. Any other mode, or a wh with fewer than two entries,
		// keeps a centred container that fills both dimensions.
		if (MoneySplashMode.equals(MoneySplashMode.TOP)) {
			gravity = Gravity.TOP;
			if (wh.length > 1) {
				// 设置广告的高 = 0.7f * 屏幕
				if (MoneyScreenCalc.getScreenIsHorizontal(activity)) {

					mogoHeight = (int) ((0.7f) * wh[0]);

				} else {
					mogoHeight = (int) ((0.7f) * wh[1]);
				}

			}
		} else if (MoneySplashMode.equals(MoneySplashMode.BOTTOM)) {
			gravity = Gravity.BOTTOM;
			if (wh.length > 1) {
				// 设置广告的高 = 0.7f * 屏幕
				if (MoneyScreenCalc.getScreenIsHorizontal(activity)) {

					mogoHeight = (int) ((0.7f) * wh[0]);

				} else {
					mogoHeight = (int) ((0.7f) * wh[1]);
				}

			}
		}

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mogoWidth,
				mogoHeight);
		lp.gravity = gravity;

		activity.addContentView(container, lp);
		return container;
	}

	/**
	 * 闪屏参数设置与响应
	 * 
	 * @param activity
	 * @param appid
	 * @param splashContainer
	 * @param adContainer
	 * @param width
	 * @param height
	 * @param mogoSplashMode
	 */
	private void initSplash(Activity activity, String appid,
			ViewGroup splashContainer, ViewGroup adContainer, int width,
			int height, MoneySplashMode mogoSplashMode) {
		Activity act = activity;
		try {
			// Climbs to the top-level activity when this one is embedded as a child, since that
			// parent is what the weak reference and the config task receive; any exception falls
			// back to the given activity.
			while (act.isChild()) {
				act = act.getParent();
			}
		} catch (Exception e) {
			act = activity;
		}

		File f = new File("/sdcard/adwo/entryad");
		if (!f.exists()) {
			MoneyUtil.isAdwoSplashSD = false;
		} else {
			MoneyUtil.isAdwoSplashSD = true;
		}
		L.d_developer("AdsMOGO SDK", "Welcome to use MogoSplash SDK 1.6.4"
				+ "\nYour appId is " + appid);
		L.d("AdsMOGO SDK", "Internal version number :" + 338);

		// Held weakly so the splash does not keep the activity alive; readers of
		// getActivityReference can get null once it is collected.
		activityRef = new WeakReference<Activity>(act);

		scheduler.schedule(new SplashConfigTask(this, this, act, appid,
				splashContainer, adContainer, width, height, mogoSplashMode),
				0, TimeUnit.SECONDS);

		MoneyUtilTool.checkBaiduSdk(activity);
	}

	/**
	 * 清理缓存
	 */
	public static void clear() {
		// Static, so it clears process-wide state, namely the pending network judge tasks and the
		// shared adapter list, for every splash instance.
		L.d_developer("AdsMOGO SDK", "cache Is Cleaning");
		NetworkMonitor.clearJudgeTasks();
		MoneyAdapter.mogoAdapterList.clear();
	}

	/**
	 * 清理线程
	 */
	public void clearThread() {
		L.d("AdsMOGO SDK", "Thread Is Cleaning");
		// The scheduler field is final, so once shut down here it is never replaced for this
		// instance.
		if (scheduler != null) {
			scheduler.cancelTasks();
			scheduler.shutdown();
		}
	}

	/**
	 * 隐藏关闭广告展位
	 */
	public void hideSplash() {
		if (splashContainer != null) {
			splashContainer.removeAllViews();
			splashContainer.setVisibility(View.GONE);
		}
		if (adContainer != null) {
			adContainer.removeAllViews();
			adContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * 用户自定广告事件监听
	 * 
	 * @param splashListener
	 *            广告监听事件
	 */
	public void setMoneySplashListener(MoneySplashListener splashListener) {
		this.splashListener = splashListener;

		// Passes the listener on to an existing core, replacing any listener it already holds.
		if (core != null) {
			core.setListener(splashListener);
		}
	}

	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityRef;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public MoneyConfigCenter getMoneyConfigCenter() {
		return configCenter;
	}

	@Override
	public boolean getDownloadIsShowDialog() {
		return false;
	}

	@Override
	public boolean getIsOtherSizes() {
		return false;
	}

	@Override
	public boolean isGetinfoRefresh() {
		return false;
	}

	@Override
	public void isReadyLoadAd() {
		L.d_developer("AdsMOGO SDK", "getInfo finish");
		// The static flag allows the start task once per process, while the core is created once
		// per instance and rotated again on every call.
		if (firstReadyLoad) {
			firstReadyLoad = false;
			scheduler.schedule(new SplashStartTask(this), 0, TimeUnit.SECONDS);
		}
		if (core == null) {
			core = new MoneySplashCore(this, splashListener);
		}
		core.startRotate();
	}

	@Override
	public void isSplashNotGetInfo() {
		// Without configuration there is nothing to rotate, so the listener is only told that the
		// splash closed.
		L.e("AdsMOGO SDK", "rom and service not configured");
		if (splashListener != null) {
			splashListener.onSplashClose();
		}
	}

	@Override
	public void addMogoView(ViewGroup adContainer, RelativeLayout.LayoutParams lp) {
	}

	@Override
	public void setCloseButtonVisibility(int visible) {
	}
}
