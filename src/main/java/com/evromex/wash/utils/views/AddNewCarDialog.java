/*
 * Collects one piece of car information (plate number, model name or colour) in a dialog and hands
 * it to a SetCarInfoCallback. The request code given to a constructor picks the label and hint in
 * onCreate, the empty-field message in onClick, and whether the text must match the plate pattern.
 * On confirm the dialog dismisses itself before invoking the callback. The same request code is
 * passed back, so one callback can route the result to the right field.
 */
package com.evromex.wash.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;
import com.evromex.washcar.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加新车
 */
public class AddNewCarDialog extends Dialog implements View.OnClickListener {
    /**
     * Any code other than ADD_CAR_NAME or ADD_CAR_COLOR gets the plate label and hint in onCreate.
     * Only exactly ADD_CAR_NUMBER gets plate validation and its empty-field toast.
     */
    public static final int ADD_CAR_NUMBER = 1;
    public static final int ADD_CAR_NAME = 2;
    public static final int ADD_CAR_COLOR = 3;
    private TextView labelTV;
    private EditText carET;
    private Button sureBtn;
    private Button cancelBtn;
    /**
     * Fixed at construction; it decides both the prompt text and the validation path, and is
     * echoed back to the callback.
     */
    private int request_code;
    private SetCarInfoCallback callback;

    public AddNewCarDialog(Context context, boolean cancelable, OnCancelListener cancelListener,
                           int request_code,
                           SetCarInfoCallback callback) {
        super(context, cancelable, cancelListener);
        this.request_code = request_code;
        this.callback = callback;
    }

    public AddNewCarDialog(Context context, int theme,int request_code,SetCarInfoCallback callback) {
        super(context, theme);
        this.request_code = request_code;
        this.callback = callback;
    }

    public AddNewCarDialog(Context context,int request_code, SetCarInfoCallback callback) {
        super(context);
        this.request_code = request_code;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_car);
        labelTV = (TextView) findViewById(R.id.tv_add_car);
        carET = (EditText) findViewById(R.id.et_add_car);
        // Plate is the fallback branch, so a code other than name or colour still shows the plate
        // label and hint.
        if (request_code == ADD_CAR_NAME) {
            labelTV.setText(R.string.car_name_label);
            carET.setHint(R.string.car_name_hint);
        }else if (request_code == ADD_CAR_COLOR){
            labelTV.setText("颜色");
            carET.setHint("请输入车辆颜色");
        } else {
            labelTV.setText(R.string.car_number_label);
            carET.setHint(R.string.car_number_hint);
        }
        sureBtn = (Button) findViewById(R.id.btn_sure_car);
        cancelBtn = (Button) findViewById(R.id.btn_cancel_car);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the cancel button is treated as confirm, since only the two
        // buttons use this listener.
        if (v.getId() == R.id.btn_cancel_car) {
            dismiss();
        } else {
            String carInfo = carET.getText().toString().trim();
            // The text is trimmed first, so whitespace-only input counts as empty. The dialog then
            // stays open with a toast, and a code outside the three constants shows nothing at
            // all.
            if (TextUtils.isEmpty(carInfo)) {
                if (request_code == ADD_CAR_NAME){
                    MyPopUpBox.showMyBottomToast(getContext(),"请输入车型",
                            Toast.LENGTH_SHORT);
                }
                if (request_code == ADD_CAR_NUMBER){
                    MyPopUpBox.showMyBottomToast(getContext(),"请输入车牌号",
                            Toast.LENGTH_SHORT);
                }
                if (request_code == ADD_CAR_COLOR){
                    MyPopUpBox.showMyBottomToast(getContext(),"请输入颜色",
                            Toast.LENGTH_SHORT);
                }

            } else {
                // 一个汉字 + 一个大写字母 + 五位大写字母或数字
                String vehicleNoStyle="[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
                // matches() requires the whole text to fit, which is exactly seven characters.
                // "京A12345" passes, "京a12345" fails on the lowercase letter, and "京A1234" fails
                // for being six long. An underscore is also accepted among the last five.
                Pattern p = Pattern.compile(vehicleNoStyle);
                Matcher m = p.matcher(carInfo);
                // Only plate input is checked against the pattern. On a mismatch the dialog still
                // closes and shows a toast, and the callback is not called.
                if (request_code == ADD_CAR_NUMBER){
                    if (m.matches()){
                        dismiss();
                        callback.setTextViewShow(request_code,carInfo);
                    }else {
                        dismiss();
                        MyPopUpBox.showMyBottomToast(getContext(),
                                "车牌号输入错误", Toast.LENGTH_SHORT);
                    }
                }else if (request_code == ADD_CAR_COLOR){
                    // Colour, name and any other code reach the callback without a format check.
                    dismiss();
                    callback.setTextViewShow(request_code,carInfo);
                }else {
                    dismiss();
                    callback.setTextViewShow(request_code,carInfo);
                }
            }
        }
    }

    /**
     * Implemented by the caller; receives the request code the dialog was opened with and the
     * trimmed text.
     */
    public interface SetCarInfoCallback{
        public void setTextViewShow(int request_code,String carInfo);
    }
}
