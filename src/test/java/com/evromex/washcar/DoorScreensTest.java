/*
 * Starts screens directly with Robolectric, drives them as a user would and checks what each hands
 * back in its result intent. The first test searches the place list and picks a match. The second
 * types into the remark and message screens and reads the typed text back. Each test runs after
 * Phone.bootUp, and every wait on data that loads asynchronously goes through Phone.waitFor.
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

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

/** The door-to-door screens that nothing starts, each working when started. */
@RunWith(RobolectricTestRunner.class)
public class DoorScreensTest {

	@Before
	public void boot() throws Exception {
		// Runs before each test, so every screen starts from the same booted state.
		Phone.bootUp();
	}

	@Test
	public void whereIsTheCarListsNearbyPlacesFindsOneByNameAndReturnsIt() throws Exception {
		WhereIsCarActivity where = Robolectric.buildActivity(WhereIsCarActivity.class).setup().get();
		ListView places = (ListView) where.findViewById(R.id.wherelistview);
		// The list fills asynchronously, so the test waits until three nearby places are shown; a
		// search started earlier would filter an empty list.
		Phone.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 3);

		EditText search = (EditText) where.findViewById(R.id.autotv);
		search.setText("武侯");
		// Setting the text alone does not filter the list; the keyboard's search action triggers
		// the search.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Phone.waitFor(() -> places.getAdapter().getCount() == 1 && "武侯祠".equals(((android.widget.TextView) places.getAdapter()
				.getView(0, null, places).findViewById(R.id.wherenametv)).getText().toString()));
		// Clicking row 0 selects the place, and the confirm button then finishes the screen with
		// that place as its result.
		places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
		where.findViewById(R.id.yes).performClick();
		Intent back = shadowOf(where).getResultIntent();
		assertEquals("武侯祠", back.getStringExtra("backname"));
		// The latitude comes back as a double extra, so it is compared within a 1e-6 tolerance.
		assertEquals(30.6461, back.getDoubleExtra("lat", 0), 1e-6);
	}

	@Test
	public void theRemarkAndMessageScreensReturnWhatWasTyped() {
		Intent remark = new Intent(RuntimeEnvironment.getApplication(), CarRemarkActivity.class).putExtra("remark", "车在地下二层");
		CarRemarkActivity car = Robolectric.buildActivity(CarRemarkActivity.class, remark).setup().get();
		((EditText) car.findViewById(R.id.edit)).setText("车在地下一层");
		car.findViewById(R.id.yes).performClick();
		assertEquals("车在地下一层", shadowOf(car).getResultIntent().getStringExtra("backcontent"));

		Intent title = new Intent(RuntimeEnvironment.getApplication(), GoHomeNPMsgActivity.class).putExtra("title", "联系人");
		GoHomeNPMsgActivity msg = Robolectric.buildActivity(GoHomeNPMsgActivity.class, title).setup().get();
		((EditText) msg.findViewById(R.id.msg_edit)).setText("张先生");
		msg.findViewById(R.id.titleshow_rightbt).performClick();
		assertEquals("张先生", shadowOf(msg).getResultIntent().getStringExtra("msg"));
	}
}
