/*
 * Lets the user view and replace their avatar. On creation it shows a loading indicator and runs
 * UserInfoTask, whose callback initUserView closes that indicator. Tapping the avatar row opens a
 * dialog that offers a gallery pick (request 1) or a camera shot (request 2). Both results go
 * through startPhotoZoom, which starts a square crop as request 3. The cropped bitmap from request
 * 3 is shown in change_icon, compressed to JPEG and uploaded on a background AsyncTask through
 * WashCarsHttpConnection.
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

import com.evromex.mytool.MyProgress;
import com.evromex.myview.CircleImageView;
import com.evromex.wash.models.UserInfo;
import com.evromex.wash.tasks.UserInfoTask;
import com.evromex.wash.utils.http.WashCarsHttpConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 更改用户信息的类
 */
public class ChangeUserMsgActivity extends Activity implements UserInfoTask.UserInfoCallback {
	LinearLayout titleshow_back;
	TextView titleshow_title;
	TextView titleshow_rightbt;

	RelativeLayout change_iconre;
	RelativeLayout change_namere;

	/**
	 * Static, so the reference lives at class level and is overwritten by each instance's init.
	 */
	public static CircleImageView change_icon;// 头像
	TextView change_name;//昵称

	/**
	 * Both the dialog and its view are rebuilt on every ShowPickDialog call, so each tap gets a
	 * fresh dialog.
	 */
	private Dialog iconDialog;// 更改头像时呼出的提示框
	private View iconAlerView;

	private LayoutInflater inflater;
	/**
	 * Set only in setPicToView, from the cropped bitmap.
	 */
	private Drawable userIconDrawable;

	// 加载动画
	MyProgress mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_msg);

		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		inflater = LayoutInflater.from(this);

		titleshow_back = (LinearLayout) findViewById(R.id.titleshow_back);
		titleshow_title = (TextView) findViewById(R.id.titleshow_title);
		titleshow_rightbt = (TextView) findViewById(R.id.titleshow_rightbt);

		change_iconre = (RelativeLayout) findViewById(R.id.change_iconre);
		change_namere = (RelativeLayout) findViewById(R.id.change_namere);

		change_icon = (com.evromex.myview.CircleImageView) findViewById(R.id.change_icon);
		change_name = (TextView) findViewById(R.id.change_name);

		titleshow_back.setOnClickListener(new Back());
		titleshow_title.setText("修改信息");
		titleshow_rightbt.setVisibility(View.GONE);// 隐藏掉titlebar的这个标题按钮

		change_iconre.setOnClickListener(new ChangeIcon());

		// 开启异步获取个人信息的任务
		UserInfoTask task = new UserInfoTask(this, this);

		// 显示加载动画
		mp = new MyProgress(this);
		mp.showPro();
		mp.showtv("正在获取个人信息...");

		// mp is created and shown before execute because initUserView calls mp.close(), so the
		// callback needs mp already assigned.
		task.execute();
	}

	/**
	 * 更改头像
	 */
	private void ShowPickDialog() {
		// Inflated with a null parent, so the layout size comes from the LayoutParams given to
		// setContentView below.
		iconAlerView = inflater
				.inflate(R.layout.changeiconalerlayout, null);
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
			public void onClick(View v) {
				iconDialog.dismiss();
				// 从相册里面取相片的方法
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/jpeg");
				// Request code 1 is handled in onActivityResult by sending the picked image Uri to
				// the crop step.
				startActivityForResult(intent, 1);
			}
		});

		changeicon_canmar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iconDialog.dismiss();
				// 调用相机拍照
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// No EXTRA_OUTPUT is given, so the camera returns only a small bitmap in the
				// "data" extra, which case 2 reads.
				startActivityForResult(intent, 2);
			}
		});

		changeicon_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iconDialog.dismiss();
			}
		});

		Window window = iconDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// The window fills the screen width and is offset vertically by the full display height.
		// These attributes are applied through onWindowAttributesChanged before show.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		iconDialog.onWindowAttributesChanged(wl);

		// 设置点击外围解散
		iconDialog.setCanceledOnTouchOutside(true);
		iconDialog.show();
	}

	/**
	 * Assigned only in case 1, from the string form of the picked Uri.
	 */
	private File file;

	/**
	 * 返回图片数据的方法，requestCode为1是从相册里取，2是直接按相机，3是裁剪后的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Each branch acts only when data is non-null; resultCode is not consulted.
		switch (requestCode) {
		case 1:// 相册
			if (data != null) {
				startPhotoZoom(data.getData());
				file = new File(data.getData().toString());

			}
			break;
		case 2:// 拍照
			if (data != null) {
				// 获取数据并保存文件
				//得到时间
				DateFormat df = new DateFormat();
				//这里可以得到年月日时分秒
				String time = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
				//创建一个bitmap，可以对其进行设置
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				FileOutputStream fos = null;
				//创建指定目录
				File m=new File("/sdcard/lawyer/");
				m.mkdirs();
				// This local String shadows the file field, so the camera branch leaves the field
				// unchanged.
				String file = "/sdcard/lawyer/" +time;
				try {
					//使用指定路径创建一个输出流
					fos = new FileOutputStream(new File(file));
					//使用bitmap对象进行压缩，进入到输出流中
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						// fos stays null when opening failed, so only an opened stream is flushed
						// and closed.
						if (fos != null) {
							fos.flush();
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				//用保存的路径得到照片文件，交给裁剪
				File finallyPhotoFile = new File(file);
				startPhotoZoom(Uri.fromFile(finallyPhotoFile));
			}
			break;
		case 3:// 取得裁剪后的图片
			// 先做非空判断，data为空时不处理
			if (data != null) {
				setPicToView(data);
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 调用请求截图界面 ，传递一个uri给他就可以进行截图
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// The crop activity asks for a 1:1 aspect and a 150x150 output. return-data puts the
		// bitmap in the result extras under "data", which setPicToView reads when request 3
		// returns.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/jpeg");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 显示裁剪之后的图片并上传
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// With no extras bundle, nothing is shown or uploaded.
		Bundle bundle = picdata.getExtras();

		if (bundle != null) {
			Bitmap photo = (Bitmap) bundle.getParcelable("data");

			userIconDrawable = new BitmapDrawable(photo);
			change_icon.setImageDrawable(userIconDrawable);// 设置用户头像

			// 先把bitmap转换成字节流
			ByteArrayOutputStream b1 = new ByteArrayOutputStream();
			// Re-encodes at quality 60. The bytes are held in a final array so the anonymous task
			// can read them on its worker thread.
			photo.compress(Bitmap.CompressFormat.JPEG, 60, b1);
			final byte[] b = b1.toByteArray();
			b.toString();
			
			// 上传头像的异步任务
			AsyncTask<Void, Void, String> mytask = new AsyncTask<Void, Void, String>(){

				@Override
				protected String doInBackground(Void... params) {
					// The network call runs in doInBackground, off the main thread. onPostExecute
					// does nothing with the returned string.
					WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://api.washcar.example:80/washingartifact", "/user/updateThumb");
					String res = http.upIcon(b);
					return res;
				}
				
				@Override
				protected void onPostExecute(String result){
					
				}
			};
			mytask.execute();
		}

	}

	// 点击返回
	public class Back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ChangeUserMsgActivity.this.finish();
		}

	}

	// 更改头像
	public class ChangeIcon implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShowPickDialog();
		}

	}


	@Override
	public void initUserView(UserInfo userInfo) {
			//获取个人信息成功后就关闭加载框
			mp.close();
	}
}
