/*
 * Handles the Alipay result of a balance top-up: it shows the amount in a success dialog or a
 * short failure toast.
 */
package com.evromex.wash.utils.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.utils.views.PaySuccessDialog;
import com.evromex.washcar.R;

/**
 * 余额充值的支付宝结果
 */
public class BalanceHandler extends Handler {
	private Activity activity;

	public BalanceHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Success needs status 9000 and a total_fee="..." entry inside the result text. For example,
	 * total_fee="50.00" passes 50.0 to the dialog. If either is missing, the toast shows.
	 */
	@Override
	public void handleMessage(Message msg) {
		String result = (String) msg.obj;
		Matcher fee = Pattern.compile("total_fee=\"([^\"]*)\"").matcher(result);
		if ("9000".equals(AlipayPay.resultStatus(result)) && fee.find()) {
			PaySuccessDialog dialog = new PaySuccessDialog(activity, R.style.custom_dialog);
			dialog.setBalanceContent(activity, Double.valueOf(fee.group(1)));
			dialog.show();
		} else {
			MyPopUpBox.showMyBottomToast(activity, "充值未完成", Toast.LENGTH_SHORT);
		}
	}
}
