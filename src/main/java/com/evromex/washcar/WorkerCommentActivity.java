/*
 * Shows the comments left on one worker. init() reads the worker id, name and comment count from
 * the launching intent, fills the header and starts a GetWorkerCommentTask with this activity as
 * its callback. getWorkerCommentCallBack then either fills the list through a WorkerCommentAdapter
 * or leaves warntv showing its no-data text. warntv is both the loading notice and the empty or
 * error notice, and it is hidden only when rows arrive.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsoncontent.WorkerComment;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.tasks.GetWorkerCommentTask;
import com.evromex.wash.utils.adapters.WorkerCommentAdapter;

import java.util.List;

public class WorkerCommentActivity extends Activity implements
						GetWorkerCommentTask.GetWorkerCommentCallBack {

	int workerId;
	TextView workername,warntv,commenttimes;
	LinearLayout back;
	ListView listview;
	String times;
	WorkerCommentAdapter wcAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worker_comment);
		init();
		// This runs after init() because warntv is only looked up there. Calling setText before
		// init() would hit a null field.
		warntv.setText("正在加载数据...");
	}

	public void init(){
		Intent intent = this.getIntent();
		// Falls back to -1 when the extra is missing, and that value is still sent to the task as
		// the string "-1".
		workerId = intent.getIntExtra("workerid", -1);
		times = intent.getStringExtra("times");
		workername = (TextView) this.findViewById(R.id.workernametv);
		warntv =  (TextView) this.findViewById(R.id.warntv);
		back = (LinearLayout) this.findViewById(R.id.back);
		listview = (ListView) this.findViewById(R.id.listview);
		listview.setVerticalScrollBarEnabled(false);
		commenttimes = (TextView) this.findViewById(R.id.commenttimes);
		workername.setText(intent.getStringExtra("workername"));
		listview.setDividerHeight(0);
		
		back.setOnClickListener(new Back());
		// The int is turned into the string form the task takes, so an id of 42 is sent as "42".
		getWorkerComment(workerId+"");
		commenttimes.setText(times);
	}
	public void getWorkerComment(String workerid){
		GetWorkerCommentTask gct = new GetWorkerCommentTask(
				this, this);
		gct.getWorkerComment(workerid);
	}

	public class Back implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			WorkerCommentActivity.this.finish();
		}
		
	}
	@Override
	public void getWorkerCommentCallBack(String msg,
			List<WorkerComment> workerComments, boolean flag) {
		// When flag is false the request failed and msg is shown as a bottom toast. When flag is
		// true but the list is empty, the warning stays visible with the no-data text.
		if (flag) {
			if (workerComments.size()!=0) {
				warntv.setVisibility(View.GONE);
				wcAdapter = new WorkerCommentAdapter(this,
						workerComments);
				listview.setAdapter(wcAdapter);
				
			}else{
				warntv.setText("暂无数据");
			}
		}else{
			warntv.setText("暂无数据");
			MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);
		}
	}

}
