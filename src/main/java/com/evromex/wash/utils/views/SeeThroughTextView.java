/*
 * Draws a solid color with the text punched out of it, so whatever lies beneath the view shows
 * through the letters.
 */
package com.evromex.wash.utils.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 镂空文字：文字从背景色中挖出，透出下面的图片
 */
public class SeeThroughTextView extends TextView {
	private int backgroundColor;

	public SeeThroughTextView(Context context) {
		super(context);
	}

	/**
	 * Does not call super, so the view's real background is left as it is; the color is used only
	 * as the fill inside onDraw.
	 */
	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Bitmap.createBitmap rejects a zero width or height, so nothing is drawn before layout.
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// Fills an off-screen bitmap with the color, then draws the text with CLEAR mode, which
		// erases the pixels under each glyph, and finally copies the bitmap onto the real canvas.
		// A new bitmap is allocated on every draw.
		Bitmap text = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas textCanvas = new Canvas(text);
		Drawable background = new ColorDrawable(backgroundColor);
		background.setBounds(0, 0, getWidth(), getHeight());
		background.draw(textCanvas);
		Paint paint = getPaint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		super.onDraw(textCanvas);
		// The paint belongs to the TextView, so the transfer mode is reset to keep later text
		// drawing normal.
		paint.setXfermode(null);
		canvas.drawBitmap(text, 0, 0, null);
	}
}
