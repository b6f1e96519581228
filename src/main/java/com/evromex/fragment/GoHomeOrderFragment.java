/*
 * Shows one tab of at-home orders in a pull-to-refresh list, ten per page, through
 * GetGoHomeOrderTask. The position argument picks the tab: 1 means finished orders, and any other
 * value means unfinished. init loads page one and starts a loading animation. Pulling down clears
 * both lists and reloads page one, and pulling up asks for the next page. Each result comes back
 * through getGoHomeOrderCallBack, which appends it to that tab's list, creates the adapter on the
 * first non-empty page, only notifies it after that, and shows the no-order view when there is
 * nothing to list.
 */
package com.evromex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evromex.jsoncontent.GoHomeAllFinishList;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.user.pulltorefresh.PullToRefreshBase;
import com.evromex.user.pulltorefresh.PullToRefreshListView;
import com.evromex.wash.tasks.GetGoHomeOrderTask;
import com.evromex.wash.utils.adapters.GoHomeOrderFragAdapter;
import com.evromex.washcar.R;

import java.util.ArrayList;
import java.util.List;

public class GoHomeOrderFragment extends Fragment implements
		GetGoHomeOrderTask.GetGoHomeOrderCallBack {
	PullToRefreshListView order_listview;
	ListView listview;
	List<GoHomeAllFinishList> finishList;
	List<GoHomeAllFinishList> unfinishList;
	MyProgress mp;
	FrameLayout order_fram;
	/**
	 * Tab selector. A value of 1 means finished orders, and the value is also sent as the isfinish
	 * value of every request.
	 */
	int position;
	GoHomeOrderFragAdapter unfinishGf, finishGf;
	RelativeLayout gostore_noorder;
	/**
	 * Last page requested by a pull-up. Pull-down resets it to 1.
	 */
	private int page = 1;

	public GoHomeOrderFragment() {
	}

	/**
	 * Also stores pos in the arguments bundle, so onCreateView can read it even after the system
	 * recreates the fragment through the no-argument constructor.
	 */
	public GoHomeOrderFragment(int pos) {
		this.position = pos;
		Bundle args = new Bundle();
		args.putInt("position", pos);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		position = getArguments().getInt("position");
		// 配置布局
		View view = inflater.inflate(R.layout.gohomeorderfraglayout, null);
		// 初始化
		init(view);
		order_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Both lists are emptied and any existing adapter is notified before page 1 is
				// requested, so the callback sees empty lists and builds a fresh adapter.
				page = 1;
				finishList.clear();
				unfinishList.clear();
				if (finishGf != null) {
					finishGf.notifyDataSetChanged();
				}
				if (unfinishGf != null) {
					unfinishGf.notifyDataSetChanged();
				}
				getFinishOrder(1 + "", position + "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request: after the first load page is 1, so the first
				// pull-up asks for page 2.
				page++;
				getFinishOrder(page + "", position + "");
			}
		});
		return view;
	}

	/**
	 * 初始化
	 * 
	 * @param view
	 */
	public void init(View view) {
		gostore_noorder=(RelativeLayout) view.findViewById(R.id.gostore_noorder);
		mp = new MyProgress(getActivity());
		order_fram = (FrameLayout) view.findViewById(R.id.order_fram);
		finishList = new ArrayList<GoHomeAllFinishList>();
		unfinishList = new ArrayList<GoHomeAllFinishList>();
		order_listview = (PullToRefreshListView) view
				.findViewById(R.id.order_listview);
		order_listview.setPullLoadEnabled(true);
		listview = order_listview.getRefreshableView();
		listview.setDividerHeight(0);
		listview.setVerticalScrollBarEnabled(false);
		// The first load passes "1" directly and leaves the page field at its initial 1.
		getFinishOrder("1", position + "");
		mp.showAnimLoading(order_fram);
	}

	/**
	 * 获取订单
	 */
	public void getFinishOrder(String page, String isfinish) {
		GetGoHomeOrderTask task = new GetGoHomeOrderTask(getActivity(), this);
		// "10" is the number of orders per page.
		task.getGoHomeOrder(page, "10", isfinish);
	}

	/**
	 * 获取到家订单
	 */
	@Override
	public void getGoHomeOrderCallBack(String msg,
			List<GoHomeAllFinishList> allList, boolean isSuccess) {
		// On every callback, success or failure, the loading animation and both refresh indicators
		// are stopped.
		mp.closeAnimLoading();
		order_listview.onPullUpRefreshComplete();
		order_listview.onPullDownRefreshComplete();
		if (isSuccess) {
			if (allList.size() != 0) {
				// These flags are taken before appending. A list that was already non-empty means
				// this tab's adapter exists, so it only needs notifying.
				Boolean unfinishisRefreshMore = false;
				Boolean finishisRefreshMore = false;
				if (unfinishList.size() != 0) {
					unfinishisRefreshMore = true;
				}
				if (finishList.size() != 0) {
					finishisRefreshMore = true;
				}
				if (position == 1) {
					finishList.addAll(allList);
					if (finishList.size() != 0) {
						if (finishisRefreshMore) {
							finishGf.notifyDataSetChanged();
						} else {
							// The adapter is given the list itself, so later addAll calls followed
							// by notifyDataSetChanged show the appended rows.
							finishGf = new GoHomeOrderFragAdapter(getActivity(),
									finishList);
							listview.setAdapter(finishGf);
							gostore_noorder.setVisibility(View.GONE);
						}
					} else {
						gostore_noorder.setVisibility(View.VISIBLE);
					}
				} else {
					unfinishList.addAll(allList);
					if (unfinishList.size() != 0) {
						if (unfinishisRefreshMore) {
							unfinishGf.notifyDataSetChanged();
						} else {
							unfinishGf = new GoHomeOrderFragAdapter(
									getActivity(), unfinishList);
							listview.setAdapter(unfinishGf);
							gostore_noorder.setVisibility(View.GONE);
						}
					} else {
						gostore_noorder.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// An empty page when the tab already has rows means the data has run out, so an
				// end-of-list toast is shown.
				if (position == 0
						&& unfinishList.size() != 0) {
					MyPopUpBox.showMyBottomToast(getActivity(), "已到底", Toast.LENGTH_SHORT);
				} else if (position == 1
						&& finishList.size() != 0) {
					MyPopUpBox.showMyBottomToast(getActivity(), "已到底", Toast.LENGTH_SHORT);
				} else {
					// Otherwise the tab has no orders at all: adapters that may hold lists emptied
					// by a pull-down are refreshed, and the no-order view is shown.
					if(finishGf!=null)
					{
						finishGf.notifyDataSetChanged();
					}
					if(unfinishGf!=null)
					{
						unfinishGf.notifyDataSetChanged();
					}
					gostore_noorder.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// On failure the task's message is shown and both lists are left unchanged.
			MyPopUpBox.showMyBottomToast(getActivity(), msg, Toast.LENGTH_SHORT);
		}
	}
}
