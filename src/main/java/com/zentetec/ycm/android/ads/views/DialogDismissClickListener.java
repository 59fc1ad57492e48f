/*
 * Dismisses the video dialog player on click, checking isShowing first so that a click on a hidden
 * dialog does nothing.
 */
package com.zentetec.ycm.android.ads.views;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	private AdVideoDialogPlayer player = null;
	DialogDismissClickListener(AdVideoDialogPlayer player){
		this.player = player;
	}
	@Override
	public final void onClick(View v) {
		if(player.isShowing()){
			player.dismiss();
		}
	}

}
