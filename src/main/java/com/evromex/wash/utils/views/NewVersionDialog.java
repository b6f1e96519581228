/*
 * Dialog built in code that reports a new version and opens the download address in a browser or
 * dismisses itself.
 */
package com.evromex.wash.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 发现新版本：下载或取消
 */
public class NewVersionDialog extends Dialog {
	private TextView message;
	private String url;

	public NewVersionDialog(final Context context, int theme) {
		super(context, theme);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(30, 30, 30, 30);
		message = new TextView(context);
		ll.addView(message);
		Button update = new Button(context);
		update.setText("立即更新");
		update.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismisses first and then opens url. setVersionName must have been called before
				// this tap, because url is only set there.
				dismiss();
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		ll.addView(update);
		Button later = new Button(context);
		later.setText("以后再说");
		later.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		ll.addView(later);
		setContentView(ll);
	}

	/**
	 * Stores the address used by the update button and shows the version name in the message.
	 */
	public void setVersionName(String versionName, String url) {
		this.url = url;
		message.setText("发现新版本 " + versionName);
	}
}
