/*
 * Read-only car list for choosing a car. It reuses the car row layout but always hides the delete
 * area, and it binds number, name, color and the guaheng yes/no text the same way as
 * CarNumberAdapter.
 */
package com.evromex.wash.utils.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.wash.models.CarNumber;
import com.evromex.washcar.R;

import java.util.List;

@SuppressLint("InflateParams")
public class ChooseCarsAdapter extends BaseAdapter {

	private List<CarNumber> carNumbers;
	private Context context;

	public ChooseCarsAdapter(List<CarNumber> carNumbers, Context context) {
		this.carNumbers = carNumbers;
		this.context = context;
	}

	public List<CarNumber> getCarNumbers() {
		return carNumbers;
	}

	/**
	 * Swaps the list without notifying; call notifyDataSetChanged afterwards.
	 */
	public void setCarNumbers(List<CarNumber> carNumbers) {

		this.carNumbers = carNumbers;
	}

	@Override
	public int getCount() {
		return carNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		return carNumbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows are reused, but with no holder the child views are looked up again on
		// every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_car_number_list, null);
		}

		TextView carNumberTv = (TextView) convertView
				.findViewById(R.id.car_number_tv);
		TextView carNameTv = (TextView) convertView
				.findViewById(R.id.car_name_tv);

		TextView carColor = (TextView) convertView
				.findViewById(R.id.car_color_tv);
		TextView cat_broke_tv = (TextView) convertView
				.findViewById(R.id.car_broke_tv);

		RelativeLayout add_car = (RelativeLayout) convertView.findViewById(R.id.car_deletere);
		add_car.setVisibility(View.GONE);
		
		carNumberTv.setText(carNumbers.get(position).getCarNumber());
		// Same last-space split as CarNumberAdapter: "Sedan X White" shows "Sedan X" and "White";
		// with no space the color is blank.
		String[] names = carNumbers.get(position).getCarName().split(" (?=[^ ]*$)");
		carNameTv.setText(names[0]);
		carColor.setText(names.length > 1 ? names[1] : "");

		// Null guaheng leaves the field blank, empty text shows 否 (no), anything else shows 是
		// (yes).
		if (carNumbers.get(position).getGuaheng() == null)
			cat_broke_tv.setText("");
		else if (carNumbers.get(position).getGuaheng().length() != 0)
			cat_broke_tv.setText("是");
		else {
			cat_broke_tv.setText("否");

		}

		return convertView;
	}

}
