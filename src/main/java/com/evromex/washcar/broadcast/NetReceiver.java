/*
 * Turns every connectivity broadcast into one yes/no callback. On each receive it asks
 * ConnectivityManager for the active network and reports true only when one exists and is
 * connected.
 */
package com.evromex.washcar.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态变化
 */
public class NetReceiver extends BroadcastReceiver {
	private netBroCallBack callBack;

	public NetReceiver(netBroCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network, as when nothing is connected, reports false instead of throwing.
		callBack.getNetStatu(info != null && info.isConnected());
	}

	public interface netBroCallBack {
		void getNetStatu(boolean netstatue);
	}
}
