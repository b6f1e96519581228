/*
 * Loads the ad list: getAd runs an anonymous AsyncTask that GETs the advs endpoint, then on the UI
 * thread uses fastjson to parse the reply's "ad" array into AdContent objects and passes them to
 * GetAdCallBack with true. A null reply yields an empty list and false.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.evromex.jsoncontent.AdContent;
import com.evromex.wash.utils.http.WashCarsHttpConnection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdTask {

    Context context;
    GetAdCallBack getAdCallBack;

    public GetAdTask(Context context, GetAdCallBack getAdCallBack) {
        this.getAdCallBack = getAdCallBack;
        this.context = context;
    }

    public void getAd() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                WashCarsHttpConnection wh = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/advs");
                String result = wh.sendGetMessage();
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // The list is created before the null check so both paths hand the callback a
                // non-null list.
                List<AdContent> adList = new ArrayList<AdContent>();
                if (result != null) {
                    try {
                        JSONObject jsono = new JSONObject(result);
                        // The success field is not consulted here; the list comes straight from
                        // the "ad" key, and a reply without that key ends in the catch with no
                        // callback.
                        adList.addAll(JSONArray.parseArray(jsono.getString("ad"), AdContent.class));
                        getAdCallBack.GetAdCallBack(adList, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    getAdCallBack.GetAdCallBack(adList, false);
                }
            }
        }.execute();
    }


    public interface GetAdCallBack {
        void GetAdCallBack(List<AdContent> list, boolean b);
    }
}
