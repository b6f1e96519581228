/*
 * Lists the districts in qu. Tapping one returns "四川省 成都市 " plus that district under "address"
 * with result code RESULT, then closes with a slide animation. The back key and the title-bar back
 * button close the screen with the same animation and set no result.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ChooseShenActivity extends Activity {

	/**
	 * Public and static; it gives both the adapter's row count and each row's text.
	 */
	public static String[] qu = { "青羊区", "锦江区", "金牛区", "武侯区", "成华区", "高新区",
			"高新西区"
	};
	/**
	 * The result code passed to setResult when a district is chosen.
	 */
	public static int RESULT = 2;

	ListView choose_listview;
	TextView choose_tv;
	LayoutInflater inflater;
	LinearLayout titleshow_back;
	TextView titleshow_title;
	TextView titleshow_rightbt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_shen);

		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		inflater = LayoutInflater.from(this);

		choose_tv = (TextView) findViewById(R.id.choose_tv);
		choose_listview = (ListView) findViewById(R.id.choose_listview);
		titleshow_back = (LinearLayout) findViewById(R.id.titleshow_back);
		titleshow_title = (TextView) findViewById(R.id.titleshow_title);
		titleshow_rightbt = (TextView) findViewById(R.id.titleshow_rightbt);

		MyAdapter ma = new MyAdapter();
		choose_listview.setAdapter(ma);

		choose_listview.setOnItemClickListener(new Choose());

		titleshow_rightbt.setVisibility(View.GONE);
		titleshow_title.setText("选择省市区");
		titleshow_back.setOnClickListener(new Back());
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return qu.length;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders, so the click handler reads the district
			// text from the row view instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and never reuses convertView.
			View view = inflater.inflate(R.layout.chooseshenlayout, null);
			TextView tv = (TextView) view.findViewById(R.id.choose_shen_tv);
			tv.setText(qu[position]);
			return view;
		}

	}

	/**
	 * 只要点击点击返回键就跳出本activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.leftin, R.anim.rightout);
		}
		// Returns false for every key, so the event is never reported as handled.
		return false;
	}

	// 选中点击
	public class Choose implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView tv = (TextView) view.findViewById(R.id.choose_shen_tv);
			String shen = tv.getText().toString().trim();
			// For example, tapping "武侯区" sets the text to "四川省 成都市 武侯区", which is then returned as
			// the address.
			choose_tv.setText("四川省 成都市 " + shen);

			Intent intent = new Intent();
			intent.putExtra("address", choose_tv.getText().toString());
			setResult(RESULT, intent);
			finish();
			overridePendingTransition(R.anim.leftin, R.anim.rightout);
		}

	}

	// 返回上一层
	public class Back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
			overridePendingTransition(R.anim.leftin, R.anim.rightout);
		}

	}
}
