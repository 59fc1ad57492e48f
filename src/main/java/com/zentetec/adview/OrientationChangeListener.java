/*
 * Watches device orientation for the full-screen dialog. When the configuration orientation
 * actually changes, it updates the dialog's landscape flag and redraws its whole-view content from
 * the stored fields.
 */
package com.zentetec.adview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.zentetec.util.L;

final class OrientationChangeListener extends OrientationEventListener {
	private ShowFullScreenDialog dialog;
	OrientationChangeListener(ShowFullScreenDialog dialog, Context context){
		super(context);
		this.dialog=dialog;
	}
	
	@Override
	public final void onOrientationChanged(int orientation) {
		// The sensor callback fires for small angle changes too. Comparing the configuration
		// orientation with the stored one reduces these to real switches.
		int newOrientation = dialog.context.getResources().getConfiguration().orientation;
		if (newOrientation != dialog.currentOrientation) {
			synchronized (this) {
				/*this code will be executed only once for each orientation change*/
				dialog.currentOrientation = newOrientation;
				L.d("AdsMOGO SDK", "Dialog Orientation Changed");
				if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					dialog.isLandscape = true;
				} else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
					dialog.isLandscape = false;
				}
				// Redraws only when an adapter exists and the whole view is shown, reusing the
				// dialog's stored content, layout, width and height.
				if (dialog.interstitialAdapter != null && dialog.wholeViewShown == true) {
					dialog.drawWholeView(dialog.wholeViewContent, dialog.wholeViewShown, dialog.wholeViewLayout, dialog.wholeViewWidth, dialog.wholeViewHeight);
				}
			}
		}
	}

}
