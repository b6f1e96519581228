/*
 * Runs the app's cold start under Robolectric with native graphics, prints each screen's visible
 * text and draws the home screen to target/start.png. next() lets the launch delay pass, builds
 * whatever activity the last one started and keeps it in the static current, which screenView and
 * the guide's tap read. When the guide comes first, it is paged to its last page and its button is
 * tapped.
 */
package com.evromex.washcar;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start, as README names it: the backend stand-in, a phone with a network and a fix, LaunchActivity started as
 * the launcher starts it; after its delay, the screen that follows is printed (its visible texts) and drawn to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		Phone.bootUp();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
		Activity screen = next(launch);
		if (screen instanceof GuidesActivity) {
			// the first run: the guide; its last page's button leads on, as a user taps it
			Phone.idleFor(100);
			show(screen);
			((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(2);
			Phone.idleFor(100);
			// Retries until the page's bt is shown; clickVisible returns false while it is not.
			Phone.waitFor(() -> clickVisible(current.getWindow().getDecorView()));
			screen = next(screen);
		}
		// the home tab loads its ads and the weather once the network is reported
		Phone.waitFor(() -> Boolean.valueOf(((TextView) screenView(R.id.menufrag_weather)).getText().length() > 0));
		// The adapter itself is the result, so the wait ends once it is non-null.
		Phone.waitFor(() -> ((android.support.v4.view.ViewPager) screenView(R.id.viewpager)).getAdapter());
		show(screen);
		View root = screen.getWindow().getDecorView();
		// A decor view not yet laid out would give width 0, and createBitmap would throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Drawn to target/start.png");
	}

	static Activity current;

	static View screenView(int id) {
		return current.findViewById(id);
	}

	static Activity next(Activity from) throws Exception {
		// One second of looper time lets a delayed start fire; if no activity was started, next is
		// null and the line after throws.
		Phone.idleFor(1000);
		Intent next = shadowOf(from).getNextStartedActivity();
		current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		return current;
	}

	static boolean clickVisible(View v) {
		// Depth-first: the first shown view with id bt is clicked, and that ends the search.
		if (v.getId() == R.id.bt && v.isShown()) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (clickVisible(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	static void show(Activity screen) {
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	static void print(View v) {
		// A view that is not visible hides its whole subtree, so the walk stops there.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
