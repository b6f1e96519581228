/*
 * Fetches one page of orders filtered by isFinish: getGoHomeOrder runs an anonymous AsyncTask that
 * POSTs pageIndex, pageSize and isFinish as form fields to the doorWashOrderByStatusFinished
 * endpoint. On the UI thread it turns the reply's "entity" array into GoHomeAllFinishList objects
 * and passes them, with the server message and success flag, to GetGoHomeOrderCallBack. A null
 * reply is reported as a failure with the nonet string resource and an empty list.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.evromex.jsoncontent.GoHomeAllFinishList;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetGoHomeOrderTask {

    Context context;
    GetGoHomeOrderCallBack getGoHomeOrderCallBack;

    public GetGoHomeOrderTask(Context context, GetGoHomeOrderCallBack getGoHomeOrderCallBack) {
        this.getGoHomeOrderCallBack = getGoHomeOrderCallBack;
        this.context = context;
    }

    /**
     * All three arguments are strings sent exactly as given, for example pageIndex "1" and
     * pageSize "10".
     */
    public void getGoHomeOrder(final String pageIndex, final String pageSize, final String isFinish) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/doorWashOrderByStatusFinished");
                Map<String, String> m = new HashMap<String, String>();
                m.put("pageIndex", pageIndex);
                m.put("pageSize", pageSize);
                m.put("isFinish", isFinish);
                String result = http.sendPostMessage(m);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                List<GoHomeAllFinishList> list = new ArrayList<GoHomeAllFinishList>();
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        String msg = jsonObject.getString("message");
                        // optString with a "[]" fallback means a reply without "entity" still
                        // produces an empty list, and the list is filled even when success is
                        // false.
                        list.addAll(JSONArray.parseArray(jsonObject.optString("entity", "[]"), GoHomeAllFinishList.class));
                        getGoHomeOrderCallBack.getGoHomeOrderCallBack(msg, list, isSuccess);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getGoHomeOrderCallBack.getGoHomeOrderCallBack(context.getResources().getString(R.string.nonet), list, false);
                }
            }
        }.execute();
    }

    public interface GetGoHomeOrderCallBack {
        void getGoHomeOrderCallBack(String message, List<GoHomeAllFinishList> list, boolean b);
    }
}
