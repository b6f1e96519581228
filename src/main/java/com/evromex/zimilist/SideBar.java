/*
 * Draws the entries of b evenly down the view and maps a touch's height to one of them. The
 * touched letter goes to the optional listener and the optional TextView, and lifting or
 * cancelling the touch hides that TextView.
 */
package com.evromex.zimilist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引，按下字母时回调并在中间显示该字母
 */
public class SideBar extends View {
	public static String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	private Paint paint = new Paint();

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(24);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each entry gets an equal band. With 27 entries and a height of 540, a band is 20 pixels,
		// and entry i sits on the line at 20*(i+1).
		float single = getHeight() / (float) b.length;
		for (int i = 0; i < b.length; i++) {
			canvas.drawText(b[i], getWidth() / 2f - paint.measureText(b[i]) / 2, single * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This uses the same banding as drawing. For y=110 on a 540-high view, 110/540*27 = 5.5,
		// which truncates to index 5, "F". Touches below the view give 27 or more and are ignored.
		int index = (int) (event.getY() / getHeight() * b.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else if (index >= 0 && index < b.length) {
			if (listener != null) {
				listener.onTouchingLetterChanged(b[index]);
			}
			if (textView != null) {
				textView.setText(b[index]);
				textView.setVisibility(View.VISIBLE);
			}
		}
		// Returning true keeps the gesture, so the later move, up and cancel events also arrive
		// here.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
