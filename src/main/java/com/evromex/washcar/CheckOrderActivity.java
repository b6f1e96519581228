/*
 * Shows a confirmation screen for the OrderInfo passed under "order_info" and lets the user switch
 * car through MyCarsActivity. The confirm button creates the order through CreateOrderTask. The
 * task answers through the CreateOrderCallBack methods: alipay_pay starts an AlipayPay payment,
 * balance_pay opens a BalancePayDialog, and weixin_pay and create_order_fail dismiss the progress
 * dialog and show a message. Pressing back in the balance dialog replaces it with a
 * CancelPayDialog. Its buttons either run CancelOrderTask on the stored order number or reopen the
 * balance dialog. The progress dialog field is created in onClick and must exist before any
 * creation callback dismisses it.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.mytool.FinishActivity;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.models.OrderInfo;
import com.evromex.wash.tasks.CancelOrderTask;
import com.evromex.wash.tasks.CreateOrderTask;
import com.evromex.wash.utils.cmd.CmdType;
import com.evromex.wash.utils.pay.AlipayPay;
import com.evromex.wash.utils.pay.PayHandler;
import com.evromex.wash.utils.views.BalancePayDialog;
import com.evromex.wash.utils.views.CancelPayDialog;
import com.evromex.wash.utils.views.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 对订单进行一些确认然后付款，最后生成订单
 */
