/*
 * Downloads an image from a URL and decodes it. Every failure path returns null.
 */
package com.evromex.mytool;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 下载网络图片，失败返回null
 */
public class getBitmap {
	public Bitmap returnBitMap(String url) {
		if (url == null) {
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 3 seconds to connect and 15 to read. Going over either limit throws, and the
			// result is null.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(15000);
			// Any status other than 200 yields null without reading the body.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the data is not an image.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
