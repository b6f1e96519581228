/*
 * Declares an Activity subclass with no behavior of its own.
 */
package com.evromex.washcar;

import android.app.Activity;

public class OrderPayActivity extends Activity {
}
