/*
 * Background request for a banner ad. It builds request data from a key and a value, posts it with
 * a fixed sid to a remote banner endpoint, parses the JSON reply into the adapter's responseData,
 * and posts a display task to the config handler. Every failure path except a null reply to
 * parseAdJson reports a failed result through access$3400, passing the adapter's webView or, for a
 * failed post, null.
 */
package com.zentetec.adp.adapters;

import android.os.Handler;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentetec.util.L;

final class RenrenAdRequestTask implements Runnable {
  private RenrenApiAdapter adapter;
  private String dataKey;
  private String dataValue;

  public RenrenAdRequestTask(RenrenApiAdapter paramRenrenApiAdapter, String paramString1, String paramString2)
  {
    adapter = paramRenrenApiAdapter;
    dataKey = paramString1;
    dataValue = paramString2;
  }

  /**
   * Returns true only for a non-null reply whose result field is 1, storing its data string on the
   * adapter; a result other than 1 or malformed JSON reports failure before returning false, while
   * a null reply is only logged.
   */
  private boolean parseAdJson(String paramString)
  {
    boolean bool3;
    if (paramString == null)
    {
      L.e("Coinly Kit", "renren API parseAdJson json is null");
      bool3 = false;
    }
    else
    {
      bool3 = true;
      try
      {
        JSONObject localJSONObject = new JSONObject(paramString);

        // Example: a reply with result 1 and data set to some markup stores that markup, while a
        // reply with result 0 reports failure.
        if (localJSONObject.getInt("result") == 1)
        {
          adapter.responseData = localJSONObject.getString("data");
          return bool3;
        }
        L.i("Coinly Kit", "renren API ad is 0");
        RenrenApiAdapter.access$3400(this.adapter, false, this.adapter.webView);
        bool3 = false;
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        RenrenApiAdapter.access$3400(this.adapter, false, this.adapter.webView);
        bool3 = false;
      }
    }
    return bool3;
  }

  @Override
  public final void run()
  {
    L.i("Coinly Kit", "renren API request Ad");
    String str1 = this.adapter.buildRequestParams(this.dataKey, this.dataValue);
    L.d("Coinly Kit", "data:" + str1);

    // Without request data there is nothing to send, so failure is reported and no request is
    // made.
    if (str1 == null)
    {
      L.e("Coinly Kit", "renren API params data is null");
      RenrenApiAdapter.access$3400(this.adapter, false, this.adapter.webView);
      return;
    }

    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("data", str1));
    // The form has exactly two fields: the built data and a fixed sid.
    localArrayList.add(new BasicNameValuePair("sid", "100001"));

    String str2 = this.adapter.postEncryptedForm("http://mob.jebe.renren.com/prime/getBanner", localArrayList);
    L.d("Coinly Kit", "content:" + str2);

    // A null reply means no content came back; failure is reported with no view.
    if (str2 == null)
    {
      RenrenApiAdapter.access$3400(this.adapter, false, null);
      return;
    }
    // When parsing fails, parseAdJson has already reported the failure, so nothing more is done
    // here.
    if (parseAdJson(str2))
    {
      // Display goes through the config handler; without one the ad cannot be shown and failure is
      // reported.
      Handler localHandler = this.adapter.configInterface.getHandler();
      if (localHandler != null)
      {
        localHandler.post(new RenrenBannerDisplayTask(this.adapter, this.adapter.responseData));
        return;
      }
      RenrenApiAdapter.access$3400(this.adapter, false, this.adapter.webView);
      return;
    }
  }
}
