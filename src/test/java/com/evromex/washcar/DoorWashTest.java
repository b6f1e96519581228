/*
 * Drives the door-to-door wash from the menu to the plain wash's service page, then to an order
 * form where the car, the address and a time slot are chosen before paying. Setup logs in a fresh
 * phone number and saves one car and one address through the app's own tasks, so the car and place
 * lists each hold one row. PayTask.payNextOrders is a static switch that decides whether later
 * Alipay payments succeed. Each test sets it as needed, and @After turns it back to false.
 * orderForm, pick, pickFreeTomorrow and placePaidDoorWash are static, so they can be called
 * without an instance of this class.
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evromex.wash.tasks.AddCarTask;
import com.evromex.wash.tasks.SaveAddressTask;

/** The door-to-door wash: menu, service page, order form and payment. */
@RunWith(RobolectricTestRunner.class)
public class DoorWashTest {
	/**
	 * The fresh number logged in by setup; the address is saved under it.
	 */
	String phone;

	@Before
	public void loggedInWithACarAndAnAddress() throws Exception {
		Phone.bootUp();
		phone = AccountTest.newPhone();
		Phone.login(phone, null);
		// The lambdas can only write into an effectively final array, so each task gets its own
		// flag slot.
		final boolean[] done = { false, false };
		new AddCarTask(RuntimeEnvironment.getApplication(), (message, success) -> done[0] = success).addCar("川A88888", "丰田卡罗拉 黑色", "");
		// The car must be saved before the address is sent, so the two server calls run in order.
		Phone.waitFor(() -> done[0]);
		new SaveAddressTask(RuntimeEnvironment.getApplication(), (msg, a, success) -> done[1] = success)
				.saveAddress("四川省 成都市 锦江区", "春熙路88号", phone);
		Phone.waitFor(() -> done[1]);
	}

