/*
 * Shows one order's details, loaded by the order number in the launching intent, and offers the
 * actions that fit the order's status. initView reads the intent extras and sets the status label
 * and which buttons are visible. It then starts an OrderDetailTask, whose result comes back
 * through showOrder. Paying fetches the order again and picks Alipay or balance payment by the
 * amount still owed. Closing and commenting run their own tasks and report through
 * closeOrderCallBack and commentOrderCallBack, and the activity adds itself to shared
 * FinishActivity lists so other screens can finish it.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.mytool.FinishActivity;
import com.evromex.mytool.MyDioLog;
import com.evromex.mytool.MyDioLog.ChooseYes;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.wash.models.OrderDetail;
import com.evromex.wash.tasks.CloseOrderTask;
import com.evromex.wash.tasks.CloseOrderTask.CloseOrderCallBack;
import com.evromex.wash.tasks.CommentOrderTask;
import com.evromex.wash.tasks.OrderDetailTask;
import com.evromex.wash.tasks.OrderDetailTask.ShowOrderCallBack;
import com.evromex.wash.utils.pay.AlipayPay;
import com.evromex.wash.utils.pay.PayHandler;
import com.evromex.wash.utils.views.BalancePayDialog;
import com.evromex.wash.utils.views.CustomProgressDialog;

/**
 * 我的订单-订单详情
 * 
 */
