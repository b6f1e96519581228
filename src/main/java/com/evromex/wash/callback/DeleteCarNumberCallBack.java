/*
 * Reports a car-number delete: refresh the list at a position, or show an error.
 */
package com.evromex.wash.callback;

public interface DeleteCarNumberCallBack {
	void changeCarListView(Integer position, Integer feedBackType);

	void showDeleteCarErrorMessage();
}
