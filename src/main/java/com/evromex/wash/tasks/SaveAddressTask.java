/*
 * Saves an address with remarks and a phone number on the server in the background. Through
 * SaveAddressCallBack it returns the message, an AddressStore that Gson parses from the entity
 * field, and the success flag. A null reply yields the nonet string, a null AddressStore and
 * false.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.evromex.jsoncontent.AddressStore;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveAddressTask {
	SaveAddressCallBack saveAddressCallBack;
	Context context;
	
	public SaveAddressTask(Context context,SaveAddressCallBack saveAddressCallBack) {
		this.saveAddressCallBack = saveAddressCallBack;
		this.context = context;
	}

	public void saveAddress( final String address, final String remarks, final String phone) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance( 
						"http://api.example:80/washingartifact", "/user/addAddressStore");
				Map<String, String> m = new HashMap<String, String>();
				m.put("address", address);
				m.put("remarks", remarks);
				m.put("phone", phone);
				String result = http.sendPostMessage(m);
				return result;
			}

			// This matching signature overrides AsyncTask's hook without @Override, so it runs on
			// the main thread.
			protected void onPostExecute(String result) {
				AddressStore as = null ;
				if (result != null) {
					try {
						JSONObject jsono = new JSONObject(result);
						String msg = jsono.getString("message");
						// success is fetched as text and parsed, so only "true" in any letter case
						// gives true; a JSON boolean true also works because getString turns it
						// into "true".
						Boolean b = Boolean.parseBoolean(jsono.getString("success"));
						Gson g = new Gson();
						as = g.fromJson(jsono.getString("entity"), AddressStore.class);
						saveAddressCallBack.saveAddressCallBack(msg, as,b );
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// as is still null here, so the callback gets no address entry on this path.
					saveAddressCallBack.saveAddressCallBack(context.getResources().getString(R.string.nonet),as, false);
				}
			}; 
		}.execute();
	}

	public interface SaveAddressCallBack {
		void saveAddressCallBack(String msg, AddressStore a, boolean success);
	}
}
