/*
 * Collects free-text feedback and submits it with a SubmitUserFeedbackTask. The task reports back
 * through submitCallback, which closes the screen on success and keeps the typed text on failure
 * so the user can try again.
 */
package com.evromex.washcar.my_profile_activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.tasks.users_profile.SubmitUserFeedbackTask;
import com.evromex.washcar.R;

public class FeedbackActivity extends Activity implements
    SubmitUserFeedbackTask.SubmitFeedbackCallback{
  private EditText feedbackContentET;
  private Button submitBtn;
  LinearLayout back;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_feedback);
    initFeedbackView();
    back = (LinearLayout) this.findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FeedbackActivity.this.finish();
		}
	});

  }

  private void initFeedbackView(){
    submitBtn = (Button) findViewById(R.id.submit_feedback_btn);
    feedbackContentET = (EditText) findViewById(R.id.feedback_et);
    submitBtn.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
    	// Trimming means input that is only whitespace counts as empty and is rejected.
    	String feedback = feedbackContentET.getText().toString().trim();
    	if (TextUtils.isEmpty(feedback)) {
			MyPopUpBox.showMyBottomToast(FeedbackActivity.this, "反馈内容不能为空", Toast.LENGTH_SHORT);
		}else{
			SubmitUserFeedbackTask submitUserFeedbackTask = new SubmitUserFeedbackTask(FeedbackActivity.this);
			// The activity was handed to the task as its callback, so submitCallback receives the
			// result of this request.
			submitUserFeedbackTask.execute(feedback);
		}
      }
    });
  }

@Override
public void submitCallback(boolean flag) {
	if (flag) {
		//success
		Toast.makeText(FeedbackActivity.this, R.string.submit_feedback_success, Toast.LENGTH_SHORT).show();
		FeedbackActivity.this.finish();
	}else{
		Toast.makeText(FeedbackActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
	}
}

}
