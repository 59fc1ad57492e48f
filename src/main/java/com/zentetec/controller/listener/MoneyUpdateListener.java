package com.zentetec.controller.listener;

import com.zentetec.model.obj.AppUpdateInfo;

public interface MoneyUpdateListener
{

	public void onAppUpdateRemindReturnedInfo(AppUpdateInfo appUpdateInfo);
}
