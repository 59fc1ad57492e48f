package com.zentetec.controller;

import com.zentetec.util.L;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP GET and POST for the SDK's requests, with one timeout for connecting and reading.
 */
public class MoneyNetWorkHelper {
	private int timeout = 30000;

	public MoneyNetWorkHelper() {
	}

	public MoneyNetWorkHelper(int timeout) {
		this.timeout = timeout;
	}

	private HttpURLConnection open(String url, HashMap<String, String> headers) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return conn;
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/**
	 * The body of a 200 answer as UTF-8, else null.
	 */
	public String getContentByGetType(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, null);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				L.i("Money SDK", "HttpGet StatusCode is not 200 ");
				return null;
			}
			return read(conn.getInputStream());
		} catch (Exception e) {
			L.i("Money SDK", "Exception in getContentByGetType " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * The answer's status code, or -1 when no answer came.
	 */
	public int getStatusCodeByGetType(String url, HashMap<String, String> headers) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, headers);
			return conn.getResponseCode();
		} catch (Exception e) {
			L.e("Money SDK", "getStatusCodeByGetType error", e);
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public int getStatusCodeByGetType(String url) {
		return getStatusCodeByGetType(url, null);
	}

	public int requestUrlByGet(String url) {
		return getStatusCodeByGetType(url, null);
	}

	/**
	 * Posts the content with the headers; the body of a 200 answer, else null.
	 */
	public String getContentByPostType(String url, String content, Map<String, String> headers) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, headers == null ? null : new HashMap<String, String>(headers));
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			out.write(content.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return read(conn.getInputStream());
		} catch (Exception e) {
			L.e("Money SDK", "getContentByPostType err:" + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Posts the script's params ({name, value} objects) as a form, with its headers.
	 */
	public int executeJsPostType(String url, JSONArray headers, JSONArray params) {
		HttpURLConnection conn = null;
		try {
			HashMap<String, String> headerMap = new HashMap<String, String>();
			for (int i = 0; headers != null && i < headers.length(); i++) {
				JSONObject header = headers.getJSONObject(i);
				headerMap.put(header.getString("name"), header.getString("value"));
			}
			StringBuilder body = new StringBuilder();
			for (int i = 0; params != null && i < params.length(); i++) {
				JSONObject param = params.getJSONObject(i);
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getString("name"), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getString("value"), "UTF-8"));
			}
			conn = open(url, headerMap);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			L.d("Money SDK", "executeJsPostType StatusCode :" + code);
			return code;
		} catch (Exception e) {
			L.e("Money SDK", "executeJsPostType err:" + e);
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
