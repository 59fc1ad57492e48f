/*
 * Implements the callbacks that page script calls on the ad web view. Each callback either acts
 * directly on the hosting web view or passes work on. Calendar data becomes an insert intent, URLs
 * open through system intents, and picture and bookmark requests go to background threads. Sensor
 * and share calls go to the ad web view, and support and SDK-info calls post messages 1 and 2 to
 * the UI handler. The blow feature keeps one recording thread in the web view's recordThread
 * field, which is created by startblow and cleared by endblow.
 */
package com.zentetec.adview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zentetec.ycm.android.ads.base.RecordThread;
import com.zentetec.ycm.android.ads.listener.AdWebOldSdkListener;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

final class JsBridgeListener
  implements AdWebOldSdkListener
{
  /**
   * Kept non-private so that helper classes such as RecordMessageHandler can reach the hosting web
   * view through this listener.
   */
  final MoneyWebView webView;

  JsBridgeListener(MoneyWebView webView)
  {
    this.webView = webView;
  }

  // Returns the response body of a GET request, or null unless the server answers 200.
  static InputStream openStream(JsBridgeListener listener, String url) throws IOException
  {
    DefaultHttpClient client = new DefaultHttpClient();
    HttpGet get = new HttpGet(url);
    get.addHeader("Connection", "close");
    HttpResponse response;
    try
    {
      response = client.execute(get);
    }
    catch (IOException e)
    {
      // The connection manager is shut down before the failure is rethrown, so a failed request
      // does not leave the client's connections open.
      client.getConnectionManager().shutdown();
      throw e;
    }
    if (response.getStatusLine().getStatusCode() == 200)
      return response.getEntity().getContent();
    // On a 200 the stream is returned with the connection still open for the caller to read; any
    // other status shuts the client down and yields null.
    client.getConnectionManager().shutdown();
    return null;
  }

  public final void actevt(String data)
  {
  }

  public final void adClick(String data)
  {
  }

  /**
   * The raw script data is passed unchanged to the web view's download thread.
   */
  public final void addbookmark(String data)
  {
    this.webView.startDownloadThread(data);
  }

  /**
   * Expects a JSON event with summary, description, location, start, end, allday and an optional
   * recurrence object. It builds a recurrence rule and begin and end times in milliseconds, then
   * opens the calendar app's event editor with these values filled in.
   */
  public final void addcalendar(String data)
  {
    try
    {
      JSONObject event = new JSONObject(data);
      String summary = Utils.getJsonValue(event, "summary");
      String description = Utils.getJsonValue(event, "description");
      String location = Utils.getJsonValue(event, "location");
      String start = Utils.getJsonValue(event, "start");
      String end = Utils.getJsonValue(event, "end");
      String allDay = Utils.getJsonValue(event, "allday");
      // Stays empty when recurrence is absent or its frequency is not daily, weekly, monthly or
      // yearly, so the event is created without repetition.
      StringBuffer rrule = new StringBuffer();
      try
      {
        JSONObject recurrence = event.getJSONObject("recurrence");
        String frequency = Utils.getJsonValue(recurrence, "frequency");
        String daysInWeek = Utils.getJsonValue(recurrence, "daysInWeek");
        String daysInMonth = Utils.getJsonValue(recurrence, "daysInMonth");
        String monthsInYear = Utils.getJsonValue(recurrence, "monthsInYear");
        String interval = Utils.getJsonValue(recurrence, "interval");
        // The expiry "yyyy-MM-dd HH:mm:ss" is reshaped into the compact form "yyyyMMddTHHmmssZ" by
        // swapping the space for T and dropping the colons and dashes.
        String until = Utils.getJsonValue(recurrence, "expires").replaceAll(" ", "T").replaceAll(":", "").replaceAll("-", "") + "Z";
        if (frequency.toLowerCase().equalsIgnoreCase("daily"))
        {
          rrule.append("FREQ=DAILY;INTERVAL=" + interval + ";UNTIL=" + until);
        }
        else if (frequency.toLowerCase().equalsIgnoreCase("weekly"))
        {
          rrule.append("FREQ=WEEKLY;");
          // Weekday digits are mapped to two-letter day codes, so daysInWeek "1,3,5" gives
          // "BYDAY=MO,WE,FR;".
          rrule.append(("BYDAY=" + daysInWeek + ";").replace("1", "MO").replace("2", "TU").replace("3", "WE").replace("4", "TH").replace("5", "FR").replace("6", "SA").replace("7", "SU"));
          rrule.append("INTERVAL=" + interval + ";UNTIL=" + until);
        }
        else if (frequency.toLowerCase().equalsIgnoreCase("monthly"))
        {
          rrule.append("FREQ=MONTHLY;");
          rrule.append("BYMONTHDAY=" + daysInMonth + ";");
          rrule.append("INTERVAL=" + interval + ";UNTIL=" + until);
        }
        else if (frequency.toLowerCase().equalsIgnoreCase("yearly"))
        {
          rrule.append("FREQ=YEARLY;");
          rrule.append("BYMONTH=" + monthsInYear + ";");
          rrule.append("INTERVAL=" + interval + ";UNTIL=" + until);
        }
      }
      catch (JSONException e)
      {
        // getJSONObject throws when recurrence is missing; catching the exception here keeps the
        // event going with an empty rule.
        e.printStackTrace();
      }
      // Both times default to now, and each keeps that value if its parse fails. If start parses
      // but end does not, the begin time is set while the end time stays at the current time.
      long beginTime = new Date().getTime();
      long endTime = new Date().getTime();
      try
      {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = format.parse(start);
        Date endDate = format.parse(end);
        GregorianCalendar beginCalendar = new GregorianCalendar();
        beginCalendar.setTime(beginDate);
        beginTime = beginCalendar.getTimeInMillis();
        GregorianCalendar endCalendar = new GregorianCalendar();
        endCalendar.setTime(endDate);
        endTime = endCalendar.getTimeInMillis();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      boolean isAllDay = Boolean.parseBoolean(allDay);
      Intent intent;
      // API 14 and later use INSERT and older versions use EDIT; both target the single calendar
      // event item type.
      if (Build.VERSION.SDK_INT >= 14)
        intent = new Intent("android.intent.action.INSERT");
      else
        intent = new Intent("android.intent.action.EDIT");
      intent.setType("vnd.android.cursor.item/event").putExtra("beginTime", beginTime).putExtra("endTime", endTime).putExtra("allDay", isAllDay).putExtra("title", summary).putExtra("description", description).putExtra("eventLocation", location).putExtra("rrule", rrule.toString());
      this.webView.startActivity(intent);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  public final void addpicture(String data)
  {
    // The picture is stored on a named background thread so the script call returns at once.
    synchronized (this)
    {
      Thread thread = new StorePictureThread(this, data);
      thread.setName("[JavascriptInterface] storePicture");
      thread.start();
    }
  }

  public final void closesensor()
  {
    LogUtil.addLog("browserView closeSensor");
    this.webView.adWebView.closeSensor();
  }

  public final void closeweb(String data)
  {
  }

  /**
   * Stops the recording and nulls the field, so the next startblow creates a fresh RecordThread.
   */
  public final void endblow()
  {
    LogUtil.addLog("browserView endblow");
    if (this.webView.recordThread != null)
    {
      this.webView.recordThread.stopBlow();
      this.webView.recordThread = null;
    }
  }

  public final void loadsdkinfo(String data)
  {
    LogUtil.addLog("browserView loadsdkinfo");
    if (this.webView.adWebView != null)
      this.webView.adWebView.setmData(MoneyWebView.adEntity);
    if (this.webView.uiHandler != null)
      this.webView.uiHandler.sendEmptyMessage(2);
  }

  /**
   * Expects JSON of the form {"url": ...} and opens that URL with the system VIEW action. A parse
   * failure or a missing handler app is only printed.
   */
  public final void openbysystem(String data)
  {
    try
    {
      String url = new JSONObject(data).getString("url");
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      this.webView.startActivity(intent);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (ActivityNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  public final void opensensor()
  {
    LogUtil.addLog("browserView openSensor");
    this.webView.adWebView.openSensor();
  }

  public final void openvideo(String data)
  {
    // Empty data is ignored. Otherwise the data is URL-decoded as UTF-8 and launched as an mp4 in
    // a new task, and any failure is logged.
    if (data.length() > 0)
    {
      try
      {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse(URLDecoder.decode(data, "utf-8")), "video/mp4");
        this.webView.startActivity(intent);
      }
      catch (Exception e)
      {
        LogUtil.addErrorLog("\u64ad\u653evideo\u9519\u8bef");
      }
    }
  }

  public final void openweb(String data)
  {
  }

  public final void setShareContent(String data)
  {
    this.webView.adWebView.onShareInit();
  }

  public final void share(String data)
  {
    this.webView.adWebView.onShareClicked();
  }

  public final void startblow()
  {
    LogUtil.addLog("browserView startblow");
    if (this.webView.recordThread == null)
    {
      // Created lazily; level messages from the thread reach the page through
      // RecordMessageHandler.
      this.webView.recordThread = new RecordThread(new RecordMessageHandler(this));
    }
    this.webView.recordThread.startBlow();
  }

  public final void supports()
  {
    LogUtil.addLog("browserView support");
    // Posts message 1 to the UI handler, if one is set.
    if (this.webView.uiHandler != null)
      this.webView.uiHandler.sendEmptyMessage(1);
  }
}
