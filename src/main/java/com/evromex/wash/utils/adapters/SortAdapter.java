/*
 * Lists car models grouped by first letter, showing a letter header only on the first row of each
 * group.
 */
package com.evromex.wash.utils.adapters;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evromex.jsoncontent.CarContent;
import com.evromex.washcar.R;

/**
 * 按首字母分组的车型列表
 */
public class SortAdapter extends BaseAdapter {
	private Context context;
	private List<CarContent> list;

	public SortAdapter(Context context, List<CarContent> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 某个首字母第一次出现的位置，没有则-1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getL().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Sets the header's visibility on every bind because rows are recycled. The rule assumes the
	 * list is sorted by letter so that each group is contiguous. Each bind rescans the list, so
	 * binding costs time proportional to the list size.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
		}
		CarContent car = list.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.sort_letter);
		letter.setText(car.getL());
		letter.setVisibility(position == getPositionForSection(car.getL().charAt(0)) ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.sort_name)).setText(car.getN());
		return convertView;
	}
}
