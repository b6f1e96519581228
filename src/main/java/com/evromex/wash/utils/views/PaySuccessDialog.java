/*
 * Shows a payment or recharge success message and finishes the calling activity when its button is
 * pressed. One of the three content setters must run before show, because onCreate copies the
 * built text into the view and the click finishes the activity they store. Each setter overwrites
 * the same text field, so the last one called before onCreate wins.
 */
package com.evromex.wash.utils.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evromex.washcar.R;

/**
 * 支付成功对话框
 */
public class PaySuccessDialog extends Dialog implements View.OnClickListener{
    private Button sureBtn;
    private String orderPrice;
    private Activity activity;
    private TextView orderPriceTV;

    public PaySuccessDialog(Context context, boolean cancelable,
                            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PaySuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    public PaySuccessDialog(Context context) {
        super(context);
    }

    /**
     * Price only: 20.0 becomes "20.0 元".
     */
    public void setContent(Activity activity,Double price){
        this.activity = activity;
        this.orderPrice = String.valueOf(price) +
                " 元";
    }

    public void setBalanceContent(Activity activity,Double price){
        this.activity = activity;
        // Concatenation formats the Double the same way, so 50.0 gives "您已成功充值了50.0元余额".
        this.orderPrice = "您已成功充值了"+price + "元余额";
    }

    /**
     * The message goes on a second line after "您的洗车号为"; BalancePayDialog passes the payment task's
     * message here.
     */
    public void setContent(Activity activity,Double price,String message){
        this.activity = activity;
        this.orderPrice ="您已成功支付"+ price
                    +" 元"+"\n"+"您的洗车号为"+message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        sureBtn = (Button) findViewById(R.id.btn_pay_success);
        orderPriceTV = (TextView) findViewById(R.id.order_price_tv);
        orderPriceTV.setText(orderPrice);
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Finishes the stored activity without dismissing the dialog first.
        activity.finish();
    }
}
