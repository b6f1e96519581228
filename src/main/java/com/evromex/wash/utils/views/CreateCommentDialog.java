/*
 * Lets the user type a comment on an order and uploads it with CreateCommentTask. setOrdernumber
 * must be called before confirm is pressed, because the order number is read when the task starts.
 * Confirm hides the dialog, shows a progress dialog and runs the task. createComment then closes
 * the progress dialog and either opens MyOrdersActivity and finishes the current activity, or
 * shows a failure toast. The two constructors that take only a context cast it to Activity, so
 * that context must be an Activity.
 */
package com.evromex.wash.utils.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evromex.wash.tasks.CreateCommentTask;
import com.evromex.washcar.MyOrdersActivity;
import com.evromex.washcar.R;

/**
 * 创建评论对话框
 */
public class CreateCommentDialog extends Dialog implements  
        CreateCommentTask.CreateCommentCallback{
    private EditText commentET;
    private Button sureBtn;
    private Button cancelBtn;
    /**
     * Used for toasts, the progress dialog and starting MyOrdersActivity.
     */
    private Activity activity;
    private String orderNumber;
    private CustomProgressDialog progressDialog;
    

    public CreateCommentDialog(Context context, boolean cancelable,
                               OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CreateCommentDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    public CreateCommentDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    public void setOrdernumber(String orderNumber){
        this.orderNumber = orderNumber;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_content);
        commentET = (EditText) findViewById(R.id.comment_et);
        sureBtn = (Button) findViewById(R.id.btn_sure);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commentET.getText().toString().trim();
                // Whitespace-only input is rejected with a toast, and the dialog stays visible.
                if (TextUtils.isEmpty(content)){
                    Toast.makeText(activity,R.string.error_empty_comment,
                            Toast.LENGTH_SHORT).show();
                }else {
                    // hide() keeps the dialog, so createComment can dismiss it after the task
                    // finishes.
                    hide();
                    progressDialog = new CustomProgressDialog(activity,
                            R.style.progress_dialog);
                    progressDialog.setHintMessage(R.string.create_comment_progress);
                    progressDialog.show();
                    CreateCommentTask createCommentTask = new CreateCommentTask
                            (CreateCommentDialog.this);
                    //与服务器交互,执行上传订单评论任务
                    createCommentTask.execute(orderNumber,content,"5");
                }
            }
        });
        
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    

    @Override
    public void createComment(boolean success) {
        // Relies on the progress dialog created by the confirm click, the only path that starts
        // the task.
        progressDialog.dismiss(); 
        if(success){
            Toast.makeText(activity, R.string.create_comment_success,
                    Toast.LENGTH_SHORT).show();
            dismiss();
            // After success the order list is opened and the current activity finished, so Back
            // does not return to the commented screen.
            Intent intent = new Intent();
            intent.setClass(activity,MyOrdersActivity.class);
            activity.startActivity(intent);
            activity.finish();
            
        }else{
            Toast.makeText(activity, R.string.create_comment_fail,
                    Toast.LENGTH_SHORT).show();
            // On failure the typed comment is lost with the dialog.
            dismiss();
        }
    }
}
