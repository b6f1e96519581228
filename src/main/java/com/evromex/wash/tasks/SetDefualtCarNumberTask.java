/*
 * Marks the car with the given id as the default on the server. It reports the success flag and
 * that same id to DefaultCarNumberCallBack on the main thread.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.services.CarService;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDefualtCarNumberTask extends AsyncTask<Integer, Void, String>{

	private DefaultCarNumberCallBack callback;
	private Integer id;
	public SetDefualtCarNumberTask (DefaultCarNumberCallBack callback) {
		this.callback=callback;
	}
	
	@Override
	protected String doInBackground(Integer... params) {
		// Stored for the callback, which takes an int, so the Integer is unboxed there and would
		// throw NullPointerException if null was passed.
		this.id=params[0];
		// The id is sent as decimal text; for example, 12 becomes "12".
		String result=CarService.setDefaultCar(String.valueOf(id));
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		boolean flag=false;
		if(result!=null){
			try {
				JSONObject object=new JSONObject(result);
				flag=object.getBoolean("success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		callback.setOtherDefaultCarNumbers(flag, id);
	}
	
	public interface DefaultCarNumberCallBack{
		public void setOtherDefaultCarNumbers(boolean flag,int id);
	}
}
