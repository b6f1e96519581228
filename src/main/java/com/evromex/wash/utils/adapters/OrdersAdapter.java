/*
 * Lists store orders and shows action buttons by order type: waiting-for-payment orders show
 * close, view and pay; paid orders show view; finished orders show view and comment. Closing asks
 * for confirmation and then runs CloseOrderTask. Commenting opens a dialog for a star rating and
 * text and then runs CommentOrderTask. Paying first fetches the order detail, then starts an
 * Alipay payment or a balance-payment dialog. The task results come back through this adapter's
 * callback methods, and each success is passed to the host's TellOutCallBack so it can refresh.
 * The context must be an Activity because of the cast in the constructor.
 */
package com.evromex.wash.utils.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsoncontent.GoStoreOrderContent;
import com.evromex.mytool.MyDioLog;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.models.OrderDetail;
import com.evromex.wash.tasks.CloseOrderTask;
import com.evromex.wash.tasks.CommentOrderTask;
import com.evromex.wash.tasks.OrderDetailTask;
import com.evromex.wash.utils.cmd.CmdType;
import com.evromex.wash.utils.pay.AlipayPay;
import com.evromex.wash.utils.pay.PayHandler;
import com.evromex.wash.utils.views.BalancePayDialog;
import com.evromex.wash.utils.views.CustomProgressDialog;
import com.evromex.washcar.OrderDetailActivity;
import com.evromex.washcar.R;

import java.util.List;

