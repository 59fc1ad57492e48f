/*
 * Removes a container from the MoneyLayout halfway through a transition. The first time the
 * interpolation passes 0.5 while the layout's transition flag is set, the flag is cleared so this
 * runs once. The first MoneyWebView2 found, either the container itself or a direct child, then
 * has its bridge timeout scheduled. After that the container is removed from the layout.
 */
package com.zentetec.adview;

import android.view.View;
import android.view.ViewGroup;

import com.zentetec.animation.InterpolatedTimeListener;

/**
 * MoneyLayout's Animation Listener class [XML对象动画监听器] <br/>
 * 动画切换时做到完全隐藏较差的视图.
 *
 */
final class LayoutAnimationListener implements InterpolatedTimeListener {
	
	/** XML布局对象 */
	private MoneyLayout layout;
	/** 隐藏的视图 */
	private ViewGroup container;

	/**
	 * 使用自身MoneyLayout构造函数.
	 *
	 * @param layout XML布局对象
	 * @param container 隐藏的视图
	 */
	LayoutAnimationListener(MoneyLayout layout, ViewGroup container) {
		this.layout = layout;
		this.container = container;
	}

	/** {@inheritDoc} */
	@Override
	public final void onInterpolatedTime(float interpolation) {
		if (interpolation  > 0.5 & layout.transitionRunning) {
			MoneyLayout.resetTransitionRunning(layout, false);
			if (container != null) {
				if (!(container instanceof MoneyWebView2)) {
					int count = container.getChildCount();
					for (int i = 0; i < count; i++) {
						View view = container.getChildAt(i);
						if (view instanceof MoneyWebView2) {
							((MoneyWebView2) view).nativeBridge.scheduleTimeout();
							break;
						}
					}
				} else {
					((MoneyWebView2) container).nativeBridge.scheduleTimeout();
				}
				layout.removeView(container);
			}
		}

	}
	
}
