/*
 * Robolectric tests of the store screens against WashServer, which is started in @Before. Each
 * screen is built with the extras its callers would send. Results are read from adapters, shown
 * texts, toasts and the next started activity. text, pull and layOut let a test read a label, drag
 * the pull-to-refresh list and force a relayout.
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
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evromex.jump.Jump;
import com.evromex.share.ShareData;
import com.evromex.user.pulltorefresh.PullToRefreshListView;

/** The store list, detail, call, navigation and comments. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

	@Before
	public void boot() throws Exception {
		Phone.bootUp();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void pull(View v, float fromY, float toY) {
		// All three events share down time t, as one gesture must, and x stays at 10; pull(v, 300,
		// 50) drags 250 px upward, which at the list's end loads the next page.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/** The list laid out again at a new size, as when the keyboard opens; a list whose data changed unannounced throws. */
	static void layOut(View v) {
		// Each side grows by one pixel, so the bounds change and the list lays out its rows again.
		v.layout(0, 0, v.getWidth() + 1, v.getHeight() + 1);
	}

	static StoreActivity storeList() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StoreActivity.class)
				.putExtra("lat", Phone.LAT).putExtra("long", Phone.LNG).putExtra("myaddress", "四川省成都市锦江区人民南路一段");
		return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
	}

	@Test
	public void theListSortsPagesAndOpensAStoreAfterLogin() throws Exception {
		// saveLoading(1) is the logged-out state, so the store tap below must go through
		// LoginActivity.
		new ShareData(org.robolectric.RuntimeEnvironment.getApplication()).saveLoading(1);
		StoreActivity stores = storeList();
		PullToRefreshListView pull = (PullToRefreshListView) stores.findViewById(R.id.listview);
		ListView rows = pull.getRefreshableView();
		Phone.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
		View automaticWithWifi = rows.getAdapter().getView(0, null, rows);
		assertEquals("0.12km", ((TextView) automaticWithWifi.findViewById(R.id.tv_store_range)).getText().toString());

		// Price order is saved as the map type in ShareData and refills the list.
		stores.findViewById(R.id.pricell).performClick();
		// Done right after the re-sort, so a data change the list was not told of shows at once.
		layOut(rows);
		Phone.waitFor(() -> rows.getAdapter().getCount() == 5);
		assertEquals("price", new ShareData(stores).getMapType());
		// The old row is passed as convertView, so the checks below show that reuse hides the auto
		// and wifi marks left over from the first row.
		View manual = rows.getAdapter().getView(0, automaticWithWifi, rows);
		assertEquals("泡泡洗车春熙路店", ((TextView) manual.findViewById(R.id.shop_list_name)).getText().toString());
		assertEquals(View.GONE, manual.findViewById(R.id.store_auto).getVisibility());
		assertEquals(View.GONE, manual.findViewById(R.id.store_wifi).getVisibility());

		// Selecting the last row puts the list at its end, where an upward pull loads the next
		// page: 5 rows become 6. A second pull from row 5 finds no more and gives the end-of-list
		// toast.
		rows.setSelection(4);
		Phone.idleFor(100);
		pull(pull, 300, 50);
		Phone.waitFor(() -> rows.getAdapter().getCount() == 6);
		rows.setSelection(5);
		Phone.idleFor(100);
		pull(pull, 300, 50);
		Phone.waitFor(() -> "已到低".equals(ShadowToast.getTextOfLatestToast()));

		// While logged out, the tap starts LoginActivity carrying a Jump to the store detail of
		// store 2, the first row in price order.
		rows.getAdapter().getView(0, null, rows).performClick();
		Intent toLogin = shadowOf(stores).getNextStartedActivity();
		Jump jump = (Jump) toLogin.getSerializableExtra("jump");
		assertEquals("店铺详情", jump.where);
		assertEquals(Integer.valueOf(2), jump.id);
		// The intent's extras, Jump included, go to login, so after success it starts
		// StoreDetailActivity for store 2.
		LoginActivity login = Phone.login(AccountTest.newPhone(), toLogin.getExtras());
		Intent detail = shadowOf(login).getNextStartedActivity();
		assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("id", 0));
	}

	static StoreDetailActivity detail(int id) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("id", id);
		return Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
	}

	@Test
	public void theDetailShowsTheStoreAndCallsItAfterAConfirm() throws Exception {
		StoreDetailActivity store = detail(1);
		// The name appearing means the detail has loaded; the other fields are read right after
		// without waiting.
		Phone.waitFor(() -> text(store, R.id.store_detail_name_tv).length() > 0);
		assertEquals("泡泡洗车天府广场店", text(store, R.id.store_detail_name_tv));
		assertEquals("08:00", text(store, R.id.store_detail_open_time_tv));
		assertEquals("(1条)", text(store, R.id.store_detail_total_comments_tv));
		assertEquals(2, ((android.support.v4.view.ViewPager) store.findViewById(R.id.store_viewpager)).getAdapter().getCount());
		ListView products = (ListView) store.findViewById(R.id.product_list);
		assertEquals(2, products.getAdapter().getCount());
		View row = products.getAdapter().getView(1, null, products);
		assertEquals("精致洗车", ((TextView) row.findViewById(R.id.product_name)).getText().toString());

		store.findViewById(R.id.ordercontent_phone_re).performClick();
		// The positive button of the confirm dialog places the call; the looper runs once before
		// the dial intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		assertEquals("tel:02884000001", shadowOf(store).getNextStartedActivity().getDataString());

		// Store 3 has no phone number, so the same tap gives the no-number toast.
		StoreDetailActivity noPhone = detail(3);
		Phone.waitFor(() -> text(noPhone, R.id.store_detail_name_tv).length() > 0);
		noPhone.findViewById(R.id.ordercontent_phone_re).performClick();
		assertEquals("商家无电话号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void navigationUsesAnInstalledMapAppOrSaysThereIsNone() throws Exception {
		StoreDetailActivity store = detail(2);
		Phone.waitFor(() -> text(store, R.id.store_detail_name_tv).length() > 0);
		store.findViewById(R.id.btn_navi).performClick();
		// Navigation first opens StoreMapActivity; the map app is chosen there.
		Intent toMap = shadowOf(store).getNextStartedActivity();
		assertEquals(StoreMapActivity.class.getName(), toMap.getComponent().getClassName());

		PackageInfo baidu = new PackageInfo();
		baidu.packageName = "com.baidu.BaiduMap";
		// With the package com.baidu.BaiduMap installed, the navi intent targets it and carries
		// the store's coordinates as its destination.
		shadowOf(store.getPackageManager()).installPackage(baidu);
		StoreMapActivity map = Robolectric.buildActivity(StoreMapActivity.class, toMap).setup().get();
		Phone.idleFor(100);
		map.findViewById(R.id.start_navi_btn).performClick();
		Intent navi = shadowOf(map).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", navi.getPackage());
		assertTrue(navi.getDataString().contains("destination=latlng:30.6552,104.0812"));
	}

	@Test
	public void commentsAreListedOrSaidToBeNone() throws Exception {
		Intent some = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StoreCommentActivity.class)
				.putExtra("storeId", 2).putExtra("times", 1);
		StoreCommentActivity comments = Robolectric.buildActivity(StoreCommentActivity.class, some).setup().get();
		ListView list = (ListView) comments.findViewById(R.id.listview);
		Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("排队有点久", ((TextView) row.findViewById(R.id.commentcontenttv)).getText().toString());

		// A copy of the first intent with both extras replaced, for a store with no comments.
		Intent none = new Intent(some).putExtra("storeId", 3).putExtra("times", 0);
		StoreCommentActivity empty = Robolectric.buildActivity(StoreCommentActivity.class, none).setup().get();
		Phone.waitFor(() -> "暂无数据".equals(text(empty, R.id.warntv)));

		// ShowCommentsActivity reads store_id and store_name, so its intent is built anew.
		Intent old = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShowCommentsActivity.class)
				.putExtra("store_id", 4).putExtra("store_name", "泡泡洗车武侯祠店");
		ShowCommentsActivity show = Robolectric.buildActivity(ShowCommentsActivity.class, old).setup().get();
		ListView oldList = (ListView) show.findViewById(R.id.comments_listview);
		Phone.waitFor(() -> oldList.getAdapter() != null && oldList.getAdapter().getCount() == 1);
	}

	@Test
	public void theOldCommentScreenRefusesAnEmptyComment() {
		CreateCommentActivity create = Robolectric.buildActivity(CreateCommentActivity.class).setup().get();
		// The toast is read right after, without waiting, so it must appear on the click itself.
		create.findViewById(R.id.submit_comment_btn).performClick();
		assertEquals(create.getString(R.string.empty_comment), ShadowToast.getTextOfLatestToast());
	}
}
