package com.zentetec.adview;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AdConfigBackKeyListener implements DialogInterface.OnKeyListener {
	private AdConfigDialog host;

	AdConfigBackKeyListener(final AdConfigDialog configDialog) {
		host = configDialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean consumed = false;
		
		// Down and up events alternate the count, so the adapter is asked once per press.
		if (keyCode != KeyEvent.KEYCODE_BACK || host.backPressCount != 0) {		// 如果不是后退键或返回计数不是0，则重置返回计数
			host.backPressCount = 0;
		} else {
			host.backPressCount++;
			if(host.adapter != null){			
				consumed = host.adapter.onClickCloseButton();
			}
		}
		
		return consumed;
	}
}
