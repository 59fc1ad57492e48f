package com.zentetec.adp.adapters;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

final class PublicCustomClickUrlThread extends Thread {
  
  private int clickX;
  private int clickY;
  private PublicCustomAdapter adapter;
  
  PublicCustomClickUrlThread(PublicCustomAdapter adapter, int clickX,int clickY){
    this.adapter=adapter;
    this.clickX=clickX;
    this.clickY=clickY;
  }


  @Override
  public void run() {
    String imei = GetUserInfo.getImei(adapter.context);
    String androidId = GetUserInfo.getAndroidId(adapter.context);
    String mac = GetUserInfo.getIDByMAC(adapter.context);
    mac = mac.replace(":", "");
    String deviceId = GetUserInfo.getDeviceID(adapter.context);

    String url = String.format(adapter.getClickUrl(),
        338, adapter.configInterface.getAppid(),
        adapter.getRation().type, adapter.publicCustom.cid,
        clickX + "," + clickY, imei, androidId,
        mac, deviceId);
    MoneyNetWorkHelper helper = new MoneyNetWorkHelper();
    L.i("AdsMOGO SDK",
        "tow Click url:" + url + ",StatusCode:"
            + helper.getStatusCodeByGetType(url));
  }
  
  

}
