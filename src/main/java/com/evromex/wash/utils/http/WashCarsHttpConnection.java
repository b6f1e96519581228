/*
 * Sends HTTP requests to one fixed address per object and returns the response body as a string,
 * or null when the status is not 200 or the request fails. getInstance builds the address from a
 * base and a path. sendGetMessage, sendPostMessage and upIcon each create a fresh client with the
 * shared timeouts. All instances share one static cookie store, taken from the first client whose
 * request returns 200 and attached to every later client, so that first successful call fixes the
 * session for all calls after it.
 */
package com.evromex.wash.utils.http;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WashCarsHttpConnection {

	private String path = "";
	
	private HttpParams httpParams;
	private DefaultHttpClient client = null;
	/**
	 * Static and set at most once: the shown code assigns it only while it is null, after a 200
	 * response.
	 */
	private static CookieStore cookieStore;

	/** A connection of its own for each request; the session cookie is shared by all of them. */
	public static WashCarsHttpConnection getInstance(String url, String method) {
		WashCarsHttpConnection http = new WashCarsHttpConnection();
		http.setPath(url, method);
		return http;
	}

	/**
	 * Plain concatenation adds no separator, so a base without a trailing slash needs a path that
	 * starts with one.
	 */
	private void setPath( String url, String method) {
		this.path = url + method;
	}

	private WashCarsHttpConnection() {
		httpParams = new BasicHttpParams();
		// Connection setup may take at most 3 s and a read may wait at most 15 s; every client
		// created below is given these params.
		HttpConnectionParams.setConnectionTimeout(httpParams, 3 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
	}

	public String sendGetMessage() {
		return this.sendGetMessage(null);
	}

	public String sendGetMessage(Map<String, String> params) {
		String serverResponse = null;	
		client = new DefaultHttpClient();
		client.setParams(httpParams);
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}
		String url = this.getParamsString(params);
		Log.i("path", url);
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = client.execute(httpGet);
			// Any other status leaves the result null and captures no cookies.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (cookieStore == null) {
					cookieStore = client.getCookieStore();
				}
				serverResponse = EntityUtils.toString(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverResponse;
	}

	/**
	 * Appends key=value pairs with only the values URI-encoded, then strips the last character.
	 * For {city: "a b"} on path /x this builds /x?city=a%20b& and trims it to /x?city=a%20b. An
	 * empty map trims the lone ? and returns the bare path.
	 */
	private String getParamsString(Map<String, String> params) {
		if (params != null) {
			String url = this.path + "?";
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String param = entry.getKey() + "=" + Uri.encode(entry.getValue());
				url += param + "&";
			}
			return url.substring(0, url.length() - 1);
		} else {
			return this.path;
		}
	}

	/**
	 * params must not be null, because its entries are read before the try block. The values are
	 * sent as a UTF-8 form body.
	 */
	public String sendPostMessage(Map<String, String> params) {
		String serverResponse = null;
		HttpPost httpPost = new HttpPost(this.path);
		client = new DefaultHttpClient();
		client.setParams(httpParams);
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// 向httpPost中添加参数
		for (Map.Entry<String, String> entry : params.entrySet()) {
			nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				serverResponse = EntityUtils.toString(entity);
				if (cookieStore == null) {
					cookieStore = client.getCookieStore();
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return serverResponse;
	}

	public String upIcon(byte[] iconimg) {
		String result = null;
		// 根据 url 发起一个 post 请求
		client = new DefaultHttpClient();
		client.setParams(httpParams);
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}
		HttpPost post = new HttpPost(this.path);
		// The raw bytes go out unchanged as the whole body, sent with these two fixed headers.
		post.addHeader("Content-Type", "application/json");
		post.addHeader("User-Agent", "imgfornote");
		try {
			ByteArrayEntity entity = new ByteArrayEntity(iconimg);		
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					HttpEntity responseEntity = response.getEntity();
					result = EntityUtils.toString(responseEntity, "utf-8");
				}
				if (cookieStore == null) {
					cookieStore = client.getCookieStore();
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the result becomes the exception's message, so unlike the other
			// methods a non-null result is not always the server's reply.
			result = e.getMessage();
		}
		return result;
	}

}
