/*
 * Creates a wash order on a background thread through OrderService.createOrder and sends the JSON
 * reply to one of four CreateOrderCallBack methods on the UI thread. doInBackground stores the car
 * number and pay type in fields, and onPostExecute reads them back, so the branch taken depends on
 * the fourth execute argument. On success the server's order number and payable amount are passed
 * on, with a fixed name string and the car number as the description.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.evromex.wash.services.OrderService;
import com.evromex.wash.utils.cmd.CmdType;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderTask extends AsyncTask<String, Void, String> {

    private CreateOrderCallBack callback;

    private String payType;
    private String carNumber;

    public CreateOrderTask(CreateOrderCallBack callback) {
        this.callback = callback;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        /**
         * 参数顺序：1.套餐Id;2.车牌号；3.优惠券ID;4.支付方式
         */
        String productId = params[0];
        carNumber = params[1];
        String coupon = params[2];
        payType = params[3];

        return OrderService.createOrder(productId, carNumber, coupon, payType);
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("result", String.valueOf(result));
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean flag = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                if (flag) {
                    String orderNumber = jsonObject.getString("orderNumber");
                    // payable is read as a double and later formatted with String.valueOf, so an
                    // amount of 25 reaches the callback as "25.0".
                    Double payable = jsonObject.getDouble("payable");
                    // payType is compared with the CmdType codes as decimal strings, and any value
                    // matching neither the Alipay nor the WeChat code falls through to balance
                    // payment; payType must be non-null here because equals is called on it.
                    if (payType.equals(String.valueOf(CmdType.ALIPAY_PAY))) {
                        callback.alipay_pay("泡泡洗车", carNumber, orderNumber, String.valueOf(payable));
                    } else if (TextUtils.equals(payType, String.valueOf(CmdType.WEIXIN_PAY))) {
                        callback.weixin_pay("泡泡洗车", carNumber, orderNumber, String.valueOf(payable));
                    } else {
                        callback.balance_pay("泡泡洗车", carNumber, orderNumber, String.valueOf(payable));
                    }
                } else {
                    callback.create_order_fail(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null reply from OrderService is reported through create_order_fail with a fixed
            // message.
            callback.create_order_fail("网络错误,请稍后重试");
        }
        super.onPostExecute(result);
    }


    public interface CreateOrderCallBack {
        void alipay_pay(String name, String description, String orderNumber, String price);

        void weixin_pay(String name, String description, String orderNumber, String price);

        void balance_pay(String name, String description, String orderNumber, String price);

        void create_order_fail(String errorMessage);
    }

}
