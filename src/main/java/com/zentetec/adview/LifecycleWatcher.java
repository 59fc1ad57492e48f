/*
 * Reacts to activity lifecycle callbacks, acting only on pause and resume. When the paused or
 * resumed activity has the same class name as the activity the layout references, it sets
 * activityStateFlag to false on pause or true on resume, then calls changeAdViewState. Because
 * matching is by class name, another instance of the same activity class also triggers it. The
 * other callbacks do nothing.
 */
package com.zentetec.adview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zentetec.util.L;

/**
 * ActivityLifecycleCallbacker
 * 
 * 
 */
public final class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
	private MoneyLayout layout;

	/**
	 * Constructor
	 * 
	 * @param view
	 *            this
	 */
	public LifecycleWatcher(MoneyLayout view) {
		this.layout = view;
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public final void onActivityDestroyed(Activity activity) {

	}

	@Override
	public final void onActivityPaused(Activity activity) {
		L.d("AdsMOGO SDK",
				"onActivityPaused " + activity.getClass().getName());
		// If the referenced activity has already been collected, the event is ignored.
		if (layout.activityReference.get() == null) {
			return;
		}
		L.d("AdsMOGO SDK", "activityReference.get()  "
				+ layout.activityReference.get().getClass().getName());
		if (layout.activityReference.get().getClass() == null) {
			return;
		} else if (layout.activityReference.get().getClass().getName()
				.equals(activity.getClass().getName())) {
			// The flag is set before changeAdViewState is called.
			layout.activityStateFlag = false;
			layout.changeAdViewState();

		}

	}

	@Override
	public final void onActivityResumed(Activity activity) {
		L.d("AdsMOGO SDK",
				"onActivityResumed " + activity.getClass().getName());
		if (layout.activityReference.get() == null) {
			return;
		}
		L.d("AdsMOGO SDK", "activityReference.get()  "
				+ layout.activityReference.get().getClass().getName());
		if (layout.activityReference.get().getClass() == null) {
			return;
		} else if (layout.activityReference.get().getClass().getName()
				.equals(activity.getClass().getName())) {
			// This mirrors the pause path, setting the flag to true and then calling
			// changeAdViewState.
			layout.activityStateFlag = true;
			layout.changeAdViewState();
		}

	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public final void onActivityStarted(Activity activity) {

	}

	@Override
	public final void onActivityStopped(Activity activity) {

	}
}
