/*
 * Dialog built in code, with a spinner followed by a hint text that is set through either
 * setHintMessage overload.
 */
package com.evromex.wash.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 带提示文字的进度对话框
 */
public class CustomProgressDialog extends Dialog {
	private TextView hint;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout ll = new LinearLayout(context);
		// Padding values are raw pixels, not dp.
		ll.setPadding(30, 30, 30, 30);
		ll.addView(new ProgressBar(context));
		hint = new TextView(context);
		hint.setPadding(20, 0, 0, 0);
		ll.addView(hint);
		setContentView(ll);
		// Touching outside the dialog does not close it.
		setCanceledOnTouchOutside(false);
	}

	public void setHintMessage(int resId) {
		hint.setText(resId);
	}

	public void setHintMessage(String message) {
		hint.setText(message);
	}
}
