/*
 * Asks for a plate number and submits it with AddNewCarNumberTask, together with the product id
 * fixed at construction. Only emptiness is checked here; no format pattern is applied. The task
 * receives the dialog's owner activity from getOwnerActivity(), not the stored context.
 */
package com.evromex.wash.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evromex.wash.tasks.AddNewCarNumberTask;
import com.evromex.washcar.R;

/**
 * 确认车牌号dialog
 */
public class SureCarDialog extends Dialog implements View.OnClickListener {
    private Button sureBtn;
    private Button cancelBtn;
    private String productId;
    /**
     * Used only for the empty-input toast.
     */
    private Context context;
    private EditText carET;

    public SureCarDialog(Context context, boolean cancelable, OnCancelListener cancelListener,
                         String productId) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.productId = productId;
    }

    public SureCarDialog(Context context, int theme,
                         String productId) {
        super(context, theme);
        this.context = context;
        this.productId = productId;
    }

    public SureCarDialog(Context context, String productId) {
        super(context);
        this.context = context;
        this.productId = productId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_car);
        sureBtn = (Button) findViewById(R.id.btn_sure_car);
        cancelBtn = (Button) findViewById(R.id.btn_cancel_car);
        carET = (EditText) findViewById(R.id.et_input_car);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, which here is cancel, just dismisses the dialog.
        if (v.getId() == R.id.btn_sure_car) {
            String carNumber = carET.getText().toString().trim();
            // Whitespace-only input counts as empty; the dialog stays open with a toast.
            if (TextUtils.isEmpty(carNumber)){
                Toast.makeText(context,R.string.error_empty_car_number,Toast.LENGTH_SHORT).show();
            }else{
                // The dialog is dismissed right after the task starts, without waiting for its
                // result.
                AddNewCarNumberTask addNewCarNumberTask = new AddNewCarNumberTask(getOwnerActivity(),
                        1,productId);
                addNewCarNumberTask.execute(carNumber);
                dismiss();
            }
        } else {
            dismiss();
        }
    }
}
