/*
 * Handles key events for the full-screen interstitial dialog. The ad adapter decides whether the
 * first back press is consumed.
 */
package com.zentetec.adview;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	private ShowFullScreenDialog dialog;
	BackKeyListener(ShowFullScreenDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
	                         KeyEvent event) {
		boolean result = false;
		// Only a back event that arrives while the count is zero reaches the adapter. Any other
		// event goes to resetBackKey(0) and returns false, including the release of that same back
		// press once the count is 1.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.dialog.backKeyCount == 0)) {
			this.dialog.backKeyCount++;
			if (this.dialog.interstitialAdapter != null) {
				boolean clickFlag=false;
				if(this.dialog.interstitialAdapter.onClickCloseButton()){
					clickFlag=true;
				}
				result = clickFlag;
			}
		} else {
			this.dialog.resetBackKey(0);
		}
		return result;
	}
}
