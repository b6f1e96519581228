/*
 * Supplies a plain ListView as the scrolling child of PullToRefreshBase and tells the base when a
 * pull gesture may start, judged only from the list's current scroll position.
 */
package com.evromex.user.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	/**
	 * True when the list is empty, or row 0 is visible with its top edge at or below the list's
	 * top; a partly scrolled first row blocks pull-down.
	 */
	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = getRefreshableView();
		return lv.getChildCount() == 0 || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= 0);
	}

	/**
	 * Checks only that the last adapter position is on screen, not that its bottom edge is fully
	 * shown.
	 */
	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = getRefreshableView();
		return lv.getChildCount() == 0 || lv.getLastVisiblePosition() == lv.getCount() - 1;
	}
}
