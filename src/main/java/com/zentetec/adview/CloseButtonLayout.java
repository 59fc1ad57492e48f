/*
 * Sizes an ad's close-button container to its parent and puts a close button in it. On each size
 * change it picks a usable size from the parent group's laid-out size, then its measured size,
 * then the content layout's measured size. A size is usable only when the width is over 100 and
 * the height is over 20. It then creates or reuses the close button and its parameters on the
 * shared MoneyLayout and adds the button to that layout's close-button layout. Last, it posts a
 * LayoutParamsUpdater on the layout's handler so the resize runs after this callback.
 */
package com.zentetec.adview;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zentetec.natives.util.MoneyScreenCalc;

/**
 * CloseButtonLayout class [内部类，重新改变大小以父CONTENT的大小为自身大小（属性：fill_parent）] <br/>
 */
final class CloseButtonLayout extends RelativeLayout {
	
	/** 当前的MoneyLayout */
	final MoneyLayout layout;
	
	/** 父容器 */
	private ViewGroup parentGroup;
	/** 自身的内容索引相对布局 */
	final RelativeLayout contentLayout;
	/** 当前活动Activity */
	private Activity activity;

	/**
	 * 重载CloseButtonLayout构造函数.
	 *
	 * @param layout参数当前的MoneyLayout
	 * @param context a{@link android.content.Context} object.
	 * @param group a{@link android.view.ViewGroup} object.
	 * @param contentLayout a{@link android.widget.RelativeLayout} object.
	 * @param activity a{@link android.app.Activity} object.
	 */
	CloseButtonLayout(MoneyLayout layout, Context context, ViewGroup group,
			RelativeLayout contentLayout, Activity activity) {
		super(context);
		this.layout = layout;
		this.parentGroup = group;
		this.contentLayout = contentLayout;
		this.activity = activity;
	}

	/** {@inheritDoc} */
	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		try {
			int parentWidth = parentGroup.getWidth();
			int parentHeight = parentGroup.getHeight();
			// The measured size is tried only when both laid-out dimensions are small. A parent
			// not yet laid out (0x0) falls back here.
			if (parentWidth <= 100 && parentHeight <= 20) {
				parentWidth = parentGroup.getMeasuredWidth();
				parentHeight = parentGroup.getMeasuredHeight();
			}
			// The content layout is used when either dimension is still too small. For example, a
			// measured 320x0 falls through to it.
			if (parentWidth <= 100 || parentHeight <= 20) {
				parentWidth = contentLayout.getMeasuredWidth();
				parentHeight = contentLayout.getMeasuredHeight();
			}
			// If no source gives a usable size, nothing is built or posted, and the next size
			// change tries again.
			if (parentWidth > 100 && parentHeight > 20) {
				LayoutParams contentParams = new LayoutParams(parentWidth,
						parentHeight);
				contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				// The parameters are built once and then shared. For ad types other than 2 or 16
				// they stay null here.
				if (layout.closeButtonParams == null) {
					if (layout.configCenter.getAdType() == 2) {
						// The button is an 18 dp square. At density 2.0 that is 36x36 px, aligned
						// to the right edge (-1 is RelativeLayout.TRUE).
						layout.closeButtonParams = new LayoutParams(
								(int) (18.0 * MoneyScreenCalc
										.getDensity(activity)),
								(int) (18.0 * MoneyScreenCalc
										.getDensity(activity)));
						layout.closeButtonParams.addRule(
								RelativeLayout.ALIGN_PARENT_RIGHT, -1);
						layout.closeButtonParams.setMargins(0, 0, 0, 0);
					} else if (layout.configCenter.getAdType() == 16) {
						layout.closeButtonParams = new LayoutParams(
								(int) (18.0 * MoneyScreenCalc
										.getDensity(activity)),
								(int) (18.0 * MoneyScreenCalc
										.getDensity(activity)));
						layout.closeButtonParams.addRule(
								RelativeLayout.ALIGN_PARENT_RIGHT, -1);
						layout.closeButtonParams.setMargins(0, 0, 0, 0);
					}
				}
				if (layout.closeButton == null) {
					layout.closeButton = null;
					layout.closeButton = new Button(activity);
					layout.closeButton
							.setBackgroundDrawable(layout.closeButtonDrawable);
				} else {
					// A view that already has a parent can't be added again. The whole old parent
					// is emptied, and that parent is assumed to be a RelativeLayout.
					ViewParent localViewParent = layout.closeButton.getParent();
					if (localViewParent != null) {
						((RelativeLayout) localViewParent).removeAllViews();
					}
				}
				layout.closeButtonLayout.addView(layout.closeButton,
						layout.closeButtonParams);
				// Posting defers updateViewLayout until after onSizeChanged, which runs during
				// layout.
				layout.handler.post(new LayoutParamsUpdater(this, contentParams));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
