/*
 * Hands a loaded list of CarNumber objects to the view.
 */
package com.evromex.wash.callback;

import com.evromex.wash.models.CarNumber;

import java.util.List;

public interface MyCarNumbersCallBack {
	void initCarNumberView(List<CarNumber> carNumbers);
}
