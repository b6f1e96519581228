/*
 * Turns the pager's horizontal swipe into a vertical one by swapping and rescaling the touch
 * coordinates before ViewPager handles them.
 */
package com.evromex.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 上下滑动翻页的ViewPager
 */
public class VerticalViewPager extends ViewPager {
	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			// The axes are scaled to each other's length. In a 100x200 view, a touch at (10, 40)
			// becomes (20, 20). A view that has not been measured yet leaves the event unchanged.
			ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		}
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// Swapping again restores the real coordinates, since (20, 20) maps back to (10, 40), so
		// the same event object still carries its true position after interception.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
