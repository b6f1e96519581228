/*
 * Shows the user's point balance, their coupon exchange history, a scrolling ticker of top
 * exchanges and the coupons on offer. onCreate sets up the views and starts a GetUserCouponsTask,
 * whose callback initCouponView fills all three areas. The point total is kept in the shared
 * WashCarsApplication, so it outlives this screen. createExchangeDialog stores the dialog that
 * changeView later dismisses and then refreshes the total from.
 */
package com.evromex.washcar.my_profile_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.wash.models.Coupon;
import com.evromex.wash.models.CouponHistory;
import com.evromex.wash.models.CouponTopHistory;
import com.evromex.wash.tasks.ExchangeCouponTask;
import com.evromex.wash.tasks.users_profile.GetUserCouponsTask;
import com.evromex.wash.utils.adapters.CouponHistoryAdapter;
import com.evromex.wash.utils.adapters.StoreCouponImageAdapter;
import com.evromex.wash.utils.views.ExchangeCouponDialog;
import com.evromex.wash.utils.views.ScrollForeverTextView;
import com.evromex.washcar.R;
import com.evromex.washcar.WashCarsApplication;

import java.util.List;

public class MyPointActivity extends Activity implements
    GetUserCouponsTask.GetUserCouponCallback,ExchangeCouponTask.ExchangeCouponTaskCallBack {
  private WashCarsApplication application;
  private TextView myPointTv;
  private ExchangeCouponDialog dialog;
  private ListView userExchangeCouponsLV,storeCouponImagesLV;
  private ScrollForeverTextView couponHistoryTv;
  LinearLayout back;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_points);
    back  = (LinearLayout) this.findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MyPointActivity.this.finish();
		}
	});

    initView();
    GetUserCouponsTask getUserCouponsTask = new GetUserCouponsTask(MyPointActivity.this);
    getUserCouponsTask.execute();
  }

  private void initView(){
    application = (WashCarsApplication) MyPointActivity.this.getApplication();
    myPointTv = (TextView) MyPointActivity.this.findViewById(R.id.my_point_tv);
    // The balance comes from the application object rather than the task, so it shows at once,
    // before any result arrives.
    myPointTv.setText("我的积分为: "+ String.valueOf(application.getMyCurrentPoint())+"分");
    couponHistoryTv = (ScrollForeverTextView) MyPointActivity.this.findViewById(R.id.coupon_history_tv);
    userExchangeCouponsLV = (ListView) MyPointActivity.this.findViewById(R.id.user_exchange_coupons);
    storeCouponImagesLV = (ListView) MyPointActivity.this.findViewById(R.id.coupon_images);
  }

  @Override
  public void initCouponView(List<CouponHistory> couponHistories,
      List<CouponTopHistory> coupon_top_histories, List<Coupon> coupons) {
    CouponHistoryAdapter couponHistoryAdapter = new CouponHistoryAdapter(MyPointActivity.this, couponHistories);
    userExchangeCouponsLV.setAdapter(couponHistoryAdapter);
    couponHistoryAdapter.notifyDataSetChanged();
    
    // scrolling summary of the top exchanges, with masked phone numbers
    StringBuilder couponHistoryInfo = new StringBuilder();
    for (CouponTopHistory couponTopHistory : coupon_top_histories) {
      StringBuilder couponHistory = new StringBuilder();
      String phoneNumber = couponTopHistory.getPhone();
      StringBuilder tempSb = new StringBuilder();
      // Masks the middle of the number by keeping the first 3 characters and everything from index
      // 7 on. For example, 13812345678 becomes 138****5678. A phone string shorter than 7
      // characters makes substring throw StringIndexOutOfBoundsException.
      tempSb.append(phoneNumber.substring(0, 3));
      tempSb.append("****");
      tempSb.append(phoneNumber.substring(7));
      phoneNumber = tempSb.toString();
      // The trailing spaces separate one entry from the next in the single scrolling line.
      couponHistory.append("用户"+phoneNumber + "共兑换了" + couponTopHistory.getExcIntegral() + "元优惠劵               ");
      couponHistoryInfo.append(couponHistory);
    }
    couponHistoryTv.setText(couponHistoryInfo);

    // coupons offered in the store
    StoreCouponImageAdapter storeCouponImageAdapter = new StoreCouponImageAdapter(
        MyPointActivity.this, coupons);
    storeCouponImagesLV.setAdapter(storeCouponImageAdapter);
    fixListViewHieght(storeCouponImagesLV);

  }

  /**
   * Sets the list's height to the full height of its rows so all of them show at once. Each row is
   * built and measured with an unspecified size, the heights are summed, and the dividers between
   * rows are added. For example, 3 rows of 100px with a 2px divider give 300 + 2*2 = 304.
   */
  public void fixListViewHieght(ListView listView){
    BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
    if (listAdapter == null)
      return;
    int totalHeight = 0;
    for (int i=0;i<listAdapter.getCount();i++){
      // A null convertView makes the adapter build a fresh row for measuring, instead of reusing
      // one that is on screen.
      View listViewItem = listAdapter.getView(i,  null,  listView);
      listViewItem.measure(0, 0);
      totalHeight += listViewItem.getMeasuredHeight(); 
    }
    int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = height;
    listView.setLayoutParams(params);

  }
@Override
public void changeView(boolean flag, Integer currentTotalPoint, String msg) {
	// The dialog field must already have been set by createExchangeDialog before this callback
	// runs.
	dialog.dismiss();
	if (flag) {
		//success
		application.setMyCurrentPoint(currentTotalPoint);
		myPointTv.setText("我的积分为: "+ String.valueOf(application.getMyCurrentPoint())+"分");
    }
	    // The server message is shown whether or not the exchange succeeded.
	    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
}
  public void createExchangeDialog(Coupon coupon){
	    // The dialog is kept in a field so that changeView can dismiss it when the exchange result
	    // comes back.
	    dialog = new ExchangeCouponDialog(this, R.style.custom_dialog);
	    dialog.setPoint(coupon);
	    dialog.show();
	  }
}
