/*
 * Shows a fixed rules screen: it sets the title bar text, hides the title bar's right button,
 * fills the body from the rules_content string resource, and lets the back area close the
 * activity.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RulesActivity extends Activity {

	LinearLayout titleshow_back;
	TextView titleshow_title, titleshow_rightbt,rules_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rules);
		
		init();
	}

	public void init() {
		titleshow_back = (LinearLayout) findViewById(R.id.titleshow_back);
		titleshow_title = (TextView) findViewById(R.id.titleshow_title);
		titleshow_rightbt = (TextView) findViewById(R.id.titleshow_rightbt);
		rules_tv=(TextView) findViewById(R.id.rules_tv);
		titleshow_back.setOnClickListener(new Back());
		titleshow_title.setText("泡泡洗车条例");
		titleshow_rightbt.setVisibility(View.GONE);
		rules_tv.setText(getResources().getString(R.string.rules_content));
	
	}

	public class Back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}

	}
	
}
