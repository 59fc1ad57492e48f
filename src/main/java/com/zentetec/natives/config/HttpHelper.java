/*
 * Wraps the Apache HTTP client for plain GET and POST calls, with one timeout for both connecting
 * and reading: 30000 ms unless another is given. Each GET builds a new client in execute and keeps
 * it in the client field. The caller then reads the response before shutting that client down.
 * Because the methods are synchronized, each helper runs one request at a time and the field is
 * not shared between calls. Failures are logged and become null or -1 instead of being thrown.
 */
package com.zentetec.natives.config;

import com.zentetec.util.L;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpHelper {

	/**
	 * Set by execute and cleared by the calling method after the response has been used.
	 */
	private HttpClient client;
	 
	private int time_out = 30000;
	public HttpHelper() {
	}

	public HttpHelper(int timeout) {
		this.time_out = timeout;
	}
	
	/**
	 * Returns null when the request throws, for example on a timeout, so callers must check the
	 * result before use.
	 */
	private synchronized HttpResponse execute(HttpGet get) {
		HttpResponse response = null;
		try {
			 
			L.i("Example Kit", "HttpResponse time out:" + time_out);
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, time_out);
			HttpConnectionParams.setSoTimeout(httpParams, time_out);
			client = new DefaultHttpClient(httpParams);
			response = client.execute(get);
		} catch (Exception e) {
			L.e("Example Kit", "Exception in ExecuteGetType", e);
		}
		return response;
	}

	/**
	 * Gives -1 when no response came back, otherwise the HTTP status code.
	 */
	private synchronized int getStatusCode2(HttpGet get) {
		int result = -1;
		try {
			HttpResponse response = execute(get);
			if (response != null) {
				result = response.getStatusLine().getStatusCode();
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
				client = null;
			}
		} catch (Exception e) {
			L.e("Example Kit", "getStatusCodeByGetType error", e);
		}
		return result;
	}

	private synchronized String getContent(HttpGet get) {
		String content = null;
		try {
			String result = "";
			HttpResponse response = execute(get);
			HttpEntity entity = null;
			if (response != null
					&& response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				L.i("Example Kit", "HttpGet StatusCode is  200 ");
				entity = response.getEntity();
				result = EntityUtils.toString(entity, "UTF-8");
				content = result;
			} else {
				L.i("Example Kit", "HttpGet StatusCode is not 200 ");
			}
		} catch (Exception e) {
			L.i("Example Kit", "Exception in getContentByGetType " + e);
		}
		// Shutdown comes only after the body has been read, because it closes the connection the
		// body streams from.
		try {
			if (client != null) {
				client.getConnectionManager().shutdown();
				client = null;
			}
		} catch (Exception e) {
			L.e("Example Kit", "httpClient shutdown :" + e);
		}
		return content;
	}

	public final int requestStatusCode(String requestUrl) {
		HttpGet localHttpGet = new HttpGet(requestUrl);
		int status = getStatusCode2(localHttpGet);
		return status;
	}

	/**
	 * Sends the bytes as application/octet-stream. The outcome is only logged, and the local
	 * client is shut down in finally whatever happens.
	 */
	public final void postData(String address, byte[] body) {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, time_out);
		HttpConnectionParams.setSoTimeout(httpParams, time_out);

		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(address);
		HttpResponse response;
		try {
			ByteArrayEntity byteArrayEntity = new ByteArrayEntity(body);
			byteArrayEntity.setContentType("application/octet-stream");
			httpPost.setEntity(byteArrayEntity);
			response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				L.d("Example Kit", "executePostType success ! StatusCode :"
						+ response.getStatusLine().getStatusCode());
			} else {
				L.e("Example Kit", " executePostType failure StatusCode :"
						+ response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			L.e("Example Kit", "executePostType  err:" + e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public final String requestContent(String reuqestUrl) {
		String result = null;
		HttpGet localHttpGet = new HttpGet(reuqestUrl);
		result = getContent(localHttpGet);
		return result;
	}
}
