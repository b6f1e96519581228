// Stand-in for the Juhe data SDK's DataCallBack (not served).
package com.thinkland.sdk.android;

public abstract class DataCallBack {
	public abstract void onSuccess(int statusCode, String responseString);

	public abstract void onFinish();

	public abstract void onFailure(int statusCode, String responseString, Throwable throwable);
}
