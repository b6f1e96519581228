/*
 * Offers two loading indicators: a modal ProgressDialog that is created on first use and then
 * reused, and a ProgressBar placed centered in a given FrameLayout. Each has its own close call,
 * and they do not affect each other.
 */
package com.evromex.mytool;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中：对话框形式(showPro)或者盖在某个FrameLayout上的动画(showAnimLoading)
 */
public class MyProgress {
	private Context context;
	private ProgressDialog dialog;
	private FrameLayout frame;
	private ProgressBar loading;

	public MyProgress(Context context) {
		this.context = context;
	}

	public void showPro() {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			// Not cancelable, so only close() removes it, and a caller that never calls close
			// leaves the screen blocked.
			dialog.setCancelable(false);
		}
		dialog.show();
	}

	/**
	 * Does nothing before the first showPro, because the dialog does not exist yet.
	 */
	public void showtv(String text) {
		if (dialog != null) {
			dialog.setMessage(text);
		}
	}

	public void close() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void showAnimLoading(FrameLayout frame) {
		// Any earlier bar is removed first, so at most one bar is on screen, even when a different
		// frame is passed.
		closeAnimLoading();
		this.frame = frame;
		loading = new ProgressBar(context);
		frame.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void closeAnimLoading() {
		if (frame != null && loading != null) {
			frame.removeView(loading);
		}
		frame = null;
		loading = null;
	}
}
