/*
 * Worker thread that shows the crash toast using the crash handler's shared context.
 */
package com.zentetec.util;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
	private MoneyCrashHandler crashHandler;

	CrashToastThread(MoneyCrashHandler paramMoneyCrashHandler) {
		
		this.crashHandler = paramMoneyCrashHandler;
	}

	@Override
	public final void run() {
		// A new thread has no Looper and Toast needs one; loop() then keeps this thread serving
		// it.
		Looper.prepare();
		Toast.makeText(this.crashHandler.context, "很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT)
				.show();
		Looper.loop();
	}

}
