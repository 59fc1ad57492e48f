package com.zentetec.controller.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.util.MoneyUtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/** Reports ad events and starts the package watcher threads */
public class CountService extends Service
{
	Intent currentIntent = null;
	String countUrl = "http://api.events.example/v1/evt";
	int startCount = 0;
	boolean isRetry;

	PackageManager packageManager;
	ActivityManager activityManager;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		activityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager = this.getPackageManager();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		L.e("DemoAds SDK", "CountService on destroy");
	}

	@Override
	public void onStart(Intent intent, int startId)
	{

		super.onStart(intent, startId);
		L.d("DemoAds SDK", "CountService onStart");
		try
		{
			this.startCount++;
			if (intent != null)
			{
				currentIntent = intent;
				isRetry = intent.getBooleanExtra("isAXdXuXu", false);

			} else
			{
				L.w("DemoAds SDK", "countService intent == null,启动检测服务失败");
				return;
			}

			String packageName = intent.getStringExtra("package_name");
			long packageTime = intent.getLongExtra("package_time", 0);
			String reportUrl = intent.getStringExtra("rurl");
			String pkg = intent.getStringExtra("pkg");
			String installUrl = intent.getStringExtra("iurl");

			// 根据传入的地址启动对应的检测线程
			if (!TextUtils.isEmpty(reportUrl) && !TextUtils.isEmpty(pkg)
					&& !TextUtils.isEmpty(installUrl))
			{
				new Thread(new InstallWatcher(this, installUrl, pkg,
						packageTime)).start();
				new Thread(new ReportWatcher(this, reportUrl, pkg, packageTime))
						.start();
			} else if (!TextUtils.isEmpty(reportUrl) && !TextUtils.isEmpty(pkg))
			{
				new Thread(new ReportWatcher(this, reportUrl, pkg, packageTime))
						.start();
			} else if (!TextUtils.isEmpty(installUrl) && !TextUtils.isEmpty(pkg))
			{
				new Thread(new InstallWatcher(this, installUrl, pkg,
						packageTime)).start();
			} else
			{
				new Thread(new ForegroundWatcher(this, intent, packageName,
						packageTime)).start();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			this.stopSelf();
		}
	}

	/** 向随机选取的统计域名发送一次行为上报 */
	void sendCount(Intent intent)
	{
		String secondDomain = intent.getStringExtra("secondDomain");
		int index = (int) (new Random().nextDouble() * MoneyRequestDomain
				.getThirdDomains().size());
		String actionUrl = String.format("http://cus." + secondDomain
				+ MoneyRequestDomain.getThirdDomains().get(index)
				+ MoneyRequestDomain.urlAction,
				intent.getStringExtra("appid"),
				intent.getStringExtra("country"), intent.getStringExtra("cid"),
				intent.getStringExtra("type"), intent.getStringExtra("adtype"),
				"3", "0", intent.getStringExtra("uuid"),
				GetUserInfo.getUtdid(this));
		L.i("DemoAds SDK", "ActionUrl:" + actionUrl);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try
		{
			HttpGet get = new HttpGet(actionUrl);
			HttpResponse response = httpClient.execute(get);
			if (response.getEntity() != null)
			{
				response.getEntity().consumeContent();
			}
			if (response.getStatusLine()
					.getStatusCode() == 200)
			{
				L.i("DemoAds SDK", "CountService sendCount success");
			} else
			{
				L.w("DemoAds SDK", "CountService sendCount fail");
			}
		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
			L.w("DemoAds SDK", "CountService sendCount fail");
		} catch (IOException e)
		{
			e.printStackTrace();
			L.w("DemoAds SDK", "CountService sendCount fail");
		} finally
		{
			httpClient.getConnectionManager().shutdown();
		}
	}

	/** 向事件地址提交类型为 3 的事件 */
	void sendAduuCount()
	{
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		HttpClient client = new DefaultHttpClient(httpParams);
		if (TextUtils.isEmpty(countUrl))
		{
			L.w("DemoAds SDK", " request Fail at URl err:" + countUrl);
		} else
		{
			HttpPost post = new HttpPost(countUrl);
			ArrayList<BasicNameValuePair> formParams;
			if (currentIntent == null)
			{
				formParams = null;
			} else
			{
				String evtTime = "" + System.currentTimeMillis();
				String token = MoneyUtilTool.encrypt("YOUR_SOURCE_ID"
						+ "YOUR_SECRET_KEY" + evtTime);
				String uuid = GetUserInfo.getDeviceID(this).replace(":", "")
						+ "00";
				formParams = new ArrayList<BasicNameValuePair>();
				formParams.add(new BasicNameValuePair("sourceid",
						"YOUR_SOURCE_ID"));
				formParams.add(new BasicNameValuePair("token", token));
				formParams.add(new BasicNameValuePair("uuid", uuid));
				formParams.add(new BasicNameValuePair("evttime", evtTime));
				formParams.add(new BasicNameValuePair("reqid", currentIntent
						.getStringExtra("reqid")));
				formParams.add(new BasicNameValuePair("evttype", "3"));
				formParams.add(new BasicNameValuePair("nettype", GetUserInfo
						.getAduuNetworkType(this)));
				formParams.add(new BasicNameValuePair("appid", currentIntent
						.getStringExtra("uuid")));
				formParams.add(new BasicNameValuePair("adid", currentIntent
						.getStringExtra("adid")));
			}
			try
			{
				post.setEntity(new UrlEncodedFormEntity(formParams, "UTF-8"));
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200)
				{
					L.v("DemoAds SDK", "aduu 3 send Count 200");
					String result = EntityUtils.toString(response.getEntity());
					if (TextUtils.isEmpty(result))
					{
						L.e("DemoAds SDK", "aduu 3 send Count return null");
					} else
					{
						JSONObject object = new JSONObject(result);
						if (!object.isNull("result")
								&& object.getString("result").equals("0"))
						{
							L.v("DemoAds SDK", "aduu 3 send Count ok");
						}
					}
				} else
				{
					L.e("DemoAds SDK", "aduu 3 send Count not 200");
				}
			} catch (Exception e)
			{
				L.e("DemoAds SDK", "aduu 3 send Count err:" + e);
			} finally
			{
				client.getConnectionManager().shutdown();
			}
		}
	}
}
