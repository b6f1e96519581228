/*
 * Builds confirmation dialogs for paying with remaining VIP or discount uses. Each builder
 * inflates its layout, fills in the end date and remaining count, stretches the window to full
 * width and shows it. The dialog is kept in one shared field that the yes and no handlers dismiss,
 * so they act on the most recently built dialog. The yes handler first calls the
 * SetYesClickCallBack registered through setYesClick.
 */
package com.evromex.gohomewash;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evromex.washcar.R;

public class GoHomePayDiolog {

	Context context;
	LayoutInflater inflater;
	Dialog dialogs;
	/**
	 * Set only by setYesClick, and YesClick calls it, so it needs to be registered before the user
	 * can tap yes.
	 */
	SetYesClickCallBack setYesClickCallBack;

	public GoHomePayDiolog(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * type is appended right after the count and the unit, so the count line reads the remaining
	 * number followed by whatever type holds.
	 */
	public void vipPayDiolog(String endTime, String times, String type) {
		View view = inflater.inflate(R.layout.vippaydiolog, null);
		dialogs = new Dialog(context, R.style.transparentFrameWindowStyle);
		dialogs.setContentView(view, new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		TextView vippay_diolog_time = (TextView) view
				.findViewById(R.id.vippay_diolog_time);
		TextView vippay_times = (TextView) view.findViewById(R.id.vippay_times);
		TextView vippay_yes = (TextView) view.findViewById(R.id.vippay_yes);
		TextView vippay_no = (TextView) view.findViewById(R.id.vippay_no);
		vippay_diolog_time.setText("VIP截止日期:" + endTime);
		vippay_times.setText("您还剩余" + times + "次"+type);
		vippay_yes.setOnClickListener(new YesClick());
		vippay_no.setOnClickListener(new NoClick());
		Window window = dialogs.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Writing width and height back to the window attributes makes the dialog span the screen
		// width; touching outside does not close it.
		wl.width = LayoutParams.FILL_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialogs.onWindowAttributesChanged(wl);
		dialogs.setCanceledOnTouchOutside(false);
		dialogs.show();
	}

	public class NoClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			dialogs.dismiss();
		}
	}
	
	/**
	 * Same steps as vipPayDiolog, but the count line always refers to wash uses and takes no type
	 * argument.
	 */
	public void discountPayDialog(String endTime, String times ) {
		View view = inflater.inflate(R.layout.discountpaydialog, null);
		dialogs = new Dialog(context, R.style.transparentFrameWindowStyle);
		dialogs.setContentView(view, new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		TextView discountpay_diolog_time = (TextView) view
				.findViewById(R.id.discountpay_diolog_time);
		TextView discountpay_times = (TextView) view.findViewById(R.id.discountpay_times);
		TextView discountpay_yes = (TextView) view.findViewById(R.id.discountpay_yes);
		TextView discountpay_no = (TextView) view.findViewById(R.id.discountpay_no);
		discountpay_diolog_time.setText("优惠截止日期:" + endTime);
		discountpay_times.setText("您还剩余" + times + "次洗车次数");
		discountpay_yes.setOnClickListener(new YesClick());
		discountpay_no.setOnClickListener(new NoClick());
		Window window = dialogs.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = LayoutParams.FILL_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialogs.onWindowAttributesChanged(wl);
		dialogs.setCanceledOnTouchOutside(false);
		dialogs.show();
	}

	public class YesClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The callback runs before dismiss, so the caller's code executes while the dialog is
			// still showing.
			setYesClickCallBack.setYesClickCallBack();
			dialogs.dismiss();
		}

	}

	public interface SetYesClickCallBack {
		public void setYesClickCallBack();
	}

	public void setYesClick(SetYesClickCallBack setYesClickCallBack) {
		this.setYesClickCallBack = setYesClickCallBack;
	}

}
