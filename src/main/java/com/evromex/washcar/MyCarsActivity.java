/*
 * Lists the user's cars in two modes chosen by the "msg" extra. In choose mode a tap returns the
 * car's number, name and guaheng value as RESULT_OK; in manage mode a tap opens
 * AddMyNewCarActivity to edit the car. getCar starts GetAllMyCarNumbersTask and shows a loading
 * animation, which initCarNumberView closes when the list arrives; tellCar and refreshCarCallBack
 * call getCar again after changes. The add button also opens AddMyNewCarActivity, and a RESULTCAR
 * reply from it is passed straight back to this activity's caller. The static isChange flag holds
 * edit mode, and changeCarListView reorders or empties the list after a delete.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.share.ShareData;
import com.evromex.wash.callback.DeleteCarNumberCallBack;
import com.evromex.wash.callback.MyCarNumbersCallBack;
import com.evromex.wash.models.CarNumber;
import com.evromex.wash.tasks.GetAllMyCarNumbersTask;
import com.evromex.wash.utils.adapters.CarNumberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆界面
 */
public class MyCarsActivity extends Activity implements MyCarNumbersCallBack,
		View.OnClickListener, DeleteCarNumberCallBack,
		CarNumberAdapter.TellCar, AddMyNewCarActivity.RefreshCarCallBack {

	/**
	 * Edit mode, toggled by the title button. It is reset in onDestroy and when the list becomes
	 * empty, so a new instance starts out of edit mode.
	 */
	public static boolean isChange = false;

	private List<CarNumber> carNumbers;
	/**
	 * Request code for the add screen, matched by case 1 in onActivityResult.
	 */
	public static int FIRSTADDCARTOORDER = 1;

	// title
	LinearLayout titleshow_back;
	TextView titleshow_title;
	TextView titleshow_rightbt;
	private CarNumberAdapter adapter;
	FrameLayout car_fram;
	ListView car_listview;
	RelativeLayout car_nocar;
	/**
	 * Set in init from the "msg" extra; decides whether a tap returns the car or opens it for
	 * editing.
	 */
	boolean isChooseCar = false;
	// 增加按钮
	RelativeLayout btn_add_new_carre;
	// 共享数据
	ShareData sd;
	// 加载动画
	MyProgress mp;
	// 被点击修改的车辆位置
	int changeCar;
	/**
	 * Request code used when a car is opened for editing; changeCar keeps the tapped position.
	 */
	private int CHANGECAR = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cars);
		init();
	}

	/**
	 * 初始化控件
	 */
	public void init() {
		// 初始化视图数据
		carNumbers = new ArrayList<CarNumber>();
		// This adapter and the one built in initCarNumberView wrap the same carNumbers list, so
		// clearing or reordering that list affects whichever adapter is attached.
		adapter = new CarNumberAdapter(carNumbers, MyCarsActivity.this,
				MyCarsActivity.this);
		sd = new ShareData(MyCarsActivity.this);
		// 从intent中取得传递数据
		Intent intent = getIntent();
		// 初始化控件
		car_listview = (ListView) findViewById(R.id.car_listview);
		car_listview.setVerticalScrollBarEnabled(false);
		titleshow_rightbt = (TextView) findViewById(R.id.titleshow_rightbt);
		btn_add_new_carre = (RelativeLayout) findViewById(R.id.btn_add_new_carre);
		titleshow_title = (TextView) findViewById(R.id.titleshow_title);
		titleshow_back = (LinearLayout) findViewById(R.id.titleshow_back);
		car_fram = (FrameLayout) findViewById(R.id.car_fram);
		car_nocar = (RelativeLayout) findViewById(R.id.car_nocar);
		// 注册增加车辆成功回调
		AddMyNewCarActivity.setRefresh(this);
		// 取得车辆
		getCar();
		// 车辆点击监听
		car_listview.setOnItemClickListener(new CarClick());
		// 通过intent传递值得到是否是选择车辆进入此页面
		String msg = intent.getStringExtra("msg");
		// A missing extra leaves choose mode off; only the exact value "选车" turns it on.
		if (msg != null && msg.equals("选车")) {
			// 如果是选择车辆进入此页面
			isChooseCar = true;
		}
		// 设置界面title
		titleshow_rightbt.setText("编辑");
		if (isChooseCar) {
			titleshow_title.setText("选择车辆");
		} else {
			titleshow_title.setText("车辆管理");
		}

		// 返回按钮监听
		titleshow_back.setOnClickListener(new Back());
		// 编辑车辆监听
		titleshow_rightbt.setOnClickListener(new ChangeClick());
		// 增加车辆监听
		btn_add_new_carre.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isChange = false;
	}

	@Override
	public void initCarNumberView(List<CarNumber> callbackCarNumbers) {
		// 关闭动画
		mp.closeAnimLoading();
		// 初始化展示车辆
		carNumbers.clear();
		List<CarNumber> cars = callbackCarNumbers;
		carNumbers.addAll(cars);
		adapter = new CarNumberAdapter(carNumbers, MyCarsActivity.this,
				MyCarsActivity.this);
		// With cars, the new adapter is attached and the empty view is hidden. With none, the
		// empty view is shown and edit mode ends, while the earlier adapter stays attached to the
		// now cleared shared list.
		if (carNumbers.size() != 0) {
			car_nocar.setVisibility(View.GONE);
			car_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			titleshow_rightbt.setText("编辑");
			isChange = false;
			car_nocar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * title返回
	 */
	public class Back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();

		}

	}

	/**
	 * 点击车辆：选车时返回所选车辆，否则进入修改车辆页面
	 */
	public class CarClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			if (isChooseCar) {
				// The keys carNumber, carName and broke are the same ones used for the add
				// screen's result in onActivityResult.
				CarNumber carNumber = adapter.getCarNumbers().get(position);
				Intent intent = new Intent();
				intent.putExtra("carNumber", carNumber.getCarNumber());
				intent.putExtra("carName", carNumber.getCarName());
				intent.putExtra("broke", carNumber.getGuaheng());
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				// inttent跳转
				Intent intent = new Intent();
				intent.setClass(MyCarsActivity.this, AddMyNewCarActivity.class);
				Bundle bunder = new Bundle();
				// The tapped car is passed whole, serialized under "car".
				changeCar = position;
				bunder.putSerializable("car", carNumbers.get(position));
				intent.putExtras(bunder);
				startActivityForResult(intent, CHANGECAR);

			}

		}
	}

	/**
	 * 切换车辆编辑状态
	 */
	public class ChangeClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (isChange) {
				// 当编辑车辆之后点击保存将车辆编辑变为false
				titleshow_rightbt.setText("编辑");
				isChange = false;
				// Redraws the rows so that the adapter can pick up the new isChange value.
				adapter.notifyDataSetChanged();
			} else {
				// 将车辆编辑变为true
				titleshow_rightbt.setText("保存");
				isChange = true;
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(MyCarsActivity.this, AddMyNewCarActivity.class);
		// 选车模式下，添加车辆后直接把新车辆作为选择结果返回
		if (isChooseCar) {
			intent.putExtra("orderFirst", "orderFirst");
		}
		intent.putExtra("msg", "add");
		startActivityForResult(intent, FIRSTADDCARTOORDER);
	}

	private int dp2px(int dp) {
		// Converts density-independent pixels with the screen metrics; for example, 10 dp at
		// density 2.0 gives 20 px, cast to int.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, this.getResources().getDisplayMetrics());
		return px;
	}

	@Override
	public void changeCarListView(Integer defaultCarId, Integer deleteId) {
		List<CarNumber> listChange = carNumbers;
		// A defaultCarId of -1 means no car is left, so the whole list is emptied and the no-car
		// view shown. Otherwise the deleted car and the new default car are found by id, both are
		// removed, and the default car is put first.
		if (defaultCarId != -1) {
			car_nocar.setVisibility(View.GONE);
			CarNumber realDef = null;
			CarNumber realDel = null;
			// The loop stops early only at a car matching neither id once both are found. For
			// example, ids [3,7,9,4] with deleteId 7 and defaultCarId 9 find 7 and 9, stop at 4,
			// and leave [9,3,4].
			for (CarNumber carNumber : listChange) {
				if (carNumber.getId() == deleteId) {
					realDel = carNumber;
				} else if (carNumber.getId() == defaultCarId) {
					realDef = carNumber;
				} else {
					if (realDef == null || realDel == null) {
						continue;
					} else {
						break;
					}
				}
			}
			listChange.remove(realDel);
			listChange.remove(realDef);
			listChange.add(0, realDef);
			adapter.notifyDataSetChanged();
		} else {
			listChange.removeAll(listChange);
			adapter.notifyDataSetChanged();
			car_nocar.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void showDeleteCarErrorMessage() {
		// 如果删除车辆失败
		MyPopUpBox.showMyBottomToast(this, "删除车辆失败", Toast.LENGTH_SHORT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Only the add screen's request is handled. A RESULTCAR reply is copied into a new
			// intent under the same three keys and returned as RESULT_OK, whether or not choose
			// mode is on.
			if (resultCode == AddMyNewCarActivity.RESULTCAR) {
				// 新增车辆返回值
				Bundle bundle = data.getExtras();
				Intent intent = new Intent();
				intent.putExtra("carNumber", bundle.getString("carNumber"));
				intent.putExtra("carName", bundle.getString("carName"));
				intent.putExtra("broke", bundle.getString("broke"));
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	public void getCar() {
		// 进行网络请求，初始化车辆views
		GetAllMyCarNumbersTask get = new GetAllMyCarNumbersTask(
				MyCarsActivity.this);
		// The task reports back through initCarNumberView; the animation object is created on the
		// first call and reused on later reloads.
		get.execute();
		// 加载动画出现
		if (mp == null) {
			mp = new MyProgress(MyCarsActivity.this);
		}
		mp.showAnimLoading(car_fram);
	}

	@Override
	public void tellCar(String msg, boolean isdefault) {
		// A true isdefault reloads the list through getCar before showing the toast; otherwise
		// only the message is shown.
		if (isdefault) {
			// 成功后重新取得车辆
			getCar();
			adapter.notifyDataSetChanged();
			MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);
		} else {
			MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void refreshCarCallBack(boolean isSuccess) {
		// Registered in init through AddMyNewCarActivity.setRefresh; a failed change leaves the
		// list as it is.
		if (isSuccess) {
			getCar();
		}
	}

}
