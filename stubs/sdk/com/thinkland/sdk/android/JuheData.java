// Stand-in for the Juhe data SDK's JuheData (not served): sends the GET it is given and hands the body to the callback
// on the main thread.
package com.thinkland.sdk.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JuheData {
	public static void executeWithAPI(Context context, int apiId, final String url, String method,
			final Parameters params, final DataCallBack callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				int code = -1;
				String body = null;
				Throwable error = null;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url + "?" + params.query()).openConnection();
					code = c.getResponseCode();
					InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					body = out.toString("UTF-8");
				} catch (Exception e) {
					error = e;
				}
				final int status = code;
				final String text = body;
				final Throwable failure = error;
				main.post(new Runnable() {
					public void run() {
						if (failure == null && status == 200) {
							callBack.onSuccess(status, text);
						} else {
							callBack.onFailure(status, text, failure);
						}
						callBack.onFinish();
					}
				});
			}
		}.start();
	}
}