	@After
	public void unpaid() {
		// Turning the switch off here keeps a successful-payment setting from carrying into the
		// next test.
		PayTask.payNextOrders(false);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** From the door-to-door menu to an order form for the plain wash, with the car and the address chosen. */
	static MessageWriteActivity orderForm(String price) throws Exception {
		GoHomeActivity menu = Robolectric.buildActivity(GoHomeActivity.class).setup().get();
		// the prices have come when the loading over the menu is gone
		Phone.waitFor(() -> ((android.widget.FrameLayout) menu.findViewById(R.id.gohome_fram)).getChildCount() == 0);
		// Also waits for the pager's three pages, so the menu is fully built before the plain wash
		// entry is tapped.
		Phone.waitFor(() -> ((android.support.v4.view.ViewPager) menu.findViewById(R.id.viewpager)).getAdapter().getCount() == 3);
		menu.findViewById(R.id.gohome_menu_puxire).performClick();
		SerContentActivity service = OrdersTest.started(menu, SerContentActivity.class);
		// The service page shows the plain wash's list price whatever the form will charge later.
		assertEquals("29.00元", text(service, R.id.sercontent_price));
		service.findViewById(R.id.sercontent_next).performClick();
		MessageWriteActivity form = OrdersTest.started(service, MessageWriteActivity.class);
		// The expected form price is a parameter because it differs between calls. The tests
		// expect 1.00 for the user's first door wash and 29.00 after that.
		Phone.waitFor(() -> text(form, R.id.nowprice).equals(price));

		form.findViewById(R.id.carrel).performClick();
		// The car screen is built from the captured intent, and its result is then delivered to
		// the form with receiveResult, completing the round trip by hand.
		Intent toCars = shadowOf(form).getNextStartedActivity();
		MyCarsActivity cars = Robolectric.buildActivity(MyCarsActivity.class, toCars).setup().get();
		ListView carList = (ListView) cars.findViewById(R.id.car_listview);
		Phone.waitFor(() -> carList.getAdapter() != null && carList.getAdapter().getCount() == 1);
		carList.performItemClick(carList.getAdapter().getView(0, null, carList), 0, 0);
		shadowOf(form).receiveResult(toCars, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());

		// At this point the address is still missing, so confirming must be refused with a toast.
		form.findViewById(R.id.yes).performClick();
		assertEquals("请填完数据", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.collect_add_placere).performClick();
		Intent toPlaces = shadowOf(form).getNextStartedActivity();
		CollectAddressActivity places = Robolectric.buildActivity(CollectAddressActivity.class, toPlaces).setup().get();
		ListView placeList = (ListView) places.findViewById(R.id.place_listview);
		Phone.waitFor(() -> placeList.getAdapter() != null && placeList.getAdapter().getCount() == 1);
		placeList.performItemClick(placeList.getAdapter().getView(0, null, placeList), 0, 0);
		shadowOf(form).receiveResult(toPlaces, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
		// Once the place result is received, the form shows the chosen address's street line.
		assertEquals("春熙路88号", text(form, R.id.carcontenttv));
		return form;
	}

	/** Opens the time dialog and taps the slot at the given hour of the day's tab; returns whether it could be booked. */
	static String pick(MessageWriteActivity form, int day, int hour) throws Exception {
		// Settles first, so the slot data the form requested has arrived before the dialog opens.
		Phone.settle();
		form.findViewById(R.id.timerel).performClick();
		Dialog slots = ShadowDialog.getLatestDialog();
		// day is the view id of a day tab button, not an index.
		slots.findViewById(day).performClick();
		GridView grid = (GridView) slots.findViewById(R.id.timechoosegv);
		// The cell is built fresh from the adapter at position hour, so the returned status
		// reflects the adapter's data for that hour. For example, position 10 is the 10:00 slot.
		android.view.View cell = grid.getAdapter().getView(hour, null, grid);
		grid.performItemClick(cell, hour, 0);
		return ((TextView) cell.findViewById(R.id.statuetv)).getText().toString();
	}

	@Test
	public void aDoorWashIsBookedForTheChosenDayAndPaidByAlipay() throws Exception {
		MessageWriteActivity form = orderForm("1.00");
		form.findViewById(R.id.timerel).performClick(); // before the slots have come
		// Tapping a day tab before any slots have loaded must not fail; pick then reopens the
		// dialog once things have settled.
		ShadowDialog.getLatestDialog().findViewById(R.id.timetodaybt).performClick();
		assertEquals("预约满", pick(form, R.id.timetodaybt, 0));
		assertEquals("可预约", pick(form, R.id.timetomorrowbt, 10));
		assertEquals("选择时间为:10:00", text(form, R.id.timetv));
		// payNextOrders is still false, so the Alipay payment fails and the form moves on to the
		// unpaid screen.
		form.findViewById(R.id.yes).performClick();
		PayFinishNoActivity unpaid = OrdersTest.started(form, PayFinishNoActivity.class);
		// The door wash form passes whichActi 5 to the unpaid screen.
		assertEquals(5, unpaid.getIntent().getIntExtra("whichActi", 0));

		PayTask.payNextOrders(true);
		// The same form is confirmed again after payments are switched to succeed, and this time
		// it reaches the paid screen.
		form.findViewById(R.id.yes).performClick();
		PayFinishYesActivity paid = OrdersTest.started(form, PayFinishYesActivity.class);
		assertEquals("您已成功支付1.00元", text(paid, R.id.pay_price));

		// A second order: the price is back to 29.00, and tomorrow's 10:00 slot, now booked, shows
		// as full and is refused with a toast.
		MessageWriteActivity again = orderForm("29.00");
		assertEquals("预约满", pick(again, R.id.timetomorrowbt, 10));
		assertEquals("当前时间不可预约", ShadowToast.getTextOfLatestToast());
		// Tomorrow's date as yyyy-MM-dd, computed as now plus 86400000 ms (24 hours); the
		// busy-slot endpoint for this point must list that date.
		String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		assertTrue(Phone.call("/user/serverPoint/checkBusying?lat=30.6546&lng=104.0806").contains(tomorrow));
	}

	static void pickFreeTomorrow(MessageWriteActivity form) throws Exception {
		// Tries hours from 0 upward until one reports as bookable; the loop has no upper bound, so
		// it keeps going until tomorrow has a free slot.
		for (int hour = 0; !"可预约".equals(pick(form, R.id.timetomorrowbt, hour)); hour++) {
		}
	}

	@Test
	public void theVipCardAndTheDiscountCardPayForDoorWashes() throws Exception {
		// Payments succeed from here on, for the card purchases and for the orders that follow.
		PayTask.payNextOrders(true);
		CardsTest.buyVip();
		MessageWriteActivity form = orderForm("1.00");
		pickFreeTomorrow(form);
		form.findViewById(R.id.yes).performClick();
		// With a VIP card, confirming opens a card payment dialog instead of going to Alipay.
		ShadowDialog.getLatestDialog().findViewById(R.id.vippay_yes).performClick();
		PayFinishYesActivity byVip = OrdersTest.started(form, PayFinishYesActivity.class);
		// A card payment reaches the paid screen with the nomoney extra set.
		assertEquals("nomoney", byVip.getIntent().getStringExtra("nomoney"));

		CardsTest.buyDiscountCard();
		MessageWriteActivity second = orderForm("29.00");
		// The discount row becomes visible only after the form has loaded the user's cards.
		Phone.waitFor(() -> second.findViewById(R.id.discountrel).getVisibility() == android.view.View.VISIBLE);
		second.findViewById(R.id.discountcheckbox).performClick();
		// Ticking the discount box opens the place list, where the test picks the second of the
		// two places.
		Intent toPlaces = shadowOf(second).getNextStartedActivity();
		CollectAddressActivity places = Robolectric.buildActivity(CollectAddressActivity.class, toPlaces).setup().get();
		ListView placeList = (ListView) places.findViewById(R.id.place_listview);
		Phone.waitFor(() -> placeList.getAdapter() != null && placeList.getAdapter().getCount() == 2);
		placeList.performItemClick(placeList.getAdapter().getView(1, null, placeList), 1, 1);
		shadowOf(second).receiveResult(toPlaces, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
		pickFreeTomorrow(second);
		second.findViewById(R.id.yes).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.discountpay_yes).performClick();
		OrdersTest.started(second, PayFinishYesActivity.class);

		VipContentActivity cards = Robolectric.buildActivity(VipContentActivity.class).setup().get();
		// The discount count loads asynchronously, so it is waited on before the VIP count is
		// read.
		Phone.waitFor(() -> text(cards, R.id.vipcontent_discount_putong).equals("7"));
		assertEquals("19", text(cards, R.id.vipcontent_vip_putong));
	}

	/** A paid plain door wash in the first hour still free tomorrow, as the user books it. */
	static void placePaidDoorWash(String price) throws Exception {
		MessageWriteActivity form = orderForm(price);
		pickFreeTomorrow(form);
		// Payments are turned on only for this order and off again right after, so callers keep
		// the default of failing payments.
		PayTask.payNextOrders(true);
		form.findViewById(R.id.yes).performClick();
		OrdersTest.started(form, PayFinishYesActivity.class);
		PayTask.payNextOrders(false);
	}
}
