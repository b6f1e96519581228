/*
 * Robolectric tests for the car and address lists, each test logged in as a new number. Add and
 * edit screens are started from the list, driven directly, and finish when they save. The list is
 * then awaited through loaded until it holds the expected number of rows. Pickers started for a
 * result hand their result back only through back, which copies the picker's result code and
 * intent into the screen that started it. PinyinComparator is also checked for giving opposite
 * signs when its arguments are swapped.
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evromex.jsoncontent.CarContent;
import com.evromex.zimilist.PinyinComparator;
import com.evromex.zimilist.SideBar;

/** Cars and addresses. */
@RunWith(RobolectricTestRunner.class)
public class CarsAndAddressesTest {

	@Before
	public void loggedIn() throws Exception {
		Phone.bootUp();
		Phone.login(AccountTest.newPhone(), null);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The lambda returns the list only when its adapter exists and holds exactly rows entries.
	 * Both empty and too-long lists keep the wait going.
	 */
	static ListView loaded(Activity a, int list, int rows) throws Exception {
		ListView lv = (ListView) a.findViewById(list);
		return Phone.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows ? lv : null);
	}

	/** Back from a screen started for a result, with what it set. */
	static void back(Activity to, Intent started, Activity from) {
		// Robolectric does not pass a result back by itself, so the picker's result code and
		// intent are handed over by hand.
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void aCarIsAddedWithAPickedModelThenEditedAndDeleted() throws Exception {
		MyCarsActivity cars = Robolectric.buildActivity(MyCarsActivity.class).setup().get();
		Phone.waitFor(() -> cars.findViewById(R.id.car_nocar).getVisibility() == View.VISIBLE);
		cars.findViewById(R.id.btn_add_new_carre).performClick();
		Intent toAdd = shadowOf(cars).getNextStartedActivity();
		AddMyNewCarActivity add = Robolectric.buildActivity(AddMyNewCarActivity.class, toAdd).setup().get();

		add.findViewById(R.id.add_car_whichre).performClick();
		Intent toModels = shadowOf(add).getNextStartedActivity();
		AllCarActivity models = Robolectric.buildActivity(AllCarActivity.class, toModels).setup().get();
		// The model picker lists 12 models once loaded.
		ListView modelList = loaded(models, R.id.listview, 12);
		SideBar letters = (SideBar) models.findViewById(R.id.sidrbar);
		long t = SystemClock.uptimeMillis();
		// A y of 5.5 bands down lands in the middle of band 5. The index truncates to 5, "F",
		// without touching a band edge.
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 5.5f / SideBar.b.length * letters.getHeight(), 0));
		// SideBar shows the touched letter in the picker's dialog TextView.
		assertEquals("F", ((TextView) models.findViewById(R.id.dialog)).getText().toString());
		modelList.performItemClick(modelList.getAdapter().getView(9, null, modelList), 9, 9);
		back(add, toModels, models);
		assertEquals("特斯拉Model3", ((TextView) add.findViewById(R.id.my_car_name_tv)).getText().toString());

