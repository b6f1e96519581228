/*
 * Saves bitmaps as PNG files in a washcar folder on external storage and reads them back from a
 * path.
 */
package com.evromex.mytool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/**
 * 图片缓存到SD卡
 */
public class BitmapTool {
	/**
	 * Computed once when the class loads. It ends with a slash, so callers can append a file name
	 * directly.
	 */
	public static String Path = Environment.getExternalStorageDirectory() + "/washcar/";

	public static void saveMyBitmap(String name, Bitmap bitmap) {
		File dir = new File(Path);
		// mkdirs returns false when the folder already exists, which is harmless here. If the
		// folder cannot be created, the FileOutputStream call fails instead, and its exception is
		// printed.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Bitmap getBitmapFromSd(String path) {
		// Returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}
}
