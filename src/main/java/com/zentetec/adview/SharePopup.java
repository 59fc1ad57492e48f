/*
 * Full-screen share sheet: a dimmed backdrop with a bottom panel of tiles for the browser,
 * messaging and email apps found by package name, plus a cancel button. The constructor builds the
 * whole view tree once through buildContentView, which needs density, language and shareAppIds
 * already set. showFrom stores the title, shows the window and slides the panel up while
 * ShowAnimationListener fades the dim layer in. hideWithAnimation reverses this, and
 * DismissAnimationListener dismisses the window when the slide ends. CancelTouchListener reads
 * _cancelListener, and ShowAnimationListener reads dimLayout.
 */
package com.zentetec.adview;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetec.util.L;
import com.zentetec.util.GetUserInfo;
import com.zentetec.natives.util.MoneyScreenCalc;

import java.util.Vector;

public final class SharePopup extends PopupWindow {

	/**
	 * Used to create every view, for the package manager lookups and for the density.
	 */
	Activity activity;
	/**
	 * Semi-transparent dark layer behind the panel. It is package-private because
	 * ShowAnimationListener shows it and fades it in.
	 */
	RelativeLayout dimLayout;
	/**
	 * Top of the tree, holding dimLayout first and contentLayout second.
	 */
	private RelativeLayout rootLayout;
	/**
	 * Padded holder of the share panel and the cancel button. It is the target of both slide
	 * animations.
	 */
	private RelativeLayout contentLayout;
	/**
	 * Screen density, passed to convertToScreenPixels for every size below.
	 */
	private double density;
	/**
	 * A value of "zh" in any case picks the Chinese labels; anything else, or null, picks English.
	 */
	private String language;
	String shareTitle;
	// 1:browser; 2:mms; 3:email
	private Vector<String> shareAppIds;

	public SharePopup(Activity activity) {
		super(activity);
		this.activity = activity;
		// These three fields must be set before buildContentView runs, because it reads all of
		// them.
		density = MoneyScreenCalc.getDensity(activity);
		language = GetUserInfo.getLanguage();
		shareAppIds = new Vector<String>();
		setContentView(buildContentView());
		// The popup fills the screen, so the dim layer covers everything behind the panel.
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		// Fully transparent background, so only the child layouts' own colours show.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/**
	 * Builds a filled rounded rectangle. RoundRectShape takes x/y radius pairs in top-left,
	 * top-right, bottom-right, bottom-left order. So "full" rounds all corners, "left" rounds only
	 * bottom-left, and any other style rounds only bottom-right. The radius is applied in raw
	 * pixels, and the paint is set to ARGB 240, 255, 255, 255.
	 */
	private static ShapeDrawable createRoundedBackground(String style, int radius,
			int alpha, int r, int g, int b) {
		float[] radiusArray = { radius, radius, radius, radius, radius, radius,
				radius, radius };
		float[] radiusL = { 0, 0, 0, 0, 0, 0, radius, radius };
		float[] radiusR = { 0, 0, 0, 0, radius, radius, 0, 0 };
		RoundRectShape shape = style.equals("full") ? new RoundRectShape(radiusArray,
				null, null) : (style.equals("left") ? new RoundRectShape(radiusL,
				null, null) : new RoundRectShape(radiusR, null, null));
		ShapeDrawable drawable = new ShapeDrawable(shape);
		drawable.getPaint().setARGB(240, 255, 255, 255);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;
	}
	// notified when the cancel button is released; never assigned in this class
	View.OnClickListener _cancelListener;
	
	/**
	 * Builds one share tile: a square icon of 56 converted units centred at the top, with the app
	 * name in black below it. The icon gets the given id because the label's BELOW rule refers to
	 * it.
	 */
	private View createAppItem(int id, Drawable icon, String appName) {
		double padding = MoneyScreenCalc.convertToScreenPixels(10, density);
		int iconSize = MoneyScreenCalc.convertToScreenPixels(56, density);

		RelativeLayout itemLayout = new RelativeLayout(activity);
		itemLayout.setPadding((int)padding, 0, (int)padding, 0);
		ImageView imageView = new ImageView(activity);
		imageView.setImageDrawable(icon);
		imageView.setId(id);
		TextView textView = new TextView(activity);
		textView.setText(appName);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(14);
		textView.setPadding(0, 0, 0, (int)padding);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		itemLayout.addView(imageView, params);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, id);
		itemLayout.addView(textView, params);
		// The touch listener sits on the icon only, not on the label or the padding.
		imageView.setOnTouchListener(new AppIconTouchListener(this, icon));
		return itemLayout;
	}

