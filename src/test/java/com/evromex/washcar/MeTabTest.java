/*
 * Checks the main menu's me tab: each row starts its screen or opens its dialog, the avatar can be
 * replaced by picking and then cropping a photo, and feedback is sent only when it is not empty.
 * Setup logs in a new number, opens the menu on the me tab and waits until the VIP row is shown,
 * so the rows exist before any test taps them. Screens that taps start are read from Robolectric's
 * record of started activities rather than run, except where a test builds one itself.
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.evromex.wash.utils.LoadingUtil;
import com.evromex.wash.utils.views.SetBalanceDialog;
import com.evromex.washcar.my_profile_activity.FeedbackActivity;

/** The me tab's rows, the avatar and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
	/**
	 * The menu built in setup, shared by opened and the tests.
	 */
	MenuActivity menu;

	@Before
	public void loggedInOnTheMeTab() throws Exception {
		Phone.bootUp();
		Phone.login(AccountTest.newPhone(), null);
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.menu_me_ll).performClick();
		Phone.waitFor(() -> AccountTest.findShown(menu.getWindow().getDecorView(), R.id.user_vip));
	}

	String opened(int row) {
		menu.findViewById(row).performClick();
		// Returns the class name of the activity the tap started. getNextStartedActivity consumes
		// the record, so each call sees only its own tap.
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theRowsOpenTheirScreensAndDialogs() throws Exception {
		assertEquals(VipContentActivity.class.getName(), opened(R.id.user_vip));
		assertEquals(MyCarsActivity.class.getName(), opened(R.id.user_car));
		assertEquals(CollectAddressActivity.class.getName(), opened(R.id.user_place));
		assertEquals(FeedbackActivity.class.getName(), opened(R.id.send_feedback));
		assertEquals(ChangeUserMsgActivity.class.getName(), opened(R.id.user_thumb));

		menu.findViewById(R.id.send_callme).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The call starts only after the positive button is pressed; idleFor(0) lets the pending
		// work run before the started intent is read.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		Intent call = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://4000000000", call.getDataString());

		menu.findViewById(R.id.check_update_version).performClick();
		Phone.waitFor(() -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()));

		menu.findViewById(R.id.user_balance).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof SetBalanceDialog);
	}

	@Test
	public void aPickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
		ChangeUserMsgActivity change = Robolectric.buildActivity(ChangeUserMsgActivity.class).setup().get();
		change.findViewById(R.id.change_iconre).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		pick.findViewById(R.id.changeicon_photo).performClick();
		Intent gallery = shadowOf(change).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The gallery result is a content URI for image 7 in external media, and the screen
		// answers it by starting a crop.
		shadowOf(change).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		Intent crop = shadowOf(change).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A 150 by 150 solid bitmap is returned as the crop's data extra; its width is checked
		// later on the menu icon.
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF3366CC);
		shadowOf(change).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		// Clearing the cached icon makes the new menu load it again, so the value the test waits
		// for has to come from the cropped upload.
		LoadingUtil.MENUICON = null;
		Phone.settle();
		MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
		again.findViewById(R.id.menu_me_ll).performClick();
		Bitmap shown = Phone.waitFor(() -> LoadingUtil.MENUICON);
		assertEquals(150, shown.getWidth());
	}

	@Test
	public void feedbackIsRefusedEmptyAndSentOtherwise() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.submit_feedback_btn).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		// An empty submit shows the toast and leaves the screen open.
		assertFalse(feedback.isFinishing());
		((EditText) feedback.findViewById(R.id.feedback_et)).setText("希望多开几家店");
		feedback.findViewById(R.id.submit_feedback_btn).performClick();
		// A non-empty submit finishes the screen once the server has answered.
		Phone.waitFor(() -> feedback.isFinishing());
		assertEquals(feedback.getString(R.string.submit_feedback_success), ShadowToast.getTextOfLatestToast());
	}
}
