/*
 * Shows the details of one wash service, chosen by the "ser" intent extra, which must be 1 to 4
 * because arrays are indexed with ser-1. init reads the extras, fills the title, colours, icons
 * and price, and builds a VerticalViewPager of images. It also shows ser+3 rows of dots, where the
 * dot for the current page is highlighted. MyPagerSelect keeps the arrows and the dot highlight in
 * step with the page. WriteMsg sends the user to login or to message entry, depending on the
 * stored loading value. onDestroy resets the static fields.
 */
package com.evromex.washcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.gohomewash.GoHomeAll;
import com.evromex.jump.Jump;
import com.evromex.mytool.FinishActivity;
import com.evromex.myview.VerticalViewPager;
import com.evromex.share.ShareData;
import com.evromex.wash.utils.adapters.SerContentListAdapter;
import com.evromex.wash.utils.adapters.SerContentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SerContentActivity extends Activity {
	/**
	 * Highlight drawable for the selected dot, one per service, indexed by ser-1.
	 */
	int[] colors = {R.drawable.fangdianpuxi,R.drawable.fangdianjingxi,R.drawable.fangdianmeirong,R.drawable.fangdianshendu};
    int fanghui = R.drawable.fangdianhui;
	/**
	 * Static, so these values outlive any one instance; onDestroy sets them back to 0, 0 and true.
	 */
	public static int now=0,old=0;
	public static boolean isAnimFinish = true;
	/**
	 * Page index whose dot is highlighted now, and the previous one. onPageSelected uses both to
	 * move the highlight.
	 */
	int nowWhich = 0,oldWhich = 0;
	int fangxuan;
	ShareData sd;
	String price,nowPrice;
	private int ser = 0;
	List<View> viewList;
	LinearLayout titleshow_back,sercontet_frag_ll;
	TextView titleshow_title,titleshow_rightbt,sercontent_next,sercontent_price;
	RelativeLayout titleshow_re,sercontent_pay;
	ImageView sercontent_img,sercontent_arrow_up,sercontent_arrow_down;
	List<ImageView> pagerList;
	FrameLayout sercontent_up_fram;
	TextView sercontent_title;
	VerticalViewPager sercontent_listview;
	SerContentListAdapter sa;
	SerContentViewPagerAdapter scvp;
	/**
	 * Seven dots. The matching dianre containers below decide how many of them are visible.
	 */
	View sercontent_dian1,sercontent_dian2,sercontent_dian3,sercontent_dian4,sercontent_dian5,sercontent_dian6,sercontent_dian7;
	int contentNum;
	RelativeLayout sercontent_dianre1,sercontent_dianre2,sercontent_dianre3,sercontent_dianre4,sercontent_dianre5,sercontent_dianre6,sercontent_dianre7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ser_content);
		init();
		FinishActivity.activityList.add(SerContentActivity.this);
	}
	@SuppressLint("NewApi")
	public void init(){
		pagerList = new ArrayList<ImageView>();
		sd = new ShareData(SerContentActivity.this);
		viewList = new ArrayList<View>();
		Intent intent = getIntent();
		// Defaults to -1 if the extra is missing. Every later lookup uses ser-1, so only 1 to 4
		// map to entries (for example, ser 2 reads index 1).
		ser = intent.getIntExtra("ser",-1);
		price = intent.getStringExtra("price");
		nowPrice = intent.getStringExtra("nowprice");

		titleshow_back = (LinearLayout)findViewById(R.id.titleshow_back);
		titleshow_title = (TextView)findViewById(R.id.titleshow_title);
		titleshow_re = (RelativeLayout)findViewById(R.id.titleshow_re);
		sercontent_img = (ImageView)findViewById(R.id.sercontent_img);
		sercontent_title = (TextView)findViewById(R.id.sercontent_title);
		sercontent_listview = (VerticalViewPager)findViewById(R.id.sercontent_listview);
		sercontent_listview.setVerticalScrollBarEnabled(false);
		sercontent_pay = (RelativeLayout)findViewById(R.id.sercontent_pay);
		sercontet_frag_ll = (LinearLayout)findViewById(R.id.sercontet_frag_ll);
		sercontent_price = (TextView)findViewById(R.id.sercontent_price);
		sercontent_up_fram = (FrameLayout)findViewById(R.id.sercontent_up_fram);
		sercontent_arrow_up = (ImageView)findViewById(R.id.sercontent_arrow_up);
		sercontent_arrow_up.setVisibility(View.GONE);
		sercontent_arrow_down = (ImageView)findViewById(R.id.sercontent_arrow_down);
		titleshow_rightbt = (TextView)findViewById(R.id.titleshow_rightbt);
		sercontent_next = (TextView)findViewById(R.id.sercontent_next);
		sercontent_dian1 = findViewById(R.id.sercontent_dian1);
		sercontent_dian2 = findViewById(R.id.sercontent_dian2);
		sercontent_dian3 = findViewById(R.id.sercontent_dian3);
		sercontent_dian4 = findViewById(R.id.sercontent_dian4);
		sercontent_dian5= findViewById(R.id.sercontent_dian5);
		sercontent_dian6 = findViewById(R.id.sercontent_dian6);
		sercontent_dian7 = findViewById(R.id.sercontent_dian7);
		sercontent_dianre1 = (RelativeLayout)findViewById(R.id.sercontent_dianre1);
		sercontent_dianre2 = (RelativeLayout)findViewById(R.id.sercontent_dianre2);
		sercontent_dianre3 = (RelativeLayout)findViewById(R.id.sercontent_dianre3);
		sercontent_dianre4 = (RelativeLayout)findViewById(R.id.sercontent_dianre4);
		sercontent_dianre5 = (RelativeLayout)findViewById(R.id.sercontent_dianre5);
		sercontent_dianre6 = (RelativeLayout)findViewById(R.id.sercontent_dianre6);
		sercontent_dianre7 = (RelativeLayout)findViewById(R.id.sercontent_dianre7);


		// List order matches page order, so dot i is the one recoloured when page i is selected.
		viewList.add(sercontent_dian1);
		viewList.add(sercontent_dian2);
		viewList.add(sercontent_dian3);
		viewList.add(sercontent_dian4);
		viewList.add(sercontent_dian5);
		viewList.add(sercontent_dian6);
		viewList.add(sercontent_dian7);
		titleshow_title.setText(GoHomeAll.ser_name[ser-1]);
		// The same full image list is built for every service. Only the number passed to the
		// adapter in the switch below differs.
		for(int i = 0;i<GoHomeAll.ser_content.length;i++){
			ImageView iv = new ImageView(SerContentActivity.this);
			iv.setImageResource(GoHomeAll.ser_content[i]);
			pagerList.add(iv);
		}
		// Each case shows ser+3 dots, sets that service's arrow images, and passes ser+3 to the
		// adapter. So ser 1 gives 4 and ser 4 gives 7.
		switch(ser){
		case 1:
			showFangPu();
			sercontent_arrow_up.setImageResource(R.drawable.puxi_arrow_up);
			sercontent_arrow_down.setImageResource(R.drawable.puxi_arrow_down);
			scvp = new SerContentViewPagerAdapter(SerContentActivity.this,pagerList,4);
			break;
		case 2:
			showFangJing();
			sercontent_arrow_up.setImageResource(R.drawable.jingxi_arrow_up);
			sercontent_arrow_down.setImageResource(R.drawable.jingxi_arrow_down);
			scvp = new SerContentViewPagerAdapter(SerContentActivity.this,pagerList,5);
			break;
		case 3:
			showFangMei();
			sercontent_arrow_up.setImageResource(R.drawable.meirong_arrow_up);
			sercontent_arrow_down.setImageResource(R.drawable.meirong_arrow_down);
			scvp = new SerContentViewPagerAdapter(SerContentActivity.this,pagerList,6);
			break;
		case 4:
			showFangShen();
			sercontent_arrow_up.setImageResource(R.drawable.shendu_arrow_up);
			sercontent_arrow_down.setImageResource(R.drawable.shendu_arrow_down);
			scvp = new SerContentViewPagerAdapter(SerContentActivity.this,pagerList,7);
			break;
		}
		SerContentActivity.this.titleshow_re.setBackgroundColor(getResources().getColor(GoHomeAll.colors[ser-1]));

		sercontent_listview.setAdapter(scvp);
		sercontent_listview.setOnPageChangeListener(new MyPagerSelect());
		sercontent_up_fram.setBackgroundColor(getResources().getColor(GoHomeAll.colors[ser-1]));
		// The first dot starts highlighted to match page 0, which is also the starting value of
		// nowWhich and oldWhich.
		sercontent_dian1.setBackgroundResource(colors[ser-1]);
		fangxuan = colors[ser-1];
		sercontent_img.setImageResource(GoHomeAll.ser_title_icon[ser-1]);
		sercontent_title.setText("服务内容: "+GoHomeAll.ser_introduce[ser-1]);
		sercontent_pay.setBackgroundResource(GoHomeAll.ser_bottom[ser-1]);
		sercontent_price.setText(nowPrice+"元");
		sercontent_next.setOnClickListener(new WriteMsg());
		titleshow_back.setOnClickListener(new Back());
		titleshow_rightbt.setVisibility(View.GONE);
		titleshow_rightbt.setText("服务介绍");
		
		


	}

	/**
	 * Each show method calls the previous one and reveals one more row. So showFangShen ends with
	 * all seven rows visible.
	 */
	public void showFangPu(){
		sercontent_dianre1.setVisibility(View.VISIBLE);
		sercontent_dianre2.setVisibility(View.VISIBLE);
		sercontent_dianre3.setVisibility(View.VISIBLE);
		sercontent_dianre4.setVisibility(View.VISIBLE);
	}
	public void showFangJing(){
		showFangPu();
		sercontent_dianre5.setVisibility(View.VISIBLE);
	}
	public void showFangMei(){
		showFangJing();
		sercontent_dianre6.setVisibility(View.VISIBLE);
	}
	public void showFangShen(){
		showFangMei();
		sercontent_dianre7.setVisibility(View.VISIBLE);
	}
	/**
	 * If sd.getLoading() returns 0 or 1, opens LoginActivity with a serializable Jump under "jump"
	 * carrying the service id and both prices. Otherwise it goes straight to MessageWriteActivity
	 * with the prices and ser as "washstate".
	 */
	public class WriteMsg implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int load = sd.getLoading();
			if(load==1||load==0){
				Intent intent1 = new Intent(SerContentActivity.this,LoginActivity.class);
				Jump j = new Jump();
				j.where = "上门服务";
				j.id = ser;
				j.nowprice = nowPrice;
				j.orignalprice = price;
				Bundle b = new Bundle();
				b.putSerializable("jump", j);
				intent1.putExtras(b);
				startActivity(intent1);
			}else{
				Intent intent = new Intent(SerContentActivity.this,MessageWriteActivity.class);
				intent.putExtra("nowprice", nowPrice);
				intent.putExtra("orignalprice", price);
				intent.putExtra("washstate", ser);
				startActivity(intent);
			}
		}
		
	}
	public class Back implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			finish();
		}

	}
	/**
	 * viewPager的改变事件监听
	 */
	public class MyPagerSelect implements VerticalViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Arrow rule: page 0 hides the up arrow, pages 1 to ser+1 show both arrows, and page ser+2
		 * hides the down arrow. For ser 1 the last index handled is 3, giving four pages, the same
		 * as the four dots shown.
		 */
		@Override
		public void onPageSelected(int position) {
			if(position == 0){
				sercontent_arrow_up.setVisibility(View.GONE);
				sercontent_arrow_down.setVisibility(View.VISIBLE);
			}else if(position > 0 && position < (ser+2)){
				sercontent_arrow_up.setVisibility(View.VISIBLE);
				sercontent_arrow_down.setVisibility(View.VISIBLE);
			}else if(position == (ser+2)){
				sercontent_arrow_up.setVisibility(View.VISIBLE);
				sercontent_arrow_down.setVisibility(View.GONE);
			}

			nowWhich = position;
			// Highlights the dot at the new position, then greys the dot of the previous page. A
			// position of 7 or more matches no dot.
			for(int i=0;i<viewList.size();i++){
				if(nowWhich==i){
					viewList.get(i).setBackgroundResource(colors[ser-1]);
				}
				if(oldWhich==i){
					viewList.get(i).setBackgroundResource(R.drawable.fangdianhui);

				}
			}
			nowWhich = position;
			// Records this page so the next call knows which dot to grey.
			oldWhich = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}
	/**退出时重置静态值**/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared statics so the next instance starts from page 0 with isAnimFinish
		// true.
		now=0;
		old=0;
		isAnimFinish = true;
	}
}
