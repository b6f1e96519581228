/*
 * Shows one tab of store-visit orders as a paged pull-to-refresh list, where the tab index given
 * at construction picks which order type string is requested. Resume and pull gestures reset or
 * advance a page counter and call refreshOrder, which maps the tab to getOrder. getOrder starts a
 * GetGoStoreOrderTask and passes this fragment to it as the callback. GetGoStoreCallBack appends
 * each page to the shared orders list behind the adapter. The adapter reports back through
 * tellOutCallBack, which reloads from page one.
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

import com.evromex.jsoncontent.GoStoreOrderContent;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.user.pulltorefresh.PullToRefreshBase;
import com.evromex.user.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.evromex.user.pulltorefresh.PullToRefreshListView;
import com.evromex.wash.tasks.GetGoStoreOrderTask;
import com.evromex.wash.tasks.GetGoStoreOrderTask.GetGoStoreCallBack;
import com.evromex.wash.utils.adapters.OrdersAdapter;
import com.evromex.wash.utils.adapters.OrdersAdapter.TellOutCallBack;
import com.evromex.washcar.R;

import java.util.ArrayList;
import java.util.List;

public class OrderGoStoreFragment extends Fragment implements GetGoStoreCallBack,TellOutCallBack{
	private int position;
	RelativeLayout gostore_noorder;
	FrameLayout gostore_fram;
	private ListView listview;
	private PullToRefreshListView gostore_listview;
	List<GoStoreOrderContent> orders;
	OrdersAdapter oa;
	private MyProgress mp;
	/**
	 * One page counter per tab; pull-up advances only the counter for the current position, and
	 * refreshOrder sends only that counter.
	 */
	private int page1 = 1;
	private int page2 = 1;
	private int page3 = 1;

	public OrderGoStoreFragment() {
	}

	/**
	 * The tab index is also stored in the arguments because onCreateView reads position from
	 * there, not from the field.
	 */
	public OrderGoStoreFragment(int id) {
		position = id;
		Bundle args = new Bundle();
		args.putInt("position", id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment must have been built with the int constructor, since the no-argument one
		// sets no arguments.
		position = getArguments().getInt("position");
		orders = new ArrayList<GoStoreOrderContent>();
		View view = inflater.inflate(R.layout.ordergostorefragmentlayout, null);
		init(view);
		gostore_listview
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The list is cleared before the request, so the callback sees it empty
						// and builds and attaches a fresh adapter.
						page1 = 1;
						page2 = 1;
						page3 = 1;
						orders.clear();
						if (oa != null) {
							oa.notifyDataSetChanged();
						}
						refreshOrder("1", "1", "1");
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Example: on tab 1 with page2 at 1, pull-up makes page2 2 and the request
						// becomes getOrder("1", "2", "10").
						switch (position) {
						case 0:
							page1++;
							break;
						case 1:
							page2++;
							break;
						case 2:
							page3++;
							break;

						default:
							break;
						}

						refreshOrder(page1 + "", page2 + "", page3 + "");
					}
				});
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from page one and shows the loading animation over gostore_fram;
		// GetGoStoreCallBack closes it.
		page1 = page2 = page3 = 1;
		orders.clear();
		if (oa != null) {
			oa.notifyDataSetChanged();
		}
		refreshOrder("1", "1", "1");
		if (mp==null) {
			mp = new MyProgress(getActivity());
		}
		mp.showAnimLoading(gostore_fram);
	}
	public void init(View view) {
		gostore_noorder = (RelativeLayout) view
				.findViewById(R.id.gostore_noorder);
		gostore_fram = (FrameLayout) view
				.findViewById(R.id.gostore_fram);
		gostore_listview = (PullToRefreshListView) view
				.findViewById(R.id.gostore_listview);
		// Enables pull-up, which is how later pages are requested.
		gostore_listview.setPullLoadEnabled(true);
		listview = gostore_listview.getRefreshableView();
		listview.setDividerHeight(0);
		listview.setVerticalScrollBarEnabled(false);
	}

	public void getOrder(String type, String pageIndex, String pageSize) {
		// A new task is built for every request, with this fragment as its callback.
		GetGoStoreOrderTask gt = new GetGoStoreOrderTask(getActivity(), this);
		gt.getGoStoreOrder(type, pageIndex, pageSize);
	}

	@Override
	public void GetGoStoreCallBack(String msg, List<GoStoreOrderContent> list,
			String type, boolean yes) {
		// Both refresh indicators are stopped, whichever gesture started the request.
		mp.closeAnimLoading();
		gostore_listview.onPullDownRefreshComplete();
		gostore_listview.onPullUpRefreshComplete();
		if (yes) {
			// This is read before addAll. A non-empty list means the page extends earlier results,
			// so a notify is enough. Otherwise an adapter is created and attached.
			Boolean isRefreshMore = false;
			if (orders.size() != 0) {
				isRefreshMore = true;
			}
			orders.addAll(list);
			if (list.size() != 0) {
				if (isRefreshMore) {
					oa.notifyDataSetChanged();
				} else {
					if (getActivity()!=null) {
						oa = new OrdersAdapter(orders, getActivity(),this);
					}
					listview.setAdapter(oa);
					gostore_noorder.setVisibility(View.GONE);
				}
			} else {
				// An empty page after earlier results shows the end-of-list toast. An empty first
				// page shows the no-order view instead.
				if (orders.size() != 0) {
					MyPopUpBox.showMyBottomToast(getActivity(), "已到底", Toast.LENGTH_SHORT);
				} else {
					if(oa!=null){
						oa.notifyDataSetChanged();
					}
					gostore_noorder.setVisibility(View.VISIBLE);
				}

			}

		} else {
			MyPopUpBox.showMyBottomToast(getActivity(), msg, Toast.LENGTH_SHORT);
		}
	}
	//接受OrdersAdapter中已经发车的状态
	@Override
	public void tellOutCallBack(String msg, boolean yes) {
		// A status change reported by the adapter restarts paging and reloads page one, then shows
		// the adapter's message.
		page1 = page2 = page3 = 1;
		orders.clear();
		if (oa != null) {
			oa.notifyDataSetChanged();
		}
		refreshOrder("1", "1", "1");
		MyPopUpBox.showMyBottomToast(getActivity(), msg, Toast.LENGTH_SHORT);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mp!=null) {
			mp.closeAnimLoading();
		}
	}

	/**
	 * The parameters are page numbers for tabs 0, 1 and 2. Only the current tab's page is sent,
	 * with a page size of 10. A position outside 0 to 2 sends nothing.
	 */
	public void refreshOrder(String page1, String page2, String page3) {
		switch (position) {
		case 0:
			getOrder("2", page1, "10");
			break;

		case 1:
			getOrder("1", page2, "10");
			break;

		case 2:
			getOrder("0", page3, "10");
			break;

		default:
			break;
		}
	}
}
