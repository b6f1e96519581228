/*
 * Loads one image from the given URL through getBitmap.returnBitMap on a background thread and
 * hands the Bitmap to the callback on the main thread. Whatever returnBitMap returns is passed on
 * as is, and the background step also prints it to standard output.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.evromex.mytool.getBitmap;

public class GetIconTask {
	GetIconCallBack getIconCallBack;
	Context context;

	public GetIconTask(Context context, GetIconCallBack getIconCallBack) {
		this.getIconCallBack = getIconCallBack;
		this.context = context;
	}

	public interface GetIconCallBack {
		void getIconCallBack(Bitmap iconBitmap);
	}

	public void getIcon(final String icon) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// 头像图片url
				getBitmap gb = new getBitmap();
				Bitmap bitmap = gb.returnBitMap(icon);
				System.out.println("头像" + bitmap);
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				getIconCallBack.getIconCallBack(result);
			}
		}.execute();
	}

}
