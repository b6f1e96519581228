/*
 * Builds the user's profile screen and routes each tap to its destination. onCreateView binds the
 * views and makes the fragment itself the click listener for the avatar, every row and the logout
 * button. Each onResume starts a UserInfoTask whose result comes back through initUserView, and
 * the update check reports back through checkVersionCallback. The avatar view lives in a static
 * field only while the view exists. Logout writes the login state to ShareData, then opens the
 * login screen and finishes the host activity.
 */
package com.evromex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.evromex.wash.utils.LoadingUtil;
import com.evromex.wash.utils.views.NewVersionDialog;
import com.evromex.wash.utils.views.SetBalanceDialog;
import com.evromex.washcar.ChangeUserMsgActivity;
import com.evromex.washcar.CollectAddressActivity;
import com.evromex.washcar.LoginActivity;
import com.evromex.washcar.MyCarsActivity;
import com.evromex.washcar.R;
import com.evromex.washcar.VipContentActivity;
import com.evromex.washcar.WashCarsApplication;
import com.evromex.washcar.my_profile_activity.FeedbackActivity;

/**
 * 我的：手机号、余额、积分、头像，以及vip、车辆、地址、反馈、客服电话、检查更新、充值和注销
 */
public class MyInfoFragment extends Fragment implements UserInfoTask.UserInfoCallback,
		CheckVersionTask.CheckVersionTaskCallback, View.OnClickListener {
	/**
	 * Public and static, so it can be reached without a fragment reference. It is set in
	 * onCreateView and set to null in onDestroyView, so it is null whenever no view exists and
	 * readers must check it before use.
	 */
	public static ImageView user_thumb;
	private TextView nameTV, balanceTV, pointTV;
	private ShareData sd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myinfofragmentlayout, null);
		sd = new ShareData(getActivity());
		user_thumb = (CircleImageView) view.findViewById(R.id.user_thumb);
		// Shows the cached bitmap at once when LoadingUtil holds one; otherwise the image from the
		// layout stays.
		if (LoadingUtil.MENUICON != null) {
			user_thumb.setImageBitmap(LoadingUtil.MENUICON);
		}
		nameTV = (TextView) view.findViewById(R.id.user_my_phone_number);
		balanceTV = (TextView) view.findViewById(R.id.user_my_balance_tv);
		pointTV = (TextView) view.findViewById(R.id.user_my_point_tv);
		Button logoutBtn = (Button) view.findViewById(R.id.btn_logout);
		// The logout button's label comes from LoadingUtil.LOADED, not from the layout.
		logoutBtn.setText(LoadingUtil.LOADED);
		logoutBtn.setOnClickListener(this);
		user_thumb.setOnClickListener(this);
		((RelativeLayout) view.findViewById(R.id.user_vip)).setOnClickListener(this);
		((RelativeLayout) view.findViewById(R.id.user_car)).setOnClickListener(this);
		((RelativeLayout) view.findViewById(R.id.user_place)).setOnClickListener(this);
		((RelativeLayout) view.findViewById(R.id.send_feedback)).setOnClickListener(this);
		((RelativeLayout) view.findViewById(R.id.send_callme)).setOnClickListener(this);
		((RelativeLayout) view.findViewById(R.id.check_update_version)).setOnClickListener(this);
		((RelativeLayout) view.findViewById(R.id.user_balance)).setOnClickListener(this);
		return view;
	}

	/**
	 * Reloads the user data on every resume, so the balance and points are fetched again after the
	 * user returns from any screen opened here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 加载用户信息
		new UserInfoTask(this, getActivity()).execute();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		user_thumb = null;
	}

	@Override
	public void initUserView(UserInfo info) {
		// The task can finish after the fragment has detached. With no activity there is no
		// context for the toast or the application cast, so the result is dropped.
		if (getActivity() == null) {
			return;
		}
		// A null info is treated as a network failure. On success the unit suffix is appended to
		// the balance and points, and the point total is also stored on the application object.
		if (info != null) {
			nameTV.setText(info.getPhone());
			balanceTV.setText(String.valueOf(info.getBalance() + "元"));
			pointTV.setText(String.valueOf(info.getIntegralTotal() + "分"));
			((WashCarsApplication) getActivity().getApplication()).setMyCurrentPoint(info.getIntegralTotal());
		} else {
			MyPopUpBox.showMyBottomToast(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void checkVersionCallback(boolean flag, String url, String versionName) {
		// flag true means a newer version exists, and url and versionName are handed to the dialog
		// that offers it. Otherwise a toast reports that there is no new version.
		if (flag) {
			NewVersionDialog dialog = new NewVersionDialog(getActivity(), R.style.custom_dialog);
			dialog.setVersionName(versionName, url);
			dialog.show();
		} else {
			MyPopUpBox.showMyBottomToast(getActivity(), "暂无新版本", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is made per tap; only the branches that start an activity use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.user_thumb:
			intent.setClass(getActivity(), ChangeUserMsgActivity.class);
			startActivity(intent);
			break;
		case R.id.user_vip:
			intent.setClass(getActivity(), VipContentActivity.class);
			startActivity(intent);
			break;
		case R.id.user_car:
			intent.setClass(getActivity(), MyCarsActivity.class);
			startActivity(intent);
			break;
		case R.id.user_place:
			intent.setClass(getActivity(), CollectAddressActivity.class);
			startActivity(intent);
			break;
		case R.id.send_feedback:
			intent.setClass(getActivity(), FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.send_callme:
			// MyDioLog shows itself in its constructor, and the call is placed only if the user
			// confirms. ACTION_CALL dials directly and needs the CALL_PHONE permission.
			new MyDioLog(getActivity(), "是否拨打400电话?").setOnChooseYes(new MyDioLog.ChooseYes() {
				@Override
				public void ChooseYes() {
					startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel://4000000000")));
				}
			});
			break;
		case R.id.check_update_version:
			// The installed version name is parsed as a double for the comparison. For example,
			// 1.2 is sent as 1.2, while a name with two dots such as 1.2.3 makes parseDouble throw
			// NumberFormatException.
			new CheckVersionTask(this).execute(Double.parseDouble(GetPackageVersion.getVersionName(getActivity())));
			break;
		case R.id.user_balance:
			// The recharge dialog receives the activity twice: once to build it and once through
			// setContent.
			SetBalanceDialog dialog = new SetBalanceDialog(getActivity(), R.style.custom_dialog);
			dialog.setContent(getActivity());
			dialog.show();
			break;
		case R.id.btn_logout:
			// The login flags in ShareData are reset before leaving. A serialized Jump whose where
			// holds the logout text travels under the key jump, and finish() removes this screen
			// so Back cannot return to the logged-in profile.
			sd.saveLoading(1);
			sd.saveAreuLoad(false);
			Jump j = new Jump();
			j.where = "注销";
			Bundle b = new Bundle();
			b.putSerializable("jump", j);
			intent.putExtras(b);
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			getActivity().finish();
			break;
		}
	}
}