	/**
	 * Builds the content tree: root holds the dim layer and the content layout. Inside the
	 * content, the rounded share panel is anchored above the cancel button, which is pinned to the
	 * bottom. Each app is probed separately by package name, so a missing app only skips its own
	 * tile.
	 */
	private ViewGroup buildContentView() {
		int cancelRadius = MoneyScreenCalc.convertToScreenPixels(8, density);
		int space2 = MoneyScreenCalc.convertToScreenPixels(6, density);
		int space3 = MoneyScreenCalc.convertToScreenPixels(10, density);
		int space4 = MoneyScreenCalc.convertToScreenPixels(20, density);
		rootLayout = new RelativeLayout(activity);
		rootLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		dimLayout = new RelativeLayout(activity);
		dimLayout.setBackgroundColor(Color.argb(160, 10, 10, 10));
		contentLayout = new RelativeLayout(activity);
		contentLayout.setPadding(cancelRadius, cancelRadius, cancelRadius,
				cancelRadius);
		LinearLayout sharePanelLayout = new LinearLayout(activity);
		sharePanelLayout.setOrientation(LinearLayout.VERTICAL);
		sharePanelLayout.setBackgroundDrawable(createRoundedBackground("full", 8, 240,
				255, 255, 255));
		
		LinearLayout layout = new LinearLayout(activity);
		layout.setId(1000);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(0, space4, 0, space4);
		// Only the browser tile is followed by a divider: a 2 by 40 line centred in a 10 by 56
		// cell with side margins, all converted by density. This block catches any Exception,
		// while the two below catch only NameNotFoundException.
		try {
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo("com.android.browser", PackageManager.GET_META_DATA);
			Drawable icon = activity.getPackageManager().getApplicationIcon(appInfo);
			String appName = (String) activity.getPackageManager().getApplicationLabel(appInfo).toString();
			View browserItem = createAppItem(1, icon, appName);
			layout.addView(browserItem, params);
			RelativeLayout dividerLayout=new RelativeLayout(activity);
			View divider=new View(activity);
			divider.setBackgroundColor(Color.rgb(0xdb, 0xdb, 0xdb));
			RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(
					MoneyScreenCalc.convertToScreenPixels(2, density),
					MoneyScreenCalc.convertToScreenPixels(40, density));
			p.addRule(RelativeLayout.CENTER_IN_PARENT);
			dividerLayout.addView(divider,p);
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(MoneyScreenCalc.convertToScreenPixels(10, density),
					MoneyScreenCalc.convertToScreenPixels(56, density));
			dividerParams.setMargins(space2, 0, space2, 0);
			layout.addView(dividerLayout, dividerParams);
			// The id is added last, so it is recorded only when every step above succeeded.
			shareAppIds.add("1");
		} catch (Exception e) {
			L.i("AdsMOGO SDK", "sharePopup e:" + e.getMessage());
		}
		try {
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo("com.android.mms", PackageManager.GET_META_DATA);
			Drawable icon = activity.getPackageManager().getApplicationIcon(appInfo);
			String appName = (String) activity.getPackageManager().getApplicationLabel(appInfo).toString();
			View mmsItem = createAppItem(2, icon, appName);
			layout.addView(mmsItem, params);
			// Messaging and email tiles sit directly next to each other, with no divider.
			shareAppIds.add("2");
		} catch (PackageManager.NameNotFoundException e) {
			L.i("AdsMOGO SDK", "sharePopup e:" + e.getMessage());
		}
		
		try {
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo("com.android.email", PackageManager.GET_META_DATA);
			Drawable icon = activity.getPackageManager().getApplicationIcon(appInfo);
			String appName = (String) activity.getPackageManager().getApplicationLabel(appInfo).toString();
			View emailItem = createAppItem(3, icon, appName);
			layout.addView(emailItem, params);
			shareAppIds.add("3");
		} catch (PackageManager.NameNotFoundException e) {
			L.i("AdsMOGO SDK", "sharePopup e:" + e.getMessage());
		}
		
		// With no app found, the row is centred and shows a localized message instead of tiles.
		// The null check always passes, because the constructor creates the vector before this
		// method runs.
		if (shareAppIds != null && shareAppIds.size() == 0) {
			TextView noShareApp = new TextView(activity);
			if (language != null && language.equalsIgnoreCase("zh")) {
				noShareApp.setText("没有可以分享的APP");
			} else {
				noShareApp.setText("No share"+" of APP");
			}
			noShareApp.setTextColor(Color.BLACK);
			noShareApp.setTextSize(16);
			noShareApp.setPadding(0, space3, 0, space3);
			layout.setGravity(Gravity.CENTER);
			layout.addView(noShareApp);
		}
		
		LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		sharePanelLayout.addView(layout, panelParams);
		RelativeLayout.LayoutParams paramBelow = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The panel sits above the cancel button by referring to id 1001, which is set just below.
		// RelativeLayout resolves the rule at layout time, so this ordering works.
		paramBelow.addRule(RelativeLayout.ABOVE, 1001);
		LinearLayout cancelBtn = new LinearLayout(activity);
		cancelBtn.setId(1001);
		cancelBtn.setPadding(cancelRadius, space3, cancelRadius, space3);
		cancelBtn.setGravity(Gravity.CENTER);
		cancelBtn.setBackgroundDrawable(createRoundedBackground("full", 8, 240,
				255, 255, 255));
		TextView cancelText = new TextView(activity);
		if (language != null && language.equalsIgnoreCase("zh")) {
			cancelText.setText("取消");
		} else {
			cancelText.setText("Cancel");
		}

		cancelText.setTextSize(18);
		cancelText.setTextColor(Color.rgb(0, 0x7a, 0xff));
		// Touch is handled by CancelTouchListener, which recolours cancelText on press and release
		// and passes cancelBtn to the cancel callback.
		cancelBtn.setOnTouchListener(new CancelTouchListener(this, cancelText,
				cancelBtn));
		cancelBtn.addView(cancelText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The button is pinned to the bottom, with top and bottom margins of cancelRadius.
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cancelParams.setMargins(0, cancelRadius, 0, cancelRadius);
		contentLayout.addView(sharePanelLayout, paramBelow);
		contentLayout.addView(cancelBtn, cancelParams);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The dim layer is added first and the content second, because later children draw on top.
		rootLayout.addView(dimLayout, params2);
		rootLayout.addView(contentLayout, params2);
		return rootLayout;
	}

	/**
	 * Fades the dim layer out and slides the content down by 35% of its own height, both over 200
	 * ms. The window is dismissed only when the slide ends, through DismissAnimationListener.
	 */
	public final void hideWithAnimation() {
		if (dimLayout != null) {
			View dimLayout = this.dimLayout;
			AnimationSet mDimAnimationSet = new AnimationSet(true);
			AlphaAnimation dimAlphaAnimation = new AlphaAnimation(1, 0);
			mDimAnimationSet.addAnimation(dimAlphaAnimation);
			mDimAnimationSet.setDuration(200);
			dimLayout.startAnimation(mDimAnimationSet);
		}
		if (contentLayout != null) {
			View rootView = this.contentLayout;
			DismissAnimationListener listener = new DismissAnimationListener(this);
			TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0.35f);
			translate.setInterpolator(new AccelerateInterpolator());
			translate.setAnimationListener(listener);// 动画播放监听
			translate.setDuration(200);
			rootView.startAnimation(translate);
		}
	}

	/**
	 * Stores the title and shows the popup anchored at the bottom centre of the parent's window.
	 * The content then fades in over 180 ms while sliding up from 30% of the parent's height below
	 * its resting place.
	 */
	public final void showFrom(View parent, String title) {
		this.shareTitle=title;
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		if (contentLayout != null) {
			View dimLayout = this.dimLayout;
			if (dimLayout != null) {
				// The dim layer stays hidden until the slide actually starts.
				// ShowAnimationListener then makes it visible and fades it in.
				dimLayout.setVisibility(View.GONE);
			}
			View rootView = this.contentLayout;
			ShowAnimationListener listener = new ShowAnimationListener(this);
			TranslateAnimation alphaAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_SELF, 0);
			alphaAnimation.setInterpolator(new DecelerateInterpolator());
			AlphaAnimation alpha = new AlphaAnimation(0, 1);
			alpha.setInterpolator(new DecelerateInterpolator());
			// The listener is on the translate part of the set, and its start triggers the dim
			// fade.
			alphaAnimation.setAnimationListener(listener);// 动画播放监听
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(alphaAnimation);
			set.addAnimation(alpha);
			set.setDuration(180);
			rootView.startAnimation(set);
		}
	}
}
