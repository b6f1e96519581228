/*
 * Shows one notification record for an order and lets the user pass it on by one of three ways.
 * onCreate reads the order id from the launching Intent, then starts two background requests:
 * getMsg fills wayList with the available ways, and getCarMsg loads the record's text, time and id
 * plus any way already chosen. The ShowWay click opens a bottom dialog built from the first three
 * wayList entries, and each WayClick calls sendWay with an id from 1 to 3. The shared fields link
 * these steps: sendWay posts mutfId, which only getCarMsg sets, and both result handlers map way
 * id n to wayList entry n-1.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.evromex.jsoncontent.CarproWay;
import com.evromex.jsoncontent.MtufContent;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.utils.http.WashCarsHttpConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarProActivity extends Activity {
	
	LinearLayout back;
	TextView carprocontenttv;
	TextView carprotimetv;
	Button carproonebt;
	Button carprotwobt;
	Button carprothreebt;
	Button carprowaybt;
	View view;
	/**
	 * 知会方式对话框
	 */
	AlertDialog.Builder alerb;
	AlertDialog aler;
	TextView carprotelltv;
	List<CarproWay> wayList;
	String orderId;
	String type=null;
	/**
	 * Way already chosen for the record, copied from the server reply; being an Integer it can
	 * become null when the reply has no chosen way.
	 */
	Integer handlerId=0;
	Dialog dialog;
	/**
	 * 发过来的事件Id
	 */
	private int mutfId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_pro);
		// init must come first because the requests started next read orderId and append to
		// wayList.
		init();
		/**
		 * 获取知会方式
		 */
		getMsg();
		/**
		 * 获取知会信息
		 */
		getCarMsg();
	} 
	public void init(){
		wayList=new ArrayList<CarproWay>();
		back=(LinearLayout) this.findViewById(R.id.back);
		Intent intent=this.getIntent();
		type=intent.getStringExtra("type");
		// With type "3" the id comes as the string extra "order". With no type it comes as the int
		// extra "orderId" turned into text, so 57 gives "57" and a missing extra gives "-1". Any
		// other type leaves orderId null.
		if(type!=null){
			if(type.equals("3")){
				orderId=intent.getStringExtra("order");
			}
		}else{
		  orderId=intent.getIntExtra("orderId", -1)+"";
		}
		carprocontenttv=(TextView) this.findViewById(R.id.carprocontenttv);
		carprotimetv=(TextView) this.findViewById(R.id.carprotimetv);
		carproonebt=(Button) this.findViewById(R.id.carproonebt);
		carprotwobt=(Button) this.findViewById(R.id.carprotwobt);
		carprothreebt=(Button) this.findViewById(R.id.carprothreebt);
		carprowaybt=(Button) this.findViewById(R.id.carprowaybt);
		carprotelltv=(TextView) this.findViewById(R.id.carprotelltv);
		back.setOnClickListener(new Back());
		carprowaybt.setOnClickListener(new ShowWay());
	}
 /**
  * 获取通知方式
  */
	public void getMsg() {
		// Parses the reply's entity array into CarproWay objects appended to the shared wayList; a
		// JSONException is printed and leaves the list as it was.
		new AsyncTask<Void, Void, List<CarproWay>>() {

			@Override
			protected List<CarproWay> doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://washcar.example:80/washingartifact", "/user/handles");
				// 发送获取通知方式请求；
				String result = http.sendGetMessage();

				try {
					JSONObject jsono = new JSONObject(result);
					wayList.addAll(JSONArray.parseArray(jsono.getString("entity"),CarproWay.class));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return wayList;
			}
			@Override
			protected void onPostExecute(List<CarproWay> wayList) {
				wayList.size();
			}
		}.execute();
	}
	/**
	 * 获取知会信息
	 */
	public void getCarMsg() {
		// Posts orderId and reads the reply's mtuf field as a JSON string that Gson turns into
		// MtufContent; a JSONException leaves the result null, which onPostExecute reports with
		// the failure toast.
		new AsyncTask<Void, Void, MtufContent>() {
			@Override
			protected MtufContent doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://washcar.example:80/washingartifact", "/user/mtuf");
				Map<String, String> m=new HashMap<String,String>();
				m.put("orderId", orderId);
				String result = http.sendPostMessage(m);
				MtufContent mc=null;
				try {
					JSONObject jso=new JSONObject(result);
				 String str=jso.getString("mtuf");
				 Gson g=new Gson();
				mc=g.fromJson(str, MtufContent.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return mc;
			}
			@Override
			protected void onPostExecute(MtufContent result) {
				
				if (result!=null) {
					carprocontenttv.setText(result.getContext());
					carprotimetv.setText(result.getCreateDatetime());
					handlerId=result.getHandledId();
					mutfId=result.getId();
					// Checked before the switch because switching on a null Integer throws
					// NullPointerException while unboxing.
					if(result.getHandledId()!=null){
						// Way ids 1 to 3 name wayList entries 0 to 2, so this label needs getMsg's
						// list to hold that entry. Hiding the way button removes the only path to
						// the dialog once a way is known.
						switch (handlerId) {
						case 1:
							carprotelltv.setText("已通知师傅:"+wayList.get(0).getHandledName());
							carprowaybt.setVisibility(View.GONE);
							break;
						case 2:
							carprotelltv.setText("已通知师傅:"+wayList.get(1).getHandledName());
							carprowaybt.setVisibility(View.GONE);
							break;
						case 3:
							carprotelltv.setText("已通知师傅:"+wayList.get(2).getHandledName());
							carprowaybt.setVisibility(View.GONE);
							break;
						default:
							break;
						}
					}
				}else{
					MyPopUpBox.showMyBottomToast(CarProActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
				}
			}
		}.execute();
	}
	/**
	 * 发送
	 */
	public void sendWay(final String wayId) {
		// Posts the chosen way id with mutfId and returns the reply's message field, or null when
		// the reply cannot be parsed.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://washcar.example:80/washingartifact", "/user/sendToMasterMtuf");
				Map<String, String> m=new HashMap<String,String>();
				m.put("handleId", wayId);
				m.put("mtufId", ""+mutfId);
				String result = http.sendPostMessage(m);
				String msg=null;
				try {
					JSONObject jso=new JSONObject(result);
					msg=jso.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return msg;
			}
			@Override
			protected void onPostExecute(String result) {
				// Success is only an exact match with the fixed text; the literal comes first so a
				// null result falls into the failure toast.
				if ("已通知".equals(result)) {
					MyPopUpBox.showMyBottomToast(CarProActivity.this, result, Toast.LENGTH_SHORT);
					carprowaybt.setVisibility(View.GONE);
					// WayClick only passes "1" to "3", so parseInt succeeds here and the label
					// uses the same id-to-entry mapping as getCarMsg.
					switch (Integer.parseInt(wayId)) {
					case 1:
						carprotelltv.setText("已通知师傅:"+wayList.get(0).getHandledName());
						break;
					case 2:
						carprotelltv.setText("已通知师傅:"+wayList.get(1).getHandledName());
						break;
					case 3:
						carprotelltv.setText("已通知师傅:"+wayList.get(2).getHandledName());
						break;
					default:
						break;
					}
				}else {
					MyPopUpBox.showMyBottomToast(CarProActivity.this, "通知异常,请稍后再试", Toast.LENGTH_SHORT);
				}
			}
		}.execute();
	}

	/**
	 * onclick
	 * 返回上一页
	 */
	public class Back implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}

	}
	/**
	 * 展示对话框
	 *
	 */
	public class ShowWay implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// No dialog opens until getMsg has loaded at least three ways, because the three
			// buttons read entries 0 to 2.
			if (wayList.size() < 3) {
				return;
			}
			// A fresh layout is inflated on every click, and the button fields are rebound to this
			// dialog's buttons, replacing the ones found in init.
			view=getLayoutInflater().inflate(R.layout.carprowaylayout, null);
			carproonebt=(Button) view.findViewById(R.id.carproonebt);
			carprotwobt=(Button) view.findViewById(R.id.carprotwobt);
			carprothreebt=(Button) view.findViewById(R.id.carprothreebt);
			carproonebt.setText(wayList.get(0).getHandledName());
			carprotwobt.setText(wayList.get(1).getHandledName());
			carprothreebt.setText(wayList.get(2).getHandledName());
			carproonebt.setOnClickListener(new WayClick(1));
			carprotwobt.setOnClickListener(new WayClick(2));
			carprothreebt.setOnClickListener(new WayClick(3));
			// Kept in a field so that WayClick can dismiss it.
			dialog = new Dialog(CarProActivity.this, R.style.transparentFrameWindowStyle);
			dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Window window = dialog.getWindow();
			// 设置显示动画
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			// 设置显示位置
			wl.x = 0;
			// Setting x to 0 and y to the display height, then applying them through
			// onWindowAttributesChanged, places the dialog relative to the window gravity set by
			// the style.
			wl.y = CarProActivity.this.getWindowManager().getDefaultDisplay().getHeight();
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(wl);
			
			// 设置点击外围解散
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

	}
	/**
	 * 选择事件
	 *
	 */
	public class WayClick implements View.OnClickListener{
		/**
		 * Way id from 1 to 3 that this button sends.
		 */
		int way;
		public WayClick( int way) {
			this.way=way;
		}
		@Override
		public void onClick(View v) {
			// sendWay runs in the background, so the dialog closes at once without waiting for the
			// reply.
			sendWay(""+way);
			dialog.dismiss();
		}
	}
	
}
