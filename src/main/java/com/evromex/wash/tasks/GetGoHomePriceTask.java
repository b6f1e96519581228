/*
 * Fetches the service categories: getGoHomePrice runs an anonymous AsyncTask that GETs the
 * categorys endpoint and, on the UI thread, parses the reply's "entity" array into ServiceContent
 * objects. It passes them, with the server message and success flag, to GetGoHomePriceCallBack. A
 * null reply gives the nonet string resource, an empty list and false.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.evromex.jsoncontent.ServiceContent;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetGoHomePriceTask {

    Context context;
    GetGoHomePriceCallBack getGoHomePriceCallBack;

    public GetGoHomePriceTask(Context context, GetGoHomePriceCallBack getGoHomePriceCallBack) {
        this.getGoHomePriceCallBack = getGoHomePriceCallBack;
        this.context = context;
    }

    public void getGoHomePrice() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/categorys");
                String result = http.sendGetMessage();
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // The list exists before the null check so every callback receives a non-null
                // list.
                List<ServiceContent> list = new ArrayList<ServiceContent>();
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        String msg = jsonObject.getString("message");
                        // A missing "entity" falls back to "[]" and gives an empty list; the array
                        // is parsed whatever success says, so the receiver has to check the flag.
                        list.addAll(JSONArray.parseArray(jsonObject.optString("entity", "[]"), ServiceContent.class));
                        getGoHomePriceCallBack.getGoHomePriceCallBack(msg, list, isSuccess);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getGoHomePriceCallBack.getGoHomePriceCallBack(context.getResources().getString(R.string.nonet), list, false);
                }
            }
        }.execute();

    }

    public interface GetGoHomePriceCallBack {
        void getGoHomePriceCallBack(String message, List<ServiceContent> list, boolean b);
    }
}
