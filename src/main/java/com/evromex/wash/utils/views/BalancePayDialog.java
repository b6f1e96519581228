/*
 * Runs the verification-code step of paying an order from the account balance. The get-code button
 * starts a countdown on itself and asks GetPhoneTokenTask to send a code to the phone stored in
 * ShareData. The pay button hides this dialog, shows a progress dialog and starts
 * PayByBalanceTask. Its payByBalance callback either opens PaySuccessDialog and dismisses this
 * dialog, or shows the returned message as a toast.
 */
package com.evromex.wash.utils.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;
import com.evromex.share.ShareData;
import com.evromex.wash.tasks.GetPhoneTokenTask;
import com.evromex.wash.tasks.PayByBalanceTask;
import com.evromex.wash.utils.PhoneTokenCountTimer;
import com.evromex.washcar.R;

/**
 * 余额支付对话框
 */
public class BalancePayDialog extends Dialog implements
        View.OnClickListener,
        PayByBalanceTask.PayByBalanceTaskCallBack,
        GetPhoneTokenTask.TokenCallBack{
    private Button sureBtn;
    private Button getTokenBtn;
    private EditText passwordET;
    private Activity activity;
    private String orderNumber;
    /**
     * Kept only to be shown in PaySuccessDialog after a successful payment.
     */
    private Double orderPrice;
    private CustomProgressDialog progressDialog;
    /**
     * Created in setContent and null until then.
     */
    ShareData sd = null;
    public BalancePayDialog(Context context, boolean cancelable,
                            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BalancePayDialog(Context context, int theme) {
        super(context, theme);
    }

    public BalancePayDialog(Context context) {
        super(context);
    }
    
    /**
     * Must run before show(), because onClick and getToken read sd, activity and orderNumber,
     * which stay null otherwise.
     */
    public void setContent(Activity activity,Double price,String orderNumber){
        this.activity = activity;
        this.orderPrice = price;
        this.orderNumber = orderNumber;
        sd = new ShareData(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_balance_pay);
        getTokenBtn = (Button) findViewById(R.id.get_identify_code);
        sureBtn = (Button) findViewById(R.id.btn_pay);
        passwordET = (EditText) findViewById(R.id.balance_password_et);
        // Only the pay button uses this class's onClick; the code button gets its own listener
        // below.
        sureBtn.setOnClickListener(this);
        getTokenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getToken(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The trimmed input is saved through ShareData before the empty check below runs.
        sd.savePassword(passwordET.getText().toString().trim());
        String password = passwordET.getText().toString().trim();
        if (TextUtils.isEmpty(password)){
            MyPopUpBox.showMyBottomToast(activity, "请输入验证码", Toast.LENGTH_SHORT);
        }else {
            // hide() rather than dismiss() keeps the dialog alive, so payByBalance can still
            // dismiss it once the task reports back.
            hide();
            progressDialog = new CustomProgressDialog(activity,
                    R.style.progress_dialog);
            progressDialog.setHintMessage("正在处理支付中");
            progressDialog.show();
            // Sends the order number and the entered code; the result arrives in payByBalance.
            new PayByBalanceTask(this).execute(orderNumber, password);
        }
    }

    @Override
    public void payByBalance(boolean success, String message) {
        // progressDialog is created in onClick, so this callback relies on the payment having been
        // started from there.
        progressDialog.dismiss();
        // On success, message is shown as the car-wash number in PaySuccessDialog; on failure it
        // is the toast text.
        if (success){
            PaySuccessDialog dialog = new PaySuccessDialog(activity,
                    R.style.custom_dialog);
            dialog.setContent(activity, orderPrice,message);
            dialog.show();
            dismiss();
        }else {
            MyPopUpBox.showMyBottomToast(activity,message, Toast.LENGTH_SHORT);
        }
    }

    public void getToken(View view) {
        String phone = sd.getphone();
        // The timer gets the button and two colours and starts at once, before the request is
        // sent.
        PhoneTokenCountTimer timer = new PhoneTokenCountTimer(getTokenBtn,Color.WHITE,
                Color.argb(255, 153,204,153));
        timer.start();
        GetPhoneTokenTask tokenTask = new GetPhoneTokenTask(activity,this,
                activity,activity.getApplication());
        // The result comes back to tokenCallBack, which does nothing, so the countdown runs
        // whatever the send outcome.
        tokenTask.execute(phone, String.valueOf(1));
    }

    @Override
    public void tokenCallBack(boolean send) {
    }
}
