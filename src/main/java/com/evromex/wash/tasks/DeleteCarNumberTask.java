/*
 * Deletes one of the user's cars through CarService.deleteMyCar off the UI thread. The id passed
 * to execute is kept in deleteId so that, on success, onPostExecute can hand both the server's
 * defaultCarId and the deleted id to changeCarListView. A false success flag calls
 * showDeleteCarErrorMessage instead.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.callback.DeleteCarNumberCallBack;
import com.evromex.wash.services.CarService;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCarNumberTask extends AsyncTask<Integer, Void, String> {

    private Integer deleteId;
    private DeleteCarNumberCallBack callback;

    public DeleteCarNumberTask(DeleteCarNumberCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Integer... params) {
        deleteId = params[0];
        String result = CarService.deleteMyCar(String.valueOf(deleteId));
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // With a null reply neither callback method runs, and the callback hears nothing from this
        // task.
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                boolean flag = object.getBoolean("success");
                if (flag) {
                    int defaultCarId = object.getInt("defaultCarId");
                    callback.changeCarListView(defaultCarId, deleteId);
                } else {
                    callback.showDeleteCarErrorMessage();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }
}
