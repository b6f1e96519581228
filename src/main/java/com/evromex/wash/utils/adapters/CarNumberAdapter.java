/*
 * Adapter for the user's car list that binds each CarNumber to a row and offers deletion per row.
 * A row's delete area shows only while MyCarsActivity.isChange is true. That flag is read at bind
 * time, so toggling it takes effect once rows are rebound. Confirming a delete hands the car id to
 * a DeleteCarTask with this adapter as its callback, and the task's result goes straight on to the
 * caller's TellCar.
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

import com.evromex.mytool.MyDioLog;
import com.evromex.wash.models.CarNumber;
import com.evromex.wash.tasks.DeleteCarTask;
import com.evromex.washcar.MyCarsActivity;
import com.evromex.washcar.R;

import java.util.List;

@SuppressLint("InflateParams")
public class CarNumberAdapter extends BaseAdapter implements
		DeleteCarTask.DeleteCarCallBack {

	private List<CarNumber> carNumbers;
	private LayoutInflater inflater;
	Context context;
	TellCar tellCar;

	public CarNumberAdapter(List<CarNumber> carNumbers, Context context,
			TellCar tellCar) {
		this.tellCar = tellCar;
		this.context = context;
		this.carNumbers = carNumbers;
		this.inflater = LayoutInflater.from(context);
	}

	public List<CarNumber> getCarNumbers() {
		return carNumbers;
	}

	/**
	 * Only swaps the reference; nothing is notified, so the caller must call notifyDataSetChanged
	 * to redraw.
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
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {

		View view;
		ViewHolder viewHoder;
		// A row is inflated once and its ViewHolder kept in the view tag; recycled views reuse it
		// and skip findViewById.
		if (convertView == null) {

			view = inflater.inflate(R.layout.item_car_number_list, null);
			viewHoder = new ViewHolder(view);
			view.setTag(viewHoder);

		}

		else {
			view = convertView;
			viewHoder = (ViewHolder) convertView.getTag();

		}

		viewHoder.car_number_tv.setText(carNumbers.get(postion).getCarNumber());
		// Splits only on the last space, because the lookahead allows no further spaces up to the
		// end. For example, "Sedan X White" gives name "Sedan X" and color "White", while a name
		// with no space gives one element and a blank color.
		String[] names = carNumbers.get(postion).getCarName().split(" (?=[^ ]*$)");
		String name = names[0];
		if (names.length > 1) {
			String color = names[1];
			viewHoder.car_color_tv.setText(color);
		} else {
			viewHoder.car_color_tv.setText("");
		}

		viewHoder.car_name_tv.setText(name);

		// Guaheng fills the broke column: null leaves it blank, an empty string shows 否 (no) and
		// any other text shows 是 (yes).
		if (carNumbers.get(postion).getGuaheng() != null) {
			if (carNumbers.get(postion).getGuaheng().length() != 0)
				viewHoder.car_broke_tv.setText("是");
			else {

				viewHoder.car_broke_tv.setText("否");
			}
		} else {
			viewHoder.car_broke_tv.setText("");
		}

		if (MyCarsActivity.isChange)
			viewHoder.car_deletere.setVisibility(View.VISIBLE);
		else
			viewHoder.car_deletere.setVisibility(View.GONE);
		
		// The listener is replaced on every bind, so a recycled row always deletes the car at its
		// current position.
		viewHoder.car_deletere.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyDioLog md = new MyDioLog(context, "是否删除车辆?");
				md.setOnChooseYes(new MyDioLog.ChooseYes() {

					@Override
					public void ChooseYes() {
						deleteCar(carNumbers.get(postion).getId() + "");
					}
				});
			}
		});

		return view;
	}

	public class ViewHolder {
		TextView car_broke_tv;
		TextView car_number_tv;
		TextView car_name_tv;
		TextView car_color_tv;
		TextView car_moren;
		RelativeLayout car_deletere;

		public ViewHolder(View view) {
			car_number_tv = (TextView) view.findViewById(R.id.car_number_tv);
			car_name_tv = (TextView) view.findViewById(R.id.car_name_tv);
			car_color_tv = (TextView) view.findViewById(R.id.car_color_tv);
			car_broke_tv = (TextView) view.findViewById(R.id.car_broke_tv);
			car_moren = (TextView) view.findViewById(R.id.car_moren);
			car_deletere = (RelativeLayout) view
					.findViewById(R.id.car_deletere);
		}

	}

	public void deleteCar(String carid) {
		DeleteCarTask dt = new DeleteCarTask(context, this);
		dt.deleteCar(carid);
	}

	@Override
	public void deleteCarTaskCallBack(String msg, boolean deleted) {
		tellCar.tellCar(msg, deleted);
	}

	public interface TellCar {
		public abstract void tellCar(String msg, boolean deleted);
	}

}
