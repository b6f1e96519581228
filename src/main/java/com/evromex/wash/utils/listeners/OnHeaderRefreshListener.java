package com.evromex.wash.utils.listeners;

import com.evromex.wash.utils.views.PullToRefreshView;

/**
 * 下拉刷新监听
 * 
 */
public interface OnHeaderRefreshListener {

	/**
	 * 开始下拉刷新
	 * 
	 * @param pullToRefreshView
	 */
	public void onHeaderRefresh(PullToRefreshView pullToRefreshView);

}
