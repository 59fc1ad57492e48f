/*
 * Fetches a full-screen ad for a RenrenInterstitialApiAdapter. The adapter builds the payload,
 * which is posted with a fixed sid through postEncryptedForm. The JSON reply fills adContent,
 * widthPx and heightPx, and a display task is then posted to the config handler. Each failure path
 * calls sendInterstitialRequestResult(false).
 */
package com.zentetec.adp.adapters;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentetec.util.L;

final class RenrenRequestRunnable implements Runnable {
  
  private String adKey;
  private String adValue;
  private RenrenInterstitialApiAdapter adapter;

  public RenrenRequestRunnable(RenrenInterstitialApiAdapter adapter,String adKey,String adValue) {
    this.adapter=adapter;
    this.adKey=adKey;
    this.adValue=adValue;
  }

  @Override
  public void run() {
    L.i( "AdsMOGO SDK","renren API request Ad");
    String payLoad = adapter.buildRequestParams(adKey, adValue);
    L.d( "AdsMOGO SDK","data:" + payLoad);
    if (payLoad == null) {
      L.e( "AdsMOGO SDK","renren API params data is null");
      adapter.sendInterstitialRequestResult(false);
      return;
    }

    final List<NameValuePair> form = new ArrayList<NameValuePair>();
    form.add(new BasicNameValuePair("data", payLoad));
    form.add(new BasicNameValuePair("sid", "100001"));
    String content = adapter.postEncryptedForm("http://mob.jebe.renren.com/prime/getFull", form);
    L.d("AdsMOGO SDK","content:" + content);
    if (content != null) {
      // parseAdJson reports its own failures, so a false return needs no further call here.
      if (parseAdJson(content)) {
        
        // The display task goes to the handler instead of running on this thread. With no handler,
        // the request is reported as failed.
        Handler handler = adapter.configInterface.getHandler();
        if (handler != null)
          handler.post(new RenrenInterstitialDisplayTask(adapter,adapter.adContent));
        else
          adapter.sendInterstitialRequestResult(false);
      }
    }else{
      adapter.sendInterstitialRequestResult(false);
    }
  }

  /**
   * Returns true only for result 1, after storing the data and view sizes on the adapter. For
   * example, result 1 with view_width 600 and view_height 500 sets widthPx to 600 and heightPx to
   * 500. Any other result, or a missing key, reports failure and returns false.
   */
  private boolean parseAdJson(String jsonString) {
    if (jsonString == null) {
      L.e("AdsMOGO SDK","renren API parseAdJson json is null");
      return false;
    }

    try {
      final JSONObject json = new JSONObject(jsonString);

      final int returnStatus = json.getInt("result");
      if (returnStatus == 1) {
        adapter.adContent = json.getString("data");
        adapter.widthPx = json.getInt("view_width");
        adapter.heightPx = json.getInt("view_height");
        return true;
      } else {
        L.i("AdsMOGO SDK","renren API ad is 0");
        adapter.sendInterstitialRequestResult(false);
        return false;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      adapter.sendInterstitialRequestResult(false);
      return false;
    }
  }

}
