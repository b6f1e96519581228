/*
 * Covers store orders from booking through payment, the orders tab in the main menu, balance
 * recharge, and screens that no flow starts. Setup logs in a fresh number and saves one car, which
 * the confirm screen must show. bookAndConfirm goes from store 1's detail screen to the order
 * confirm screen and taps confirm. started then waits for the next activity the source screen
 * launched, checks its class and builds it from that intent. Whether Alipay payments succeed is
 * set with the static PayTask.payNextOrders and reset in @After. Lists load asynchronously, so
 * every check of rows goes through Phone.waitFor.
 */
package com.evromex.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evromex.wash.tasks.AddCarTask;

/** Store orders, payment, the orders tab and recharge. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Before
	public void loggedInWithACar() throws Exception {
		Phone.bootUp();
		Phone.login(AccountTest.newPhone(), null);
		final boolean[] added = { false };
		// The confirm screen must show this car number.
		new AddCarTask(RuntimeEnvironment.getApplication(), (message, success) -> added[0] = success).addCar("川A12345", "大众朗逸 白色", "");
		Phone.waitFor(() -> added[0]);
	}

	@After
	public void unpaid() {
		// Turning the switch off here keeps a successful-payment setting from carrying into the
		// next test.
		PayTask.payNextOrders(false);
	}

	/**
	 * Polls until the source activity has started something and asserts that it is the expected
	 * class. It then creates and sets up that activity from the same intent, so the intent's
	 * extras reach it.
	 */
	static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
		Intent next = Phone.waitFor(() -> shadowOf(from).getNextStartedActivity());
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Books store 1's first product from its detail screen and confirms it, which goes on to Alipay. */
	static CheckOrderActivity bookAndConfirm() throws Exception {
		StoreDetailActivity store = StoreScreensTest.detail(1);
		ListView products = (ListView) store.findViewById(R.id.product_list);
		// Store 1 lists two products, and the first, the plain wash at 25.0, is booked.
		Phone.waitFor(() -> products.getAdapter().getCount() == 2);
		products.getAdapter().getView(0, null, products).findViewById(R.id.product_order_btn).performClick();
		CheckOrderActivity check = started(store, CheckOrderActivity.class);
		assertEquals("泡泡洗车天府广场店", text(check, R.id.tv_order_store_name));
		assertEquals("普通洗车", text(check, R.id.tv_order_product));
		assertEquals("川A12345", text(check, R.id.tv_order_my_car_number));
		assertEquals("25.0元", text(check, R.id.tv_order_product_price));
		// Confirming hands off to Alipay, whose outcome depends on payNextOrders; callers pick up
		// the resulting screen with started.
		check.findViewById(R.id.sure_order_btn).performClick();
		return check;
	}

	/**
	 * FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>", so the
	 * tab's fragment is found by that tag. Returns null while the fragment or its view does not
	 * exist yet, which lets callers poll; otherwise returns the list inside the pull-to-refresh
	 * wrapper.
	 */
	static ListView storeOrders(Activity menu, int tab) {
		android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentActivity) menu).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
		return page == null || page.getView() == null ? null
				: ((com.evromex.user.pulltorefresh.PullToRefreshListView) page.getView().findViewById(R.id.gostore_listview)).getRefreshableView();
	}

	@Test
	public void anAlipayOrderStaysUnpaidUntilPaidAndThenShowsInTheOrdersTab() throws Exception {
		// An order number no server knows: checking it must show the network error toast and leave
		// the screen open.
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), PayFinishNoActivity.class).putExtra("orderNum", "S000000");
		PayFinishNoActivity noOrder = Robolectric.buildActivity(PayFinishNoActivity.class, unknown).setup().get();
		noOrder.findViewById(R.id.pay_watchorder).performClick();
		Phone.waitFor(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!noOrder.isFinishing());

		// The menu is built first, so its orders view already exists when the paid screen sends
		// the user there.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		PayFinishNoActivity unpaid = started(bookAndConfirm(), PayFinishNoActivity.class);
		String orderNumber = unpaid.getIntent().getStringExtra("orderNum");
		assertTrue(orderNumber.startsWith("S"));

		// With payments now succeeding, the unpaid screen's button leads to the paid screen for
		// the same order.
		PayTask.payNextOrders(true);
		unpaid.findViewById(R.id.pay_watchorder).performClick();
		PayFinishYesActivity paid = started(unpaid, PayFinishYesActivity.class);
		assertEquals("您已成功支付25.0元", text(paid, R.id.pay_price));
		paid.findViewById(R.id.pay_watchorder).performClick();
		// The paid screen's button brings the menu to its store orders view.
		Phone.waitFor(() -> AccountTest.findShown(menu.getWindow().getDecorView(), R.id.gostore));

		((android.support.v4.view.ViewPager) menu.findViewById(R.id.pager)).setCurrentItem(1);
		ListView notUsed = Phone.waitFor(() -> {
			ListView lv = storeOrders(menu, 1);
			return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == 1 ? lv : null;
		});
		View row = notUsed.getAdapter().getView(0, null, notUsed);
		assertEquals("泡泡洗车天府广场店", ((TextView) row.findViewById(R.id.store_name)).getText().toString());
		// The row shows a six-character number, the same length as the six-digit wash number the
		// balance payment reports.
		assertEquals(6, ((TextView) row.findViewById(R.id.order_number)).getText().length());
	}

	@Test
	public void theBalancePaysAnOrderOnceRechargedAndChecksTheSmsCode() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.menu_me_ll).performClick();
		View recharge = Phone.waitFor(() -> AccountTest.findShown(menu.getWindow().getDecorView(), R.id.user_balance));
		recharge.performClick();
		Dialog amount = ShadowDialog.getLatestDialog();
		((EditText) amount.findViewById(R.id.balance_amount_et)).setText(".");
		amount.findViewById(R.id.btn_pay).performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) amount.findViewById(R.id.balance_amount_et)).setText("30");
		amount.findViewById(R.id.btn_pay).performClick();
		// With payments failing, a recharge of 30 is reported as not completed.
		Phone.waitFor(() -> "充值未完成".equals(ShadowToast.getTextOfLatestToast()));

		PayTask.payNextOrders(true);
		recharge.performClick();
		amount = ShadowDialog.getLatestDialog();
		((EditText) amount.findViewById(R.id.balance_amount_et)).setText("30");
		amount.findViewById(R.id.btn_pay).performClick();
		// The success dialog is found by its type and kept, so that the later payment success
		// dialog can be told apart from it.
		Dialog done = Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.evromex.wash.utils.views.PaySuccessDialog
				? ShadowDialog.getLatestDialog() : null);
		assertEquals("您已成功充值了30.0元余额", ((TextView) done.findViewById(R.id.order_price_tv)).getText().toString());
		PayTask.payNextOrders(false);

		// The balance now holds 30, enough for the 25.0 order. Alipay fails, so the order stays
		// unpaid, and it is then paid from its detail screen.
		String orderNumber = started(bookAndConfirm(), PayFinishNoActivity.class).getIntent().getStringExtra("orderNum");
		Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
				.putExtra("orderNumber", orderNumber).putExtra("which", 0);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
		Phone.waitFor(() -> text(detail, R.id.order_detail_order_number_tv).equals(orderNumber));
		assertEquals("25.0", text(detail, R.id.order_detail_total_tv));
		detail.findViewById(R.id.store_pay_order).performClick();
		Dialog pay = Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.evromex.wash.utils.views.BalancePayDialog
				? ShadowDialog.getLatestDialog() : null);
		// Requesting a code sends an SMS to the logged-in number, and the test reads the sent code
		// back through Phone.smsCode.
		pay.findViewById(R.id.get_identify_code).performClick();
		String phone = new com.evromex.share.ShareData(detail).getphone();
		String code = Phone.waitFor(() -> Phone.smsCode(phone));
		((EditText) pay.findViewById(R.id.balance_password_et)).setText(code.equals("0000") ? "0001" : "0000");
		pay.findViewById(R.id.btn_pay).performClick();
		Phone.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) pay.findViewById(R.id.balance_password_et)).setText(code);
		pay.findViewById(R.id.btn_pay).performClick();
		// The recharge's dialog is excluded, so only a new success dialog is taken.
		Dialog success = Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.evromex.wash.utils.views.PaySuccessDialog
				&& ShadowDialog.getLatestDialog() != done ? ShadowDialog.getLatestDialog() : null);
		assertTrue(((TextView) success.findViewById(R.id.order_price_tv)).getText().toString()
				.matches("您已成功支付25.0 元\n您的洗车号为\\d{6}"));
	}

	/**
	 * Waits for the pager to be shown, switches to the tab, then polls until its list holds
	 * exactly rows entries and returns it. With rows set to 0, it waits until the list is empty.
	 */
	static ListView ordersTab(MenuActivity menu, int tab, int rows) throws Exception {
		((android.support.v4.view.ViewPager) Phone.waitFor(() -> AccountTest.findShown(menu.getWindow().getDecorView(), R.id.pager)))
				.setCurrentItem(tab);
		return Phone.waitFor(() -> {
			ListView lv = storeOrders(menu, tab);
			return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == rows ? lv : null;
		});
	}

	@Test
	public void theOrdersTabCancelsAnUnpaidOrderAndRatesAWashedOne() throws Exception {
		// Leaves one unpaid order for the tab to cancel.
		started(bookAndConfirm(), PayFinishNoActivity.class);
		org.robolectric.android.controller.ActivityController<MenuActivity> screen = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = screen.get();
		menu.findViewById(R.id.menu_order_ll).performClick();
		ListView waiting = ordersTab(menu, 0, 1);
		View unpaidRow = waiting.getAdapter().getView(0, null, waiting);
		unpaidRow.findViewById(R.id.store_close_order).performClick();
		// Cancelling asks for confirmation first; the positive button sends the cancel.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
		// After the cancel, the waiting tab must empty.
		ordersTab(menu, 0, 0);

		PayTask.payNextOrders(true);
		started(bookAndConfirm(), PayFinishYesActivity.class);
		// Pausing and resuming the menu makes it reload its order lists, so the newly paid order
		// appears.
		screen.pause().resume();
		ListView paid = ordersTab(menu, 1, 1);
		String washCode = ((TextView) paid.getAdapter().getView(0, null, paid).findViewById(R.id.order_number)).getText().toString();
		// Redeeming the order's wash code on the server moves the order to the washed tab.
		Phone.call("/store/useWashCode?washCode=" + washCode);

		screen.pause().resume();
		StoreScreensTest.layOut(paid); // emptied for the reload, and told so
		ListView washed = ordersTab(menu, 2, 1);
		washed.getAdapter().getView(0, null, washed).findViewById(R.id.store_comment_order).performClick();
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.commentsendbt).performClick();
		// Sending a rating with neither stars nor text is refused with a toast.
		assertEquals("信息填写不完整", ShadowToast.getTextOfLatestToast());
		((android.widget.RatingBar) rate.findViewById(R.id.commentstar)).setRating(4);
		((EditText) rate.findViewById(R.id.commentedit)).setText("洗得不错");
		rate.findViewById(R.id.commentsendbt).performClick();
		Phone.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		ListView after = ordersTab(menu, 2, 1);
		Phone.waitFor(() -> "已评价".equals(((TextView) after.getAdapter().getView(0, null, after)
				.findViewById(R.id.store_comment_order)).getText().toString()));
		// The old unpaid row view is rebound to the rated order, which checks that a recycled view
		// hides its cancel and pay buttons instead of keeping their old visibility.
		View reused = after.getAdapter().getView(0, unpaidRow, after);
		assertEquals(View.GONE, reused.findViewById(R.id.store_close_order).getVisibility());
		assertEquals(View.GONE, reused.findViewById(R.id.store_pay_order).getVisibility());
	}

	/** Pulls the orders tab's list up for its next page of ten. */
	static void nextPage(ListView rows) {
		// Selects the last row and lets the list settle, so the pull happens at the end of the
		// list.
		rows.setSelection(rows.getAdapter().getCount() - 1);
		Phone.idleFor(100);
		View pull = rows;
		while (!(pull instanceof com.evromex.user.pulltorefresh.PullToRefreshListView)) {
			// Climbs from the inner list up to the wrapper that handles the pull gesture.
			pull = (View) pull.getParent();
		}
		StoreScreensTest.pull(pull, 300, 50);
	}

	@Test
	public void theOrdersTabPagesOnFromTheFirstPageAfterAReturn() throws Exception {
		// Eleven orders fill a first page of ten and leave one row for the next page.
		for (int i = 0; i < 11; i++) {
			com.evromex.wash.services.OrderService.createOrder("11", "川A12345", null, "1");
		}
		org.robolectric.android.controller.ActivityController<MenuActivity> screen = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = screen.get();
		menu.findViewById(R.id.menu_order_ll).performClick();
		nextPage(ordersTab(menu, 0, 10));
		ordersTab(menu, 0, 11);
		// After a return the list must start again from the first page of ten, and paging on must
		// reach eleven rows again.
		screen.pause().resume();
		nextPage(ordersTab(menu, 0, 10));
		ordersTab(menu, 0, 11);
	}

	@Test
	public void theOrderScreensNothingStartsWorkWhenStarted() throws Exception {
		org.robolectric.android.controller.ActivityController<MyOrdersActivity> ordersScreen = Robolectric.buildActivity(MyOrdersActivity.class).setup();
		MyOrdersActivity orders = ordersScreen.get();
		com.viewpagerindicator.TabPageIndicator tabs = (com.viewpagerindicator.TabPageIndicator) orders.findViewById(R.id.indicator);
		// The indicator's first child holds one view per tab, three here.
		assertEquals(3, ((android.view.ViewGroup) tabs.getChildAt(0)).getChildCount());
		orders.findViewById(R.id.gohome).performClick();
		Phone.waitFor(() -> AccountTest.findShown(orders.getWindow().getDecorView(), R.id.gohome_pager));
		ordersScreen.recreate(); // as after a rotation, both kinds of order list are built again
		Phone.waitFor(() -> AccountTest.findShown(ordersScreen.get().getWindow().getDecorView(), R.id.indicator));

		com.evromex.washcar.orders_activity.ChooseCarsActivity cars = Robolectric.buildActivity(
				com.evromex.washcar.orders_activity.ChooseCarsActivity.class).setup().get();
		ListView list = (ListView) cars.findViewById(R.id.my_cars_list);
		Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Picking the only car returns its number in the carNumber extra.
		assertEquals("川A12345", shadowOf(cars).getResultIntent().getStringExtra("carNumber"));
		// The payment screen only has to be built and set up without throwing.
		assertTrue(Robolectric.buildActivity(OrderPayActivity.class).setup().get() != null);
	}
}
