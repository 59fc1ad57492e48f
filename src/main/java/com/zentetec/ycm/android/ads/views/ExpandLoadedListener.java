/*
 * Finishes an MRAID expand once the expanded web view has loaded. It sets and announces the
 * expanded state, then either shows a new ExpandWebDialog or refreshes the options of the one
 * already showing, and finally updates orientation. The view's context must be an Activity that is
 * not finishing; otherwise an exception skips every later step and is only printed.
 */
package com.zentetec.ycm.android.ads.views;

import android.app.Activity;

import com.zentetec.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.zentetec.ycm.android.ads.util.EnumUtil;
import com.zentetec.ycm.android.ads.util.LogUtil;

final class ExpandLoadedListener implements AdWebViewLoadedListener {
	private AdExpandController expandHolder = null;
	ExpandLoadedListener(AdExpandController expandHolder){
		this.expandHolder = expandHolder;
	}
	@Override
	public void onWebViewLoadFinished() {
		try {
			if(expandHolder.ad.view.context instanceof Activity) {
				if(((Activity)expandHolder.ad.view.context).isFinishing()) {
					LogUtil.addErrorLog("mcontext instanceof Activity is finishing");
					// Throwing jumps straight to the catch, so no state change or dialog is
					// attempted for a finishing activity.
					throw new Exception("mcontext instanceof Activity is finishing");
				} 
			}else {
				LogUtil.addErrorLog("context must instanceof Activity");
				throw new Exception("context must instanceof Activity");
			}
			expandHolder.ad.view.expandedAdView.getMraidInterface().setState(EnumUtil.STATES.expanded);
			expandHolder.ad.view.expandedAdView.getMraidInterface().fireStateChangeEvent(EnumUtil.STATES.expanded);
			// Reusing the dialog that is already showing keeps a second expand window from
			// stacking over the first.
			if(expandHolder.ad.view.exPandDialog != null && expandHolder.ad.view.exPandDialog.isShowing()) {
				expandHolder.ad.view.exPandDialog.setDialogOptions(expandHolder.ad.options);
			}else {
				expandHolder.ad.view.exPandDialog = new ExpandWebDialog(expandHolder.ad.view.context,expandHolder.ad.view.expandedAdView,expandHolder.ad.options);
				expandHolder.ad.view.exPandDialog.setDialogOptions(expandHolder.ad.options);
				expandHolder.ad.view.exPandDialog.show();
			}
			expandHolder.ad.view.updateOrientation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