public class OrdersAdapter extends BaseAdapter implements CommentOrderTask.CommentOrderCallBack,
		CloseOrderTask.CloseOrderCallBack {

	/**
	 * Tells the host that a close or a comment succeeded, together with the server's message.
	 */
	public interface TellOutCallBack {
		public void tellOutCallBack(String msg, boolean yes);
	}

	TellOutCallBack tellOutCallBack;
	private List<GoStoreOrderContent> orders;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Builder and dialog for the comment dialog. Both are shared by all rows, and the send handler
	 * dismisses the dialog through this field.
	 */
	AlertDialog.Builder aler;
	AlertDialog dialog;
	/**
	 * Overwritten on every getView call, so it holds the comment button of the row bound last.
	 */
	TextView store_comment_order;
	Activity activity;

	public OrdersAdapter(List<GoStoreOrderContent> orders, Context context,
			TellOutCallBack tellOutCallBack) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
		this.tellOutCallBack = tellOutCallBack;
		// Throws ClassCastException unless the context is an Activity. The payment classes need
		// the Activity.
		activity = (Activity) context;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled without a holder, so every bind runs all the findViewById lookups.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_order_list, null);

		RelativeLayout store_ll = (RelativeLayout) convertView
				.findViewById(R.id.store_ll);

		TextView storeNameTV = (TextView) convertView
				.findViewById(R.id.store_name);
		TextView storeOrderNumberTV = (TextView) convertView
				.findViewById(R.id.order_number);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.store_thumb);
		TextView store_price = (TextView) convertView
				.findViewById(R.id.store_price);
		TextView store_close_order = (TextView) convertView
				.findViewById(R.id.store_close_order);
		TextView store_watch_order = (TextView) convertView
				.findViewById(R.id.store_watch_order);
		store_comment_order = (TextView) convertView
				.findViewById(R.id.store_comment_order);
		TextView store_pay_order = (TextView) convertView
				.findViewById(R.id.store_pay_order);

		final GoStoreOrderContent order = orders.get(position);

		storeNameTV.setText(order.getStoreName());

		// Shows the wash code when there is one, and the order number otherwise.
		if (order.getWashCode() != null)
			storeOrderNumberTV.setText(order.getWashCode());
		else
			storeOrderNumberTV.setText(order.getOrderNumber());

		store_price.setText(order.getPrice() + "");

		// Listeners are created anew on each bind so that a recycled row acts on its current
		// order.
		store_close_order.setOnClickListener(new CloseOrder(order
				.getOrderNumber()));

		store_pay_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				payclick(order.getOrderNumber());
			}
		});

		store_comment_order.setOnClickListener(new CommentClick(order
				.getOrderNumber()));

		if (null != order.getIcon())
			imageView.setImageBitmap(order.getIcon());
		else
			imageView.setImageResource(R.drawable.storenophoto);

		// A reused row may come from another type, so the buttons start hidden as in the layout.
		store_close_order.setVisibility(View.GONE);
		// The initial setOnClickListener on the comment button made it clickable again, so the
		// already-commented case below must call setClickable(false) after it.
		store_comment_order.setVisibility(View.GONE);
		store_pay_order.setVisibility(View.GONE);
		// 跳转
		switch (order.getOrderType()) {
		// The page code given to ClickItem is 2 for finished orders, 1 for paid orders and 0 for
		// orders waiting for payment. Only finished orders also pass isComment.
		case CmdType.FINISH_ORDER:
			store_ll.setOnClickListener(new ClickItem(context, 2, order
					.getOrderNumber(), order.getIsComment()));
			store_watch_order.setOnClickListener(new ClickItem(context, 2,
					order.getOrderNumber(), order.getIsComment()));
			store_watch_order.setVisibility(View.VISIBLE);
			store_comment_order.setVisibility(View.VISIBLE);
			if (order.getIsComment()) {
				store_comment_order.setText("已评价");
				store_comment_order.setClickable(false);
			} else {
				store_comment_order.setText("评价");
			}
			break;
		case CmdType.PAYED_ORDER:
			store_watch_order.setOnClickListener(new ClickItem(context, 1,
					order.getOrderNumber()));
			store_ll.setOnClickListener(new ClickItem(context, 1, order
					.getOrderNumber()));
			store_watch_order.setVisibility(View.VISIBLE);
			break;
		case CmdType.WAIT_PAY_ORDER:
			store_watch_order.setOnClickListener(new ClickItem(context, 0,
					order.getOrderNumber()));
			store_ll.setOnClickListener(new ClickItem(context, 0, order
					.getOrderNumber()));
			store_close_order.setVisibility(View.VISIBLE);
			store_watch_order.setVisibility(View.VISIBLE);
			store_pay_order.setVisibility(View.VISIBLE);
			break;

		// For other order types the close, comment and pay buttons stay hidden.
		default:
			break;
		}
		return convertView;
	}

	@Override
	public void closeOrderCallBack(String msg, boolean yes) {
		// A success goes only to the host, with no toast. A failure shows the message as a bottom
		// toast.
		if (yes) {
			tellOutCallBack.tellOutCallBack(msg, yes);
		} else
			MyPopUpBox.showMyBottomToast(context, msg, Toast.LENGTH_SHORT);

	}

	public class CloseOrder implements View.OnClickListener {
		String orderNum;

		public CloseOrder(String orderNum) {
			this.orderNum = orderNum;
		}

		@Override
		public void onClick(View v) {
			// 弹出对话框
			MyDioLog md = new MyDioLog(context, "是否确定取消订单?");
			// closeOrder runs only when the user confirms the dialog.
			md.setOnChooseYes(new MyDioLog.ChooseYes() {

				@Override
				public void ChooseYes() {
					// Passing the adapter as the callback routes the result to closeOrderCallBack.
					CloseOrderTask ct = new CloseOrderTask(context,
							OrdersAdapter.this);
					ct.closeOrder(orderNum);
				}
			});

		}
	}

	public class CommentClick implements View.OnClickListener {
		String orderNumber;

		public CommentClick(String orderNumber) {
			this.orderNumber = orderNumber;
		}

		@Override
		public void onClick(View v) {
			// 弹出对话框要写评论和星级
			View view = inflater.inflate(R.layout.workercommentlayout, null);
			final RatingBar commentstar = (RatingBar) view
					.findViewById(R.id.commentstar);
			final EditText commentedit = (EditText) view
					.findViewById(R.id.commentedit);
			Button commentsendbt = (Button) view
					.findViewById(R.id.commentsendbt);
			commentsendbt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 得到用户填写的星级和评论
					String starNum = commentstar.getRating() + "";
					String comment = commentedit.getText().toString();
					// Rejects a rating of zero or a blank comment. For example, 4 stars with the
					// text "good" passes, and starNum is then "4.0".
					if (commentstar.getRating() == 0.0
							|| commentedit.getText().toString().trim()
									.length() == 0) {
						MyPopUpBox.showMyBottomToast(context, "信息填写不完整",
								Toast.LENGTH_SHORT);
					} else {
						// 发送给服务器，刷新视图
						commentOrder(orderNumber, comment, starNum);
						// 把对话框去掉
						dialog.dismiss();
						// The builder is dropped after sending, while the dialog field still
						// refers to the dismissed dialog.
						aler = null;
					}

				}
			});
			// The second argument selects the dialog theme.
			aler = new AlertDialog.Builder(context, 3);
			aler.setView(view);

			// show() builds and displays the dialog; the dialog is kept so the send handler can
			// dismiss it.
			dialog = aler.show();

		}

	}

	/**
	 * Shows a progress dialog while the order detail loads. The dialog is dismissed whether or not
	 * the load succeeds, before the payment path is chosen.
	 */
	public void payclick(final String orderNumber) {
		final CustomProgressDialog payHandleDialog = new CustomProgressDialog(
				context, R.style.progress_dialog);
		payHandleDialog.setHintMessage(R.string.order_handle);
		payHandleDialog.show();
		OrderDetailTask task = new OrderDetailTask(
				new OrderDetailTask.ShowOrderCallBack() {
					@Override
					public void showOrder(boolean success, OrderDetail order) {
						payHandleDialog.dismiss();
						if (!success) {
							MyPopUpBox.showMyBottomToast(context, context.getString(R.string.error_network), Toast.LENGTH_SHORT);
							return;
						}
						// When a positive amount is still due, Alipay charges it. For example, a
						// needPay of 12.5 is passed on as "12.5". Otherwise the balance dialog
						// opens with the full amount from getAllPay.
						if(order.getNeedPay()>0.00){
							final AlipayPay alipay = new AlipayPay(
									activity,
									new PayHandler(
											activity, String
													.valueOf(order.getNeedPay()),
											orderNumber,
											2),
									"http://pay-notify.example:80/washingartifact/payed");
									alipay.pay(activity.getResources().getString(
											R.string.app_name), order.getStoreName(),
											order.getOrderNumber(), String.valueOf(order.getNeedPay()));
						}
						else{
							BalancePayDialog payDialog = new BalancePayDialog(activity, R.style.custom_dialog);
							payDialog.setContent(activity,order.getAllPay(),order.getOrderNumber());
							payDialog.show();
						}
					}
				});
		// The order number is the task's only parameter.
		task.execute(new String[] { orderNumber });
	}

	public void commentOrder(String orderNumber, String content, String star) {
		CommentOrderTask ct = new CommentOrderTask(context, this);
		ct.commentOrder(orderNumber, content, star);

	}

	@Override
	public void commentOrderCallBack(String msg, boolean flag) {
		// The toast shows in both cases; only a success also tells the host.
		if (flag) {
			// 刷新视图
			tellOutCallBack.tellOutCallBack(msg, flag);
		}
		MyPopUpBox.showMyBottomToast(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Opens OrderDetailActivity. The page code is mapped to the "which" extra: 0 becomes 1, 1
	 * becomes 2, and any other value becomes 3. For example, a finished order, with code 2, opens
	 * with which 3.
	 */
	public class ClickItem implements View.OnClickListener {
		int whichpage;
		String orderNumbers;
		Context context;
		/**
		 * Stays null when the three-argument constructor is used, and then no isComment extra is
		 * sent.
		 */
		Boolean isComment = null;

		public ClickItem(Context context, int whichpage, String orderNumber) {
			this.whichpage = whichpage;
			this.orderNumbers = orderNumber;
			// This class's own context field hides the adapter's field of the same name.
			this.context = context;
		}

		public ClickItem(Context context, int whichpage, String orderNumber,
				Boolean isComment) {
			this.whichpage = whichpage;
			this.orderNumbers = orderNumber;
			this.context = context;
			this.isComment = isComment;
		}

		@Override
		public void onClick(View v) {
			// 判断是从哪个页面来的
			int request_code_bt = whichpage;
			String orderNumber = orderNumbers;
			int which = 0;
			if (request_code_bt == 0) {
				which = 1;
			} else if (request_code_bt == 1) {
				which = 2;
			} else {
				which = 3;
			}
			Intent intent = new Intent();
			intent.setClass(context, OrderDetailActivity.class);
			// The order number extra is added only when it is not null.
			if (orderNumber != null)
				intent.putExtra("orderNumber", orderNumber);
			if (isComment != null)
				intent.putExtra("isComment", isComment);
			intent.putExtra("which", which);
			context.startActivity(intent);

		}
	}

}
