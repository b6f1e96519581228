/*
 * Asks the user to confirm cancelling a payment, with the behaviour of both buttons supplied by
 * the caller. setClickListener must be called before the dialog is first shown, because onCreate
 * attaches whatever listeners are stored at that moment. Later calls do not reach the buttons.
 * Neither button dismisses the dialog by itself, so the listeners must do that if needed.
 */
package com.evromex.wash.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evromex.washcar.R;

/**
 * 取消支付对话框
 */
public class CancelPayDialog extends Dialog{
    
    private Button sureBtn;
    private Button cancelBtn;
    private Context context;
    private View.OnClickListener sureClickListener;
    private View.OnClickListener cancelClickListener;
    public CancelPayDialog(Context context, boolean cancelable,
                            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public CancelPayDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CancelPayDialog(Context context) {
        super(context);
        this.context = context;
    }
    
    /**
     * Either listener may be null, which leaves that button with no click action.
     */
    public void setClickListener(View.OnClickListener sureClickListener,
                                 View.OnClickListener cancelClickListener){
        this.sureClickListener = sureClickListener;
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_pay);
        sureBtn = (Button) findViewById(R.id.btn_sure);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        sureBtn.setOnClickListener(sureClickListener);
        cancelBtn.setOnClickListener(cancelClickListener);
    }

}
