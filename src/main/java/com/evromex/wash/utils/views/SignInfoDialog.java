/*
 * Displays a sign-in result: an info text and, when given, the points earned, with a button that
 * only closes the dialog. Only the three-argument constructor sets the texts and applies the
 * custom_dialog style; the others leave both null.
 */
package com.evromex.wash.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evromex.washcar.R;

/**
 * 签到信息对话框
 */
public class SignInfoDialog extends Dialog{
    private TextView signInfo;
    private TextView signCount;
    private Button sureBtn;
    private String info;
    private String count;

    public SignInfoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SignInfoDialog(Context context, int theme) {
        super(context, theme);
    }

    public SignInfoDialog(Context context) {
        super(context);
    }

    public SignInfoDialog(Context context, String signinInfo, String signCount) {
        super(context, R.style.custom_dialog);
        this.info = signinInfo;
        this.count = signCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_info);
        signInfo = (TextView) findViewById(R.id.sign_in_info);
        signCount = (TextView) findViewById(R.id.sign_in_count);
        signInfo.setText(info);
        // A null count leaves the points line as the layout defines it. A count of "5" shows
        // "本次签到积分为:5".
        if (count != null){
            signCount.setText("本次签到积分为:"+count);
        }
        sureBtn = (Button) findViewById(R.id.btn_sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
    
}
