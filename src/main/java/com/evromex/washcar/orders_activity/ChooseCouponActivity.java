/*
 * Lists the user's unused coupons and returns the tapped coupon's par value and id to the calling
 * activity. onCreate starts GetUserNotUsedCouponsTask with this activity as its callback.
 * initUserCouponView receives the coupons, installs the adapter and enables item clicks, and
 * onItemClick finishes with the chosen coupon.
 */
package com.evromex.washcar.orders_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evromex.wash.models.MyCoupon;
import com.evromex.wash.tasks.users_profile.GetUserNotUsedCouponsTask;
import com.evromex.wash.utils.adapters.MyCouponsAdapter;
import com.evromex.washcar.R;

import java.util.List;

public class ChooseCouponActivity extends Activity implements GetUserNotUsedCouponsTask.GetUserNotUsedCouponsCallback,
        AdapterView.OnItemClickListener{

    private ListView listView;
    MyCouponsAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        listView = (ListView) findViewById(R.id.my_coupons);
        GetUserNotUsedCouponsTask task = new GetUserNotUsedCouponsTask(this);
        task.execute();
    }

    @Override
    public void initUserCouponView(List<MyCoupon> coupons) {
        adapter = new MyCouponsAdapter(coupons, this);
        listView.setAdapter(adapter);
        // Clicks are enabled only after the adapter is set, so a tap before the coupons arrive
        // does nothing.
        listView.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyCoupon coupon = (MyCoupon) adapter.getItem(position);
        Double parValue = coupon.getParValue();
        Intent intent = new Intent();
        intent.putExtra("parValue",parValue);
        intent.putExtra("coupon_id",coupon.getId());
        // -1 is RESULT_OK, which tells the caller that the extras hold a chosen coupon.
        setResult(-1,intent);
        finish();

    }
}
