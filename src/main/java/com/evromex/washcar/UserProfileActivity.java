/*
 * Shows the signed-in user's profile screen and the actions reachable from it. initView wires the
 * click handlers, shows a progress dialog and starts UserInfoTask; initUserView then fills in the
 * phone, balance and points and caches the points in the application object, which onResume reads
 * back. A single onClick switch sends each menu row to another activity, a call prompt or a
 * CheckVersionTask, whose answer arrives in checkVersionCallback. Changing the avatar is a chain
 * of startActivityForResult requests: a gallery pick (1) or a camera capture (2) both lead to the
 * system crop (3), and the cropped bitmap is shown and then uploaded in the background.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jump.Jump;
import com.evromex.mytool.MyDioLog;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.myview.CircleImageView;
import com.evromex.share.ShareData;
import com.evromex.wash.models.UserInfo;
import com.evromex.wash.tasks.UserInfoTask;
import com.evromex.wash.tasks.users_profile.CheckVersionTask;
import com.evromex.wash.utils.GetPackageVersion;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.wash.utils.views.CustomProgressDialog;
import com.evromex.wash.utils.views.NewVersionDialog;
import com.evromex.wash.utils.views.SetBalanceDialog;
import com.evromex.washcar.my_profile_activity.FeedbackActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class UserProfileActivity extends Activity implements UserInfoTask.UserInfoCallback,
		CheckVersionTask.CheckVersionTaskCallback, View.OnClickListener {
	private TextView nameTV, balanceTV, pointTV;
	private Button logoutBtn;
	private WashCarsApplication application;
	private CustomProgressDialog dialog;
	/**
	 * Static, so it is shared by all instances and holds the view of whichever instance last ran
	 * initView.
	 */
	public static CircleImageView user_thumb;
	RelativeLayout openleftbt, send_callme, user_vip, user_place,
			send_feedback, check_update_version, user_car, clientCall;
	Button openleftbt2;
	LinearLayout user_show;
	ShareData sd;
	Intent intent;
	private View iconAlerView;
	private Dialog iconDialog;
	private File file;

	private LayoutInflater inflater;
	/**
	 * Matches case 1 in onActivityResult; the camera and crop requests use the literals 2 and 3
	 * instead.
	 */
	private int REQUST = 1;
	private Drawable userIconDrawable;
	public static Drawable drawable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);
		initView();

	}

	private void initView() {
		user_thumb = (CircleImageView) findViewById(R.id.user_thumb);
		inflater = LayoutInflater.from(this);
		sd = new ShareData(this);
		intent = new Intent();

		nameTV = (TextView) findViewById(R.id.user_my_phone_number);
		balanceTV = (TextView) findViewById(R.id.user_my_balance_tv);
		pointTV = (TextView) findViewById(R.id.user_my_point_tv);

		application = (WashCarsApplication) getApplication();
		// Registering here lets Logout's deleteAllActivities close this screen along with the
		// other registered ones.
		application.addActivity(this);

		openleftbt = (RelativeLayout) findViewById(R.id.openleftbt);
		openleftbt2 = (Button) findViewById(R.id.openleftbt2);
		logoutBtn = (Button) findViewById(R.id.btn_logout);
		clientCall =(RelativeLayout) findViewById(R.id.btn_client_call);
		user_vip = (RelativeLayout) findViewById(R.id.user_vip);
		user_place = (RelativeLayout) findViewById(R.id.user_place);
		send_callme = (RelativeLayout) findViewById(R.id.send_callme);
		user_show = (LinearLayout) findViewById(R.id.user_show);
		send_feedback = (RelativeLayout) findViewById(R.id.send_feedback);
		check_update_version = (RelativeLayout) findViewById(R.id.check_update_version);
		user_car = (RelativeLayout) findViewById(R.id.user_car);

		logoutBtn.setOnClickListener(new Logout());
		// Menu rows share this activity's onClick, which dispatches on view id; user_show has no
		// case there, so it falls to the default toast.
		user_vip.setOnClickListener(this);
		send_callme.setOnClickListener(this);
		user_place.setOnClickListener(this);
		user_vip.setOnClickListener(this);
		send_feedback.setOnClickListener(this);
		check_update_version.setOnClickListener(this);
		user_show.setOnClickListener(this);
		user_thumb.setOnClickListener(new ChangeIcon());
		user_car.setOnClickListener(this);
		// 加载用户信息
		UserInfoTask task = new UserInfoTask(this, this);
		// The dialog must exist before the task starts, because initUserView dismisses it with no
		// null check.
		dialog = new CustomProgressDialog(this, R.style.progress_dialog);
		dialog.setHintMessage(R.string.user_profile_load);
		dialog.show();
		// The task is given this activity as its UserInfoCallback; initUserView is the public
		// method that fills the views and closes the dialog.
		task.execute();

	}

	public void getMoreInfo(View v) {

	}

	/**
	 * 初始化用户信息界面
	 * 
	 * @param info
	 */
	public void initUserView(UserInfo info) {
		// The dialog is dismissed before the null check, so it closes on both success and failure.
		dialog.dismiss();
		if (info != null) {
			nameTV.setText(info.getPhone());
			// The unit is concatenated before valueOf runs, so the text is the balance followed by
			// 元.
			balanceTV.setText(String.valueOf(info.getBalance() + "元"));
			pointTV.setText(String.valueOf(info.getIntegralTotal() + "分"));
			// The cached total is what onResume shows again, so returning from other screens
			// updates the points without a new request.
			application.setMyCurrentPoint(info.getIntegralTotal());
		} else {

			MyPopUpBox.showMyBottomToast(this, "网络错误，请稍后重试",
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stays null until initUserView has succeeded once, so an earlier resume leaves the
		// layout's text in place.
		if (application.getMyCurrentPoint() != null) {
			pointTV.setText(String.valueOf(application.getMyCurrentPoint()
					+ "分"));
		}
	}

	/**
	 * flag true means the task found a newer version, and the dialog receives its name and
	 * download url; otherwise only a toast saying there is no new version is shown.
	 */
	public void checkVersionCallback(boolean flag, String url, String versionName) {
		if (flag) {
			NewVersionDialog dialog = new NewVersionDialog(
					UserProfileActivity.this, R.style.custom_dialog);
			dialog.setVersionName(versionName, url);
			dialog.show();
		} else {
			MyPopUpBox.showMyBottomToast(this, "暂无新版本", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 充值事件
	 * 
	 * @param v
	 */
	public void setBalance(View v) {
		// Opens the top-up dialog and passes this activity to it through setContent.
		SetBalanceDialog dialog = new SetBalanceDialog(this,
				R.style.custom_dialog);
		dialog.setContent(this);

		dialog.show();
	}

	public class Logout implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Loading state 1 is the value VipActivity treats as logged out, sending purchases to
			// the login screen.
			sd.saveLoading(1);
			sd.saveAreuLoad(false);
			Intent intent = new Intent();
			Jump j = new Jump();
			// The login screen receives a serialized Jump under the key jump, with where set to
			// 注销.
			j.where = "注销";
			Bundle b = new Bundle();
			b.putSerializable("jump", j);
			intent.putExtras(b);
			intent.setClass(UserProfileActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// StoreListActivity is reached through its static instance and is finished explicitly,
			// because it is not covered by the flag used here.
			if (StoreListActivity.instance != null) {
				StoreListActivity.instance.finish();
			}
			startActivity(intent);

			// Runs after startActivity, so the login screen has already been requested when the
			// registered activities are closed.
			application.deleteAllActivities();
		}

	}

	// 上传头像

	public class ChangeIcon implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShowPickDialog();
		}

	}

	/**
	 * 显示选择头像方式
	 */
	private void ShowPickDialog() {
		// A new view and dialog are built on every tap, so nothing is kept between showings except
		// the two fields.
		iconAlerView = inflater.inflate(R.layout.changeiconalerlayout, null);
		iconDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		iconDialog.setContentView(iconAlerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Button changeicon_photo = (Button) iconAlerView
				.findViewById(R.id.changeicon_photo);
		Button changeicon_canmar = (Button) iconAlerView
				.findViewById(R.id.changeicon_canmar);
		Button changeicon_back = (Button) iconAlerView
				.findViewById(R.id.changeicon_back);
		changeicon_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 直接调用手机相册程序进行头像图片选择
				iconDialog.dismiss();
				// Picks from external images of type image/jpeg; the result returns under REQUST,
				// which is case 1.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
				startActivityForResult(intent, REQUST);

			}
		});
		changeicon_canmar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 直接调用照相机，得到图片后对图片进行提取
				iconDialog.dismiss();

				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

				// With no EXTRA_OUTPUT, the camera returns only a small bitmap in the data extra,
				// which case 2 reads.
				startActivityForResult(intent, 2);
			}
		});
		changeicon_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iconDialog.dismiss();
			}
		});
		Window window = iconDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// y is set to the full display height so that the sheet sits at the bottom edge of the
		// screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置显示位置
		iconDialog.onWindowAttributesChanged(wl);
		iconDialog.setCanceledOnTouchOutside(true);
		iconDialog.show();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes: 1 is a gallery pick, 2 a camera capture, 3 a finished crop; when data is null, as
		// after a cancel, each step is skipped.
		switch (requestCode) {
		case 1:  
			if (data != null) {
				 startPhotoZoom(data.getData());
				file = new File(data.getData().toString());
			}
			break;
		case 2: // 调用照相机返回图片文件
			if (data != null) {
				DateFormat df = new DateFormat();
				// Builds a timestamped name ending in .jpg, so that each capture is written to its
				// own file in the folder below.
				String s = df.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA))
						+ ".jpg";
				Bitmap bitmap2 = (Bitmap) data.getExtras().get("data");
				File file = new File("/sdcard/lawyer/");
				// Creates the folder and any missing parents, so that the FileOutputStream below
				// can open a file inside it.
				file.mkdirs();
				String fileName = "/sdcard/lawyer/" + s;
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(fileName);
					if (null != fos) {
						// Writes at full quality, since the cropper re-reads this file and the
						// upload compresses it again later.
						bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fos);

					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.flush();
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				File tempFile = new File(fileName);
				// The saved file goes to the same crop step as a gallery pick, and its result
				// returns as case 3.
				startPhotoZoom(Uri.fromFile(tempFile));
			}
			break;
		case 3: // 图像裁剪完毕后
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;

		}
		// The base class is called after every case, including unknown request codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 调用系统裁剪，输出150x150的头像
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a square 1:1 crop scaled to 150x150 pixels; return-data true puts the cropped
		// bitmap into the data extra that setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/jpeg");
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 裁剪头像后的图片显示给View，并上传
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// If the bundle is null, nothing is shown or uploaded.
		Bundle bundle = picdata.getExtras();
		byte[] imageBytes;
		if (bundle != null) {
			Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
			userIconDrawable = new BitmapDrawable(bitmap);
			user_thumb.setImageDrawable(userIconDrawable);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Re-encodes the cropped bitmap as JPEG at quality 60 to make the upload body.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			imageBytes = stream.toByteArray();
			imageBytes.toString();
			// doInBackground runs off the main thread, so the network call in upIcon does not
			// block the UI.
			AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					WashCarsHttpConnection conn = WashCarsHttpConnection
							.getInstance(
									"http://washcar.example:80/washingartifact",
									"/user/updateThumb");
					// The response string goes to onPostExecute, which ignores it; the avatar
					// already shows the new picture whatever the upload returns.
					String res = conn.upIcon(imageBytes);
					return res;
				}

				protected void onPostExecute(String result) {
				};
			};
			task.execute();

		}
	}
	
	public void Call() {
		// On a yes, the callback starts ACTION_CALL, which dials right away and needs the
		// CALL_PHONE permission.
		final MyDioLog md=new MyDioLog(UserProfileActivity.this, "是否拨打400电话?");
		md.setOnChooseYes(new MyDioLog.ChooseYes() {
			
			@Override
			public void ChooseYes() {
				Intent intent = new Intent(
						"android.intent.action.CALL", Uri
								.parse("tel://4000000000"));
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.user_vip:
			intent.setClass(this, VipContentActivity.class);
			startActivity(intent);
			break;
		case R.id.user_car:
			intent.setClass(this, MyCarsActivity.class);
			startActivity(intent);
			break;		
		case R.id.user_place:
			intent.setClass(this, CollectAddressActivity.class);
			startActivity(intent);
			break;
		case R.id.send_feedback:
			intent.setClass(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.send_callme:
			Call();
			break;
		case R.id.check_update_version:
			// The version name is parsed as a number, so 1.2 becomes 1.2; when no name is found,
			// 1.0 is sent instead.
			String c_version=GetPackageVersion.getVersionName(this);
			Double old_version=1.0;
			if(c_version!=null){
				old_version=Double.parseDouble(c_version);
			}
			CheckVersionTask task = new CheckVersionTask(this);
			task.execute(old_version);
			break;

		default:
			// Any id without a case, such as user_show, shows a toast saying the feature is not
			// done yet.
			MyPopUpBox.showMyBottomToast(this, "尚未完成", Toast.LENGTH_SHORT);
			break;
		}
	}

}
