/*
 * Asks the server to start a balance recharge for the amount given as the only execute argument.
 * It reports success, the returned order number and the same amount to RechargeBalanceCallBack.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.services.BalanceService;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeBalanceTask extends AsyncTask<String, Void, String>{

	public interface RechargeBalanceCallBack{
		public void handleRecharge(boolean flag,String orderNumber,String amount);
	}
	public RechargeBalanceCallBack callback;
	private String amount;
	public RechargeBalanceTask(RechargeBalanceCallBack callback){
		this.callback=callback;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Kept in a field because onPostExecute receives only the reply, and the callback echoes
		// the amount.
		amount=params[0];
		String result=BalanceService.recharge(amount);
		return result;
	}
	@Override
	protected void onPostExecute(String result) {
		boolean flag=false;
		String orderNumber=null;
		if(result!=null){
			try {
				JSONObject object=new JSONObject(result);
				flag=object.getBoolean("success");
				if(flag){
					// On success, the order number is taken from the message field; otherwise it
					// stays null.
					orderNumber=object.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
		callback.handleRecharge(flag, orderNumber,amount);
	}
	

}
