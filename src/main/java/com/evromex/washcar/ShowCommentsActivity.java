/*
 * Shows the comments for one store. onCreate reads the store name and id from the launching
 * intent, shows a progress dialog and starts a background comments task with this activity as its
 * callback. When the task reports back, getCommentsCallback dismisses the dialog and either fills
 * the list view through a new adapter or shows an error toast. The dialog has to exist before the
 * task starts, because the callback dismisses it.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.wash.models.Comment;
import com.evromex.wash.tasks.GetAllStoreCommentsTask;
import com.evromex.wash.utils.adapters.CommentLIstAdapter;
import com.evromex.wash.utils.views.CustomProgressDialog;

import java.util.List;

public class ShowCommentsActivity extends Activity 
	implements GetAllStoreCommentsTask.GetAllStoreCommentsCallback {
	
	private int storeId;
	private String storeName;
	private ListView commentsLV;
	private TextView titleTV;
	
	private CustomProgressDialog progressDialog;
	private CommentLIstAdapter adapter;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_comments);
		Intent intent = getIntent();
		storeName = intent.getStringExtra("store_name");
		// A missing "store_id" extra falls back to 0, and that 0 is still sent as the request id.
		storeId = intent.getIntExtra("store_id", 0);
		
		commentsLV = (ListView) findViewById(R.id.comments_listview);
		titleTV = (TextView) findViewById(R.id.comment_title_tv);
	
		titleTV.setText(storeName + "它的评论");
		
		//show progress loader hint
		progressDialog = new CustomProgressDialog(this, R.style.progress_dialog);
		progressDialog.setHintMessage("正在获取评论当中");
		progressDialog.show();
		GetAllStoreCommentsTask task = new GetAllStoreCommentsTask(this);
		// The id travels as a one-element string array, so store 7 becomes {"7"}.
		task.execute(new String[]{String.valueOf(storeId)});
	}

	@Override
	public void getCommentsCallback(boolean isSuccessful, List<Comment> comments) {
		progressDialog.dismiss();
		
		if (isSuccessful) {
			// A new adapter is built on each successful callback and replaces any earlier one.
			adapter = new CommentLIstAdapter(comments, this);
			commentsLV.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, R.string.error_get_comments, Toast.LENGTH_SHORT).show();
		}
	}
}
