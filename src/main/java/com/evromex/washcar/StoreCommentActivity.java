/*
 * Shows the comment list for one store. onCreate binds the views, reads the store id and comment
 * count from the launching Intent, and starts a GetStoreCommentTask with this activity as its
 * callback. The task reports through getStoreCommentCallBack, which either fills the ListView
 * through a StoreCommentAdapter or puts the no-data text in the warning view.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsoncontent.StoreCommentContent;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.tasks.GetStoreCommentTask;
import com.evromex.wash.utils.adapters.StoreCommentAdapter;

import java.util.List;

public class StoreCommentActivity extends Activity implements GetStoreCommentTask.GetStoreCommentCallBack{
	int storeId;
	int times;
	ImageView  stars;
	TextView commenttimes;
	LinearLayout back;
	RelativeLayout  shuomingre;
	ListView listview;
	TextView warntv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_comment);
		init();
	}
	
	public  void init(){
		Intent intent=getIntent();
		// Both extras default to -1 when they are absent, so the id reaches the task as the string
		// "-1" and the header reads "-1条评论".
		storeId=intent.getIntExtra("storeId", -1);
		times=intent.getIntExtra("times", -1);
		stars=(ImageView) this.findViewById(R.id.stars);
		commenttimes=(TextView) this.findViewById(R.id.commenttimes);
		listview=(ListView) this.findViewById(R.id.listview);
		back=(LinearLayout) this.findViewById(R.id.back);	
		warntv=(TextView) this.findViewById(R.id.warntv);
		back.setOnClickListener(new Back());
		getComment(storeId+"");	
		commenttimes.setText(times+"条评论");
	}
	
	public void getComment(String storeId){
		GetStoreCommentTask gt = new GetStoreCommentTask(this, this);
		gt.getStoreComment(storeId);	
	}

	public class Back implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	@Override
	public void getStoreCommentCallBack(String msg,
			List<StoreCommentContent> list, boolean yes) {
		// When yes is false, the list is not read. An empty success and a failure both show the
		// same no-data text, but only a failure also shows msg as a bottom toast.
		if(yes){
			if(list.size()!=0){
				warntv.setVisibility(View.GONE);
				StoreCommentAdapter sc = new StoreCommentAdapter(this, list);
				listview.setAdapter(sc);
			}else{
				warntv.setText("暂无数据");
			}
		}else{
			warntv.setText("暂无数据");
			MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);
		}
	}
}
