/*
 * Runs LoginService.getAds on a background thread and passes the raw reply string to
 * onPostExecute, which only calls the superclass method.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.models.Ad;
import com.evromex.wash.services.LoginService;

import java.util.List;

public class GetAdvertising extends AsyncTask<Void, Void, String> {
	
	public interface GetAdsCallback {
		public void handleAd(List<Ad> list);
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String result = LoginService.getAds();
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
	}
}
