/*
 * Timer task run one second after ConfigRefreshTask for splash ads. It repeats the refresh task's
 * success check on the owner's config list: when the list is non-empty it cancels the info timer,
 * signals readiness and may create the crash handler. When the list is empty it calls
 * isSplashNotGetInfo. It then cancels the owner's splash timer.
 */
package com.zentetec.controller.adsmogoconfigsource;

import com.zentetec.util.L;
import com.zentetec.util.MoneyCrashHandler;

import java.util.TimerTask;

final class SplashConfigTask extends TimerTask {
	private ConfigRefreshTask refreshTask;
	SplashConfigTask(ConfigRefreshTask refreshTask) {
		this.refreshTask = refreshTask;
	}
	
	@Override
	public final void run() {
		L.d("AdsMOGO SDK", "get splash config ok");
	       L.d("AdsMOGO SDK", "configList size:" + refreshTask.owner.configCenter.adsMogoConfigDataList.size());
	       if (refreshTask.owner.configCenter.adsMogoConfigDataList.size() > 0) {
	           // 取得有效配置，取消info定时
	           refreshTask.owner.cancelInfoTimer();
	
	           refreshTask.owner.configInterface.isReadyLoadAd();
	
	           L.d("AdsMOGO SDK", "crash cl:" + refreshTask.owner.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
	
	           if (refreshTask.owner.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl) {
	               MoneyCrashHandler.getInstance(refreshTask.owner.activity.getApplicationContext(), refreshTask.owner.configCenter.getAppid());
	           }
	       } else {
	    	   refreshTask.owner.configInterface.isSplashNotGetInfo();
	       }
		
		// Cancelling after the checks lets this run finish, and the timer then runs no further
		// tasks.
		refreshTask.owner.splashTimer.cancel();
	}
}
