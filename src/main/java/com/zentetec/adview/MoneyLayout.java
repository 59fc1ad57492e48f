/*
 * Hosts rotating banner or custom-size ad views inside a RelativeLayout and decides when rotation
 * may run. Every constructor ends in initAds, which stores weak references, schedules a config
 * task and starts a load thread. When the network info step reports back through isReadyLoadAd, a
 * core launcher is queued. changeAdViewState then starts or pauses rotation from five flags fed by
 * window focus, window visibility, view visibility, activity state and init completion. New ad
 * views arrive through pushSubView, which trims old children, runs the configured transition and
 * may add a close button whose taps are caught in onInterceptTouchEvent.
 */
package com.zentetec.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.animation.FlipAnimation;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.listener.MoneyListener;
import com.zentetec.controller.service.CountService;
import com.zentetec.controller.service.UpdateService;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.natives.model.Extra;
import com.zentetec.util.L;
import com.zentetec.util.MoneyCrashHandler;
import com.zentetec.util.MoneyLayoutPosition;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneyType;
import com.zentetec.util.MoneyUtil;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.util.NetworkMonitor;
import com.zentetec.util.RepeatCheck;
import com.zentetec.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Exposes the handler, scheduler, config center and activity reference through the config
 * interface getters further down.
 */
public class MoneyLayout extends RelativeLayout implements MoneyConfigInterface{
	/**
	 * Static, so one switch covers every instance; initAds reads it only once, so changing it
	 * later does not hide or show layouts already built.
	 */
	private static boolean allADEnabled = true;

    public WeakReference<Activity> activityReference;//Activity弱引用
    /**
     * Starts false, so no rotation can begin until onWindowVisibilityChanged reports VISIBLE.
     */
    private boolean windowVisibilityFlag = false;
    private boolean windowFocusFlag = true;
    private boolean adViewVisibilityFlag = true;
    /**
     * Activity state that changeAdViewState and refreshAd both require to be true; it starts true.
     */
    boolean activityStateFlag = true;
    /**
     * Set only in isReadyLoadAd; until then changeAdViewState never starts rotation and refreshAd
     * refuses.
     */
    private boolean getInfoFinishFlag = false;
    public WeakReference<MoneyLayout> adsMogoLayoutReference;  //自己的弱引用
    public WeakReference<RelativeLayout> superViewReference;  //承载广告子视图的容器(即自身)的弱引用
    public MoneyConfigCenter configCenter;  //所有广告配置信息管理器
    /**
     * new Handler() binds to the looper of the constructing thread, normally the UI thread for a
     * view; rotation starts are posted here.
     */
    public final Handler handler = new Handler();//UI线程消息处理器
    
    public final TaskScheduler scheduler = new TaskScheduler(); //线程池调度器
    /**
     * At most one pending timer is kept: startSubViewTimer cancels the old one through
     * cancelRefreshTimer before replacing it.
     */
    Timer refreshTimer;  //延时任务计时器
    Button closeButton = null; //关闭按钮
    LayoutParams closeButtonParams = null;
    RelativeLayout closeButtonLayout = null; //关闭按钮的容器
    private LayoutParams adContentParams = null;
    BitmapDrawable closeButtonDrawable;//关闭按钮背景图
    MoneyCore core; //轮播器
    MoneyListener listener;
    private boolean adEnabled = true;  //是否允许广告版块显示
    
    public boolean downloadIsShowDialog = false; //安装的Dialog正在显示
    public boolean isOtherSizes = true;
    /**
     * Gate for the close-button hit test in onInterceptTouchEvent; changed only through
     * setCloseButtonVisibility while a button exists.
     */
    private boolean closeButtonVisible = true;//关闭按钮是否可见
    /**
     * Latest view passed to pushSubView; the close-tap path searches it for a MoneyWebView2 to
     * notify.
     */
    private ViewGroup subView;
    private String urlFormat = "http://www.%s.com";
    /**
     * Recorded at the end of pushSubView so the next push can clear its animation.
     */
    ViewGroup previousSubView = null;//上一个view
    boolean transitionRunning = false;//是否正在进行动画
    
	/**
	 * Plain banner with adSize 0 and automatic refresh.
	 */
	public MoneyLayout(Activity activity, String appId) {
		super(activity);
		initAdsSized(activity, appId,
				2, false, 0, false);
	}
	
	public MoneyLayout(Activity activity, String appId, 
			int adSize) {
		super(activity);
		//正常/中等/大横幅
		initAdsSized(activity, appId,
				2, false, adSize, false);
	}
	
