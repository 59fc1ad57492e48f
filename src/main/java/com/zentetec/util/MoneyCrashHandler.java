/*
 * Process-wide crash reporter. On first creation it uploads any log left from an earlier run,
 * gathers device fields into a shared map and installs itself as the default uncaught-exception
 * handler. On a crash it shows a toast, adds date, connection type, uptime and stack traces to
 * that map, writes it as JSON to one file, then kills the process. The next creation posts that
 * file's fields as a form and deletes the file after a 2xx reply or an unparsable log.
 */
package com.zentetec.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public final class MoneyCrashHandler implements Thread.UncaughtExceptionHandler {
	private static MoneyCrashHandler instance = null;
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;
	/**
	 * Shared map: collectDeviceInfo clears it and fills the device fields, then saveCrashLogToFile
	 * adds the crash fields before serialising it.
	 */
	private HashMap<String, String> crashParams = new HashMap();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Set in the constructor; the runtime field of a crash log is measured from this moment.
	 */
	private long startTime = 0L;
	private String appId = "";
	/**
	 * Used for both the connect timeout and the read timeout of the upload.
	 */
	private static int timeoutMillis = 15000;

	private MoneyCrashHandler() {
	}

	private MoneyCrashHandler(Context paramContext, String paramString) {
		L.i("AdsMOGO SDK", "MoneyCrashHandler init");
		// With no context or an empty app id the instance stays inert: no upload, no device
		// fields, and the handler is not installed.
		if ((paramContext == null) || (TextUtils.isEmpty(paramString)))
			return;
		L.i("AdsMOGO SDK", "init");
		this.context = paramContext;
		// Needs context, so it must follow the assignment above; it uploads the earlier run's file
		// with the fields stored in that file, not the current ones.
		sendCrashLogsFromFile();
		this.startTime = System.currentTimeMillis();
		this.appId = paramString;
		collectDeviceInfo();
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	private static int postCrashLog (String Url, ArrayList<NameValuePair> postDict){
			// -1 means no status line was received, for example on a timeout or an unusable
			// parameter list; otherwise the HTTP status code is returned.
			int result = -1;
			String reUrl = Url;
			L.i("AdsMOGO SDK", "reUrl:" + reUrl);
			
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMillis);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutMillis);
			
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpPost post = new HttpPost(reUrl);
		
			
			try {
				post.setEntity(new UrlEncodedFormEntity(postDict, HTTP.UTF_8));
				HttpResponse response = client.execute(post);
				result = response.getStatusLine().getStatusCode();
			}catch (Exception e) {
				L.e("AdsMOGO SDK", "sendCrashLog httpRequesGetHtml err:" + e);
			} finally {
				client.getConnectionManager().shutdown();
			}
			
			return result;
			
		}

	public static MoneyCrashHandler getInstance(Context paramContext,
			String paramString) {
		// Not synchronized; only the first call's arguments matter, and later calls return the
		// existing instance even if it was left inert.
		if (instance == null)
			instance = new MoneyCrashHandler(paramContext, paramString);
		return instance;
	}

	private String saveCrashLogToFile(Throwable paramThrowable) {
		L.i("AdsMOGO SDK", "MoneyCrashHandler saveCrashLogToFile");
		String str1 = this.dateFormat.format(new Date());
		this.crashParams.put("date", str1);
		// Swaps codes 1 and 2 from getNetworkType, maps empty to 0 and passes any other value
		// through; for example "1" is stored as "2".
		String networkType = GetUserInfo.getNetworkType(this.context);
		if (TextUtils.isEmpty(networkType)) {
			networkType = "0";
		} else {
			if ("1".equals(networkType)) {
				networkType = "2";
			} else if ("2".equals(networkType)) {
				networkType = "1";
			}
		}

		this.crashParams.put("conntype", networkType);
		// Whole seconds since construction, truncated: 90,500 ms gives 90.
		int i = (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
		this.crashParams.put("runtime", i + "");
		StringBuffer localStringBuffer = new StringBuffer();
		StringWriter localWriter = new StringWriter();
		PrintWriter localPrintWriter = new PrintWriter(localWriter);
		paramThrowable.printStackTrace(localPrintWriter);
		paramThrowable.printStackTrace();
		Throwable printTh = paramThrowable.getCause();
		// Each cause in the chain is written again, followed by CRLF, until getCause returns null.
		while (null != printTh) {
			printTh.printStackTrace(localPrintWriter);
			localPrintWriter.append("\r\n");
			printTh = printTh.getCause();

		}
		localPrintWriter.close();
		String str2 = localWriter.toString();
		localStringBuffer.append(str2);
		this.crashParams.put("log", localStringBuffer.toString());
		JSONObject localJSONObject = new JSONObject(this.crashParams);
		
		// Writing happens only when the external storage state is mounted; otherwise, or on a
		// write error, null is returned and the crash is not kept.
		if (Environment.getExternalStorageState().equals("mounted")) {
			try {
				File directory = new File(this.context.getFilesDir()+ "/MOGO/CrashInfos" + "");
				if (!directory.exists()) directory.mkdirs();
				
				// A new FileOutputStream truncates the file, so only the latest crash survives
				// until the next upload.
				FileOutputStream fos = new FileOutputStream(directory + "/MogoCrashLog.log");
				fos.write(localJSONObject.toString().getBytes());
				fos.close();
				return "MogoCrashLog.log";
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns null if the text is not JSON or lacks any of the twelve keys, which makes the caller
	 * delete the file.
	 */
	private static ArrayList<NameValuePair> buildNameValuePairs(String params) {

		try {
			JSONObject jo = new JSONObject(params);
			ArrayList<NameValuePair> paramEntity = new ArrayList<NameValuePair>();
			paramEntity.add(new BasicNameValuePair("aid", jo.getString("aid")));
			paramEntity.add(new BasicNameValuePair("pk", jo.getString("pk")));
			paramEntity.add(new BasicNameValuePair("uuid", jo.getString("uuid")));
			paramEntity.add(new BasicNameValuePair("mac", jo.getString("mac")));
			paramEntity.add(new BasicNameValuePair("device", jo.getString("device")));
			paramEntity.add(new BasicNameValuePair("os", jo.getString("os")));
			paramEntity.add(new BasicNameValuePair("sdkver", jo.getString("sdkver")));
			paramEntity.add(new BasicNameValuePair("appver", jo.getString("appver")));
			paramEntity.add(new BasicNameValuePair("date", jo.getString("date")));
			paramEntity.add(new BasicNameValuePair("conntype", jo.getString("conntype")));
			paramEntity.add(new BasicNameValuePair("runtime", jo.getString("runtime")));
			paramEntity.add(new BasicNameValuePair("log", jo.getString("log")));
			return paramEntity;
		} catch (Exception e) {
		}

		return null;
	}

	public static void resetInstance() {
		instance = null;
	}

	@Override
	public final void uncaughtException(Thread paramThread, Throwable paramThrowable) {
		int judge = paramThrowable==null?0:1;
		
		// The toast runs on its own thread while this thread writes the log to disk.
		if (judge != 0) {
			new CrashToastThread(this).start();
			saveCrashLogToFile(paramThrowable);
		}
		
		if ((((judge == 0) && (this.defaultHandler != null)) )) {
			this.defaultHandler.uncaughtException(paramThread, paramThrowable);
		} else {
			try {
				// Gives the toast thread a moment to display before the process is killed.
				Thread.sleep(1000L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private void collectDeviceInfo() {
		L.i("AdsMOGO SDK", "MoneyCrashHandler getDeviceInfo");
		try {
			// Exceptions here are only printed, so later keys may be missing; such a map later
			// fails buildNameValuePairs and its saved file is discarded without upload.
			if (this.crashParams == null) {
				this.crashParams = new HashMap();
			}
			this.crashParams.clear();
			this.crashParams.put("aid", this.appId+"");
			this.crashParams.put("pk", GetUserInfo.getPackageName(this.context));
			this.crashParams.put("uuid", GetUserInfo.getImei(this.context));
			this.crashParams.put("mac", GetUserInfo.getIDByMAC(this.context));
			this.crashParams.put("device", android.os.Build.MODEL);
			this.crashParams.put("os", "Android_"
					+ android.os.Build.VERSION.RELEASE);
			this.crashParams.put("sdkver", "338");
			this.crashParams.put("appver",
					GetUserInfo.getVersionCode(this.context) + "");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	private void sendCrashLogsFromFile() {
		L.i("AdsMOGO SDK", "MoneyCrashHandler sendCrashLog2PM");
		String reUrl;
		StringBuffer stringBuffer = new StringBuffer();
		String path = this.context.getFilesDir()+ "/MOGO/CrashInfos/MogoCrashLog.log";
		File file = new File(path);
		if (file.exists()) {
			L.i("AdsMOGO SDK", "sendCrashLog2PM");
			FileInputStream inputStream = null;
			BufferedReader bufferReader = null;
			String readLine;
			try {
				inputStream = new FileInputStream(path);
				bufferReader = new BufferedReader(new InputStreamReader( inputStream, "UTF-8"));
				
				// Lines are joined without separators; the file holds a single JSON text, so
				// parsing is unaffected.
				while ((readLine = bufferReader.readLine()) != null) {
					stringBuffer.append(readLine);
				}
				ArrayList<NameValuePair> params = buildNameValuePairs(stringBuffer.toString());
				
				// pick one of the third-level domains at random
				double doubleValue = new Random().nextDouble()
						* MoneyRequestDomain.getThirdDomains().size();
				// Scales nextDouble into [0, size) and truncates, giving an index from 0 to
				// size-1; with three domains, 0.7 gives 2.1 and index 2. An empty list makes get
				// throw, which is caught below, and the file is kept.
				int basePos = (int) doubleValue;
				reUrl = "http://cfg."
						+ MoneyRequestDomain.getSecondDomain()
						+ MoneyRequestDomain.getThirdDomains().get(basePos)
						+ "/crashlog";
				L.i("AdsMOGO SDK", "parseJsonSendLog url:" + reUrl);
				int result = postCrashLog(reUrl, params);
				L.e("AdsMOGO SDK", "CrashLog code:" + result);
				
				// A null params list is deleted too, since that log can never be parsed; non-2xx
				// codes and -1 keep the file for the next start.
				if (params == null || (result >= 200 && result < 300)) file.delete();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				instance = null;
				
				try {
					if (bufferReader != null) bufferReader.close();
					if (inputStream != null) inputStream.close();
				
				}catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
	}
}
