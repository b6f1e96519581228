/*
 * Runs the app's main screen, where three bottom tabs switch a menu, an order and a personal-info
 * fragment inside menu_fram, and a connectivity receiver logs the user in again when the network
 * comes back. init registers the receiver and the payment callback, gives each tab a BottomClick,
 * and shows MenuFragment first; onDestroy undoes this setup. The order and info tabs need the
 * stored login state. Without it they open LoginActivity and remember the tab in whichPager, and
 * loadingCallBack opens that tab once login succeeds. Each fragment is created on first use and is
 * afterwards only hidden or shown, with nomal clearing every tab before one is selected.
 */
package com.evromex.washcar;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.evromex.fragment.MenuFragment;
import com.evromex.fragment.MyInfoFragment;
import com.evromex.fragment.OrderFragment;
import com.evromex.jump.Jump;
import com.evromex.mytool.ClearSomething;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.share.ShareData;
import com.evromex.wash.callback.LoginCallBack;
import com.evromex.wash.tasks.LoginTask;
import com.evromex.washcar.broadcast.NetReceiver;

/**
 * 程序菜单<br>
 * 1. 网络监听 <br>
 * 2. 初始化后，进入菜单fragment，通过底部切换其他fragment
 */
public class MenuActivity extends FragmentActivity implements
		NetReceiver.netBroCallBack, LoginCallBack,
		LoginActivity.LoadingCallBack, PayFinishYesActivity.PayYesFinishCallBack {

	/**
	 * Last connectivity state passed to getNetStatu; being static, it can be read without a
	 * reference to this activity.
	 */
	public static boolean internet = false;

	/**
	 * Set to the current instance in onCreate, before init runs.
	 */
	public static MenuActivity instance;
	// fragmentmanager
	FragmentManager fm;
	// fragment
	MenuFragment mf;
	/**
	 * The order and info fragments stay null until their tab is first opened, by a click, a login
	 * callback or, for the order tab, a payment callback.
	 */
	OrderFragment of;
	MyInfoFragment mif;
	// 跳转位置
	private int whichPager = 1;
	// 底部TextView
	TextView menu_menu_tv, menu_order_tv, menu_me_tv;
	// 底部LinearLayout
	LinearLayout menu_menu_ll, menu_order_ll, menu_me_ll;
	// 底部ImageView
	ImageView menu_menu_iv, menu_order_iv, menu_me_iv;
	// 展示的fragment
	FrameLayout menu_fram;
	// 网络监听
	private NetReceiver netRec;
	// 共享数据
	ShareData sd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView, or Android throws; init then
		// relies on the inflated layout for its findViewById calls.
		setContentView(R.layout.activity_menu);
		init();
	}

	// 接住返回键。连续按两次返回退出程序
	long time;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// time starts at 0, so the first press always shows the hint. Presses at t and t+1500
			// ms finish the activity, while presses at t and t+2500 ms only show the hint again
			// and restart the window.
			if ((System.currentTimeMillis() - time) > 2000) {
				time = System.currentTimeMillis();
				MyPopUpBox.showMyBottomToast(this, "再按一次退出", Toast.LENGTH_SHORT);
			} else {
				finish();
			}
		}
		return false;

	}

	public void init() {
		// fragmentmanager
		fm = getSupportFragmentManager();
		// 初始化共享数据
		sd = new ShareData(this);
		// 网络监听
		netRec = new NetReceiver(this);
		// Pairs with unRegisterNetworkReceiver in onDestroy, so the receiver is registered only
		// while this activity exists.
		registerNetworkReceiver();
		// 三个底部文字
		menu_menu_tv = (TextView) findViewById(R.id.menu_menu_tv);
		menu_order_tv = (TextView) findViewById(R.id.menu_order_tv);
		menu_me_tv = (TextView) findViewById(R.id.menu_me_tv);
		// fragment
		menu_fram = (FrameLayout) findViewById(R.id.menu_fram);
		// 三个底部按钮
		menu_menu_ll = (LinearLayout) findViewById(R.id.menu_menu_ll);
		menu_order_ll = (LinearLayout) findViewById(R.id.menu_order_ll);
		menu_me_ll = (LinearLayout) findViewById(R.id.menu_me_ll);
		// 三个底部的icon
		menu_menu_iv = (ImageView) findViewById(R.id.menu_menu_iv);
		menu_order_iv = (ImageView) findViewById(R.id.menu_order_iv);
		menu_me_iv = (ImageView) findViewById(R.id.menu_me_iv);

		// 注册支付成功回调
		PayFinishYesActivity.setPayYesCallBack(this);

		// 为底部按钮设置点击事件
		menu_menu_ll.setOnClickListener(new BottomClick(1));
		// Each listener carries its tab number (1 menu, 2 orders, 3 me), which BottomClick.onClick
		// switches on and stores in whichPager.
		menu_order_ll.setOnClickListener(new BottomClick(2));
		menu_me_ll.setOnClickListener(new BottomClick(3));
		// 进入程序后默认加载menufragment
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// Only the menu fragment is added at start; because mf is then non-null, the first click
		// on tab 1 shows it instead of adding it a second time.
		mf = new MenuFragment();
		fragmentTransaction.add(R.id.menu_fram, mf);
		fragmentTransaction.commit();

	}

	@Override
	protected void onDestroy() {
		// Undoes init in turn: the stored loading state is set to 1, which isLoading does not
		// count as logged in, the receiver is removed, push is stopped, and the static payment and
		// login hooks are released.
		super.onDestroy();
		// 退出后设置登录状态为未登录
		sd.saveLoading(1);
		// 退出后关闭网络监听
		unRegisterNetworkReceiver();
		// 退出后，结束推送
		JPushInterface.stopPush(this);
		// 注销静态变量
		ClearSomething.cleanPayYesStatic();
		LoginActivity.destoryLoadingCallBack();
	}

	/**
	 * 打开网络监听
	 */
	private void registerNetworkReceiver() {
		// Catches system connectivity changes; the receiver was built with this activity as its
		// netBroCallBack.
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(netRec, filter);
	}

	/**
	 * 注销网络监听
	 */
	private void unRegisterNetworkReceiver() {
		unregisterReceiver(netRec);
	}

	@Override
	public void getNetStatu(boolean netstatue) {
		// The static flag is updated first. LoginTask runs again with the stored phone and
		// password only when the device is online and ShareData reports a saved login, and its
		// result comes back to loginCallBack.
		internet = netstatue;
		if (internet && sd.getAreuLoad()) {
			// 如果有网络信号，并且已有登录记录，那么就向服务器登录
			LoginTask logintask = new LoginTask(this, this);
			logintask.execute(sd.getphone(), sd.getPassword());
		}
	}

	@Override
	public void loginCallBack(boolean isSuccess, String phone, String password,
			String message) {
		// Only failures are shown, as a bottom toast with the returned message; a successful
		// background login changes no UI.
		if (!isSuccess) {
			MyPopUpBox.showMyBottomToast(this, message, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 所有fragment都被隐藏
	 */
	public void nomal() {
		// Resets all three tabs to black text and unselected icons, then hides every fragment
		// created so far.
		menu_menu_tv.setTextColor(Color.BLACK);
		menu_order_tv.setTextColor(Color.BLACK);
		menu_me_tv.setTextColor(Color.BLACK);
		menu_menu_iv.setImageResource(R.drawable.menu_bottom_menu);
		menu_order_iv.setImageResource(R.drawable.menu_bottom_order);
		menu_me_iv.setImageResource(R.drawable.menu_bottom_me);
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if (mf != null)
			fragmentTransaction.hide(mf);
		if (of != null)
			fragmentTransaction.hide(of);
		if (mif != null)
			fragmentTransaction.hide(mif);
		// Its own transaction, committed before the caller's one, so these hides are applied
		// before the caller's show. State loss is allowed so that it also works after the activity
		// state has been saved, where commit would throw.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 底部按钮点击事件
	 */
	public class BottomClick implements View.OnClickListener {
		/**
		 * Fixed tab number from 1 to 3; any other value matches no case and commits an empty
		 * transaction.
		 */
		int position;

		public BottomClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Begun before nomal runs and committed after the switch in every case, even when a
			// login redirect leaves it empty.
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			switch (position) {
			case 1:
				// 点击menu按钮后，在不是登录状态下的也显示menufragment
				whichPager = 1;
				nomal();
				if (mf == null) {
					mf = new MenuFragment();
					fragmentTransaction.add(R.id.menu_fram, mf);
				}
				menu_menu_tv.setTextColor(getResources().getColor(
						R.color.writemsgtext));
				menu_menu_iv
						.setImageResource(R.drawable.menu_bottom_menu_select);
				fragmentTransaction.show(mf);
				break;
			// whichPager is recorded before the login check, so a login started here can come back
			// to this tab through loadingCallBack.
			case 2:
				// 点击order按钮
				whichPager = 2;
				// 判断是否是登录状态
				if (isLoading()) {
					// 如果是登录状态就直接进入orderfragment
					nomal();
					if (of == null) {
						of = new OrderFragment();
						fragmentTransaction.add(R.id.menu_fram, of);
					}
					menu_order_tv.setTextColor(getResources().getColor(
							R.color.writemsgtext));
					menu_order_iv
							.setImageResource(R.drawable.menu_bottom_order_select);
					fragmentTransaction.show(of);
				} else {
					// 如果不是登录状态，就跳转到登录界面，并且记录跳转方向
					Intent intent = new Intent(MenuActivity.this,
							LoginActivity.class);
					// Registers this activity for the login result and sends the target tab in a
					// Jump under the key "jump". The tab that is currently highlighted and its
					// fragment stay as they are.
					LoginActivity.setLoadingCallBack(MenuActivity.this);
					Jump jump = new Jump();
					jump.where = "订单";
					Bundle bundle = new Bundle();
					bundle.putSerializable("jump", jump);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case 3:
				// 我的fragment同上
				whichPager = 3;
				// Same flow as the order tab, using MyInfoFragment and the me icon.
				if (isLoading()) {
					nomal();
					if (mif == null) {
						mif = new MyInfoFragment();
						fragmentTransaction.add(R.id.menu_fram, mif);
					}
					menu_me_tv.setTextColor(getResources().getColor(
							R.color.writemsgtext));
					menu_me_iv
							.setImageResource(R.drawable.menu_bottom_me_select);
					fragmentTransaction.show(mif);
				} else {
					Intent intent = new Intent(MenuActivity.this,
							LoginActivity.class);
					LoginActivity.setLoadingCallBack(MenuActivity.this);
					Jump jump = new Jump();
					jump.where = "我";
					Bundle bundle = new Bundle();
					bundle.putSerializable("jump", jump);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			}
			fragmentTransaction.commit();
		}

	}

	/**
	 * 取得是否登录 自定义isLoading方法
	 * 
	 * @return
	 */
	public Boolean isLoading() {
		// Only a stored value of 2 counts as logged in; the 1 that onDestroy stores, for example,
		// returns false.
		if (sd.getLoading() == 2) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void loadingCallBack(boolean isSuccess, String phone,
			String password, String message) {
		// 判断是否登录成功
		if (isSuccess) {
			// Only tabs 2 and 3 send the user to login, so a whichPager of 1 matches no case and
			// an empty transaction is committed.
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			switch (whichPager) {
			// The stored state is checked again besides isSuccess; if it is not 2, no tab is
			// switched.
			case 2:
				// 再次确认已登录
				if (isLoading()) {
					nomal();
					if (of == null) {
						of = new OrderFragment();
						fragmentTransaction.add(R.id.menu_fram, of);
					}
					menu_order_tv.setTextColor(getResources().getColor(
							R.color.writemsgtext));
					menu_order_iv
							.setImageResource(R.drawable.menu_bottom_order_select);
					fragmentTransaction.show(of);
				}
				break;
			case 3:
				if (isLoading()) {
					nomal();
					if (mif == null) {
						mif = new MyInfoFragment();
						fragmentTransaction.add(R.id.menu_fram, mif);
					}
					menu_me_tv.setTextColor(getResources().getColor(
							R.color.writemsgtext));
					menu_me_iv
							.setImageResource(R.drawable.menu_bottom_me_select);
					fragmentTransaction.show(mif);
				}
				break;
			}
			// State loss is allowed because this runs when LoginActivity reports back, which may
			// be after this activity's state was saved.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void payYesFinishCallBack(int whichPay) {
		// 支付成功后跳转到order
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// Switches to the order tab whether or not isLoading is true, and leaves whichPager as it
		// was.
		nomal();
		if (of == null) {
			of = new OrderFragment();
			fragmentTransaction.add(R.id.menu_fram, of);
			// whichPay为5时，给orderfragment传入payYes参数
			if (whichPay == 5) {
				Bundle bundle = new Bundle();
				bundle.putString("payYes", "payYes");
				of.setArguments(bundle);
			}
		}
		menu_order_tv.setTextColor(getResources()
				.getColor(R.color.writemsgtext));
		menu_order_iv.setImageResource(R.drawable.menu_bottom_order_select);
		fragmentTransaction.show(of);
		fragmentTransaction.commitAllowingStateLoss();

	}
}
