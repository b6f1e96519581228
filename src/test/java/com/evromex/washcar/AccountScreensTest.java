/*
 * Robolectric tests that start account screens directly and drive them by clicks and typed text.
 * Each test first resets the environment through Phone.bootUp. Many tests also log a new number in
 * through Phone.login. Results are read from the latest toast, from the next started activity, or
 * from the login info kept by HandleSharePreference. Server replies arrive later, so any check on
 * them is waited for through Phone.waitFor.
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
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;
import android.widget.TextView;

import com.evromex.wash.utils.HandleSharePreference;
import com.evromex.washcar.my_profile_activity.ChangePasswordActivity;

/** The account screens that nothing starts, each working when started. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Before
	public void boot() throws Exception {
		// Runs before every test, so no account or stored login carries over from an earlier test.
		Phone.bootUp();
	}

	static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * This only works when the click shows its toast at once. Checks that need the server wait on
	 * the toast instead.
	 */
	static String toast(android.app.Activity a, int id) {
		a.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerChecksTheCodeThenCreatesTheUser() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String phone = AccountTest.newPhone();
		type(register, R.id.register_phone_et, phone);
		register.findViewById(R.id.get_identify_code).performClick();
		// The code reaches the application only after the server answers, so it is polled rather
		// than read right away.
		String code = Phone.waitFor(() -> ((WashCarsApplication) register.getApplication()).getCode());
		// The code the application holds must equal the one recorded for this number through
		// Phone.smsCode.
		assertEquals(Phone.smsCode(phone), code);
		type(register, R.id.register_password_et, "secret1");
		// This picks a code that surely differs from the sent one: "0001" if the sent code is
		// "0000", otherwise "0000".
		type(register, R.id.register_identify_code_et, code.equals("0000") ? "0001" : "0000");
		// A wrong code is refused with the token error toast. Only after that is the right code
		// typed.
		assertEquals(register.getString(R.string.error_token_wrong), toast(register, R.id.register_btn));
		type(register, R.id.register_identify_code_et, code);
		register.findViewById(R.id.register_btn).performClick();
		// A successful registration opens StoreListActivity and stores the typed password as the
		// login password.
		assertEquals(StoreListActivity.class.getName(), Phone.waitFor(() -> shadowOf(register).getNextStartedActivity())
				.getComponent().getClassName());
		assertEquals("secret1", HandleSharePreference.getLoginInfo(register).getPassword());
	}

	@Test
	public void passwordsAreChangedAfterTheLocalChecks() throws Exception {
		String phone = AccountTest.newPhone();
		Phone.login(phone, null);
		// The password kept after login is the only correct old password for the check below.
		String old = HandleSharePreference.getLoginInfo(org.robolectric.RuntimeEnvironment.getApplication()).getPassword();

		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// The new password and its confirmation match, so "wrong" as the old password is the only
		// reason for the error toast.
		type(change, R.id.change_password_old_et, "wrong");
		type(change, R.id.change_password_new_et, "newpass1");
		type(change, R.id.change_password_new_confirm_et, "newpass1");
		assertEquals(change.getString(R.string.error_old_password), toast(change, R.id.change_password_btn));
		type(change, R.id.change_password_old_et, old);
		change.findViewById(R.id.change_password_btn).performClick();
		// The screen finishes only after a successful change. The stored password is then checked
		// against the new one.
		Phone.waitFor(() -> change.isFinishing());
		assertEquals("newpass1", HandleSharePreference.getLoginInfo(change).getPassword());

		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(forget, R.id.find_password_phone_et, phone);
		forget.findViewById(R.id.get_identify_code).performClick();
		// The lambda returns null while the application's code still equals old, so the wait goes
		// on until a new code replaces it.
		String code = Phone.waitFor(() -> ((WashCarsApplication) forget.getApplication()).getCode().equals(old) ? null
				: ((WashCarsApplication) forget.getApplication()).getCode());
		type(forget, R.id.find_password_code_et, code);
		type(forget, R.id.find_password_et, "short");
		// A five-letter password is refused on the length rule before the confirmation field is
		// even filled.
		assertEquals("密码不能少于6位", toast(forget, R.id.find_password_btn));
		type(forget, R.id.find_password_et, "another1");
		type(forget, R.id.find_password_confirm_et, "another1");
		forget.findViewById(R.id.find_password_btn).performClick();
		// The success toast is awaited first. Only then is LoginActivity expected as the next
		// screen.
		Phone.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theOldMemberCentreShowsTheAccount() throws Exception {
		String phone = AccountTest.newPhone();
		Phone.login(phone, null);
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
		// A new account shows its own number and zero points once the profile has loaded.
		Phone.waitFor(() -> phone.equals(((TextView) profile.findViewById(R.id.user_my_phone_number)).getText().toString()));
		assertEquals("0分", ((TextView) profile.findViewById(R.id.user_my_point_tv)).getText().toString());
	}

	@Test
	public void theOldHomeSignsInOnceADayAndShowsTheWeather() throws Exception {
		Phone.login(AccountTest.newPhone(), null);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The weather text arrives from the server, so the test waits for it before signing in.
		Phone.waitFor(() -> ((TextView) home.findViewById(R.id.weather_show_tv)).getText().toString().contains("多云"));
		home.findViewById(R.id.btn_home2signIn).performClick();
		Phone.waitFor(() -> "签到成功获得积分5分".equals(ShadowToast.getTextOfLatestToast()));
		// A second sign-in on the same day gets the already-signed toast instead of more points.
		home.findViewById(R.id.btn_home2signIn).performClick();
		Phone.waitFor(() -> "已签到".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theRulesShowTheTerms() {
		RulesActivity rules = Robolectric.buildActivity(RulesActivity.class).setup().get();
		assertTrue(((TextView) rules.findViewById(R.id.rules_tv)).getText().toString().startsWith("泡泡洗车服务条例"));
	}
}
