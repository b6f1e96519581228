/*
 * Reads a recharge amount and has RechargeBalanceTask create a recharge order. It then hands that
 * order to the AlipayPay helper. setContent must be called before show, because toasts, the
 * payment helper and its BalanceHandler all use the stored activity. handleRecharge is the task's
 * callback. The dialog closes only after payment has been started and stays open on failure.
 */
package com.evromex.wash.utils.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.tasks.RechargeBalanceTask;
import com.evromex.wash.utils.pay.AlipayPay;
import com.evromex.wash.utils.pay.BalanceHandler;
import com.evromex.washcar.R;

/**
 * 充值对话框
 */
public class SetBalanceDialog extends Dialog implements RechargeBalanceTask.RechargeBalanceCallBack{

    private Button payBtn;
    private Activity activity;
    private EditText balanceET;

    public SetBalanceDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SetBalanceDialog(Context context, int theme) {
        super(context, theme);
    }

    public SetBalanceDialog(Context context) {
        super(context);
    }

    public void setContent(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge_balance);
        payBtn = (Button) findViewById(R.id.btn_pay);
        balanceET = (EditText) findViewById(R.id.balance_amount_et);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input and non-numeric input such as "abc" both get the
                // same prompt.
                if(balanceET.getText().toString().trim().length()==0){
                    MyPopUpBox.showMyBottomToast(activity,
                            "请输入充值金额",Toast.LENGTH_SHORT);
                }else{
                    Double amount;
                    try {
                        amount = Double.parseDouble(balanceET.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        MyPopUpBox.showMyBottomToast(activity,
                                "请输入充值金额",Toast.LENGTH_SHORT);
                        return;
                    }
                    // The check is strictly greater than 1, so "1" is rejected and "1.5" accepted.
                    // String.valueOf sends "50" as "50.0".
                    if (amount >1){
                        RechargeBalanceTask rechargeBalanceTask = new RechargeBalanceTask(SetBalanceDialog.this);
                        rechargeBalanceTask.execute(String.valueOf(amount));
                    }else {
                        MyPopUpBox.showMyBottomToast(activity,"充值金额不能少于1元",
                                Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    @Override
    public void handleRecharge(boolean success, String orderId,String amount) {
        if (success){
            // The payment outcome is delivered to a BalanceHandler built on the same activity.
            AlipayPay pay = new AlipayPay(activity,new BalanceHandler(activity),
                    "http://washcar.example:80/washingartifact/alipayRecharged");
            pay.pay("泡泡洗车","您的余额充值",orderId,amount);
            dismiss();
        }else {
            Toast.makeText(activity,"充值失败,请稍后重试",Toast.LENGTH_SHORT).show();
        }
    }
}