public class CheckOrderActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, CreateOrderTask.CreateOrderCallBack,
		DialogInterface.OnKeyListener, CancelOrderTask.CancelOrderTaskCallback{
	/**
	 * onActivityResult treats any request other than CHOOSE_CAR that returns RESULT_OK as a coupon
	 * result.
	 */
	private final static int CHOOSE_CAR = 1;//选择车的返回码
	private final static int CHOOSE_COUPON = 2;//选择代金券的返回码

	private String address;//这里是商户的地址
	private String carNumber;//客户选择的车牌号
	private Double balance;
	/**
	 * Taken from the product's origin price and passed as the amount to the first
	 * BalancePayDialog.
	 */
	private Double totalPrice;
	/**
	 * Stays null until a coupon result arrives with a positive value and id, and is sent to
	 * CreateOrderTask as is.
	 */
	private String couponId;

	private TextView storeNameTV;
	private TextView sureOrderBtn;
	private TextView myCarNumberTV;//客户选择的车牌号
	private TextView productNameTV;//商品名字
	private TextView productCurrentPriceTV;
	private TextView totalPriceTV;

	/**
	 * Sent as a string in the fourth position of the create-order request.
	 */
	private int pay_type = CmdType.ALIPAY_PAY;
	private OrderInfo info;

	LinearLayout back;//左上点击
	private RelativeLayout gostore_chekull;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		// Assumes the launching intent carries extras; getExtras returning null would throw here.
		info = (OrderInfo) getIntent().getExtras()
				.getParcelable("order_info");
		initTextView();//控制文字显示

		// Registers this activity in both static lists kept by FinishActivity.
		FinishActivity.goStoreActivityList1.add(this);
		FinishActivity.goStoreYesActivityList1.add(this);

	}

	/**
	 * 对文本进行控制的函数，包括一些dialog按钮的函数
	 */
	private void initTextView() {
		storeNameTV = (TextView) findViewById(R.id.tv_order_store_name);
		productNameTV = (TextView) findViewById(R.id.tv_order_product);
		productCurrentPriceTV = (TextView) findViewById(R.id.tv_order_product_price);
		totalPriceTV = (TextView) findViewById(R.id.tv_order_total_price);
		myCarNumberTV = (TextView) findViewById(R.id.tv_order_my_car_number);
		sureOrderBtn = (TextView) findViewById(R.id.sure_order_btn);

		storeNameTV.setText(info.getStoreName());
		address = info.getStoreAddress();
		productNameTV.setText(info.getProductName());

		back = (LinearLayout)findViewById(R.id.back);
		gostore_chekull=(RelativeLayout) findViewById(R.id.gostore_chekull);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		//默认最上面的车号
		if(info.getCars().size()>0&&info.getCars().get(0)!=null){
			carNumber=info.getCars().get(0).getCarNumber();
			myCarNumberTV.setText(carNumber);
		}else{
			carNumber=null;
			myCarNumberTV.setText("暂未车辆");
		}
		
		myCarNumberTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CheckOrderActivity.this, MyCarsActivity.class);
				intent.putExtra("msg", "选车");
				// MyCarsActivity's reply comes back in onActivityResult under the "carNumber"
				// extra.
				startActivityForResult(intent, CHOOSE_CAR);
			}
		});

		String myMoney;// 我的余额
		String myQuan;// 我所拥有的代金券数
		// 商品总价
		balance = info.getBlance();
		myMoney = String.valueOf(balance);
		totalPrice = info.getProductOriginPrice();

		if (info.getCoupons().size() > 0) {
			myQuan = String.valueOf(info.getCoupons().size());
		}

		// Both labels show the origin price; a chosen coupon does not change either displayed
		// amount.
		productCurrentPriceTV.setText(String.valueOf(info.getProductOriginPrice()) + "元");
		totalPriceTV.setText(String.valueOf(totalPrice) + "元");
		sureOrderBtn.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	@Override
	public void onClick(View v) {
		// Creates the order only once a car number is set.
		if(carNumber!=null){
			String productId = String.valueOf(info.getProductId());
			dialog = new CustomProgressDialog(this, R.style.progress_dialog);
			dialog.setHintMessage(R.string.order_create_progress);
			dialog.show();
			CreateOrderTask task = new CreateOrderTask(this);
			// The task receives productId, carNumber, couponId and pay_type in that order;
			// couponId may be null.
			task.execute(productId, carNumber, couponId, String.valueOf(pay_type));
		}else {
			MyPopUpBox.showMyBottomToast(this, "信息填写不完整",Toast.LENGTH_SHORT);
		}
		
	}

	@Override
	protected void onResume() {
		// The analytics page start and end calls pair up across onResume and onPause with the same
		// page name.
		MobclickAgent.onPageStart("引导");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("引导");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	private CustomProgressDialog dialog;
	private String currentOrderNumber;
	private String OriginPrice;
	private BalancePayDialog payDialog;

	@Override
	public void alipay_pay(String storeName, String carNumber,
			String orderNumber, String price) {

		// The progress dialog stays visible with a new hint while the payment starts, and is
		// dismissed after pay returns.
		dialog.setHintMessage(R.string.order_create_pay_info);
		// 服务器即将开启支付宝支付

		currentOrderNumber = orderNumber;
		// The order number and price are stored for the cancel flow, which reads them later.
		OriginPrice = price;
		// PayHandler receives the price, the order number and the constant 1.
		AlipayPay alipayPay = new AlipayPay(CheckOrderActivity.this,
				new PayHandler(CheckOrderActivity.this, price, orderNumber, 1),
				"http://api.washcar.example:80/washingartifact/payed");
		// 开始支付宝支付
		alipayPay.pay("泡泡洗车", carNumber, orderNumber, price);
		dialog.dismiss();
	}

	@Override
	public void weixin_pay(String storeName, String carNumber,
			String orderNumber, String price) {
		dialog.dismiss();
		Toast.makeText(CheckOrderActivity.this, "微信支付尚不支持", Toast.LENGTH_SHORT)
				.show();
	}
	
	@Override
	public void balance_pay(String storeName, String carNumber,
			String orderNumber, String price){
		dialog.dismiss();
		// currentOrderNumber and OriginPrice are stored so cancelCancelPay can rebuild this dialog
		// and sureCancelPay can cancel this order.
		currentOrderNumber = orderNumber;
		OriginPrice = price;
		payDialog = new BalancePayDialog(this,
				R.style.custom_dialog);
		payDialog.setContent(CheckOrderActivity.this, totalPrice,
				orderNumber);
		payDialog.show();
		// Routes the dialog's key events to onKey, which takes over the back key.
		payDialog.setOnKeyListener(this);
		
	}

	// 创建订单时失败
	@Override
	public void create_order_fail(String message) {
		dialog.dismiss();
		MyPopUpBox.showMyBottomToast(this, message, Toast.LENGTH_SHORT);
	}

	@Override
	public void handleCancelOrder(boolean pay, int type, int resultId, String message) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results other than RESULT_OK are ignored, so backing out of either picker keeps the
		// earlier selection.
		if (resultCode == RESULT_OK) {
			if (requestCode == CHOOSE_CAR) {
				this.carNumber = data.getStringExtra("carNumber");
				myCarNumberTV.setText(this.carNumber);
			} else {
				// 选择代金券后回来
				Double parValue = data.getDoubleExtra("parValue", 0);
				Integer id = data.getIntExtra("coupon_id", 0);
				// For example, parValue 5.0 with coupon_id 7 sets couponId to "7". A missing extra
				// reads as 0 and leaves the previous couponId in place.
				if (parValue > 0 && id > 0) {
					couponId = String.valueOf(id);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// The method returns true for every key, so the balance dialog consumes all key events.
		// Back swaps it for the cancel-confirmation dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelDialog = new CancelPayDialog(this, R.style.custom_dialog);
			cancelDialog.setClickListener(sureCancelPay, cancelCancelPay);
			cancelDialog.show();
			payDialog.dismiss();
		}
		return true;
	}

	private CancelPayDialog cancelDialog;
	// 确定取消订单的点击事件
	private View.OnClickListener sureCancelPay = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			cancelDialog.dismiss();
			// Cancels the order stored by the last payment callback; the result is reported to
			// handleCancelOrder.
			CancelOrderTask task = new CancelOrderTask(CheckOrderActivity.this, 0, 0);
			task.execute(currentOrderNumber);
		}
	};
	// 取消取消订单的点击事件
	private View.OnClickListener cancelCancelPay = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			cancelDialog.dismiss();
			payDialog = new BalancePayDialog(CheckOrderActivity.this,
					R.style.custom_dialog);
			payDialog.setContent(CheckOrderActivity.this,
					Double.parseDouble(OriginPrice), currentOrderNumber);
			payDialog.show();
			payDialog.setOnKeyListener(CheckOrderActivity.this);
		}
	};
}
