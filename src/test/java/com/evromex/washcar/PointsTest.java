/*
 * Robolectric test of points: a new phone signs in for 5 points and spends them on a coupon. The
 * @Before leaves the application's point count at 5. The test then checks the balance, the
 * exchange history and the coupon held on MyPointActivity, MyCouponsActivity and
 * ChooseCouponActivity, each built fresh after the exchange.
 */
package com.evromex.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evromex.wash.tasks.SignInTask;
import com.evromex.washcar.my_profile_activity.MyCouponsActivity;
import com.evromex.washcar.my_profile_activity.MyPointActivity;
import com.evromex.washcar.orders_activity.ChooseCouponActivity;

/** Points, their exchange for coupons, and the coupons held. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	String phone;

	@Before
	public void loggedInWithSignInPoints() throws Exception {
		Phone.bootUp();
		phone = AccountTest.newPhone();
		Phone.login(phone, null);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		new SignInTask(menu).execute();
		Phone.waitFor(() -> "签到成功获得积分5分".equals(ShadowToast.getTextOfLatestToast()));
		menu.findViewById(R.id.menu_me_ll).performClick();
		// Waits until the application-wide point count is 5, so the screens below start from a
		// known balance.
		Phone.waitFor(() -> Integer.valueOf(5).equals(((WashCarsApplication) menu.getApplication()).getMyCurrentPoint()));
	}

	static void exchange(MyPointActivity points, int row) {
		ListView offers = (ListView) points.findViewById(R.id.coupon_images);
		// getView with no convertView builds a new row, so the click reaches that row's button
		// without the list being laid out.
		offers.getAdapter().getView(row, null, offers).findViewById(R.id.store_coupon_exchange).performClick();
		// getLatestDialog is null if the click opened no dialog, and this line then throws.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure_exchange).performClick();
	}

	@Test
	public void pointsBuyACouponUntilTheyRunShort() throws Exception {
		MyPointActivity points = Robolectric.buildActivity(MyPointActivity.class).setup().get();
		assertEquals("我的积分为: 5分", ((TextView) points.findViewById(R.id.my_point_tv)).getText().toString());
		ListView offers = (ListView) points.findViewById(R.id.coupon_images);
		// There are two offers: row 1 costs more than the 5 points held, as its toast shows, and
		// row 0 is affordable.
		Phone.waitFor(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 2);

		exchange(points, 1);
		Phone.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		exchange(points, 0);
		Phone.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		// The balance goes from 5 to 0, so row 0 cost exactly 5 points.
		assertEquals("我的积分为: 0分", ((TextView) points.findViewById(R.id.my_point_tv)).getText().toString());

		MyPointActivity again = Robolectric.buildActivity(MyPointActivity.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.user_exchange_coupons);
		Phone.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
		// Keeps the first three digits and everything from the eighth on, e.g. 13800001234 becomes
		// 138****1234.
		String masked = phone.substring(0, 3) + "****" + phone.substring(7);
		assertTrue(((TextView) again.findViewById(R.id.coupon_history_tv)).getText().toString().contains("用户" + masked));

		MyCouponsActivity mine = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
		ListView coupons = (ListView) mine.findViewById(R.id.my_coupons);
		Phone.waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 1);
		ViewGroup row = (ViewGroup) coupons.getAdapter().getView(0, null, coupons);
		assertEquals("X 1", ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString());
		int children = row.getChildCount();
		// Passing the row back as convertView must reuse it without adding children again.
		coupons.getAdapter().getView(0, row, coupons);
		assertEquals(children, row.getChildCount());

		ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class).setup().get();
		ListView offered = (ListView) choose.findViewById(R.id.my_coupons);
		Phone.waitFor(() -> offered.getAdapter() != null && offered.getAdapter().getCount() == 1);
		offered.performItemClick(offered.getAdapter().getView(0, null, offered), 0, 0);
		// The chosen coupon's value comes back as the parValue extra, compared exactly with delta
		// 0.
		assertEquals(5.0, shadowOf(choose).getResultIntent().getDoubleExtra("parValue", 0), 0);
	}
}
