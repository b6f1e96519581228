/*
 * Lists car wash stores near the coordinates passed in the intent, sorted by price, comment or
 * range. The sort choice is kept in ShareData. Each request runs a StoreListTask with longitude,
 * latitude, sort type and page number, and results arrive in setInitView. There they are appended
 * to storeList, which WatchStoreAdapter displays. Pulling down clears the list and reloads page 1,
 * and pulling up asks for the next page. Tapping a sort option clears the list, saves the new
 * order, reloads page 1 and recolours the three sort buttons.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.mytool.FinishActivity;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.share.ShareData;
import com.evromex.user.pulltorefresh.PullToRefreshBase;
import com.evromex.user.pulltorefresh.PullToRefreshListView;
import com.evromex.wash.models.StoreList;
import com.evromex.wash.tasks.StoreListTask;
import com.evromex.wash.utils.adapters.WatchStoreAdapter;
import com.evromex.wash.utils.cmd.CmdType;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车列表
 *
 */
public class StoreActivity extends Activity implements StoreListTask.StoreListCallback {
	TextView pricebt,commentbt, rangebt,shoplist_address;
	ImageView price_icon,comment_icon, range_icon;
	LinearLayout back,pricell,commentll,rangell,shoplist_order_ll;
	RelativeLayout shop_right_btre;
	ShareData sd;
	WatchStoreAdapter wsa;
	MyProgress mp;
	/**
	 * Static fields, reassigned by init in every onCreate.
	 */
	public static PullToRefreshListView listview;
	public static FrameLayout shop_frag;
	private StoreListTask task;
	private Double latitude = 0.0;
	private Double longitude = 0.0;
	private List<StoreList> storeList;
	private String descType;
	ListView showListview;
	/**
	 * 1-based page number of the last request. It is reset to 1 on pull-down and on a sort change,
	 * and incremented on pull-up.
	 */
	int how = 1;//第几页 1 2 3 4 5
	/**
	 * Tracks whether the order panel is open, so ShopListOrderBt can toggle it.
	 */
	boolean orderIsShow = false;
	String myAddress = null;
	int howmany = 1;
	String page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		sd = new ShareData(StoreActivity.this);
		// Read before init, then compared with the three CmdType values to highlight one sort
		// button. A value matching none highlights nothing but is still sent to the task.
		descType = sd.getMapType();
		init();
		if(descType.equals(CmdType.PRICE_DESC)){
			pricebt.setTextColor(getResources().getColor(R.color.unfinish));
			price_icon.setImageResource(R.drawable.shoplist_price_select);
		}else if(descType.equals(CmdType.COMMENT_DESC)){
			commentbt.setTextColor(getResources().getColor(R.color.unfinish));
			comment_icon.setImageResource(R.drawable.shoplist_comment_select);
		}else if(descType.equals(CmdType.RANGES_DESC)){
			rangebt.setTextColor(getResources().getColor(R.color.unfinish));
			range_icon.setImageResource(R.drawable.shoplist_rangs_select);
		}
		getList();
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The list is cleared and the adapter notified before the request because
				// setInitView appends, so old rows would otherwise remain.
				storeList.clear();
				if(wsa!=null){
					wsa.notifyDataSetChanged();
				}
				if(how>1){
					how = 1;
				}
				down(how);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request, so after page 1 a pull-up asks for "2".
				how++;
				up(how);
			}
		});
		FinishActivity.goStoreYesActivityList1.add(StoreActivity.this);
	}
	public void init(){
		mp = new MyProgress(StoreActivity.this);
		Intent i = getIntent();
		// Missing extras leave 0, which is sent to the task as "0.0".
		latitude= i.getDoubleExtra("lat",0);
		longitude = i.getDoubleExtra("long",0);
		myAddress = i.getStringExtra("myaddress");

		listview = (PullToRefreshListView)findViewById(R.id.listview);
		// Enables the pull-up gesture that triggers onPullUpToRefresh.
		listview.setPullLoadEnabled(true);
		showListview = listview.getRefreshableView();
		showListview.setDividerHeight(0);
		showListview.setVerticalScrollBarEnabled(false);
		storeList = new ArrayList<StoreList>();
		pricebt = (TextView)findViewById(R.id.pricebt);
		commentbt = (TextView)findViewById(R.id.commentbt);
		rangebt = (TextView)findViewById(R.id.rangebt);
		back = (LinearLayout)findViewById(R.id.back);
		shop_right_btre = (RelativeLayout)findViewById(R.id.shop_right_btre);
		shoplist_address = (TextView)findViewById(R.id.shoplist_address);
		shoplist_order_ll = (LinearLayout)findViewById(R.id.shoplist_order_ll);
		price_icon = (ImageView)findViewById(R.id.price_icon);
		comment_icon = (ImageView)findViewById(R.id.comment_icon);
		range_icon = (ImageView)findViewById(R.id.range_icon);

		pricell = (LinearLayout)findViewById(R.id.pricell);
		commentll = (LinearLayout)findViewById(R.id.commentll);
		rangell = (LinearLayout)findViewById(R.id.rangell);
		shop_frag = (FrameLayout)findViewById(R.id.shop_frag);

		pricell.setOnClickListener(new BtClick(CmdType.PRICE_DESC));
		commentll.setOnClickListener(new BtClick(CmdType.COMMENT_DESC));
		rangell.setOnClickListener(new BtClick(CmdType.RANGES_DESC));
		back.setOnClickListener(new Back());
		shop_right_btre.setOnClickListener(new ShopListOrderBt());
		shoplist_address.setText(myAddress);
	}

	@Override
	public void setInitView(List<StoreList> list) {
		mp.closeAnimLoading();
		if(list.size()==0){
			if(storeList.size()!=0){
				MyPopUpBox.showMyBottomToast(StoreActivity.this, "已到低", Toast.LENGTH_SHORT);
			}else{
				listview.setVisibility(View.GONE);
			}
		}else{
			listview.setVisibility(View.VISIBLE);
			storeList.addAll(list);
			if(wsa!=null){
				wsa.notifyDataSetChanged();
			}else{
				wsa = new WatchStoreAdapter(StoreActivity.this,storeList);
				showListview.setAdapter(wsa);
			}
		}
	}
	public void getList(){
		// Only this entry point shows the loading animation, and it always asks for page "1". down
		// and up request other pages without it.
		mp.showAnimLoading(shop_frag);
		task = new StoreListTask(StoreActivity.this);
		task.execute(String.valueOf(longitude),String.valueOf(latitude),descType,"1");
	}
	/**
	 * down and up do the same thing: they request the given page with the current sort type,
	 * keeping the page string in the page field.
	 */
	public void down(int how){
		page = String.valueOf(how);
		task = new StoreListTask(StoreActivity.this);
		task.execute(String.valueOf(longitude),String.valueOf(latitude),descType,page);
	}
	public void up(int how){
		page = String.valueOf(how);
		task = new StoreListTask(StoreActivity.this);
		task.execute(String.valueOf(longitude),String.valueOf(latitude),descType,page);
	}
	public class BtClick implements View.OnClickListener{
		/**
		 * Sort constant for the button this listener is attached to.
		 */
		String descType2;
		public BtClick(String descType){
			descType2 = descType;
		}
		@Override
		public void onClick(View v) {
			storeList.clear();
			if(wsa!=null){
				wsa.notifyDataSetChanged();
			}
			// The list was cleared above, so the reload starts again from page 1.
			how=1;
			LinearLayout bt = (LinearLayout)v;
			// The task reads the descType field, which is set before getList in every branch. So
			// it does not matter whether saveMapType runs before or after getList; the saved value
			// only affects the next onCreate.
			if(descType2.equals(CmdType.PRICE_DESC)){
				descType = CmdType.PRICE_DESC;
				sd.saveMapType(CmdType.PRICE_DESC);
				getList();
				changeColor(pricebt);
			}else if(descType2.equals(CmdType.COMMENT_DESC)){
				descType = CmdType.COMMENT_DESC;
				getList();
				sd.saveMapType(CmdType.COMMENT_DESC);
				changeColor(commentbt);
			}else{
				descType = CmdType.RANGES_DESC;
				getList();
				sd.saveMapType(CmdType.RANGES_DESC);
				changeColor(rangebt);
			}
		}

		/**
		 * Picks the branch by the button's displayed label, so it depends on the layout text being
		 * exactly one of these three strings. Each branch also hides the order panel.
		 */
		public void changeColor(TextView bt){
			if(bt.getText().toString().equals("按价格")){
				pricebt.setTextColor(getResources().getColor(R.color.unfinish));
				commentbt.setTextColor(Color.WHITE);
				rangebt.setTextColor(Color.WHITE);
				price_icon.setImageResource(R.drawable.shoplist_price_select);
				comment_icon.setImageResource(R.drawable.shoplist_comment_unselect);
				range_icon.setImageResource(R.drawable.shoplist_rangs_unselect);
				shoplist_order_ll.setVisibility(View.GONE);
			}else if(bt.getText().toString().equals("按评价")){
				pricebt.setTextColor(Color.WHITE);
				commentbt.setTextColor(getResources().getColor(R.color.unfinish));
				rangebt.setTextColor(Color.WHITE);
				price_icon.setImageResource(R.drawable.shoplist_price_unselect);
				comment_icon.setImageResource(R.drawable.shoplist_comment_select);
				range_icon.setImageResource(R.drawable.shoplist_rangs_unselect);
				shoplist_order_ll.setVisibility(View.GONE);
			}else if(bt.getText().toString().equals("按距离")){
				pricebt.setTextColor(Color.WHITE);
				commentbt.setTextColor(Color.WHITE);
				rangebt.setTextColor(getResources().getColor(R.color.unfinish));
				price_icon.setImageResource(R.drawable.shoplist_price_unselect);
				comment_icon.setImageResource(R.drawable.shoplist_comment_unselect);
				range_icon.setImageResource(R.drawable.shoplist_rangs_select);
				shoplist_order_ll.setVisibility(View.GONE);
			}
		}
	}
	public class Back implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	public class ShopListOrderBt implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Flips the panel's visibility and records the new state for the next tap.
			if(orderIsShow){
				shoplist_order_ll.setVisibility(View.GONE);
				orderIsShow = false;
			}else{
				shoplist_order_ll.setVisibility(View.VISIBLE);
				orderIsShow = true;
			}
		}
	}
}
