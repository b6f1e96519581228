/*
 * Two toast helpers that differ only in position: bottom-center, raised 100 pixels, or the center
 * of the screen.
 */
package com.evromex.mytool;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示框
 */
public class MyPopUpBox {
	public static void showMyBottomToast(Context context, String text, int duration) {
		// A null text is replaced before makeText is called, so callers may pass a missing
		// message.
		Toast toast = Toast.makeText(context, text == null ? "" : text, duration);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
		toast.show();
	}

	public static void showMyToast(Context context, String text, int duration) {
		Toast toast = Toast.makeText(context, text == null ? "" : text, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
