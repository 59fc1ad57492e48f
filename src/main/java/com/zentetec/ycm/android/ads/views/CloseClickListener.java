/*
 * Passes a click on the close view to close() on the MRAID handler's mraidInterface.
 */
package com.zentetec.ycm.android.ads.views;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private AdMessageHandler mraidHandler = null;
	CloseClickListener(AdMessageHandler mraidHandler){
		this.mraidHandler = mraidHandler;
	}
	@Override
	public void onClick(View v) {
		mraidHandler.mraidInterface.close();
	}

}
