/*
 * Callers implement this to build the add-car-number view for a list position.
 */
package com.evromex.wash.callback;

public interface AddNewCarNumberCallBack {
	void initAddCarNumberView(int position);
}
