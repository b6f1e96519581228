/*
 * Robolectric tests of StoreListActivity's AMap map: the markers for nearby stores, a tap that
 * zooms and then opens a store, and the search box. Store markers are told apart from other
 * markers by their snippet. Every check waits with Phone.waitFor, since the markers follow server
 * answers.
 */
package com.evromex.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.evromex.share.ShareData;

/** The store map and its search. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	@Before
	public void boot() throws Exception {
		Phone.bootUp();
	}

	static AMap map(android.app.Activity a) {
		return ((MapView) a.findViewById(R.id.map)).getMap();
	}

	/** The store markers (those with a snippet), one for each store. */
	static List<Marker> storeMarkers(android.app.Activity a) {
		// Keyed by title, so a store drawn twice counts once; it keeps its first marker's place in
		// the map's order, with the later marker as the value.
		java.util.Map<String, Marker> byStore = new java.util.LinkedHashMap<String, Marker>();
		for (Marker m : map(a).getMapScreenMarkers()) {
			if (m.getSnippet() != null) {
				byStore.put(m.getTitle(), m);
			}
		}
		return new java.util.ArrayList<Marker>(byStore.values());
	}

	@Test
	public void theMapShowsTheNearbyStoresAndATapOpensOneForAUser() throws Exception {
		new ShareData(org.robolectric.RuntimeEnvironment.getApplication()).saveLoading(1);
		org.robolectric.android.controller.ActivityController<StoreListActivity> screen = Robolectric.buildActivity(StoreListActivity.class).setup();
		StoreListActivity list = screen.get();
		Phone.waitFor(() -> storeMarkers(list).size() == 5);
		// Lets every queued task deliver, so no second marker pass is still pending when all
		// markers are counted.
		Phone.settle();
		assertEquals(6, map(list).getMapScreenMarkers().size()); // the five stores once, and the phone
		Marker nearest = storeMarkers(list).get(0);
		assertEquals("泡泡洗车天府广场店", nearest.getTitle());

		map(list).tapMarker(nearest);
		Phone.waitFor(() -> map(list).getCameraPosition().zoom == 17);
		// The marker list is read again after the zoom instead of reusing nearest; the next tap on
		// this marker opens the store.
		Marker rich = Phone.waitFor(() -> storeMarkers(list).get(0));
		map(list).tapMarker(rich);
		// In login state 1 the tap prompts for login; after saveLoading(2) the same tap opens
		// StoreDetailActivity for store 1.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		new ShareData(list).saveLoading(2);
		map(list).tapMarker(rich);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("id", 0));
		screen.pause();
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) list.getSystemService(android.content.Context.SENSOR_SERVICE);
		// Pausing must unregister the activity as a sensor listener.
		assertTrue(!shadowOf(sensors).hasListener(list));
	}

	@Test
	public void searchReplacesTheMarkersAndClearingReturnsToTheNearbyStores() throws Exception {
		StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class).setup().get();
		Phone.waitFor(() -> storeMarkers(list).size() == 5);
		EditText search = (EditText) list.findViewById(R.id.searchcontent);
		search.setText("春熙");
		// Acts as the keyboard's search key.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Phone.waitFor(() -> storeMarkers(list).size() == 1);
		assertEquals("泡泡洗车春熙路店", storeMarkers(list).get(0).getTitle());
		// The camera centres on the single result, at latitude 30.6552 within 1e-6.
		assertEquals(30.6552, map(list).getCameraPosition().target.latitude, 1e-6);

		search.setText("没有这家");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Phone.waitFor(() -> "未找到店铺".equals(ShadowToast.getTextOfLatestToast()));

		// Clearing the text, with no search action, brings back the five nearby stores.
		search.setText("");
		Phone.waitFor(() -> storeMarkers(list).size() == 5);
		assertTrue(storeMarkers(list).get(0).getTitle().startsWith("泡泡洗车"));
	}
}
