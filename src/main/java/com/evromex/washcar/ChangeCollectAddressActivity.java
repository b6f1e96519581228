/*
 * Form screen that adds a saved address, or edits the one passed in the "address" extra, holding a
 * place, a remark and a phone number. The place comes back from ChooseShenActivity through
 * onActivityResult, the remark is edited in a panel that RemarkClick opens and closes, and
 * SavePlace checks the fields before handing them to SaveAddressTask or ChangeAddressTask. Those
 * tasks report through saveAddressCallBack or changeAddressCallBack, which finish the screen on
 * success and show the message in every case. A caller that asked for firstOrder gets result code
 * RESULT with the saved address; every other success goes through the static refreshPlaceCallBack.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsoncontent.AddressStore;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.share.ShareData;
import com.evromex.wash.tasks.ChangeAddressTask;
import com.evromex.wash.tasks.SaveAddressTask;

public class ChangeCollectAddressActivity extends Activity implements
		SaveAddressTask.SaveAddressCallBack, ChangeAddressTask.ChangeAddressCallBack {
	TextView collect_place;
	/**
	 * Request code for ChooseShenActivity, matched again in onActivityResult.
	 */
	private int REQUSET = 1;
	TextView collect_more;
	RelativeLayout collect_deletere;
	LinearLayout titleshow_back;
	TextView titleshow_title;
	TextView titleshow_rightbt;
	EditText collect_phone;
	AddressStore as = null;
	/**
	 * True when an address was passed in; it picks the title and whether SavePlace edits or adds.
	 */
	boolean isChange = false;
	LinearLayout changeplace_address;
	ShareData sd;
	ImageView place_remark_iv;
	EditText place_remark_edit;
	LinearLayout changeplace_more;
	/**
	 * True while the remark editor is open; RemarkClick toggles it on every tap.
	 */
	private boolean isRemark = false;
	/**
	 * Records that opening the panel rotated the icon to 90 degrees, so closing rotates it back
	 * only in that case.
	 */
	private boolean isRote = false;
	/**
	 * Static and shared by all instances; it must be set through setRefreshPlace before an edit or
	 * a non-firstOrder save succeeds, because both callbacks call it directly.
	 */
	public static RefreshPlaceCallBack refreshPlaceCallBack;
	/**
	 * 返回的结果码
     */
	public static int RESULT=10;

	private boolean firstOrder = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_collect_address);
		init();
	}

	public void init() {
		sd = new ShareData(ChangeCollectAddressActivity.this);
		Intent intent = getIntent();

		as = (AddressStore) intent.getSerializableExtra("address");
		if (as != null) {
			isChange = true;
		}

		// firstOrder is set only when the extra equals "firstOrder" exactly.
		if(intent.getStringExtra("firstOrder") != null){
			if(intent.getStringExtra("firstOrder").equals("firstOrder"))
				firstOrder = true;
		}

		collect_place = (TextView) findViewById(R.id.collect_place);
		collect_more = (TextView) findViewById(R.id.collect_more);
		collect_deletere = (RelativeLayout) findViewById(R.id.collect_deletere);
		titleshow_back = (LinearLayout) findViewById(R.id.titleshow_back);
		titleshow_title = (TextView) findViewById(R.id.titleshow_title);
		titleshow_rightbt = (TextView) findViewById(R.id.titleshow_rightbt);
		collect_phone = (EditText) findViewById(R.id.collect_phone);
		changeplace_address = (LinearLayout) findViewById(R.id.changeplace_address);
		place_remark_edit = (EditText) findViewById(R.id.place_remark_edit);
		place_remark_iv = (ImageView) findViewById(R.id.place_remark_iv);
		changeplace_more = (LinearLayout) findViewById(R.id.changeplace_more);
		collect_deletere.setOnClickListener(new SavePlace());
		titleshow_back.setOnClickListener(new Back());
		if (isChange) {
			titleshow_title.setText("修改地址");
		} else {
			titleshow_title.setText("添加地址");
		}
		titleshow_rightbt.setVisibility(View.GONE);

		changeplace_address.setOnClickListener(new ChooseSheng());
		// When editing, the stored remark fills both the summary text and the editor, and the
		// arrow icon replaces the default one.
		if (as != null) {
			collect_place.setText(as.getAddress());
			collect_more.setText(as.getRemarks());
			place_remark_edit.setText(as.getRemarks());
			collect_phone.setText(as.getPhone());
			place_remark_iv.setImageResource(R.drawable.pay_arrow);
		}

		// The phone field starts unfocusable so the keyboard stays hidden until EditClick makes it
		// focusable again.
		loseFoucs(collect_phone);

		collect_phone.setOnClickListener(new EditClick());
		changeplace_more.setOnClickListener(new RemarkClick());

	}

	/**
	 * 返回值接受
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only ChooseShenActivity.RESULT carries an address; any other result code leaves the
		// current place text.
		if (requestCode == REQUSET) {
			if (resultCode == ChooseShenActivity.RESULT) {
				String address = data.getExtras().getString("address");
				collect_place.setText(address);
			}
		}
	}

	/**
	 * Undoes loseFoucs by making the field focusable again before requesting focus and showing the
	 * keyboard.
	 */
	public void getFoucs(EditText edit) {
		edit.setFocusable(true);
		edit.setFocusableInTouchMode(true);
		edit.requestFocus();
		edit.requestFocusFromTouch();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Clears focus, blocks refocusing and hides the keyboard for the field's window.
	 */
	public void loseFoucs(EditText edit) {
		edit.clearFocus();
		edit.setFocusable(false);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	/**
	 * 保存地址
	 */
	public void saveAddress(String address, String remarks, String phone) {
		SaveAddressTask st = new SaveAddressTask(
				ChangeCollectAddressActivity.this,
				ChangeCollectAddressActivity.this);
		st.saveAddress(address, remarks, phone);
	}

	@Override
	public void saveAddressCallBack(String msg, AddressStore as,
			boolean status) {
		// The toast runs after finish as well, so the message shows on success and on failure.
		if (status) {
			if (firstOrder) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putSerializable("address", as);

				intent.putExtras(b);
				setResult(RESULT, intent);
			} else {
				// Without firstOrder the result is sent through the static callback, not through
				// setResult.
				refreshPlaceCallBack.refreshPlaceCallBack(status);
			}
			finish();
		}
		MyPopUpBox.showMyBottomToast(ChangeCollectAddressActivity.this, msg, Toast.LENGTH_SHORT);
	}

	public void changeAddress(String AddressId, String address, String remarks,
			String phone) {
		ChangeAddressTask ct = new ChangeAddressTask(
				ChangeCollectAddressActivity.this,
				ChangeCollectAddressActivity.this);
		ct.changeAddress(AddressId, address, remarks, phone);
	}

	@Override
	public void changeAddressCallBack(String msg, boolean status) {
		if (status) {
			refreshPlaceCallBack.refreshPlaceCallBack(status);
			finish();
		}
		MyPopUpBox.showMyBottomToast(ChangeCollectAddressActivity.this, msg, Toast.LENGTH_SHORT);
	}

	public class Back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}

	}

	public class EditClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			EditText edit = (EditText) v;
			getFoucs(edit);
		}
	}

	public class ChooseSheng implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Drops phone focus and the keyboard before moving to the place picker.
			loseFoucs(collect_phone);
			Intent intent = new Intent(ChangeCollectAddressActivity.this,
					ChooseShenActivity.class);
			startActivityForResult(intent, REQUSET);
			ChangeCollectAddressActivity.this.overridePendingTransition(
					R.anim.rightin, R.anim.leftout);
		}
	}

	public class RemarkClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Closing tap: non-blank text goes into the summary with the arrow icon, while blank
			// text clears the summary and brings back the more icon. In both cases the icon turns
			// back from 90 to 0 only if opening turned it.
			if (isRemark) {
				if (place_remark_edit.getText().toString().trim().length()!=0) {
					collect_more.setText(place_remark_edit.getText().toString().trim());
					place_remark_iv.setImageResource(R.drawable.pay_arrow);
					if (isRote) {
						changeIv(place_remark_iv, 90, 0);
					}
				} else {
					if (isRote) {
						changeIv(place_remark_iv, 90, 0);
					}
					collect_more.setText("");
					place_remark_iv.setImageResource(R.drawable.addcar_more);
				}
				place_remark_edit.setVisibility(View.GONE);
				isRemark = false;
				isRote = false;
			} else {
				// Opening tap: the icon turns to 90 degrees only when a summary already exists,
				// which is what isRote records.
				if (collect_more.getText().toString().trim().length()!=0) {
					changeIv(place_remark_iv, 0, 90);
					isRote=true;
				}
				place_remark_edit.setVisibility(View.VISIBLE);
				isRemark = true;
			}

		}
	}

	/**
	 * Rotates the icon about its centre over 200 ms, and setFillAfter keeps the final angle, so
	 * RemarkClick must pair each 0 to 90 turn with a 90 to 0 turn.
	 */
	public void changeIv(ImageView iv, int start, int stop) {
		RotateAnimation ra = new RotateAnimation(start, stop,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		ra.setDuration(200);
		ra.setFillAfter(true);
		iv.startAnimation(ra);
	}

	public class SavePlace implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Editing checks only the phone and the remark, because the place was prefilled. A
			// trimmed phone must be longer than 7 characters, so "1234567" is rejected and
			// "12345678" passes.
			if (isChange) {
				if (collect_phone.getText().toString().trim().length() > 7) {
					if (place_remark_edit.getText().toString().trim().length()!=0) {
						// The remark sent is the untrimmed editor text, although the check above
						// trims it.
						changeAddress(as.getId() + "", collect_place.getText()
								.toString(), place_remark_edit.getText().toString(),
								collect_phone.getText().toString());
					}else {
						MyPopUpBox.showMyBottomToast(ChangeCollectAddressActivity.this,
								"信息填写不完整", Toast.LENGTH_SHORT);
					}
				} else {
					MyPopUpBox.showMyBottomToast(ChangeCollectAddressActivity.this,
							"号码填写错误", Toast.LENGTH_SHORT);
				}
			} else {
				// Adding checks that all three fields are non-blank before the phone length, so an
				// empty phone gets the incomplete-information toast and not the wrong-number one.
				if (collect_place.getText().toString().trim().length() != 0
						&& place_remark_edit.getText().toString().trim().length()!=0
						&& collect_phone.getText().toString().trim().length() != 0) {
					if (collect_phone.getText().toString().trim().length() > 7) {
						saveAddress(collect_place.getText().toString(), place_remark_edit.getText().toString(),
								collect_phone.getText().toString());
					} else {
						MyPopUpBox.showMyBottomToast(
								ChangeCollectAddressActivity.this,
								"号码填写错误", Toast.LENGTH_SHORT);
					}
				} else {
					MyPopUpBox.showMyBottomToast(ChangeCollectAddressActivity.this,
							"信息填写不完整", Toast.LENGTH_SHORT);
				}
			}
		}
	}

	public static void setRefreshPlace(RefreshPlaceCallBack refreshPlaceCallBack){
		ChangeCollectAddressActivity.refreshPlaceCallBack = refreshPlaceCallBack;
	}

	public interface RefreshPlaceCallBack{
		void refreshPlaceCallBack(boolean status);
	}
}
