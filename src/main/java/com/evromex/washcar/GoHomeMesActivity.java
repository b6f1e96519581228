/*
 * Shows one home wash order, passed in the "order" intent extra, together with the technician
 * assigned to it. onCreate reads the order; unless its order type is 1, it starts a worker-info
 * request by master id and fills the order fields through addContent. The worker callback then
 * requests the icon, so the loading animation stays up until the icon callback arrives or the
 * worker request fails. Clicks open a rating dialog that posts through SendCommentTask, place a
 * confirmed phone call to the worker, or open WorkerCommentActivity with the current comment
 * count, which the send callback keeps up to date.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.gohomewash.GoHomeOrder;
import com.evromex.jsoncontent.GoHomeAllFinishList;
import com.evromex.jsoncontent.WorkerContent;
import com.evromex.mytool.MyDioLog;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.wash.tasks.GetIconTask;
import com.evromex.wash.tasks.GetWorkerMsgTask;
import com.evromex.wash.tasks.SendCommentTask;

import java.util.ArrayList;
import java.util.List;

public class GoHomeMesActivity extends Activity implements
		GetWorkerMsgTask.GetWorkerMsgCallBack, GetIconTask.GetIconCallBack,
		SendCommentTask.SendCommentCallBack {
	TextView workernametv, workerphonetv, workercommentbt, workerserwhattv,
			workerserwheretv, workersercartv, workerserprice, wushujutv,
			workersersertime, titleshow_title, titleshow_rightbt,
			workeruserphonetv, workeryear1, workeryear2, workeryear3,
			workeryear4, workeryear5, workerhour5, workerhour4, workerhour3,
			workerhour2, workerhour1, workertimestv, workercommenttimetv;
	LinearLayout titleshow_back, workerphonell;
	ImageView wokerstariv, workericoniv;
	/**
	 * Replaced on every comment-button click; the send handler dismisses dialog and clears aler.
	 */
	AlertDialog.Builder aler;
	AlertDialog dialog;
	RelativeLayout workercommentre, orderstatere1, orderstatere2,
			orderstatere3, orderstatere4, orderstatere5;
	FrameLayout workermsg_fram;
	View shangxian1, shangxian2, shangxian3, shangxian4, shangxian5;
	GoHomeAllFinishList gha;
	List<GoHomeOrder> orderlist;
	/**
	 * Stays -1 unless onCreate takes the master id from the order, and the comment dialog sends it
	 * as the worker id, so in that case a comment goes out with "-1".
	 */
	int masterId = -1;
	/**
	 * Comment count loaded with the worker info. The send callback adds one for each comment sent
	 * without fetching it again.
	 */
	private int commentNum = 0;
	/**
	 * Set from the worker's username in the worker callback; CallWorker dials this value.
	 */
	String workerPhone;
	MyProgress mp;
	/**
	 * Kept equal to commentNum after each load or successful send, and passed to
	 * WorkerCommentActivity as the count text.
	 */
	int commentTimes;
	String workername;
	/**
	 * starNum and comment hold the last values read from the comment dialog when its send button
	 * is pressed.
	 */
	float starNum;
	String comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_home_mes);
		this.init();
		gha = (GoHomeAllFinishList) this.getIntent().getSerializableExtra(
				"order");
		// With no "order" extra every view keeps its layout default and no request starts.
		if (gha != null) {
			// Order type 1 only shows the no-data text: no worker request and no addContent. If
			// the type is not 1 and the master id is null, neither branch runs and nothing is
			// filled.
			if (gha.getOrderType() == 1) {
				wushujutv.setVisibility(View.VISIBLE);
			} else if (gha.getMasterId() != null) {
				masterId = gha.getMasterId();
				// Shown before the request; closed in getIconCallBack on success or in
				// getWorkerMsgCallBack on failure.
				mp.showAnimLoading(workermsg_fram);
				getWorkerMsg(gha.getMasterId() + "");
				wushujutv.setVisibility(View.GONE);
				addContent(gha);
			}
		}
	}

	/**
	 * Must run before the order is read, because onCreate's branches use mp and the views bound
	 * here.
	 */
	public void init() {
		mp = new MyProgress(this);
		titleshow_back = (LinearLayout) this.findViewById(R.id.titleshow_back);
		workericoniv = (ImageView) this.findViewById(R.id.workericoniv);
		workernametv = (TextView) this.findViewById(R.id.workernametv);
		wokerstariv = (ImageView) this.findViewById(R.id.wokerstariv);
		workertimestv = (TextView) this.findViewById(R.id.workertimestv);
		workerphonetv = (TextView) this.findViewById(R.id.workerphonetv);
		workercommentbt = (TextView) this.findViewById(R.id.workercommentbt);
		workerserwhattv = (TextView) this.findViewById(R.id.workerserwhattv);
		workerserwheretv = (TextView) this.findViewById(R.id.workerserwheretv);
		workersercartv = (TextView) this.findViewById(R.id.workersercartv);
		workerserprice = (TextView) this.findViewById(R.id.workerserprice);
		workercommenttimetv = (TextView) this
				.findViewById(R.id.workercommenttimetv);
		orderlist = new ArrayList<GoHomeOrder>();
		wushujutv = (TextView) this.findViewById(R.id.wushujutv);
		workersersertime = (TextView) this.findViewById(R.id.workersersertime);
		titleshow_title = (TextView) this.findViewById(R.id.titleshow_title);
		titleshow_rightbt = (TextView) this
				.findViewById(R.id.titleshow_rightbt);
		workercommentre = (RelativeLayout) this
				.findViewById(R.id.workercommentre);
		workeruserphonetv = (TextView) this
				.findViewById(R.id.workeruserphonetv);
		workerphonell = (LinearLayout) this.findViewById(R.id.workerphonell);
		workermsg_fram = (FrameLayout) this.findViewById(R.id.workermsg_fram);
		orderstatere5 = (RelativeLayout) this.findViewById(R.id.orderstatere5);
		orderstatere4 = (RelativeLayout) this.findViewById(R.id.orderstatere4);
		orderstatere3 = (RelativeLayout) this.findViewById(R.id.orderstatere3);
		orderstatere2 = (RelativeLayout) this.findViewById(R.id.orderstatere2);
		orderstatere1 = (RelativeLayout) this.findViewById(R.id.orderstatere1);
		workeryear5 = (TextView) this.findViewById(R.id.workeryear5);
		workeryear4 = (TextView) this.findViewById(R.id.workeryear4);
		workeryear3 = (TextView) this.findViewById(R.id.workeryear3);
		workeryear2 = (TextView) this.findViewById(R.id.workeryear2);
		workeryear1 = (TextView) this.findViewById(R.id.workeryear1);
		workerhour5 = (TextView) this.findViewById(R.id.workerhour5);
		workerhour4 = (TextView) this.findViewById(R.id.workerhour4);
		workerhour3 = (TextView) this.findViewById(R.id.workerhour3);
		workerhour2 = (TextView) this.findViewById(R.id.workerhour2);
		workerhour1 = (TextView) this.findViewById(R.id.workerhour1);
		shangxian1 = this.findViewById(R.id.shangxian1);
		shangxian2 = this.findViewById(R.id.shangxian2);
		shangxian3 = this.findViewById(R.id.shangxian3);
		shangxian4 = this.findViewById(R.id.shangxian4);
		shangxian5 = this.findViewById(R.id.shangxian5);
		titleshow_back.setOnClickListener(new Back());
		workercommentbt.setOnClickListener(new CommentClick());
		workercommenttimetv.setOnClickListener(new GoToWorkerComment());
		workercommentre.setOnClickListener(new GoToWorkerComment());
		titleshow_title.setText("订单信息");
		titleshow_rightbt.setVisibility(View.GONE);
		workerphonell.setOnClickListener(new CallWorker());
	}

	/**
	 * The result arrives asynchronously in sendCommentCallBack.
	 */
	public void sendComment(String star, String comment, String workerId) {
		SendCommentTask st = new SendCommentTask(this, this);
		st.sendComment(star, comment, workerId);
	}

	/**
	 * Category ids other than 1 to 4 leave the service text as it was. The order type picks both
	 * the addTime method and the matching stateShow state, so the filled time rows and the visible
	 * rows agree.
	 */
	public void addContent(GoHomeAllFinishList gha) {
		switch (gha.getCategoryId()) {
		case 1:
			workerserwhattv.setText("洗车项目:普洗");
			break;
		case 2:
			workerserwhattv.setText("洗车项目:精洗");
			break;
		case 3:
			workerserwhattv.setText("洗车项目:美容养护");
			break;
		case 4:
			workerserwhattv.setText("洗车项目:深度清洁");
			break;
		}
		workeruserphonetv.setText("用户号码:" + gha.getUserPhone());
		workersercartv.setText("车辆类型:" + gha.getCarname());
		workerserprice.setText(gha.getPayable() + "");
		workerserwheretv.setText("停放地址:" + gha.getAddress());
		workersersertime.setText("预约时间:" + gha.getAgreeTime());
		switch (gha.getOrderType()) {
		case 1:
			addTime1(gha);
			stateShow(1);
			break;
		case 2:
			addTime2(gha);
			stateShow(2);
			break;
		case 3:
			addTime3(gha);
			stateShow(3);
			break;
		case 4:
			addTime4(gha);
			stateShow(4);
			break;
		case 5:
			addTime5(gha);
			stateShow(5);
			break;
		}
	}

	/**
	 * Each time string must contain a space: the part before the first space goes to the year view
	 * and the part after it, up to any next space, to the hour view. For "A B C" that is "A" and
	 * "B"; a string with no space throws ArrayIndexOutOfBoundsException at index 1.
	 */
	public void addTime1(GoHomeAllFinishList gha) {
		workeryear1.setText(gha.getCreateDateTime().split(" ")[0]);
		workerhour1.setText(gha.getCreateDateTime().split(" ")[1]);
	}

	/**
	 * Each addTimeN first calls addTime(N-1), so addTime5 fills all five rows: created, agreed,
	 * depart, start and complete times.
	 */
	public void addTime2(GoHomeAllFinishList gha) {
		this.addTime1(gha);
		workeryear2.setText(gha.getAgreeTime().split(" ")[0]);
		workerhour2.setText(gha.getAgreeTime().split(" ")[1]);
	}

	public void addTime3(GoHomeAllFinishList gha) {
		this.addTime2(gha);
		workeryear3.setText(gha.getDepartTime().split(" ")[0]);
		workerhour3.setText(gha.getDepartTime().split(" ")[1]);
	}

	public void addTime4(GoHomeAllFinishList gha) {
		this.addTime3(gha);
		workeryear4.setText(gha.getStartTime().split(" ")[0]);
		workerhour4.setText(gha.getStartTime().split(" ")[1]);
	}

	public void addTime5(GoHomeAllFinishList gha) {
		this.addTime4(gha);
		workeryear5.setText(gha.getComplateDateTime().split(" ")[0]);
		workerhour5.setText(gha.getComplateDateTime().split(" ")[1]);
	}

	public void getWorkerMsg(String workerId) {
		GetWorkerMsgTask gwt = new GetWorkerMsgTask(this, this);
		gwt.getWorkerMsgTask(workerId);
	}

	@Override
	public void getWorkerMsgCallBack(String msg, WorkerContent wc, boolean yes) {
		if (yes) {
			workernametv.setText(wc.getName() + "技师");
			workername = wc.getName() + "技师";
			getIcon(wc.getMasterThumb());
			// A star value outside 1 to 5 leaves the star image unchanged.
			switch (wc.getStar()) {
			case 1:
				wokerstariv.setImageResource(R.drawable.onestar);
				break;
			case 2:
				wokerstariv.setImageResource(R.drawable.twostar);
				break;
			case 3:
				wokerstariv.setImageResource(R.drawable.threestar);
				break;
			case 4:
				wokerstariv.setImageResource(R.drawable.fourstar);
				break;
			case 5:
				wokerstariv.setImageResource(R.drawable.fivestar);
				break;
			}
			workertimestv.setText("服务次数(" + wc.getOrderNumber() + ")");
			workercommenttimetv
					.setText("评价(" + wc.getCommentsNumber() + ")");
			// Both counters start from the server count; only commentNum is incremented
			// afterwards, and commentTimes copies it.
			commentNum = wc.getCommentsNumber();
			commentTimes = wc.getCommentsNumber();
			workerPhone = wc.getUsername();
			workerphonetv.setText(workerPhone);
		} else {
			mp.closeAnimLoading();
			MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);
		}
	}

	public void getIcon(String icon) {
		GetIconTask gt = new GetIconTask(this, this);
		gt.getIcon(icon);
	}

	@Override
	public void getIconCallBack(Bitmap result) {
		mp.closeAnimLoading();
		workericoniv.setImageBitmap(result);
	}

	@Override
	public void sendCommentCallBack(String msg, Boolean yes) {
		// The count is raised only when the send succeeds; the server message is shown as a toast
		// either way. For example, 7 loaded comments show 8 after one successful send, without a
		// reload.
		if (yes) {
			workercommenttimetv.setText("评价(" + (++commentNum) + ")");
			commentTimes = commentNum;
		}
		MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);

	}

	/**
	 * State n makes rows 1 to n visible and hides the shangxian view of number n; INVISIBLE keeps
	 * its space in the layout. For example, state 3 shows rows 1, 2 and 3 and hides shangxian3.
	 * Rows above n keep their layout visibility.
	 */
	public void stateShow(int state) {
		switch (state) {
		case 1:
			orderstatere1.setVisibility(View.VISIBLE);
			shangxian1.setVisibility(View.INVISIBLE);
			break;
		case 2:
			orderstatere1.setVisibility(View.VISIBLE);
			orderstatere2.setVisibility(View.VISIBLE);
			shangxian2.setVisibility(View.INVISIBLE);
			break;
		case 3:
			orderstatere1.setVisibility(View.VISIBLE);
			orderstatere2.setVisibility(View.VISIBLE);
			orderstatere3.setVisibility(View.VISIBLE);
			shangxian3.setVisibility(View.INVISIBLE);
			break;
		case 4:
			orderstatere1.setVisibility(View.VISIBLE);
			orderstatere2.setVisibility(View.VISIBLE);
			orderstatere3.setVisibility(View.VISIBLE);
			orderstatere4.setVisibility(View.VISIBLE);
			shangxian4.setVisibility(View.INVISIBLE);
			break;
		case 5:
			orderstatere1.setVisibility(View.VISIBLE);
			orderstatere2.setVisibility(View.VISIBLE);
			orderstatere3.setVisibility(View.VISIBLE);
			orderstatere4.setVisibility(View.VISIBLE);
			orderstatere5.setVisibility(View.VISIBLE);
			shangxian5.setVisibility(View.INVISIBLE);
			break;
		}
	}

	public class Back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			GoHomeMesActivity.this.finish();
		}

	}

	public class CallWorker implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The call starts only after the user confirms. ACTION_CALL dials without a further
			// prompt and needs the CALL_PHONE permission.
			MyDioLog md = new MyDioLog(GoHomeMesActivity.this, "确定打电话给师傅吗?");
			md.setOnChooseYes(new MyDioLog.ChooseYes() {

				@Override
				public void ChooseYes() {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel://"
									+ GoHomeMesActivity.this.workerPhone));
					GoHomeMesActivity.this.startActivity(intent);
				}
			});
		}

	}

	public class CommentClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A new dialog view is inflated on each click, so the rating and text always start
			// empty.
			final View view = LayoutInflater.from(GoHomeMesActivity.this)
					.inflate(R.layout.workercommentlayout, null);
			final RatingBar commentstar = (RatingBar) view
					.findViewById(R.id.commentstar);
			final EditText commentedit = (EditText) view
					.findViewById(R.id.commentedit);
			Button commentsendbt = (Button) view
					.findViewById(R.id.commentsendbt);
			commentsendbt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Rejected when the rating is 0 or the text is empty. An accepted rating is
					// sent as a float string, so 4 stars goes out as "4.0".
					starNum = commentstar.getRating();
					comment = commentedit.getText().toString();
					if (starNum == 0 || comment == null || comment.length() == 0) {
						MyPopUpBox.showMyBottomToast(GoHomeMesActivity.this,
								"信息填写不完整", Toast.LENGTH_SHORT);
					} else {
						sendComment(starNum + "", comment, masterId + "");
						dialog.dismiss();
						aler = null;
					}
				}
			});
			// round half stars up to whole stars
			commentstar
					.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

						@Override
						public void onRatingChanged(RatingBar ratingBar,
								float rating, boolean fromUser) {
							// setRating calls this listener again with the whole value, which
							// matches no branch, so the re-entry stops after one step; for example
							// 2.5 becomes 3.
							if (rating == 0.5) {
								commentstar.setRating(1);
							} else if (rating == 1.5) {
								commentstar.setRating(2);
							} else if (rating == 2.5) {
								commentstar.setRating(3);
							} else if (rating == 3.5) {
								commentstar.setRating(4);
							} else if (rating == 4.5) {
								commentstar.setRating(5);
							}

						}
					});
			// The dialog is built and shown here, after the listeners are attached, and its
			// reference is stored for the send handler.
			aler = new AlertDialog.Builder(GoHomeMesActivity.this,
					AlertDialog.THEME_HOLO_LIGHT);
			aler.setView(view);
			dialog = aler.show();
		}

	}

	public class GoToWorkerComment implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(GoHomeMesActivity.this,
					WorkerCommentActivity.class);
			// The master id comes straight from the order, and workername stays null until the
			// worker info has loaded.
			intent.putExtra("workerid", gha.getMasterId());
			intent.putExtra("workername", workername);
			intent.putExtra("times", commentTimes + "人评价");
			startActivity(intent);
		}

	}

}