		add.findViewById(R.id.add_car_colorre).performClick();
		GridView colours = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		// Picks the first colour. The edit check below expects it to read "灰色".
		colours.performItemClick(colours.getAdapter().getView(0, null, colours), 0, 0);
		EditText plate = (EditText) add.findViewById(R.id.my_car_number_tv);
		plate.setText("川a1234");
		add.findViewById(R.id.btn_save_new_carre).performClick();
		// A lower-case letter in the plate is refused with the plate error toast. The upper-case
		// plate after it is accepted.
		assertEquals("车牌号填写错误", ShadowToast.getTextOfLatestToast());
		plate.setText("川A56789");
		add.findViewById(R.id.btn_save_new_carre).performClick();
		Phone.waitFor(() -> add.isFinishing());
		// One car is listed after the add screen finishes.
		ListView list = loaded(cars, R.id.car_listview, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("川A56789", text(row, R.id.car_number_tv));
		assertEquals("特斯拉Model3", text(row, R.id.car_name_tv));

		list.performItemClick(row, 0, 0);
		Intent toEdit = shadowOf(cars).getNextStartedActivity();
		AddMyNewCarActivity edit = Robolectric.buildActivity(AddMyNewCarActivity.class, toEdit).setup().get();
		((EditText) edit.findViewById(R.id.my_car_number_tv)).setText("川A11111");
		edit.findViewById(R.id.btn_save_new_carre).performClick();
		Phone.waitFor(() -> edit.isFinishing());
		Phone.waitFor(() -> "川A11111".equals(text(list.getAdapter().getView(0, null, list), R.id.car_number_tv)));
		// Editing only the plate keeps the colour chosen when the car was added.
		assertEquals("灰色", text(list.getAdapter().getView(0, null, list), R.id.car_color_tv));

		// The title's right button is clicked before the row's delete control, and the delete is
		// confirmed in the dialog.
		cars.findViewById(R.id.titleshow_rightbt).performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.car_deletere).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.waitFor(() -> cars.findViewById(R.id.car_nocar).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aModelWithSpacesKeepsItsColourAndACarWithoutOneShowsNone() throws Exception {
		final boolean[] added = { false };
		// The model text ends in a colour after a space. The list is expected to split it into the
		// name "大众 朗逸" and the colour "白色".
		new com.evromex.wash.tasks.AddCarTask(org.robolectric.RuntimeEnvironment.getApplication(), (message, success) -> added[0] = success).addCar("川A22222", "大众 朗逸 白色", "左门划痕");
		Phone.waitFor(() -> added[0]);
		// This car has no colour or damage text.
		com.evromex.wash.services.CarService.addCarNumber("川A33333", "大众朗逸"); // a plate and a model only
		MyCarsActivity cars = Robolectric.buildActivity(MyCarsActivity.class).setup().get();
		ListView list = loaded(cars, R.id.car_listview, 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("大众 朗逸", text(row, R.id.car_name_tv));
		assertEquals("白色", text(row, R.id.car_color_tv));
		assertEquals("是", text(row, R.id.car_broke_tv));
		// The second row reuses the first row's view. Its colour and damage fields must be
		// emptied, not left showing the first car's values.
		View reused = list.getAdapter().getView(1, row, list);
		assertEquals("", text(reused, R.id.car_color_tv));
		assertEquals("", text(reused, R.id.car_broke_tv));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AddMyNewCarActivity edit = Robolectric.buildActivity(AddMyNewCarActivity.class, shadowOf(cars).getNextStartedActivity()).setup().get();
		// The edit screen shows the same split of name and colour as the list.
		assertEquals("大众 朗逸", text(edit.getWindow().getDecorView(), R.id.my_car_name_tv));
		assertEquals("白色", text(edit.getWindow().getDecorView(), R.id.my_car_color_tv));

		com.evromex.washcar.orders_activity.ChooseCarsActivity choose = Robolectric.buildActivity(
				com.evromex.washcar.orders_activity.ChooseCarsActivity.class).setup().get();
		ListView offered = loaded(choose, R.id.my_cars_list, 2);
		// The car-choosing list for orders also shows an empty colour for the car that has none.
		assertEquals("", text(offered.getAdapter().getView(1, null, offered), R.id.car_color_tv));
	}

	@Test
	public void modelLettersSortConsistently() {
		CarContent a = new CarContent(), b = new CarContent();
		a.setL("#");
		b.setL("#");
		PinyinComparator order = new PinyinComparator();
		// For equal letters, compare(a,b) and compare(b,a) must have opposite signs, or both be 0.
		// Any other result breaks sorting.
		assertEquals(Integer.signum(order.compare(a, b)), -Integer.signum(order.compare(b, a)));
		a.setL("@");
		b.setL("@");
		assertEquals(Integer.signum(order.compare(a, b)), -Integer.signum(order.compare(b, a)));
	}

	@Test
	public void anAddressIsAddedInADistrictThenEditedAndDeleted() throws Exception {
		CollectAddressActivity places = Robolectric.buildActivity(CollectAddressActivity.class).setup().get();
		Phone.waitFor(() -> places.findViewById(R.id.place_noplace).getVisibility() == View.VISIBLE);
		places.findViewById(R.id.address_addre).performClick();
		Intent toAdd = shadowOf(places).getNextStartedActivity();
		ChangeCollectAddressActivity add = Robolectric.buildActivity(ChangeCollectAddressActivity.class, toAdd).setup().get();
		add.findViewById(R.id.changeplace_address).performClick();
		Intent toDistricts = shadowOf(add).getNextStartedActivity();
		ChooseShenActivity districts = Robolectric.buildActivity(ChooseShenActivity.class, toDistricts).setup().get();
		ListView qu = (ListView) districts.findViewById(R.id.choose_listview);
		// Picks the second district. The address then ends with "锦江区".
		qu.performItemClick(qu.getAdapter().getView(1, null, qu), 1, 1);
		back(add, toDistricts, districts);
		assertTrue(((TextView) add.findViewById(R.id.collect_place)).getText().toString().endsWith("锦江区"));
		((EditText) add.findViewById(R.id.place_remark_edit)).setText("春熙路12号");
		((EditText) add.findViewById(R.id.collect_phone)).setText("13912345678");
		// After the click on collect_deletere the add screen finishes and one address is listed.
		add.findViewById(R.id.collect_deletere).performClick();
		Phone.waitFor(() -> add.isFinishing());
		ListView list = loaded(places, R.id.place_listview, 1);

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent toEdit = shadowOf(places).getNextStartedActivity();
		ChangeCollectAddressActivity edit = Robolectric.buildActivity(ChangeCollectAddressActivity.class, toEdit).setup().get();
		((EditText) edit.findViewById(R.id.place_remark_edit)).setText("宽窄巷子3号");
		edit.findViewById(R.id.collect_deletere).performClick();
		Phone.waitFor(() -> edit.isFinishing());
		// The list row shows the edited remark once the edit screen has finished.
		Phone.waitFor(() -> text(list.getAdapter().getView(0, null, list), R.id.collect_more).equals("宽窄巷子3号"));

		places.findViewById(R.id.titleshow_rightbt).performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.collect_place_deletere).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.waitFor(() -> places.findViewById(R.id.place_noplace).getVisibility() == View.VISIBLE);
	}
}
