/*
 * Places a scrollable view made by the subclass between hidden header and footer labels, and turns
 * a drag at either edge into a refresh request. onInterceptTouchEvent records the down position
 * and takes over the gesture once the finger moves toward an edge the subclass reports as ready.
 * On release, onTouchEvent fires the pull-down or pull-up callback if the drag passed the
 * threshold, and shows the matching label. No new refresh starts while one is running, and the
 * caller ends it with onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
package com.evromex.user.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多。在顶部下拉或在底部上拉超过一定距离后松手触发回调
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * Measured in raw pixels, not density-independent units, so the physical drag needed is
	 * shorter on dense screens.
	 */
	private static final int PULL_DISTANCE = 80;

	private T refreshableView;
	private TextView header;
	private TextView footer;
	private boolean pullLoadEnabled = true;
	private boolean refreshing;
	/**
	 * -1 means no gesture has been recorded; it is set again when a qualifying release is handled.
	 */
	private float downY = -1;
	private OnRefreshListener<T> listener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = hint(context, "正在刷新...");
		addView(header);
		// Called from the constructor, before any subclass fields are initialized, so the override
		// must not depend on them.
		refreshableView = createRefreshableView(context, attrs);
		// A height of 0 with weight 1 gives the view all the space the labels do not take.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footer = hint(context, "正在加载...");
		addView(footer);
	}

	private TextView hint(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setVisibility(GONE);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void onPullUpRefreshComplete() {
		refreshing = false;
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			// The down event is never intercepted, so the child can still scroll and receive taps.
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE && downY >= 0 && !refreshing) {
			float dy = ev.getY() - downY;
			// For example, a move from y 300 to y 310 while the view is at its top gives dy 10,
			// and the gesture is taken; from then on the events arrive in onTouchEvent.
			return (dy > 0 && isReadyForPullDown()) || (dy < 0 && pullLoadEnabled && isReadyForPullUp());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only the release acts; moves just return true to keep receiving the gesture.
		if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0 && !refreshing && listener != null) {
			float dy = ev.getY() - downY;
			downY = -1;
			// With the 80-pixel threshold, a release 100 pixels below the down point at the top
			// starts a refresh, while 60 pixels does nothing.
			if (dy > PULL_DISTANCE && isReadyForPullDown()) {
				// The flag stays set until the matching complete call, which blocks both
				// interception and new triggers.
				refreshing = true;
				header.setVisibility(VISIBLE);
				listener.onPullDownToRefresh(this);
			} else if (-dy > PULL_DISTANCE && pullLoadEnabled && isReadyForPullUp()) {
				refreshing = true;
				footer.setVisibility(VISIBLE);
				listener.onPullUpToRefresh(this);
			}
		}
		// Always consumes the event, so once the gesture arrives here the parent views do not
		// receive it.
		return true;
	}

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}
}
