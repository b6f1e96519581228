/*
 * Asks whether to spend points on a coupon and, on confirm, starts ExchangeCouponTask with the
 * coupon id. setPoint must be called before show, because onCreate reads the coupon's points cost
 * for the prompt. The confirm click casts the context stored by the theme constructor to
 * MyPointActivity, and the task receives that activity. Confirm does not close the dialog; only
 * cancel dismisses it.
 */
package com.evromex.wash.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evromex.wash.models.Coupon;
import com.evromex.wash.tasks.ExchangeCouponTask;
import com.evromex.washcar.R;
import com.evromex.washcar.my_profile_activity.MyPointActivity;

/**
 * 兑换优惠券对话框
 */
public class ExchangeCouponDialog extends Dialog {
    private Button sureBtn;
    private Button cancelBtn;
    private Context context;
    private Coupon coupon;
    private TextView exchangeTv;
    public ExchangeCouponDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ExchangeCouponDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ExchangeCouponDialog(Context context) {
        super(context);
    }

    public void setPoint(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange_dialog);
        sureBtn = (Button) findViewById(R.id.btn_sure_exchange);
        cancelBtn = (Button) findViewById(R.id.btn_cancel_exchange);
        exchangeTv = (TextView) findViewById(R.id.exchange_tv);
        StringBuilder builder = new StringBuilder();
        // For a cost of 100 points the prompt reads "您确定要花100积分兑换吗?".
        builder.append("您确定要花").append(String.valueOf(coupon.getExcIntegral()))
                .append("积分兑换吗?");
        exchangeTv.setText(builder);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task gets MyPointActivity rather than this dialog, so the result is handled
                // there.
                ExchangeCouponTask exchangeCouponTask = new ExchangeCouponTask((MyPointActivity) context);
                exchangeCouponTask.execute(coupon.getId());
            }
        });
        
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
    }

}
