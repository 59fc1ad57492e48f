package com.zentetec.adp.adapters;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

/**
 * 点击信息上报
 * 
 * ClickReportThread.java
 *
 */
final class ClickReportThread extends Thread {
    private MoneyS2sAdapter adapter;
    private int clickX;
    private int clickY;

    /**
     * Instantiates a new click report thread.
     *
     * @param adapter the adapter
     * @param clickX the click x
     * @param clickY the click y
     */
    ClickReportThread(MoneyS2sAdapter adapter, int clickX, int clickY) {
        this.adapter = adapter;
        this.clickX = clickX;
        this.clickY = clickY;
    }

    @Override
    public void run() {
        // Runs as its own thread; adapter.activity must be set before start.
        String imei = GetUserInfo.getImei(adapter.activity);
        String aid = GetUserInfo.getAndroidId(adapter.activity);
        String mac = GetUserInfo.getIDByMAC(adapter.activity);
        // getIDByMAC must not return null. Colons are stripped, e.g. "aa:bb:cc:dd:ee:ff" becomes
        // "aabbccddeeff".
        mac = mac.replace(":", "");
        String deviceId = GetUserInfo.getDeviceID(adapter.activity);
        // Argument order must match the placeholders of buildClickUrl: 338, app id, ration type,
        // nid, "x,y", then the device identifiers.
        String req = String.format(MoneyS2sAdapter.buildClickUrl(adapter), 338,
                adapter.configCenter.getAppid(), adapter.getRation().type, adapter.getRation().nid,
                clickX + "," + clickY, imei, aid, mac, deviceId, GetUserInfo.getUtdid(adapter.activity));
        MoneyNetWorkHelper moneyNetWorkHelper = new MoneyNetWorkHelper();
        int status = moneyNetWorkHelper.getStatusCodeByGetType(req);
        // The status is only logged; a failure is not retried.
        L.i("Promoly SDK", "tow Click url:" + req + ",StatusCode:" + status);
    }
}
