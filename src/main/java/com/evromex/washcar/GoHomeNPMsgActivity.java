/*
 * Lets the user enter one text message under a title passed in the "title" extra. The right title
 * button returns the text and the title as "msg" and "type" with result code 10, and an empty
 * field shows a toast instead.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;

public class GoHomeNPMsgActivity extends Activity {
	LinearLayout titleshow_back;
	TextView titleshow_title, titleshow_rightbt;
	EditText msg_edit;
	String title;
	/**
	 * Callers compare the returned result code against this value. Back finishes without
	 * setResult, so the caller then gets RESULT_CANCELED.
	 */
	public static int RESULT_CODE = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_home_npmsg);
		this.init();
	}

	public void init() {
		title = this.getIntent().getStringExtra("title");
		msg_edit = (EditText) this.findViewById(R.id.msg_edit);
		titleshow_back = (LinearLayout) this.findViewById(R.id.titleshow_back);
		titleshow_title = (TextView) this.findViewById(R.id.titleshow_title);
		titleshow_rightbt = (TextView) this
				.findViewById(R.id.titleshow_rightbt);
		titleshow_back.setOnClickListener(new Back());
		titleshow_title.setText(title);
		titleshow_rightbt.setOnClickListener(new Yes());
	}

	public class Back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			GoHomeNPMsgActivity.this.finish();
		}

	}

	public class Yes implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only non-empty text is returned; the activity stays open otherwise.
			if (msg_edit.getText().toString() != null
					&& msg_edit.getText().toString().length() > 0) {
				Intent intent = new Intent();
				intent.putExtra("type", title);
				intent.putExtra("msg", msg_edit.getText().toString());
				setResult(RESULT_CODE, intent);
				GoHomeNPMsgActivity.this.finish();
			} else {
				MyPopUpBox.showMyBottomToast(GoHomeNPMsgActivity.this,
						"请填写信息", Toast.LENGTH_SHORT);
			}
		}

	}

}
