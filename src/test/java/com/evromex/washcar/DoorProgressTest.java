/*
 * Robolectric tests of a paid door-to-door order as it moves on after payment. Before each test, a
 * logged-in user with a car and an address places a paid wash, and the order number is read from
 * the orders tab. Server calls through Phone.call then make a worker take, depart and start the
 * order. openRow opens the door-to-door list in the orders tab and waits until its first row shows
 * a given state. The tests then check the worker's details, calling and rating him, a reported car
 * problem, and which order a push notification opens.
 */
package com.evromex.washcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evromex.jsoncontent.GoHomeAllFinishList;

/** A door-to-door order after payment: the orders tab, the worker, a car problem and pushes. */
@RunWith(RobolectricTestRunner.class)
public class DoorProgressTest {
	/**
	 * Set in the setup from the first row of the orders list. The worker calls and the push check
	 * use it.
	 */
	String orderNumber;
	int orderId;

	@Before
	public void aPaidDoorWashTakenByAWorker() throws Exception {
		// Reuses the door-wash test's setup, so this user has a car and an address before
		// ordering.
		new DoorWashTest().loggedInWithACarAndAnAddress();
		DoorWashTest.placePaidDoorWash("1.00");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		View row = openRow(menu, "派单中");
		orderNumber = ((TextView) row.findViewById(R.id.carordernumfragtv)).getText().toString();
		// The worker takes, departs and starts in that order. Afterwards the row shows "开始洗车".
		Phone.call("/master/take?orderNumber=" + orderNumber + "&masterId=1");
		Phone.call("/master/depart?orderNumber=" + orderNumber);
		Phone.call("/master/start?orderNumber=" + orderNumber);
	}

	/** The orders tab's door-to-door list, once its first row shows the given state. */
	static View openRow(MenuActivity menu, String state) throws Exception {
		menu.findViewById(R.id.menu_order_ll).performClick();
		Phone.waitFor(() -> AccountTest.findShown(menu.getWindow().getDecorView(), R.id.gohome)).performClick();
		// The lambda returns null until the first page, its list and at least one row exist, and
		// also while that row shows another state.
		return Phone.waitFor(() -> {
			android.support.v4.app.Fragment page = menu.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.gohome_pager + ":0");
			ListView list = page == null || page.getView() == null ? null
					: ((com.evromex.user.pulltorefresh.PullToRefreshListView) page.getView().findViewById(R.id.order_listview)).getRefreshableView();
			if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
				return null;
			}
			View row = list.getAdapter().getView(0, null, list);
			return state.equals(((TextView) row.findViewById(R.id.carorderstatufragtv)).getText().toString()) ? row : null;
		});
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theOrderShowsItsProgressAndWorkerWhoCanBeCalledAndRated() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		openRow(menu, "开始洗车").findViewById(R.id.order_re).performClick();
		GoHomeMesActivity order = OrdersTest.started(menu, GoHomeMesActivity.class);
		Phone.waitFor(() -> text(order, R.id.workernametv).equals("王师傅技师"));
		// The started order shows stage 4 and not yet stage 5.
		assertEquals(View.VISIBLE, order.findViewById(R.id.orderstatere4).getVisibility());
		assertEquals(View.INVISIBLE, order.findViewById(R.id.orderstatere5).getVisibility());
		assertEquals("评价(0)", text(order, R.id.workercommenttimetv));

		order.findViewById(R.id.workerphonell).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the dial step run after the confirm click, so the tel intent has been started.
		Phone.idleFor(0);
		assertEquals("tel://13700000001", shadowOf(order).getNextStartedActivity().getDataString());

		order.findViewById(R.id.workercommentbt).performClick();
		Dialog rate = ShadowDialog.getLatestDialog();
		((RatingBar) rate.findViewById(R.id.commentstar)).setRating(5);
		((EditText) rate.findViewById(R.id.commentedit)).setText("师傅很细心");
		rate.findViewById(R.id.commentsendbt).performClick();
		// The count shown in the worker's comment label goes from 0 to 1 once the rating is sent.
		Phone.waitFor(() -> text(order, R.id.workercommenttimetv).equals("评价(1)"));

		order.findViewById(R.id.workercommentre).performClick();
		WorkerCommentActivity comments = OrdersTest.started(order, WorkerCommentActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.listview);
		Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	@Test
	public void aReportedCarProblemIsHandledAndPushesOpenTheOrder() throws Exception {
		// The problem text is URL-encoded, since it is sent as a query value.
		Phone.call("/master/problem?orderNumber=" + orderNumber + "&context=" + java.net.URLEncoder.encode("左前门有划痕", "UTF-8"));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		View row = openRow(menu, "开始洗车");
		// A row whose order has a reported problem shows the problem control.
		assertEquals(View.VISIBLE, row.findViewById(R.id.carproblemll).getVisibility());
		row.findViewById(R.id.carproblemll).performClick();
		CarProActivity problem = OrdersTest.started(menu, CarProActivity.class);
		Phone.waitFor(() -> text(problem, R.id.carprocontenttv).equals("左前门有划痕"));
		problem.findViewById(R.id.carprowaybt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.carprotwobt).performClick();
		Phone.waitFor(() -> "已通知".equals(ShadowToast.getTextOfLatestToast()));
		// Choosing the second option sends it to the worker and shows what was sent.
		assertEquals("已通知师傅:暂停洗车，等我到场", text(problem, R.id.carprotelltv));

		// the opened notification's own order opens, not that of a message which came after it
		int id = problem.getIntent().getIntExtra("orderId", -1);
		Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderId\":" + (id + 1) + ",\"type\":\"3\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(message);
		// The message is handled fully before the notification is opened, so it really comes
		// first.
		Phone.idleFor(0);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderId\":" + id + ",\"type\":\"2\"}"));
		// The order screen is started from the application, so the application's started intents
		// are read.
		Intent opened = Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(GoHomeMesActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(orderNumber, ((GoHomeAllFinishList) opened.getSerializableExtra("order")).getOrderNumber());
	}
}
