/*
 * Helpers a Robolectric test uses to act as the device and the outside world. bootUp must run
 * first: it starts WashServer, posts the connectivity broadcast and gives the LocationManager a
 * GPS fix at LAT/LNG. waitFor is the polling loop the other helpers build on, running the main
 * looper between checks. call and smsCode reach the server over HTTP as another client would, and
 * login chains these steps to drive LoginActivity until it finishes.
 */
package com.evromex.washcar;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import stubserver.WashServer;

/** What a test does as the phone and the world around it: network, a fix, the SMS inbox, the server's other clients. */
public class Phone {
	public static final double LAT = 30.6570, LNG = 104.0660;

	/** The backend stand-in up, the sticky connectivity broadcast a phone has, and a location fix. */
	public static void bootUp() throws Exception {
		WashServer.start();
		Context app = RuntimeEnvironment.getApplication();
		// Sticky, so receivers registered later still get it when they register.
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(LAT);
		fix.setLongitude(LNG);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix);
	}

	/** Runs the main looper until the condition holds (background tasks and the server answer meanwhile). */
	public static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs everything queued on the main looper first, so posted callbacks such as
			// location and task results land before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			T value = null;
			try {
				value = condition.call();
			} catch (RuntimeException e) {
				// not there yet
			}
			// Null and Boolean.FALSE mean not yet, and so does a RuntimeException from the
			// condition; any other value ends the wait and is returned, so waitFor(() ->
			// smsCode(phone)) yields the code once the server has one.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			// Checked only after a try, so the condition is always read at least once.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the tasks the app has started one after another (AsyncTask.execute) have all delivered. */
	public static void settle() throws Exception {
		final boolean[] done = { false };
		new android.os.AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... none) {
				return null;
			}

			protected void onPostExecute(Void none) {
				done[0] = true;
			}
		}.execute();
		waitFor(() -> done[0]);
	}

	public static void idleFor(long millis) {
		// Moves the main looper's clock ahead by millis and runs what falls due, so delayed posts
		// fire without real waiting.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** A call another client of the backend makes (a worker's device, a store's scanner, the SMS inbox). */
	public static String call(String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/washingartifact" + pathAndQuery).openConnection();
		InputStream in = c.getInputStream();
		// The \\A delimiter makes next() return the whole body as one token; an empty body throws
		// NoSuchElementException.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return body;
	}

	/** Logs a phone in through LoginActivity as a user does: get the code, read the SMS, tick the terms, log in. */
	public static LoginActivity login(String phone, android.os.Bundle jump) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		if (jump != null) {
			intent.putExtras(jump);
		}
		LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((android.widget.EditText) login.findViewById(R.id.login_phone)).setText(phone);
		login.findViewById(R.id.get_identify_code).performClick();
		final String code = waitFor(() -> smsCode(phone));
		((android.widget.EditText) login.findViewById(R.id.login_password)).setText(code);
		((android.widget.CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(true);
		login.findViewById(R.id.login_btn).performClick();
		// Finishing is the sign of a successful login; callers read the next started activity from
		// the returned object.
		waitFor(() -> login.isFinishing());
		return login;
	}

	/** The last SMS code the backend sent to a phone. */
	public static String smsCode(String phone) throws Exception {
		return com.alibaba.fastjson.JSONObject.parseObject(call("/sms/last?phone=" + phone)).getString("code");
	}
}
