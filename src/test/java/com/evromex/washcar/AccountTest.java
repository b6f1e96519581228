/*
 * Robolectric tests of launching, the guide, the main menu, logging in and out, and the me tab.
 * newPhone gives each test a number no earlier test used, so server-side accounts never collide.
 * findShown finds the on-screen copy of a view when pages hold several views with one id.
 * Phone.login and ShareData provide the login state. ShareData's loading value is 2 after a
 * successful login and 1 after a failed one or a logout.
 */
package com.evromex.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evromex.fragment.MyInfoFragment;
import com.evromex.jump.Jump;
import com.evromex.share.ShareData;

/** Start, main screen, login and the me tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Added to the time in newPhone so that two calls in the same microsecond still differ.
	 */
	static int next = 0;

	static String newPhone() {
		// Takes microseconds plus the counter, modulo 10^8, zero-padded to 8 digits, behind "138".
		// For example, 123456 gives "13800123456", always 11 digits.
		return "138" + String.format("%08d", (System.nanoTime() / 1000 + next++) % 100000000);
	}

	@Before
	public void boot() throws Exception {
		Phone.bootUp();
	}

	@Test
	public void theGuideIsShownOnceThenTheMenuStarts() throws Exception {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Lets the launch screen's delayed step run before its started activity is read.
		Phone.idleFor(1000);
		Intent guide = shadowOf(launch).getNextStartedActivity();
		assertEquals(GuidesActivity.class.getName(), guide.getComponent().getClassName());
		GuidesActivity guides = Robolectric.buildActivity(GuidesActivity.class, guide).setup().recreate().get(); // as after a rotation
		((android.support.v4.view.ViewPager) guides.findViewById(R.id.vp)).setCurrentItem(2);
		Phone.idleFor(100);
		// findShown is used because a ViewPager keeps neighbouring pages, so findViewById may
		// return a hidden bt from another page.
		android.view.View enter = Phone.waitFor(() -> findShown(guides.getWindow().getDecorView(), R.id.bt));
		enter.performClick();
		assertEquals(MenuActivity.class.getName(), shadowOf(guides).getNextStartedActivity().getComponent().getClassName());
		// The guide finishes when it hands over to the menu. Pressing back therefore cannot return
		// to it.
		assertTrue(guides.isFinishing());

		LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Phone.idleFor(1000);
		// The second launch goes straight to the menu, so the guide's having been seen is kept
		// across launches.
		assertEquals(MenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Searches depth-first, parent before children, and returns the first view with the id that
	 * isShown, which needs all its ancestors visible. It returns null when there is none.
	 */
	static android.view.View findShown(android.view.View v, int id) {
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View found = findShown(((android.view.ViewGroup) v).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theMeTabAsksForALoginAndThenShowsTheUsersAccount() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.menu_me_ll).performClick();
		Intent toLogin = shadowOf(menu).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		// The jump extra records which tab asked for the login. Its where value is "我" here.
		assertEquals("我", ((Jump) toLogin.getSerializableExtra("jump")).where);

		String phone = newPhone();
		// The login gets the same extras, so it can return to the tab that asked for it.
		Phone.login(phone, toLogin.getExtras());
		assertEquals(2, new ShareData(menu).getLoading());
		// The lambda returns null until the me tab's phone view exists, is on screen and shows
		// this number.
		TextView shownPhone = Phone.waitFor(() -> {
			TextView tv = (TextView) menu.findViewById(R.id.user_my_phone_number);
			return tv != null && tv.isShown() && phone.equals(tv.getText().toString()) ? tv : null;
		});
		assertEquals(phone, shownPhone.getText().toString());
		assertEquals("0.0元", ((TextView) menu.findViewById(R.id.user_my_balance_tv)).getText().toString());
		assertEquals("0分", ((TextView) menu.findViewById(R.id.user_my_point_tv)).getText().toString());
		// A successful login also sets the push alias to the phone number.
		assertEquals(phone, cn.jpush.android.api.JPushInterface.getAlias());
	}

	@Test
	public void loginRefusesUntickedTermsAnEmptyCodeAndAWrongCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = (EditText) login.findViewById(R.id.login_phone);
		EditText code = (EditText) login.findViewById(R.id.login_password);
		phone.setText("138 0013 8000"); // typed with spaces, it reaches the server, which answers
		login.findViewById(R.id.get_identify_code).performClick();
		Phone.waitFor(() -> "短信发送失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		phone.setText(newPhone());
		code.setText("1234");
		login.findViewById(R.id.login_btn).performClick();
		// The terms box is checked before the code, so this toast appears even with a code filled
		// in.
		assertEquals("您还未同意泡泡洗车条例", ShadowToast.getTextOfLatestToast());

		((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(true);
		code.setText("");
		login.findViewById(R.id.login_btn).performClick();
		// With the terms accepted, an empty code is refused before any request is made.
		assertEquals("密码或手机不能为空", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.get_identify_code).performClick();
		String sent = Phone.waitFor(() -> Phone.smsCode(phone.getText().toString()));
		// This uses the same always-different code choice as the register test, so the server must
		// refuse it.
		code.setText(sent.equals("0000") ? "0001" : "0000");
		login.findViewById(R.id.login_btn).performClick();
		Phone.waitFor(() -> "登陆失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed login keeps the screen open and leaves loading at 1.
		assertFalse(login.isFinishing());
		assertEquals(1, new ShareData(login).getLoading());
	}

	@Test
	public void aConnectionLogsTheStoredUserInAgainAndOnlyAFailureIsShown() throws Exception {
		String phone = newPhone();
		Phone.login(phone, null);
		ShareData sd = new ShareData(org.robolectric.RuntimeEnvironment.getApplication());
		// A loading value of 1 with stored credentials makes the menu log in again on start. The
		// value becomes 2 once that succeeds.
		sd.saveLoading(1);
		Robolectric.buildActivity(MenuActivity.class).setup();
		Phone.waitFor(() -> sd.getLoading() == 2);

		sd.savePassword("stale");
		sd.saveLoading(1);
		// Clears older toasts, so only a toast from this second start can end the wait.
		ShadowToast.reset();
		Robolectric.buildActivity(MenuActivity.class).setup();
		Phone.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The failure is shown, and loading stays at 1 after the stale password is refused.
		assertEquals(1, sd.getLoading());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The first back press only warns. A second press right after, well within two seconds,
		// finishes the menu.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theHomeTabShowsTheAdsAndWeatherAndOpensBothWashes() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The pager has no adapter until the ads have loaded, so its adapter is what the test
		// waits for.
		Phone.waitFor(() -> ((android.support.v4.view.ViewPager) menu.findViewById(R.id.viewpager)).getAdapter());
		ShareData sd = new ShareData(menu);
		assertTrue(sd.getBanner3().endsWith("ad3.png"));
		// Banner images are saved as files under BitmapTool.Path as well as kept as addresses in
		// ShareData.
		assertTrue(new java.io.File(com.evromex.mytool.BitmapTool.Path + "banner1.png").exists());
		menu.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)); // connected again
		Phone.idleFor(0);
		// The connectivity broadcast and its follow-up work must finish before the pager and
		// weather are checked.
		Phone.settle();
		((android.support.v4.view.ViewPager) menu.findViewById(R.id.viewpager)).setCurrentItem(4);
		// After the move to item 4, the second indicator dot carries the filled drawable.
		assertEquals(R.drawable.shixin, shadowOf(menu.findViewById(R.id.menu_dian2).getBackground()).getCreatedFromResId());
		Phone.waitFor(() -> ((TextView) menu.findViewById(R.id.menufrag_weather)).getText().length() > 0);
		assertEquals("成都市", ((TextView) menu.findViewById(R.id.menufrag_place)).getText().toString());
		assertEquals("18度  多云", ((TextView) menu.findViewById(R.id.menufrag_weather)).getText().toString());

		menu.findViewById(R.id.menufrag_gostore).performClick();
		assertEquals(StoreListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.menufrag_gohome).performClick();
		assertEquals(GoHomeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutFromTheMeTabEndsTheSession() throws Exception {
		String phone = newPhone();
		Phone.login(phone, null);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.menu_me_ll).performClick();
		// The logout button lives in the me tab's page, so the visible copy is found through
		// findShown.
		android.view.View logout = Phone.waitFor(() -> findShown(menu.getWindow().getDecorView(), R.id.btn_logout));
		logout.performClick();
		ShareData sd = new ShareData(menu);
		assertEquals(1, sd.getLoading());
		assertFalse(sd.getAreuLoad());
		// Logging out clears the session and opens LoginActivity with where set to "注销". It also
		// finishes the menu, so back cannot return to it.
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("注销", ((Jump) next.getSerializableExtra("jump")).where);
		assertTrue(menu.isFinishing());
	}

	/**
	 * Builds the extras a screen reads its Jump from, under the same "jump" key that
	 * getSerializableExtra reads above.
	 */
	static Bundle jump(String where) {
		Jump j = new Jump();
		j.where = where;
		Bundle b = new Bundle();
		b.putSerializable("jump", j);
		return b;
	}
}
