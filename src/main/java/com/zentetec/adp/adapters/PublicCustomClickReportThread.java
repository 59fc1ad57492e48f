package com.zentetec.adp.adapters;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

final class PublicCustomClickReportThread extends Thread {
  
  private int clickX;
  private int clickY;
  private PublicCustomAdapter adapter;
  
  PublicCustomClickReportThread(PublicCustomAdapter adapter, int clickX,int clickY){
    this.adapter=adapter;
    this.clickX=clickX;
    this.clickY=clickY;
  }


  @Override
  public void run() {
    String imei = GetUserInfo.getImei(adapter.activity);
    String androidId = GetUserInfo.getAndroidId(adapter.activity);
    String mac = GetUserInfo.getIDByMAC(adapter.activity);
    mac = mac.replace(":", "");
    String deviceId = GetUserInfo.getDeviceID(adapter.activity);

    String url = String.format(PublicCustomAdapter.buildImpressionUrl(adapter),
        338, adapter.moneyConfigCenter.getAppid(),
        adapter.getRation().type, adapter.adInfo.cid,
        clickX + "," + clickY, imei, androidId,
        mac, deviceId);
    MoneyNetWorkHelper helper = new MoneyNetWorkHelper();
    L.i("AdsMOGO SDK",
        "tow Click url:" + url + ",StatusCode:"
            + helper.getStatusCodeByGetType(url));
  }
  
  

}
