/*
 * Turns a Button into a countdown for resending a phone code. Each onTick disables the button and
 * shows the seconds left. onFinish restores the normal color, start background and end text, then
 * re-enables the button. The Button-only constructor counts 60 seconds in one-second steps; the
 * three-argument one reuses it and adds its own colors and a waiting background.
 */
package com.evromex.wash.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.evromex.washcar.R;

public class PhoneTokenCountTimer extends CountDownTimer {

	private static final int TIME_COUNT = 60000;
	private Button btn;
	private int endStrRid;
	private int timingColor;
	private int normalColor;
	private int startDrawableId;
	private int endDrawableId;

	public PhoneTokenCountTimer(long millisInFuture, long countDownInterval,
			Button btn, int endStrRid) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.endStrRid = endStrRid;
		startDrawableId = R.drawable.bg_login;
		endDrawableId = -1;
		// Unless the three-argument constructor overwrites them, both colors equal the button's
		// current text color, so the countdown leaves the color unchanged.
		normalColor = timingColor = btn.getCurrentTextColor();
	}

	public PhoneTokenCountTimer(Button btn) {
		super(TIME_COUNT, 1000);
		this.btn = btn;
		this.endStrRid = R.string.resend_phone_token;
		startDrawableId = R.drawable.bg_login;
		endDrawableId = -1;
		normalColor = timingColor = btn.getCurrentTextColor();
	}

	public PhoneTokenCountTimer(Button btn, int normalColor, int timingColor) {
		this(btn);
		this.normalColor = normalColor;
		this.timingColor = timingColor;
		startDrawableId = R.drawable.btn_login;
		endDrawableId = R.drawable.btn_wait_code;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		btn.setTextColor(normalColor);
		btn.setBackgroundResource(startDrawableId);
		btn.setText(endStrRid);
		btn.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		btn.setTextColor(timingColor);
		// -1 means no waiting background
		if (endDrawableId != -1) {
			btn.setBackgroundResource(endDrawableId);
		}
		// Integer division truncates, so 59800 ms left shows "59s".
		btn.setText(millisUntilFinished / 1000 + "s");
		btn.setEnabled(false);
	}
}