public class OrderDetailActivity extends Activity implements
		ShowOrderCallBack, CloseOrderCallBack, CommentOrderTask.CommentOrderCallBack{
	private TextView storeNameTV;
	private TextView placeTV, createdatTV;
	private TextView productTV;
	private TextView orderNumberTV;
	private TextView totalAccountTV;
	private TextView washCodeTV;
	TextView store_pay_order, store_close_order, store_comment_order;
	LinearLayout back;
	/**
	 * Status code from the "which" extra: 1 unpaid, 2 not yet used, 3 completed. Any other value,
	 * including the default 0, leaves the layout's own visibility and label untouched.
	 */
	private int which;// 标记是哪个列表跳转进来的
	/**
	 * Whether the order was already rated; getBooleanExtra returns false when the extra is absent.
	 */
	private Boolean isComment = null;
	FrameLayout gostorecontent_fram;
	View gostorecontent_bottomxian;
	TextView gostorecontent_ordertype;
	LinearLayout gostorecontent_btll, gostorecontent_washcodell;
	
	/**
	 * Builder and dialog for the rating form; dialog is assigned when the form is shown and is
	 * later dismissed by the form's send button.
	 */
	AlertDialog.Builder aler;
	AlertDialog dialog;
	LayoutInflater inflater;
	private MyProgress mp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_my_order_detail);
		initView();
		// The activity is added to both lists so a later screen can finish it, as
		// PayFinishNoActivity does with goStoreActivityList3 when opened with whichActi 3.
		FinishActivity.goStoreActivityList3.add(this);
		FinishActivity.goStoreYesActivityList3.add(this);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		mp=new MyProgress(this);
		inflater=LayoutInflater.from(this);
		storeNameTV = (TextView) findViewById(R.id.order_detail_store_tv);
		placeTV = (TextView) findViewById(R.id.order_detail_place_tv);
		productTV = (TextView) findViewById(R.id.order_detail_product_tv);
		orderNumberTV = (TextView) findViewById(R.id.order_detail_order_number_tv);
		createdatTV = (TextView) findViewById(R.id.order_detail_created_tv);
		totalAccountTV = (TextView) findViewById(R.id.order_detail_total_tv);
		washCodeTV = (TextView) findViewById(R.id.order_detail_wash_code_tv);
		store_pay_order = (TextView) findViewById(R.id.store_pay_order);
		store_comment_order=(TextView)findViewById(R.id.store_comment_order);
		store_close_order = (TextView) findViewById(R.id.store_close_order);
		
		gostorecontent_bottomxian=findViewById(R.id.gostorecontent_bottomxian);
		gostorecontent_btll=(LinearLayout)findViewById(R.id.gostorecontent_btll);
		gostorecontent_ordertype=(TextView)findViewById(R.id.gostorecontent_ordertype);
		gostorecontent_washcodell=(LinearLayout)findViewById(R.id.gostorecontent_washcodell);
		
		gostorecontent_fram=(FrameLayout)findViewById(R.id.gostorecontent_fram);
		// The loading animation stays over the frame until showOrder closes it, on success or
		// failure.
		mp.showAnimLoading(gostorecontent_fram);
		Intent intent = getIntent();
		orderNumber = intent.getStringExtra("orderNumber");
		isComment=intent.getBooleanExtra("isComment", false);
		// With no order number the comment button gets no listener at all.
		if(orderNumber!=null){
			store_comment_order.setOnClickListener(new CommentClick(orderNumber));
		}
		which = intent.getIntExtra("which", 0);
		switch(which){
		case 1://未支付
			gostorecontent_ordertype.setText("未支付");
			gostorecontent_ordertype.setTextColor(getResources().getColor(R.color.unfinish));
			store_close_order.setVisibility(View.VISIBLE);
			store_pay_order.setVisibility(View.VISIBLE);
			gostorecontent_washcodell.setVisibility(View.GONE);//设置洗车码隐藏
			break;
		case 2://未消费
			gostorecontent_ordertype.setText("未消费");
			gostorecontent_ordertype.setTextColor(Color.WHITE);
			gostorecontent_bottomxian.setVisibility(View.VISIBLE);
			gostorecontent_btll.setVisibility(View.GONE);//设置合计价格与按钮隐藏
			break;
		case 3://交易成功
			gostorecontent_ordertype.setText("交易成功");
			gostorecontent_ordertype.setTextColor(Color.WHITE);
			// In the completed state the comment button is shown; if the order is already rated it
			// reads as rated and stops taking clicks.
			if(isComment!=null){
				store_comment_order.setVisibility(View.VISIBLE);
				if(isComment){
					//已经评价过
					store_comment_order.setText("已评价");
					store_comment_order.setClickable(false);
				}
			}
			gostorecontent_washcodell.setVisibility(View.GONE);//设置洗车码隐藏
			break;
		}
		
		store_pay_order.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				payclick();
			}
		});
		back=(LinearLayout)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderDetailActivity.this.finish();
			}
		});
		
		// Details load asynchronously and arrive in showOrder.
		OrderDetailTask task = new OrderDetailTask(this);
		task.execute(orderNumber);
	}

	// 取消订单 回调
	@Override
	public void closeOrderCallBack(String msg, boolean success) {
		// A successful close finishes the screen; the returned message is shown either way.
		if (success) {
			finish();
		}
		MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void showOrder(boolean success, OrderDetail order) {
		mp.closeAnimLoading();
		if (success) {// 申请成功
			storeNameTV.setText(order.getStoreName());
			productTV.setText(order.getWashType());
			orderNumberTV.setText(order.getOrderNumber());
			placeTV.setText(order.getStoreAddress());
			totalAccountTV.setText(String.valueOf(order.getAllPay()));
			createdatTV.setText("下单时间:"+order.getCreateDateTime());
			washCodeTV.setText("洗车码:"+order.getWashCode());
			// The close listener is attached only after details arrive, so the close button has no
			// handler from here before then, and it uses the number returned with the order.
			store_close_order.setOnClickListener(new CloseOrder(order
					.getOrderNumber()));
		} else {
			// On failure the user is told and the screen closes, so no half-filled details stay
			// visible.
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT)
					.show();
			this.finish();
		}
	}

	/**
	 * Order number from the intent, used to load details, to pay and to comment; null if the extra
	 * is missing.
	 */
	private String orderNumber;
	
	/**
	 * Fetches the order again instead of reusing the shown one, so the amount owed is current when
	 * paying. A positive needPay goes to Alipay for that amount, with 3 passed to PayHandler just
	 * as PayFinishNoActivity passes its whichActi. Otherwise the balance dialog opens for allPay;
	 * for example needPay 0 and allPay 30 open the balance dialog for 30.
	 */
	public void payclick(){
		final CustomProgressDialog payHandleDialog = new CustomProgressDialog(
				OrderDetailActivity.this, R.style.progress_dialog);
		payHandleDialog.setHintMessage(R.string.order_handle);
		payHandleDialog.show();
		OrderDetailTask task = new OrderDetailTask(
				new ShowOrderCallBack() {
					@Override
					public void showOrder(boolean success,
							OrderDetail order) {
						// The progress dialog is dismissed first so it closes whether or not the
						// fetch succeeded.
						payHandleDialog.dismiss();
						if (!success) {
							Toast.makeText(OrderDetailActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
							return;
						}
						if (order.getNeedPay() > 0) {
							AlipayPay alipay = new AlipayPay(OrderDetailActivity.this,
									new PayHandler(OrderDetailActivity.this, String.valueOf(order
											.getNeedPay()), orderNumber, 3),
									"http://pay.example:80/washingartifact/payed");
							alipay.pay(getResources().getString(R.string.app_name),
									order.getStoreName(), order
											.getOrderNumber(), String.valueOf(order
											.getNeedPay()));

						} else {
							BalancePayDialog payDialog = new BalancePayDialog(
									OrderDetailActivity.this, R.style.custom_dialog);
							payDialog.setContent(OrderDetailActivity.this,
									order.getAllPay(), order.getOrderNumber());
							payDialog.show();
						}
					}
				});
		task.execute(orderNumber);
	}

	/**
	 * Opens a rating form for the order number captured when the listener was created.
	 */
	public class CommentClick implements OnClickListener{
		String orderNumber;
		public CommentClick(String orderNumber) {
			this.orderNumber=orderNumber;
		}
		@Override
		public void onClick(View v) {
			View view=inflater.inflate(R.layout.workercommentlayout, null);
			 final RatingBar commentstar=(RatingBar)view.findViewById(R.id.commentstar);
			 final EditText commentedit=(EditText) view.findViewById(R.id.commentedit);
			Button commentsendbt=(Button) view.findViewById(R.id.commentsendbt);
			commentsendbt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The float rating becomes text, for example 4.0 becomes "4.0".
					String starNum = commentstar.getRating()+"";
					String comment=commentedit.getText().toString();
					// Both a nonzero star rating and a non-blank comment are needed, so a comment
					// of only spaces is rejected; the untrimmed text is what gets sent.
					if(commentstar.getRating()==0||commentedit.getText().toString().trim().length()==0){
						MyPopUpBox.showMyBottomToast(OrderDetailActivity.this, "信息填写不完整", Toast.LENGTH_SHORT);
					}else{
						commentOrder(orderNumber, comment, starNum);
						// Dismissed through the field that was set when the form was shown at the
						// end of onClick.
						dialog.dismiss();
						aler=null;
					}
				}
			});
			aler=new AlertDialog.Builder(OrderDetailActivity.this, 3);
			aler.setView(view);
			
			dialog=aler.show();
		}
	}
	/**
	 * Runs the comment task with this activity as both context and callback.
	 */
	public void commentOrder(String orderNumber,String content,String star) {
		CommentOrderTask ct = new CommentOrderTask(this, this);
		ct.commentOrder(orderNumber, content, star);
	}

	@Override
	public void commentOrderCallBack(String msg, boolean success) {
		// A successful comment hides the button, so the order cannot be rated a second time from
		// this screen.
		if (success) {
			store_comment_order.setVisibility(View.GONE);
		}
		MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);
	}
	/**
	 * Asks for confirmation before closing; the close task runs only from the ChooseYes callback
	 * and reports through closeOrderCallBack.
	 */
	public class CloseOrder implements OnClickListener {
		String orderNum;

		public CloseOrder(String orderNum) {
			this.orderNum = orderNum;
		}

		@Override
		public void onClick(View v) {
			MyDioLog md=new MyDioLog(OrderDetailActivity.this, "是否确定取消订单?");
			md.setOnChooseYes(new ChooseYes() {
				
				@Override
				public void ChooseYes() {
					CloseOrderTask ct = new CloseOrderTask(
							OrderDetailActivity.this, OrderDetailActivity.this);
					ct.closeOrder(orderNum);
				}
			});
		}
	}
}
