/*
 * Handles a tap on a full-screen dialog's close button by letting the interstitial adapter consume
 * it, and otherwise reporting the close and closing the dialog.
 */
package com.zentetec.adview;

import android.view.View;

final class FullScreenCloseClickListener  implements View.OnClickListener {
	private ShowFullScreenDialog dialog;
	private View view;
	
	FullScreenCloseClickListener(
		ShowFullScreenDialog dialog,
		View view) {
		super();
		this.dialog = dialog;
		this.view = view;
	}
	
    @Override
    public final void onClick(View v) {
		// With no adapter set, the tap does nothing.
		if (dialog.interstitialAdapter != null) {
    		boolean clickFlag=false;
    		if(dialog.interstitialAdapter.onClickCloseButton()){
    			clickFlag=true;
    		}else{
    			if (view instanceof MoneyWebView2) {
					((MoneyWebView2) view).nativeBridge.reportAdClose();
				}
    			dialog.closeDialog();

    		}
    		// Reports true only when the adapter consumed the tap and the dialog stayed open.
    		if (view instanceof MoneyWebView2) {
				((MoneyWebView2) view).nativeBridge.reportCloseType(clickFlag);
			}
    	}
	}

}
