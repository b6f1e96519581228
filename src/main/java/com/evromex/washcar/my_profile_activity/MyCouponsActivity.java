/*
 * Lists the user's unused coupons. onCreate starts a GetUserNotUsedCouponsTask with this activity
 * as its callback, and initUserCouponView shows whatever list that task passes back.
 */
package com.evromex.washcar.my_profile_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evromex.wash.models.MyCoupon;
import com.evromex.wash.tasks.users_profile.GetUserNotUsedCouponsTask;
import com.evromex.wash.utils.adapters.MyCouponsAdapter;
import com.evromex.washcar.R;

import java.util.List;

public class MyCouponsActivity extends Activity implements
    GetUserNotUsedCouponsTask.GetUserNotUsedCouponsCallback{
  private ListView myCouponsListView;
  private MyCouponsAdapter adapter;
  LinearLayout back;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_my_coupons);
    super.onCreate(savedInstanceState);
    myCouponsListView = (ListView) findViewById(R.id.my_coupons);
    back = (LinearLayout) this.findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MyCouponsActivity.this.finish();
		}
	});

    GetUserNotUsedCouponsTask getUserNotUsedCouponsTask = new GetUserNotUsedCouponsTask(MyCouponsActivity.this);
    getUserNotUsedCouponsTask.execute();
  }

@Override
public void initUserCouponView(List<MyCoupon> myCoupons) {
	// A new adapter is built on each callback, so the list is replaced rather than merged with
	// earlier results.
	adapter = new MyCouponsAdapter(myCoupons, MyCouponsActivity.this);
    myCouponsListView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
}
}
