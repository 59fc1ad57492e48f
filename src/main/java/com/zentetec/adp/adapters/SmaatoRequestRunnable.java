/*
 * Requests ad HTML over HTTP for an SXmXaXaXtXoAdapter. The ration key is read as JSON holding
 * AdSpaceId and PublisherId. These fill requestUrlTemplate together with the user agent and IMEI,
 * and a GET is sent with that user agent. A 200 reply containing an img tag goes to
 * SmaatoHandlerRunnable through the config scheduler. Empty ids, parse errors, other status codes,
 * replies without an img tag and exceptions all report a failed result.
 */
package com.zentetec.adp.adapters;

import android.text.TextUtils;

import com.zentetec.model.obj.Ration;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.TaskScheduler;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class SmaatoRequestRunnable implements Runnable {
  
  private SXmXaXaXtXoAdapter listenerAdapter;
  private SXmXaXaXtXoAdapter adapter;
  private Ration ration;

  public SmaatoRequestRunnable(SXmXaXaXtXoAdapter adapter, SXmXaXaXtXoAdapter listenerAdapter, Ration ration) {
    this.adapter=adapter;
    this.listenerAdapter=listenerAdapter;
    this.ration=ration;
  }

  @Override
  public void run() {
    // With no activity, the runnable returns without requesting or reporting anything.
    if(adapter.activity!=null){
      String url = null;
      try
      {
        // A missing key makes getString throw, and the catch below turns that into a failed
        // result. An empty value is caught by the isEmpty check instead.
        JSONObject json = new JSONObject(ration.key);
        String adSpaceId = json.getString("AdSpaceId");
        String publisherId = json.getString("PublisherId");
        if(TextUtils.isEmpty(adSpaceId)||TextUtils.isEmpty(publisherId))
        {
          adapter.notifyRequestResult(false,null);
          L.e("AdsMOGO SDK","Smaato key is null");
          return;
        }
        String userAgent=adapter.userAgent;
        String imei = GetUserInfo.getImei(adapter.activity);
        // The placeholders are filled in this order: space id, publisher id, user agent, IMEI. A
        // template that needs more arguments throws, and that is reported as a failure.
        url = String.format(SXmXaXaXtXoAdapter.requestUrlTemplate, adSpaceId,
            publisherId, userAgent,imei);
      } catch (Exception e)
      {
        adapter.notifyRequestResult(false,null);
        L.e("AdsMOGO SDK","Smaato parse JSON or Stringformat err :" + e);
        return;

      }
      HttpClient httpClient = null;
      try
      {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, SXmXaXaXtXoAdapter.TIMEOUT_TIME);
        HttpConnectionParams.setSoTimeout(httpParams, SXmXaXaXtXoAdapter.TIMEOUT_TIME);
        httpClient = new DefaultHttpClient(httpParams);
        if(TextUtils.isEmpty(url))
        {
          adapter.notifyRequestResult(false,null);
          L.e("AdsMOGO SDK","Smaato url isnull");
        }else{
          HttpGet get = new HttpGet(url);
          get.addHeader("User-Agent", adapter.userAgent);
          HttpResponse response = httpClient.execute(get);
          if (response.getStatusLine().getStatusCode() == 200) {
            String htmlData = EntityUtils.toString(response.getEntity());
            L.v("AdsMOGO SDK", ">>>html>" + htmlData);
            // A reply without an img tag is treated as no ad, even with status 200.
            if(htmlData.contains("<img"))
            {
              TaskScheduler scheduler = adapter.configInterface.getScheduler();
              // With no scheduler, the HTML is dropped and no result is reported.
              if (scheduler != null)
              {
                // A zero delay hands the HTML to SmaatoHandlerRunnable at once, and it then posts
                // the HTML to the handler.
                scheduler.schedule(new SmaatoHandlerRunnable(adapter,listenerAdapter,htmlData), 0, TimeUnit.SECONDS);
              }
            }else{
              adapter.notifyRequestResult(false,null);
            }
          }else{
            adapter.notifyRequestResult(false,null);
            L.e("AdsMOGO SDK","smaato StatusCode is"+response.getStatusLine().getStatusCode());
          }
        }
      } catch (Exception e)
      {
        adapter.notifyRequestResult(false,null);
        L.e("AdsMOGO SDK", "Smaato request err:" + e);
      } finally
      {
        // Once the client exists, its connection manager is shut down after both success and
        // failure.
        if (httpClient != null)
        {
          httpClient.getConnectionManager().shutdown();
        }
      }
    }
    
  }

}
