/*
 * A task taking Double parameters whose background step does nothing and returns null.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

public class StoreMapTask extends AsyncTask<Double, Void, String> {

	@Override
	protected String doInBackground(Double... params) {
		return null;
	}

}
