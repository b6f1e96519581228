/*
 * Receives JPush broadcasts and acts on custom messages and opened notifications. A custom
 * message's extra JSON is stored in the static orderIdJson. When a notification is opened, its
 * extra JSON is parsed for orderId and type. Then either an order activity starts directly, or
 * getOrder fetches the order in the background before opening the detail activity. The other
 * broadcast actions only log or read values.
 */
package com.evromex.wash.services;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.evromex.jsoncontent.GoHomeAllFinishList;
import com.evromex.mytool.GetWorkerAllContent;
import com.evromex.washcar.CarProActivity;
import com.evromex.washcar.GoHomeMesActivity;

import org.json.JSONException;
import org.json.JSONObject;

// JPush自定义的消息
public class MyJpushContent extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	/**
	 * Looked up lazily on the first broadcast and kept for this receiver instance.
	 */
	private NotificationManager nm;
	/**
	 * Static, so the last extra JSON string stays readable outside the receiver. It is overwritten
	 * by each custom message and each opened notification.
	 */
	public static String orderIdJson;

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (null == nm) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {

			orderIdJson = bundle
					.getString(JPushInterface.EXTRA_EXTRA);
			Log.d("LJW", "收到了自定义消息。消息内容是："
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
		.getAction())) {
			Log.d("LJW", "接受到推送下来的通知");
			receivingNotification(context, bundle);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d("LJW", "用户点击打开了通知");
			orderIdJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				if(orderIdJson!=null){
					// getString throws JSONException if orderId or type is missing. That skips
					// navigation, but openNotification still runs after the catch.
					JSONObject orderIdJ=new JSONObject(orderIdJson);
					String orderId=orderIdJ.getString("orderId")+"";
					String themType=orderIdJ.getString("type");
					// Type "3" reuses the incoming intent to open CarProActivity with the raw
					// orderId. Every other type loads the order first through getOrder.
					if(themType.equals("3")){
						intent.setClass(context, CarProActivity.class);
						intent.putExtra("order", orderId);
						intent.putExtra("type", themType);
						// Needed because the receiver's context is not an Activity, so starting an
						// activity from it requires a new task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						
					}else{
						getOrder(orderId, intent, context);
					}
						
						
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			openNotification(context, bundle);

		}
	}

	/*
	 * 接受到通知
	 */
	private void receivingNotification(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String message  = bundle.getString(JPushInterface.EXTRA_ALERT);
		String json = bundle.getString(JPushInterface.EXTRA_EXTRA);

	}

	/*
	 * 打开通知
	 */
	private void openNotification(Context context, Bundle bundle) {
		String jsonMes = bundle.getString(JPushInterface.EXTRA_EXTRA);
		try {
			JSONObject json = new JSONObject(jsonMes);
			json.optString("myKey");
		} catch (Exception e) {
			
		}
	}

	public void getOrder(final String orderId, final Intent intent,
			final Context context) {

		new AsyncTask<Void, Void, GoHomeAllFinishList>() {

			@Override
			protected GoHomeAllFinishList doInBackground(Void... params) {
				String result = GetWorkerAllContent
						.getOrderContent(orderId);
				GoHomeAllFinishList gaf = null;
				try {
					// Only when success is true is the entity string mapped to GoHomeAllFinishList
					// by Gson; otherwise gaf stays null.
					boolean isSuccess = new JSONObject(result)
							.getBoolean("success");
					if (isSuccess) {

						String str = new JSONObject(result).getString("entity");
						Gson g = new Gson();
						gaf = g.fromJson(str, GoHomeAllFinishList.class);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return gaf;
			}

			@Override
			protected void onPostExecute(GoHomeAllFinishList result) {
				
					// Runs on the main thread after doInBackground and passes its result, null or
					// not, as the Serializable extra order.
					intent.setClass(context, GoHomeMesActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("order", result);
					intent.putExtras(b);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						
			}

		}.execute();
	}

}
