package com.evromex.wash.utils.listeners;

import com.evromex.wash.utils.views.PullToRefreshView;

/**
 * 上拉加载监听
 * 
 */
public interface OnFooterRefreshListener {
	/**
	 * 开始上拉加载数据
	 * 
	 * @param pullToRefreshView
	 */
	public void onFooterRefresh(PullToRefreshView pullToRefreshView);
}