	/**
	 * 自定义尺寸广告
	 * @param activity
	 * @param appId
	 * @param width
	 * @param height
	 * @param moneyType
	 * @param attachToScreen
	 */
	public MoneyLayout(Activity activity, String appId, int width, int height,
			MoneyType moneyType, boolean attachToScreen) {
		super(activity);
		// Both sizes must be positive, otherwise only an error is logged and nothing is
		// initialised; a MoneyType other than Banner or Custom also leaves the layout
		// uninitialised.
		if (width > 0 && height > 0) {
			if(moneyType == MoneyType.Banner){
				initAds(activity, appId, 2,
						false, width, height, moneyType, attachToScreen, 0, false);
			}else if(moneyType == MoneyType.Custom){
				initAds(activity, appId, 16,
						false, width, height, moneyType, attachToScreen, 0, false);
			}
		} else {
			Log.e("AdsMOGO SDK", "width or height <= 0");
		}
	}
	
	public MoneyLayout(Activity activity, String appId, int adSize, boolean manualRefresh) {
		super(activity);
		//正常/中等/大横幅
		initAdsSized(activity, appId,
				2, false, adSize, manualRefresh);
	}
	
	/***
	 * 配置位置，大小模式广告
	 * @param activity
	 * @param appId
	 * @param locationType
	 * @param adSize
	 * @param manualRefresh
	 */
	public MoneyLayout(Activity activity, String appId, 
			MoneyLayoutPosition locationType,
			int adSize, boolean manualRefresh) {
		super(activity);
		//正常/中等/大横幅
		initAdsSized(activity, appId,
				2, false, adSize, manualRefresh);
		// activityReference is filled by initAds, so it is null here only if initAds failed before
		// storing it.
		Activity hostActivity = null;
		if (activityReference != null) {
			hostActivity = activityReference.get();
		}
		if (null == hostActivity) {
			L.d("AdsMOGO SDK", "addContentView failure error: activity is null");
		}else {
			// Wrap-content params whose gravity comes from the position; a position not listed
			// keeps the default gravity. addContentView gives the layout a parent, so callers of
			// this constructor must not add it to another view.
			FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			if (locationType == MoneyLayoutPosition.LEFT_TOP) {
				lParams.gravity = Gravity.LEFT | Gravity.TOP;
			} else if (locationType == MoneyLayoutPosition.CENTER_TOP) {
				lParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			} else if (locationType == MoneyLayoutPosition.RIGHT_TOP) {
				lParams.gravity = Gravity.RIGHT | Gravity.TOP;
			} else if (locationType == MoneyLayoutPosition.LEFT_MIDDLE) {
				lParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else if (locationType == MoneyLayoutPosition.CENTER_MIDDLE) {
				lParams.gravity = Gravity.CENTER;
			} else if (locationType == MoneyLayoutPosition.RIGHT_MIDDLE) {
				lParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			} else if (locationType == MoneyLayoutPosition.LEFT_BOTTOM) {
				lParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			} else if (locationType == MoneyLayoutPosition.CENTER_BOTTOM) {
				lParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			} else if (locationType == MoneyLayoutPosition.RIGHT_BOTTOM) {
				lParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			}
			hostActivity.addContentView(this, lParams);
		}
	}

	public MoneyLayout(Activity activity, String appId, boolean manualRefresh) {
		super(activity);
		initAdsSized(activity, appId, 2, false, 0, manualRefresh);
	}

	/**
	 * Inflation constructor: appid and adsize may be plain text or string resources; a resource
	 * value of 0 means the attribute was not given as a resource.
	 */
	public MoneyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		int adSize  = 0;
		int resId = attrs.getAttributeResourceValue(
				String.format(urlFormat, "adsmogo"), "appid", 0);
		String appId = null;
		if (resId == 0) {
			appId = attrs.getAttributeValue(
					String.format(urlFormat, "adsmogo"), "appid");
		} else {
			appId = getResources().getString(resId);
		}
		// A missing appId is only logged; initialisation still runs with it.
		if (TextUtils.isEmpty(appId)) {
			L.e("AdsMOGO SDK",
					"You forget input appId for xml type!!");
		}
		int adresId = attrs.getAttributeResourceValue(
				String.format(urlFormat, "adsmogo"), "adsize",0);
		String ad_size_str = null;
		if (adresId == 0) {
			ad_size_str = attrs.getAttributeValue(
					String.format(urlFormat, "adsmogo"), "adsize");
		}else {
			ad_size_str = getResources().getString(adresId);
		}
		boolean isManualRefresh = attrs.getAttributeBooleanValue(
				String.format(urlFormat, "adsmogo"), "manualRefresh", false);
		
		// Maps size names to 0–3, and an unknown name leaves adSize at 0. Example:
		// "MoneyAutomaticScreen" gives 3, which makes initAds size the banner from the screen
		// width.
		if (TextUtils.isEmpty(ad_size_str) || ad_size_str.equals("AdsMoGoBanner")) {
			adSize = 0;
		}else if (ad_size_str.equals("AdsMoGoMediumBanner")) {
			adSize = 1;
		}else if (ad_size_str.equals("AdsMoGoLargerBanner")) {
			adSize = 2;
		}else if (ad_size_str.equals("MoneyAutomaticScreen")) {
			adSize = 3;
		}
		// The cast needs the inflating context to be an Activity; otherwise the ClassCastException
		// is logged and the layout gets no weak references or tasks.
		try {
			initAdsSized((Activity) context, appId,
					2, false, adSize,isManualRefresh);
		} catch (ClassCastException cce) {
			L.e("AdsMOGO SDK", "Use inflater Must be in Activity",cce);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "init error",e);
		}

	}

	/**
	 * 创建动画方式
	 * @param viewStop
	 * @param direction
	 * @param reverse
	 * @return
	 */
	private Animation createAnimation(ViewGroup viewStop, int direction,boolean reverse) {
		// A new factory is built for each call, and the activity comes from the weak reference, so
		// it may be null once the activity has been collected.
		AdapterFactory factory = new AdapterFactory();
		return factory.createAnimation(direction, viewStop, activityReference.get(),reverse);
	}

	/**
	 * @Description: 广告初始化
	 * @param activity Activity 对象
	 * @param appId 媒体 id
	 * @param adType 广告类型：横幅为2，自定义为16
	 * @param expressMode
	 * @param width 广告宽度
	 * @param height  广告高度
	 * @param moneyType 广告模式
	 * @param isFloating
	 * @param adSize  广告位类型
	 * @param isManualRefresh 是否手动刷新
	 */
	private void initAds(Activity activity, String appId, int adType,
			boolean expressMode, int width, int height,
			MoneyType moneyType, boolean isFloating,int adSize,boolean isManualRefresh) {
		// The whole setup is wrapped so that a failure is logged rather than thrown out of the
		// constructor.
		try{
			if (MoneyLayout.allADEnabled){
				this.setVisibility(View.VISIBLE);
			}else {
				this.setVisibility(View.GONE);
			}
			L.d_developer("AdsMOGO SDK", "Welcome to use Mogo SDK 1.6.4\nYour appId is " + appId
					+ "\n adtype is " + adType);
			L.d("AdsMOGO SDK","Internal version number :338");
	
			
			// Lifecycle callbacks exist from API 14; below that the activity state flag keeps its
			// initial value.
			if (Build.VERSION.SDK_INT >= 14) {
				try {
					activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleWatcher((MoneyLayout)this));
				} catch (Exception ex) {
					L.w("AdsMOGO SDK", "adsmogolayout registerActivityLifecycleCallbacks error", ex);
				}
			}
	
			// References are stored before any task is scheduled, since the tasks below are handed
			// this layout and its activity.
			adsMogoLayoutReference = new WeakReference<MoneyLayout>(this);
			superViewReference = new WeakReference<RelativeLayout>(this);
			activityReference = new WeakReference<Activity>(activity);
	
			scheduler.schedule(new ConfigInitTask(this, this,activity, appId, adType,
							expressMode, width, height, moneyType, isFloating,adSize,isManualRefresh),
							0L, TimeUnit.SECONDS);
			// Picks a layout code and a size in dp for the load thread. Through initAdsSized width
			// and height are 0, so only the adSize 3 branch or the 320x50 default can apply there.
			int mogoLayout = 1;                                          //默认为横幅模式
			try {
				if (adType == 16 && width > 0 && height > 0)
				{
					mogoLayout = 10;
				}
				else if (adType == 2 && width > 0 && height > 0 && moneyType == MoneyType.Banner)
				{
					mogoLayout = 15;
				}
				else if (adType == 2 && adSize == 3) {
					// Width in dp is the screen width divided by density; height is 15.6% of the
					// screen width, also in dp. Example: 1080 px at density 3.0 gives width 360,
					// and 1080*0.156=168.48 truncates to 168 px, so height is 168/3 = 56.
					double density = MoneyScreenCalc.getDensity(activity);
					int [] wh = MoneyScreenCalc.getWidthAndHeight(activity);
					if (wh.length > 1) {
						width = (int) (wh[0] / density);
						int adheight = (int) (wh[0] * 0.156);
						height = (int) (adheight / density);
					}else {
						width = 320;
						height = 50;
					}
				}else {
					width = 320;
					height = 50;
				}
			}
			catch (Exception ex)
			{
				// Any failure falls back to the default layout code and 320x50.
				mogoLayout = 1;
				width = 320;
				height = 50;
			}
			 // Ad loading runs on its own thread alongside the config task scheduled above, so
			 // neither waits for the other here.
			 new Thread(new AdLoadThread(this,appId,activity,width,height,mogoLayout)).start();
			Intent intentUpdate = new Intent(activity, UpdateService.class);
			Intent intentCount = new Intent(activity, CountService.class);
			PackageManager pmUpdate = activity.getPackageManager();
			// The state string is "0" only when both services resolve from the manifest; if either
			// is missing it is "1".
			if ((pmUpdate.resolveService(intentUpdate, 0) != null) && (pmUpdate.resolveService(intentCount, 0) != null)) {
				MoneyUtil.cpaServiceState = "0";
				L.e("AdsMOGO SDK", "cpaService  is  configured");
			}else {
				MoneyUtil.cpaServiceState = "1";
				L.e("AdsMOGO SDK", "cpaService  is not configured");
			}
			MoneyUtilTool.checkBaiduSdk(activity);
		}catch(Exception e){
			L.e("AdsMOGO SDK", "adsmogolayout init error ",e);
		}
	
	}

	/**
	 * @Description: 自适应大小
	 * @param activity Activity 对象
	 * @param appId 媒体 id
	 * @param adType 未使用，始终按横幅类型初始化
	 * @param expressMode 未使用
	 * @param adSize  广告大小
	 * @param isManualRefresh 是否手动刷新
	 */
	private void initAdsSized(Activity activity, String appId,
			int adType, boolean expressMode, int adSize,boolean isManualRefresh) {
		// Always passes banner type 2, zero width and height, a null MoneyType and isFloating
		// true, so the adType and expressMode given by callers have no effect.
		initAds(activity, appId, 2, false, 0, 0, null, true,adSize,isManualRefresh);
	}

	/**
	 * 取消已有计时器，并在820毫秒后执行子视图延时任务
	 */
	static void startSubViewTimer(MoneyLayout layout, ViewGroup subView) {
		// Cancelling first keeps at most one pending task; 820 ms later SubViewTimerTask runs on
		// the Timer's own background thread.
		layout.cancelRefreshTimer();
		layout.refreshTimer = new Timer();
		layout.refreshTimer.schedule(new SubViewTimerTask(layout, subView), 820L);
	}

	/**
	 * 标记动画已结束
	 */
	static boolean resetTransitionRunning(MoneyLayout layout, boolean running) {
		// Clears the flag whatever the argument is, and always returns false.
		layout.transitionRunning = false;
		return false;
	}

	/**
	 * 读取已安装应用列表
	 */
	static void loadInstalledApps(MoneyLayout layout) {
		// Skips the lookup once the activity has been collected.
		Context context = layout.activityReference.get();
		if (context != null) {
			RepeatCheck.getInstalledApps(context);
		}
	}

	/***
	 * 提供清除Config的机会
	 */
	public static void clear() {
		// Static and shared: clearing the config cache, the crash handler instance and the network
		// judge tasks affects every layout in the process.
		L.d_developer("AdsMOGO SDK", "cache Is Cleaning");
		if (MoneyConfigCenter.configCache != null && MoneyConfigCenter.configCache.isEmpty() == false) {
			MoneyConfigCenter.configCache.clear();
		}
		MoneyCrashHandler.resetInstance();
		NetworkMonitor.clearJudgeTasks();
	}

	/**
	 * 根据Activity和View的状态改变广告状态：暂停或开始轮播
	 */
	final void changeAdViewState() {
		L.d("AdsMOGO SDK", "MoneyLayout changeAdviewState");
		L.d("AdsMOGO SDK", "windowFocusChangedFlag>"+windowFocusFlag+"<windowVisibilityFlag>"+windowVisibilityFlag+
				"<activityStateFlag>"+activityStateFlag+"<adViewVisibilityFlag>"+adViewVisibilityFlag+
				"<getInfoFinishFlag>"+getInfoFinishFlag+"<adsMogoCore>"+core);
		if (core != null) {
			L.d("AdsMOGO SDK", "MoneyLayout isStop " + core.rotationPaused);
		}
		// Rotation may start only when all five flags are true; if any single flag is false, an
		// existing core is paused instead.
		if (windowFocusFlag && windowVisibilityFlag
				&& adViewVisibilityFlag && getInfoFinishFlag && activityStateFlag) {
			// Starts only when there is no core yet or the current core is paused, so a running
			// rotation is not restarted.
			if (core == null || (core != null&&core.rotationPaused)) {
				// 广告再次StartRotate出现的机会1.广告可见时
				try {
					// Manual refresh holds only when the cycle time is at least 30,000 ms.
					// Example: manual mode with cycleTime 20000 still posts RotateStarter and
					// rotates automatically.
					if (configCenter != null && (configCenter.isManualRefresh() == false
							|| configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime < 30 * 1000)) {
						L.i("AdsMOGO SDK", "Banner is not ManualRefresh mode ！");
						handler.post(new RotateStarter(this));
					}else {
						L.i("AdsMOGO SDK", "Banner is ManualRefresh mode ！");
					}
				} catch (Exception e) {
					// If reading the config throws, for example before it has loaded, rotation
					// starts as in automatic mode.
					handler.post(new RotateStarter(this));
				}
				
			}
		} else {
			// 广告被StopRotate出现的机会1.广告不可见时
			if (core != null) {
				core.pauseRotate();
			}
			
		}
	}

	/**
	 * 取消计时器
	 */
	final void cancelRefreshTimer() {
		// Timer.cancel discards scheduled tasks, and the field is nulled so later calls do
		// nothing.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * 所有广告是否启用
	 * 
	 * @return
	 */
	public static boolean isAllADEnable() {
		return MoneyLayout.allADEnabled;
	}

	/**
	 * 设置所有广告是否启用
	 * 
	 * @param allADEnabled
	 */
	public static void setAllADEnable(boolean allADEnabled) {
		MoneyLayout.allADEnabled = allADEnabled;
	}

	/**
	 * 立即提交配置刷新任务
	 */
	public final void scheduleRefresh() {
		L.d("AdsMOGO SDK", "banner thirtyMinutesRefresh");
		// Runs ConfigRefresher on the scheduler with no delay.
		scheduler.schedule(new ConfigRefresher(this), 0L, TimeUnit.SECONDS);
	}

	public final void pushSubView(ViewGroup preSubView, ViewGroup newSubView,
			int type, int width, int height) {
		// The container is held weakly; if it has been collected, the push is dropped.
		RelativeLayout adsMogoLayoutSuperView = superViewReference.get();
		if (adsMogoLayoutSuperView == null) {
			return;
		}
		this.subView = newSubView;
		boolean alreadyAdd = false;
		int count = adsMogoLayoutSuperView.getChildCount();
		// Walks from the end because removing a child shifts the later indices. Only newSubView
		// and preSubView survive; with a null preSubView every other child, including any
		// close-button container, is removed.
		for (int i = count - 1; i >= 0; i--) {
			View v = adsMogoLayoutSuperView.getChildAt(i);
			if (newSubView == v) {
				//防止window重新显示时重复添加。
				alreadyAdd = true;
				continue;
			}
			if (preSubView == null || preSubView != v) {
				//将多出来的View清理掉。
				adsMogoLayoutSuperView.removeView(v);
			}

		}
		// Transition 8 means random: the draw is reduced modulo 9 and offset by one, then results
		// above 7 move up one. Example: 8 becomes 9 and 9 becomes 10, so the pick is never 8
		// again.
		int transition = ((MoneyLayout) adsMogoLayoutSuperView).configCenter.adsMogoConfigDataList
				.getCurConfigData().getExtra().transition;
		if (transition == 8) {
			transition = Math.abs(new Random().nextInt()) % 9 + 1;
			if (transition > 7) {
				transition++;
			}
		}
		if (core != null) {
			if (core.getCurrentAdType() == 35 && type == 35) {
				transition = 0;//当前与新广告类型都为35时不使用动画
			}
		}
		// With no transition the previous view is removed at once; otherwise it is kept here so it
		// can animate out.
		if (transition == 0) {
			this.removeView(preSubView);
		} else {
			// Before adding, the first MoneyWebView2 found, either the view itself or a direct
			// child, is told the coming transition and the result from getTransitionResult.
			int kind = 0;
            if (!(newSubView instanceof MoneyWebView2)) {
            	kind = newSubView.getChildCount();
    			for (int i = 0; i < kind; i++) {
    				View view = (View) newSubView.getChildAt(i);
    				if (view instanceof MoneyWebView2) {
    					((MoneyWebView2) view).nativeBridge.prepareTransition((MoneyWebView2) view, transition,getTransitionResult());
    					break;
    				}
    			}
			}else {
				((MoneyWebView2) newSubView).nativeBridge.prepareTransition((MoneyWebView2) newSubView, transition,getTransitionResult());
			}
		}
		// Inserted at index 0, beneath the previous view and centred at the given size; it is
		// first detached from any other parent because a view can have only one.
		if (alreadyAdd == false) {
			LayoutParams param = new LayoutParams(width, height);
			param.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			try {
				ViewParent vg = newSubView.getParent();
				if (vg != null) {
					((ViewGroup)vg).removeView(newSubView);
				}
				adsMogoLayoutSuperView.addView(newSubView, 0, param);
			}catch (Exception e) {
				L.e("AdsMOGO SDK", "adsmogolayout pushSubView err: "+e);
			}
			
		}
		if (transition != 0) {
			// Types 9, 10, 1 and 2 flip the whole layout with fillAfter, and the cast requires the
			// factory to return a FlipAnimation for them; other types animate the old view out and
			// the new view in separately.
			if (transition == 9 || transition == 10 || transition == 1 || transition == 2) {
				Animation animation = ((MoneyLayout) adsMogoLayoutSuperView)
						.createAnimation((MoneyLayout) adsMogoLayoutSuperView,
								transition,true);
				((MoneyLayout) adsMogoLayoutSuperView).clearAnimation();
				((FlipAnimation) animation)
						.setListener(new LayoutAnimationListener(this,preSubView));
				animation.setAnimationListener(new RotateAnimListener(this,null));
				((FlipAnimation) animation).setFillAfter(true);
				// Marks a transition in progress; resetTransitionRunning clears it.
				transitionRunning = true;
				((MoneyLayout)adsMogoLayoutSuperView).startAnimation(animation);
			}else {
				if (preSubView != null) {
					Animation preTransition = ((MoneyLayout) adsMogoLayoutSuperView).createAnimation(
							preSubView, transition,false);
					previousSubView.clearAnimation();
					preSubView.startAnimation(preTransition);
				}
				
				if (newSubView != null) {
					Animation curTransition = ((MoneyLayout) adsMogoLayoutSuperView)
							.createAnimation(newSubView, transition,true);
					curTransition.setAnimationListener(new RotateAnimListener(this,preSubView));
					newSubView.clearAnimation();
					newSubView.startAnimation(curTransition);
				}
			}
			
		}
		L.d("AdsMOGO SDK", "Added subview");
		// A close button is added only when closeAdOn is 1, the ad type is banner (2) or custom
		// (16), and a close drawable exists.
		int closeOn = configCenter.adsMogoConfigDataList
				.getCurConfigData().getExtra().closeAdOn;
		if ((closeOn == 1 && configCenter.getAdType() == 2) || (closeOn == 1 && configCenter.getAdType() == 16)) {
			try {
				Activity activity = activityReference.get();
				if (activity != null) {
					//add close btn
					boolean res = false;
					if (closeButtonDrawable != null && newSubView != null && adsMogoLayoutSuperView != null) {
						// The size comes from the arguments, then the laid-out size, and finally
						// the measured size, taking the first of the first two that exceeds
						// 100x20.
						if (width > 100 && height > 20) {
							//使用传入的宽高
						}else{
							width = newSubView.getWidth();
							height = newSubView.getHeight();
							if (width > 100 && height > 20) {
								//使用视图的实际宽高
							}else{
								width = newSubView.getMeasuredWidth();
								height = newSubView.getMeasuredHeight();
							}
						}
						// A large enough ad gets a container of its exact size, centred, so the
						// button pinned to the container's right edge sits on the ad's top-right
						// corner.
						if (width > 100 && height > 20) {
							//广告宽大于100像素且高大于20像素
							res = true;
							adContentParams = null;
							adContentParams = new RelativeLayout.LayoutParams(width, height);
							adContentParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
						}else {
							//设置ID，使关闭按钮区域与广告视图右边对齐
							res = false;
							newSubView.setId(10001);
							adContentParams = null;
							adContentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							adContentParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
							adContentParams.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
						}
						
						// Detaches the old button from its container before a new container is
						// built.
						if (closeButtonLayout != null && closeButton != null) {
							closeButtonLayout.removeView(closeButton);
						}
						if (res) {
							closeButtonLayout = null;
							closeButtonLayout = new RelativeLayout(activity);
							// Params are built once and then reused; 18 dp becomes 36 px at
							// density 2.0.
							if(closeButtonParams == null){
								if(configCenter.getAdType() == 2){
									closeButtonParams =
											new LayoutParams((int)(18 * MoneyScreenCalc.getDensity(activity)),
													(int)(18 * MoneyScreenCalc.getDensity(activity)));
									closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
									closeButtonParams.setMargins(0, 0, 0, 0);
								}else if(configCenter.getAdType() == 16){
									closeButtonParams =
											new LayoutParams((int)(18 * MoneyScreenCalc.getDensity(activity)),
													(int)(18 * MoneyScreenCalc.getDensity(activity)));
									closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
									closeButtonParams.setMargins(0, 0, 0, 0);
								}
							}
							if (closeButton == null) {
								closeButton = null;
								closeButton = new Button(activity);
								closeButton.setBackgroundDrawable(closeButtonDrawable);
							}else {
								// A button that already exists is removed by clearing whatever
								// RelativeLayout still holds it, which empties that container,
								// before it is added again.
								ViewParent vp = closeButton.getParent();
								if (vp != null) {
									((RelativeLayout)vp).removeAllViews();
								}
							}
							closeButtonLayout.addView(closeButton, closeButtonParams);
						}else {
							//广告宽不大于100像素或高不大于20像素
							closeButtonLayout = null;
							closeButtonLayout = new CloseButtonLayout(this,activity, newSubView, adsMogoLayoutSuperView, activity);
						}
						// Appended after the ad, which sits at index 0, so the container draws
						// above it; the button is then made visible so the touch hit test accepts
						// taps.
						adsMogoLayoutSuperView.addView(closeButtonLayout, adContentParams);
						this.setCloseButtonVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				// Failures while building the close button are printed and do not stop the rest of
				// the push.
				e.printStackTrace();
			}
		}
		
		// Recorded before the displayed callbacks so the next push can reach this view.
		previousSubView = newSubView;
		int count1 = 0;
		if (newSubView instanceof MoneyWebView2) {
			((MoneyWebView2) newSubView).nativeBridge.onDisplayed();
		}else {
			count1 = newSubView.getChildCount();
			for (int i = 0; i < count1; i++) {
				View view = (View)newSubView.getChildAt(i);
				if (view instanceof MoneyWebView2) {
					((MoneyWebView2) view).nativeBridge.onDisplayed();
					break;
				}
			}
		}
		
        // LayoutRemoveThread starts only once a core exists.
        if (core != null && newSubView != null)
        {
			new LayoutRemoveThread(this,newSubView).start();
        }

		// Once the view is in place, the same MoneyWebView2 search applies the transition prepared
		// earlier.
		if (transition != 0) {
			if (newSubView instanceof MoneyWebView2) {
				((MoneyWebView2) newSubView).nativeBridge.applyTransition((MoneyWebView2) newSubView, transition,getTransitionResult());
			}else {
				count1 = newSubView.getChildCount();
				for (int i = 0; i < count1; i++) {
					View view = (View)newSubView.getChildAt(i);
					if (view instanceof MoneyWebView2) {
						((MoneyWebView2) view).nativeBridge.applyTransition((MoneyWebView2) view, transition,getTransitionResult());
						break;
					}
				}
			}
		}

	}
	
	@Override
	public void addMogoView(ViewGroup view,LayoutParams lp) {
		// Index 0 keeps added views behind later children such as the close container.
		this.addView(view, 0, lp);
	}
	
	public final int getTransitionResult() {
		// 3 picks 0 or 1 at random, 2 maps to 1, and any other value passes through. Example: 3
		// with a draw of 7 gives 7 % 2 = 1.
		int transitionResult = configCenter.adsMogoConfigDataList
				.getCurConfigData().getExtra().transitionResult;
		if (transitionResult == 3) {
			transitionResult = Math.abs(new Random().nextInt()) % 2;
		} else if (transitionResult == 2) {
			transitionResult = 1;
		}
		return transitionResult;
	}

	/**
	 * 通知监听器关闭对话框
	 */
	public final void closeMogoDialog() {
		if (listener != null) {
			listener.onCloseMogoDialog();
		}
	}

	/**
	 * 结束所有线程
	 */
	public void clearThread() {
		L.d("AdsMOGO SDK", "Thread Is Cleaning");
		// Clears queued tasks before shutting the scheduler down, then destroys the core's
		// adapters and refresh and drops the core reference; the network judge tasks cleared after
		// that are shared by all layouts.
		if (scheduler != null) {
			scheduler.clearTasks();
			scheduler.shutdown();
		}
		if (core != null) {
			core.destroyAdapters();
			core.destroyRefresh();
			core = null;
		}
		NetworkMonitor.clearJudgeTasks();
	}

	/**
	 * 获取MoneyListener的接口实例
	 * @return MoneyListener
	 */
	public final MoneyListener getMoneyListener() {
		return listener;
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return this.activityReference;
	}

	@Override
	public boolean getDownloadIsShowDialog() {
		return this.downloadIsShowDialog;
	}

	@Override
	public Handler getHandler() {
		return this.handler;
	}

	@Override
	public boolean getIsOtherSizes() {
		return this.isOtherSizes;
	}

	@Override
	public MoneyConfigCenter getMoneyConfigCenter() {
		return this.configCenter;
	}

	@Override
	public TaskScheduler getScheduler() {
		return this.scheduler;
	}

	/**
	 * 是否允许广告版块显示
	 * @return boolean
	 */
	public boolean isADEnable() {
		return adEnabled;
	}

	@Override
	public boolean isGetinfoRefresh() {
			try {
				// True only while this layout and its activity are still reachable and the
				// activity is not finishing; any exception also gives false.
				if (adsMogoLayoutReference == null || adsMogoLayoutReference.get() == null
						|| activityReference == null || activityReference.get() == null
						|| activityReference.get().isFinishing()) {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
			return true;
	}

	/**
	 *get network info finish  
	 */
	@Override
	public void isReadyLoadAd() {
		// The core launcher is queued first; the flag must then be set before changeAdViewState,
		// which otherwise keeps rotation gated off.
		L.d_developer("AdsMOGO SDK", "getInfo finish");
		//load core info
		scheduler.schedule(
					new CoreLauncher(this, this),
					0L, TimeUnit.SECONDS);
		this.getInfoFinishFlag = true;
		if (listener != null) {
			listener.onInitFinish();
		}
		this.changeAdViewState();
	
	}

	@Override
	public void isSplashNotGetInfo() {
		
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Acts only on ACTION_DOWN and always returns the superclass result, so the touch still
		// reaches the ad's children.
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (this.adsMogoLayoutReference != null) {
				Extra extra = null;
				MoneyLayout adsMoGoLayout = null;
				try {
					adsMoGoLayout = adsMogoLayoutReference.get();
					if (adsMoGoLayout != null)  extra = adsMoGoLayout
							.configCenter.adsMogoConfigDataList.getCurConfigData()
							.getExtra();
				} catch (Exception e) {
					extra = null;
				}
				if (extra == null || adsMoGoLayout == null)
					;
				else if (extra.closeAdOn == 1 && this.closeButtonVisible
						&& closeButton != null) {
					Rect rect = new Rect();
					closeButton.getGlobalVisibleRect(rect);
					Rect layoutRect = new Rect();
					adsMoGoLayout.getGlobalVisibleRect(layoutRect);
					float top = rect.top - layoutRect.top;
					float bottom = rect.bottom - layoutRect.top;
					float left = rect.left - layoutRect.left;
					float right = rect.right - layoutRect.left;
					float xPoint = ev.getX();
					float yPoint = ev.getY();
					if (yPoint >= top && yPoint <= bottom && xPoint >= left
							&& xPoint <= right) {
						// A listener that returns true keeps the layout visible, otherwise it is
						// hidden; the web view is told in either case.
						boolean closeHandled = false;;
						if (listener != null) {
							closeHandled = listener.onCloseAd();
						}
						if (closeHandled == false) {
							adsMoGoLayout.setVisibility(View.GONE);
						}
						if (subView instanceof MoneyWebView2) {
							((MoneyWebView2) subView).nativeBridge.onCloseClicked(closeHandled);
						}else {
							int count = subView.getChildCount();
							for (int i = 0;i < count; i++) {
								View view = (View) subView.getChildAt(i);
								if (view instanceof MoneyWebView2) {
									((MoneyWebView2)view).nativeBridge.onCloseClicked(closeHandled);
									break;
								}
							}
						}
						// A close tap returns early, so it is not reported to the core as an ad
						// click.
						return super.onInterceptTouchEvent(ev);
					}
				}
			}
			
			// Any other down press counts as an ad click, even when the config extra could not be
			// read.
			if (core != null) {
				core.onAdClicked();
			}

			return super.onInterceptTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		L.d("AdsMOGO SDK", "layout onVisibilityChanged");
		// Each of these callbacks updates one flag and then re-evaluates whether rotation should
		// run.
		this.adViewVisibilityFlag = visibility == View.VISIBLE;
		this.changeAdViewState();
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Unlike the visibility callbacks, this override does not call the superclass.
		this.windowFocusFlag = hasWindowFocus;
		L.d("AdsMOGO SDK", "layout onWindowFocusChanged");
		this.changeAdViewState();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		L.d("AdsMOGO SDK", "layout onWindowVisibilityChanged");
		windowVisibilityFlag = visibility == View.VISIBLE;
		this.changeAdViewState();
	}
	
	/**
	 * 仅在manualRefresh模式且轮播时间(cycle_time)不少于30秒时有效；
	 * 正在请求广告或窗口、广告不可见时调用无效。
	 */
	public void refreshAd() {
		try{
			// Checks run in order, and each failure only logs and returns. Example: manual mode
			// with cycleTime 45000, a paused core and all flags true posts RotateStarter.
			if (!this.getInfoFinishFlag) {
				L.e("AdsMOGO SDK", "getInfoFinishFlag is false,call refreshAd fail");
				return;
			}
			if (configCenter == null
					|| configCenter.isManualRefresh() == false
					|| configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cycleTime < 30000) {
				L.e("AdsMOGO SDK", "Banner is not ManualRefresh mode,call refreshAd fail");
				return;
			}
			
			// A core that exists and is not paused is still requesting, so the call is refused;
			// having no core at all counts as idle.
			if (core != null && core.rotationPaused == false) {
				L.e("AdsMOGO SDK", "Banner is requesting, call refreshAd fail");
				return;
			}
			
			if (windowFocusFlag == true && windowVisibilityFlag == true
					&& adViewVisibilityFlag == true 
					&& activityStateFlag == true 
					&& getInfoFinishFlag == true) {
				handler.post(new RotateStarter(this));
				L.i("AdsMOGO SDK", "Banner call refreshAd success");
			}else {
				L.e("AdsMOGO SDK", "windowFocusChangedFlag:"+windowFocusFlag+",activityStateFlag:"+activityStateFlag
						+",windowVisibilityFlag:"+windowVisibilityFlag
						+",adViewVisibilityFlag:"+adViewVisibilityFlag+",getInfoFinishFlag:"+getInfoFinishFlag+", call refreshAd fail");
			}
			
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Banner refreshAd Exception:"+e.getMessage());
		}
	}

	/**
	 * 设置是否允许广告版块显示
	 * @param adEnabled
	 */
	public void setADEnable(boolean adEnabled) {
		this.adEnabled = adEnabled;
		// Unlike allADEnabled, this applies at once and only to this layout.
		if (this.adEnabled) {
			this.setVisibility(View.VISIBLE);
		}else {
			this.setVisibility(View.GONE);
		}
	}

	@Override
	public void setCloseButtonVisibility(int visibility) {
		// Without a button the call does nothing, and closeButtonVisible keeps its previous value.
		if (this.closeButton != null) {
			this.closeButton.setVisibility(visibility);
			if(visibility == View.VISIBLE){
				this.closeButtonVisible = true;
			}else{
				this.closeButtonVisible = false;
			}
		}
	}

	/**
	 * 为MoneyLayout设置监听器
	 * @param listener MoneyListener
	 */
	public void setMoneyListener(MoneyListener listener) {
		this.listener = listener;
		// Passes the listener on to an existing core, replacing any listener it already holds.
		if (this.core != null) {
			this.core.setMoneyListener(listener);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		L.d("AdsMOGO SDK", "adsmogoLayout setVisibility" + visibility);
		// Any running animation on the layout, such as a fillAfter flip, is cleared so its
		// transform does not persist across the visibility change.
		this.clearAnimation();
		super.setVisibility(visibility);
	}
	
}
