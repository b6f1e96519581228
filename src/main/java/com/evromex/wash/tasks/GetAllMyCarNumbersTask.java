/*
 * Loads the user's car numbers through CarService.getAllMyCarNumbers off the UI thread. It always
 * calls initCarNumberView with a list, which is empty when the reply is null, unsuccessful or
 * unparseable.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.evromex.wash.callback.MyCarNumbersCallBack;
import com.evromex.wash.models.CarNumber;
import com.evromex.wash.services.CarService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAllMyCarNumbersTask extends AsyncTask<Void, Void, String> {

    private MyCarNumbersCallBack callBack;

    public GetAllMyCarNumbersTask(MyCarNumbersCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = CarService.getAllMyCarNumbers();
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        List<CarNumber> carNumbers = new ArrayList<CarNumber>();
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean flag = jsonObject.getBoolean("success");
                if (flag) {
                    String carResult = jsonObject.getString("car");
                    // getString can return the text "null" for a JSON null value; both that text
                    // and an empty string keep the empty list instead of being passed to fastjson.
                    if (!TextUtils.isEmpty(carResult) && !TextUtils.equals("null", carResult)) {
                        carNumbers = JSONArray.parseArray(carResult, CarNumber.class);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
        callBack.initCarNumberView(carNumbers);
    }
}
