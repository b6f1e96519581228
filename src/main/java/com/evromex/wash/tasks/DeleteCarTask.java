/*
 * Deletes a car by id: deleteCar runs an anonymous AsyncTask that issues a GET with the id in the
 * path, then gives DeleteCarCallBack the reply's message and success flag on the UI thread. A null
 * reply becomes a false result carrying the nonet string resource, which is why the Context is
 * kept.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCarTask {

    Context context;
    DeleteCarCallBack deleteCarCallBack;

    public DeleteCarTask(Context context, DeleteCarCallBack deleteCarCallBack) {
        this.deleteCarCallBack = deleteCarCallBack;
        this.context = context;
    }

    public void deleteCar(final String carid) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // carid is appended to the path as given, so for id "42" the request path ends in
                // "/user/deleteCar/42".
                WashCarsHttpConnection wh = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/deleteCar/" + carid);
                String result = wh.sendGetMessage();
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null) {
                    try {
                        JSONObject jsono = new JSONObject(result);
                        String msg = jsono.getString("message");
                        // success is read as text and parsed, so only text equal to "true",
                        // ignoring case, gives true; anything else gives false.
                        Boolean b = Boolean.parseBoolean(jsono.getString("success"));
                        deleteCarCallBack.deleteCarTaskCallBack(msg, b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    deleteCarCallBack.deleteCarTaskCallBack(context.getResources().getString(R.string.nonet), false);
                }
            }
        }.execute();
    }

    public interface DeleteCarCallBack {
        void deleteCarTaskCallBack(String message, boolean b);
    }
}
