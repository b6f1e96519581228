/*
 * Shows the user's VIP membership and discount package on one screen. init binds the views and
 * calls checkVip, which shows a loading animation over the frame. The VIP callback fills or hides
 * the VIP section and then calls checkDiscount, so the two lookups run one after the other under
 * one animation, which only the discount callback closes. Tapping either content text opens
 * VipActivity or DiscountActivity and finishes this screen. Touch listeners on the outer
 * ScrollView and the ListView pass scrolling between them, so the list of places can scroll inside
 * the outer view.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evromex.jsoncontent.DiscountContent;
import com.evromex.jsoncontent.VipContent;
import com.evromex.mytool.MyProgress;
import com.evromex.share.ShareData;
import com.evromex.wash.tasks.CheckDiscountTask;
import com.evromex.wash.tasks.CheckVipTask;

public class VipContentActivity extends Activity implements View.OnClickListener,CheckVipTask.CheckVipCallBack,CheckDiscountTask.CheckDiscountCallBack{
	/**
	 * VIP section text views; the last three are filled with counts from VipContent when the VIP
	 * check succeeds.
	 */
	TextView vipcontent_vip_buy_time,vipcontent_vip_finish_time,vipcontent_vip_putong,vipcontent_vip_meirong,vipcontent_vip_shendu,vipcontent_vip_content;
	TextView vipcontent_discount_buy_time,vipcontent_discount_finish_time,vipcontent_discount_putong,vipcontent_discount_place,vipcontent_discount_content;
	TextView titleshow_title,titleshow_rightbt;
	/**
	 * Each section has an empty-state layout (the noll one) and a title plus content pair; each
	 * callback shows one and hides the other.
	 */
	LinearLayout vipcontent_vip_noll,vipcontent_viptitlere,vipcontent_vip_contentll,vipcontent_discount_noll,vipcontent_discounttitlere,vipcontent_discount_contentll;
	LinearLayout titleshow_back;
	TextView vipcontent_discounttitlename;
	FrameLayout vipcontent_fram;
	ShareData sd;
	ListView vipcontent_listview;
	MyProgress mp;
	LayoutInflater inflater;
	/**
	 * parentSc wraps the page; its touch listener gives scrolling back to the outer view after the
	 * list has taken it.
	 */
	ScrollView parentSc,childrenSc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view by id.
		setContentView(R.layout.activity_vip_content);
		init();
	}

	// 初始化
	public void init() {
		inflater = LayoutInflater.from(this);
		mp=new MyProgress(this);
		sd=new ShareData(this);
		vipcontent_listview=(ListView)findViewById(R.id.vipcontent_listview);
		titleshow_back=(LinearLayout)findViewById(R.id.titleshow_back);
		titleshow_title=(TextView)findViewById(R.id.titleshow_title);
		titleshow_rightbt=(TextView)findViewById(R.id.titleshow_rightbt);
		vipcontent_vip_buy_time=(TextView)findViewById(R.id.vipcontent_vip_buy_time);
		vipcontent_vip_finish_time=(TextView)findViewById(R.id.vipcontent_vip_finish_time);
		vipcontent_vip_putong=(TextView)findViewById(R.id.vipcontent_vip_putong);
		vipcontent_vip_meirong=(TextView)findViewById(R.id.vipcontent_vip_meirong);
		vipcontent_vip_shendu=(TextView)findViewById(R.id.vipcontent_vip_shendu);
		vipcontent_vip_content=(TextView)findViewById(R.id.vipcontent_vip_content);
		vipcontent_discount_buy_time=(TextView)findViewById(R.id.vipcontent_discount_buy_time);
		vipcontent_discount_finish_time=(TextView)findViewById(R.id.vipcontent_discount_finish_time);
		vipcontent_discount_putong=(TextView)findViewById(R.id.vipcontent_discount_putong);
		vipcontent_discount_place=(TextView)findViewById(R.id.vipcontent_discount_place);
		vipcontent_discount_content=(TextView)findViewById(R.id.vipcontent_discount_content);
		vipcontent_vip_noll=(LinearLayout)findViewById(R.id.vipcontent_vip_noll);
		vipcontent_viptitlere=(LinearLayout)findViewById(R.id.vipcontent_viptitlere);
		vipcontent_vip_contentll=(LinearLayout)findViewById(R.id.vipcontent_vip_contentll);
		vipcontent_discount_noll=(LinearLayout)findViewById(R.id.vipcontent_discount_noll);
		vipcontent_discounttitlere=(LinearLayout)findViewById(R.id.vipcontent_discounttitlere);
		vipcontent_discount_contentll=(LinearLayout)findViewById(R.id.vipcontent_discount_contentll);
		vipcontent_discounttitlename=(TextView)findViewById(R.id.vipcontent_discounttitlename);
		vipcontent_fram=(FrameLayout)findViewById(R.id.vipcontent_fram);
		parentSc=(ScrollView)findViewById(R.id.parentSc);
		childrenSc=(ScrollView)findViewById(R.id.childrenSc);
		parentSc.setVerticalScrollBarEnabled(false);
		vipcontent_listview.setVerticalScrollBarEnabled(false);
		
		vipcontent_discount_content.setOnClickListener(this);
		vipcontent_vip_content.setOnClickListener(this);
		
		titleshow_back.setOnClickListener(new Back());
		titleshow_title.setText("我的VIP");
		titleshow_rightbt.setVisibility(View.GONE);
		// Starts the VIP lookup; its result comes back through checkVipCallBack, which in turn
		// starts the discount lookup.
		checkVip();
		parentSc.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch on the outer view clears the list parent's disallow flag, so after a
				// list gesture the outer ScrollView can intercept and scroll again; returning
				// false keeps its normal handling.
				findViewById(R.id.vipcontent_listview).getParent().requestDisallowInterceptTouchEvent(false); 
				return false;
			}
		});
		vipcontent_listview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		         //通知parent不要拦截我事件交我自己处理  
				 v.getParent().requestDisallowInterceptTouchEvent(true); 
				// Returning false leaves the ListView to scroll itself; only the parent's
				// interception is switched off.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the two content texts are registered with this listener, so other ids fall through.
		switch(v.getId()){
		case R.id.vipcontent_vip_content:
			GoToVIP();
			break;
		case R.id.vipcontent_discount_content:
			GoToDiscount();
			break;
		}
		
	}

	public void GoToVIP() {
		Intent intent = new Intent(VipContentActivity.this, VipActivity.class);
		startActivity(intent);
		// Finishing removes this screen, so going back from the opened one skips it.
		finish();
	}
	
	public void GoToDiscount() {
		Intent intent = new Intent(VipContentActivity.this, DiscountActivity.class);
		startActivity(intent);
		finish();
	}
	public void checkVip () {
		// The animation stays up across both lookups and is closed in checkDiscountCallBack.
		mp.showAnimLoading(vipcontent_fram);
		CheckVipTask ct=new CheckVipTask(this, this);
		ct.checkVip();
	}
	public class Back implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
		
	}
	@Override
	public void checkVipCallBack(String msg, VipContent vc, boolean yes) {
		// vc is read only when yes is true; otherwise only the empty-state layout is shown.
		if (yes) {
			vipcontent_vip_noll.setVisibility(View.GONE);
			vipcontent_viptitlere.setVisibility(View.VISIBLE);
			vipcontent_vip_contentll.setVisibility(View.VISIBLE);
			vipcontent_vip_buy_time.setText(vc.getVipStartTime());
			vipcontent_vip_finish_time.setText(vc.getVipEndTime());
			// Prefixing "" turns the count into a String; if the getter returns an int,
			// setText(int) would instead treat it as a resource id.
			vipcontent_vip_putong.setText(""+vc.getTimes());
			vipcontent_vip_meirong.setText(""+vc.getMeirongyanghu());
			vipcontent_vip_shendu.setText(""+vc.getShenduqingjie());
		}else{
			vipcontent_vip_noll.setVisibility(View.VISIBLE);
			vipcontent_viptitlere.setVisibility(View.GONE);
			vipcontent_vip_contentll.setVisibility(View.GONE);
		}
		// Called in both branches, so the discount lookup always follows the VIP result, whatever
		// it was.
		checkDiscount();
		
	}

	
	public void checkDiscount () {
		CheckDiscountTask ct=new CheckDiscountTask(this, this);
		ct.checkDiscount();
	}

	@Override
	public void checkDiscountCallBack(String msg, DiscountContent dc,boolean yes) {
		// Closed before either branch, so the loading animation ends on success and on failure.
		mp.closeAnimLoading();
		if (yes) {
			vipcontent_discount_noll.setVisibility(View.GONE);
			vipcontent_discounttitlere.setVisibility(View.VISIBLE);
			vipcontent_discount_contentll.setVisibility(View.VISIBLE);
			vipcontent_discount_buy_time.setText(dc.getBuyTime());
			vipcontent_discount_finish_time.setText(dc.getEndTime());
			vipcontent_discount_putong.setText(""+dc.getTimes());
			// Places come as one string split on ";". For "A;B;C", places is {"A","B","C"} and sb
			// becomes "A\r\nB\r\nC", with no line break after the last entry.
			String[] places=dc.getLimitLocation().split(";");
			StringBuffer sb=new StringBuffer();
			for (int i=0;i<places.length;i++){
				if (i==places.length-1){
					sb.append(places[i]);
				}else{
					sb.append(places[i]+"\r\n");
				}
				
			}
			// The same places array feeds both the list rows and the joined text below it.
			vipcontent_listview.setAdapter(new MyAdapter(places));
			vipcontent_discount_place.setText(sb.toString());
			vipcontent_discounttitlename.setText(dc.getName());
		}else{
			vipcontent_discount_noll.setVisibility(View.VISIBLE);
			vipcontent_discounttitlere.setVisibility(View.GONE);
			vipcontent_discount_contentll.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows one row per place; getItem and getItemId return fixed values, and rows read the array
	 * directly by position.
	 */
	public class MyAdapter extends BaseAdapter{
		String[] places;
		public MyAdapter (String[] places) {
			this.places=places;
		}
		@Override
		public int getCount() {
			return places.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, and the passed-in convertView is not used.
			View view=inflater.inflate(R.layout.discountplacelayout, null);
			TextView tv=(TextView)view.findViewById(R.id.vipcontent_discount_place_tv);
			tv.setText(places[position]);
			return view;
		}
		
	}
}
