/*
 * The host dialog is dismissed only when an adapter is set and its onClickCloseButton returns
 * false.
 */
package com.zentetec.adview;

import android.view.View;

final class CloseButtonListener implements android.view.View.OnClickListener {
	
	private AdConfigDialog host;

	CloseButtonListener(AdConfigDialog configDialog) {
		host = configDialog;
	}

	/**
	 * 关闭按钮被点击
	 */
	@Override
	public final void onClick(View view) {
		if(host.adapter != null && !host.adapter.onClickCloseButton()){
			host.dismiss();
		}
	}
}
