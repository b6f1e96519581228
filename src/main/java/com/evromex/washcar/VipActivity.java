/*
 * Shows the VIP page, with its price, term and banner and whether the user is already a member,
 * and runs the purchase through Alipay. onResume chooses the path: loading state 1, the logged-out
 * value set by logout, skips the membership check; otherwise CheckVipTask runs first. The network
 * callbacks form one chain: checkVipCallBack calls getAllMsg, getAllDiscountMsgCallBack calls
 * addAd, and getIconCallBack ends the loading animation. Buying goes from paySure's dialog to the
 * login screen when logged out, and otherwise to BuyVipTask for an order number and then payVip.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsoncontent.AllDiscountContent;
import com.evromex.jsoncontent.GetVipDiscountContent;
import com.evromex.jsoncontent.VipContent;
import com.evromex.jump.Jump;
import com.evromex.mytool.FinishActivity;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.share.ShareData;
import com.evromex.wash.tasks.BuyVipTask;
import com.evromex.wash.tasks.CheckVipTask;
import com.evromex.wash.tasks.GetAllDiscountMsgTask;
import com.evromex.wash.tasks.GetIconTask;
import com.evromex.wash.utils.pay.AlipayPay;
import com.evromex.wash.utils.pay.PayHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VipActivity extends Activity implements BuyVipTask.BuyVipCallBack,
		CheckVipTask.CheckVipCallBack, GetAllDiscountMsgTask.GetAllDiscountMsgCallBack, GetIconTask.GetIconCallBack {
	LinearLayout titleshow_back;
	TextView titleshow_title, titleshow_rightbt;
	ScrollView vip_scroll;
	TextView vip_price, vip_buy, vip_time, vip_watch;
	ImageView vip_iv;
	RelativeLayout vip_bottom, vip_bottom_after;
	ShareData sd;
	MyProgress mp;
	FrameLayout vip_fram;
	Dialog dialogs;
	private String useTime;
	private String vipPrice;
	/**
	 * These are evaluated once, when the activity object is built, so the dialog shows that day as
	 * the purchase time.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
	Date curDate = new Date(System.currentTimeMillis());
	String payTime =formatter.format(curDate);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		init();
		// Joins both FinishActivity lists while alive; onDestroy removes it so the lists do not
		// hold a destroyed screen.
		FinishActivity.BuyVipYesActivityList.add(this);
		FinishActivity.BuyVipYesGoToWatchActivityList.add(this);

	}

	public void init() {
		mp = new MyProgress(this);
		sd = new ShareData(this);
		titleshow_back = (LinearLayout) findViewById(R.id.titleshow_back);
		titleshow_title = (TextView) findViewById(R.id.titleshow_title);
		titleshow_rightbt = (TextView) findViewById(R.id.titleshow_rightbt);
		vip_iv = (ImageView) findViewById(R.id.vip_iv);
		vip_buy = (TextView) findViewById(R.id.vip_buy);
		vip_bottom_after = (RelativeLayout) findViewById(R.id.vip_bottom_after);
		vip_time = (TextView) findViewById(R.id.vip_time);
		vip_watch = (TextView) findViewById(R.id.vip_watch);
		vip_price = (TextView) findViewById(R.id.vip_price);
		vip_bottom = (RelativeLayout) findViewById(R.id.vip_bottom);
		vip_fram = (FrameLayout) findViewById(R.id.vip_fram);
		vip_scroll = (ScrollView) findViewById(R.id.vip_scroll);
		vip_scroll.setVerticalScrollBarEnabled(false);
		titleshow_back.setOnClickListener(new Back());
		titleshow_title.setText("VIP介绍");
		titleshow_rightbt.setVisibility(View.GONE);
		vip_buy.setOnClickListener(new PayClick());
		vip_watch.setOnClickListener(new GoToWatch());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FinishActivity.BuyVipYesActivityList.remove(this);
		FinishActivity.BuyVipYesGoToWatchActivityList.remove(this);

	}

	protected void onResume() {
		super.onResume();
		// In the logged-out state the animation is started here, because checkVip, which would
		// normally start it, is skipped.
		if (sd.getLoading() == 1) {
			mp.showAnimLoading(vip_fram);
			getAllMsg();
		} else {
			checkVip();
		}
	};

	public class Back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			VipActivity.this.finish();
		}

	}

	public class PayClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			paySure();

		}

	}

	public class GoToWatch implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(VipActivity.this,
					VipContentActivity.class);
			startActivity(intent);
		}

	}

	public void paySure() {
		
		View view = LayoutInflater.from(VipActivity.this).inflate(
				R.layout.buyvipdiolog, null);
		dialogs = new Dialog(VipActivity.this,
				R.style.transparentFrameWindowStyle);
		dialogs.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView vip_diolog_time = (TextView) view.findViewById(R.id.vip_diolog_time);
		TextView vip_yes = (TextView) view.findViewById(R.id.vip_yes);
		TextView vip_diolog_price = (TextView) view.findViewById(R.id.vip_diolog_price);
		TextView vip_no = (TextView) view.findViewById(R.id.vip_no);
		TextView vip_usetime=(TextView) view.findViewById(R.id.vip_usetime);
		// useTime and vipPrice are set only by a successful getAllDiscountMsgCallBack.
		vip_usetime.setText("VIP有效期限为"+ useTime+"年");
		vip_diolog_time.setText("购买时间:"+ payTime);
		vip_diolog_price.setText(vipPrice);
		vip_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogs.dismiss();
			}
		});
		vip_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logged-out users go to the login screen with an empty Jump; otherwise an order
				// number is requested and the dialog is closed.
				if (sd.getLoading() == 1) {
					Intent intent = new Intent(VipActivity.this,
							LoginActivity.class);
					Jump jump = new Jump();
					Bundle bundle = new Bundle();
					bundle.putSerializable("jump", jump);
					intent.putExtras(bundle);
					startActivity(intent);
					dialogs.dismiss();
				} else {
					getOrderNum();
					dialogs.dismiss();
				}

			}
		});

		Window window = dialogs.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogs.onWindowAttributesChanged(wl);
		dialogs.setCanceledOnTouchOutside(true);
		dialogs.show();
	}

	public void payVip(String dis, String orderId) {
		// PayHandler receives the price and the constant 8; AlipayPay is given the endpoint
		// string, and pay takes a title, description, order id and price.
		AlipayPay alipay = new AlipayPay(this, new PayHandler(
				VipActivity.this, vipPrice, 8),
				"http://washcar.example:80/washingartifact/alipayedCreateVip");// 新建alipay支付类
		alipay.pay("泡泡洗车", dis, orderId, vipPrice);
	}

	public void getOrderNum() {// 获取支付订单号
		BuyVipTask bt = new BuyVipTask(this, this);
		bt.buyVip();
	}

	@Override
	public void buyVipCallBack(String msg, GetVipDiscountContent gc, boolean yes) {
		// On success gc holds the order number, which is paid with the description VIP.
		if (yes) {
			payVip("VIP", gc.getOrderNumber());
		} else {
			MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);
		}
	}

	public void checkVip() {
		mp.showAnimLoading(vip_fram);
		CheckVipTask ct = new CheckVipTask(this, this);
		ct.checkVip();
	}

	@Override
	public void checkVipCallBack(String msg, VipContent vc, boolean yes) {
		if (yes) {
			vip_bottom.setVisibility(View.GONE);
			vip_bottom_after.setVisibility(View.VISIBLE);
			// Keeps only the text before the first space, dropping any time part that follows the
			// date.
			vip_time.setText(vc.getVipEndTime().split(" ")[0]);
		} else {
			vip_bottom.setVisibility(View.VISIBLE);
			vip_bottom_after.setVisibility(View.GONE);
		}
		// Runs in both branches, so the price and the banner load whether or not the user is a
		// member.
		getAllMsg();

	}

	public void getAllMsg() {
		GetAllDiscountMsgTask gt = new GetAllDiscountMsgTask(this, this);
		gt.getAllDiscountMsg();
	}

	@Override
	public void getAllDiscountMsgCallBack(String msg, AllDiscountContent ac,
			boolean yes) {
		if (yes) {
			vipPrice = ac.getVipPrice();
			vip_price.setText(vipPrice);
			// Turns days into whole years by integer division: 365 gives 1, 730 gives 2 and 500
			// gives 1.
			int time = Integer.parseInt(ac.getVipDate()) / 365;
			useTime = time+"";
		}
		// Called even when the request fails, so that getIconCallBack still closes the loading
		// animation.
		addAd();
	}

	public void addAd() {
		new GetIconTask(this, this)
				.getIcon("http://washcar.example/washingartifact/common/imgs/vip.png");
	}

	@Override
	public void getIconCallBack(Bitmap result) {
		// Closes the animation started in onResume or checkVip, even when no bitmap arrived.
		mp.closeAnimLoading();
		if (result != null) {
			vip_iv.setImageBitmap(result);
		}
	}
}
