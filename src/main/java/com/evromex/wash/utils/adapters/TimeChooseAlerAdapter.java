/*
 * Shows time slots, each row giving the slot's time and a status label whose text and colour
 * depend on the entry's statue flag.
 */
package com.evromex.wash.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evromex.jsoncontent.TimeAlerContent;
import com.evromex.washcar.R;

import java.util.List;

public class TimeChooseAlerAdapter extends BaseAdapter{

	
	Context context ;
	LayoutInflater inflater;
	List<TimeAlerContent> list;
	
	
	public TimeChooseAlerAdapter( Context context , List<TimeAlerContent> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// This method and getItemId return null and 0; getView reads rows from list by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so no earlier state
		// needs resetting.
		View view = inflater.inflate(R.layout.timealergvlayout, null);
		TextView timealertimetv = (TextView)view.findViewById(R.id.timealertimetv);
		TextView statuetv = (TextView)view.findViewById(R.id.statuetv);
		
		timealertimetv.setText(list.get(position).time);
		// True gives the first label in the huise colour; false gives the second label in the
		// listviewitem colour.
		if (list.get(position).statue) {
			statuetv.setTextColor(context.getResources().getColor(R.color.huise));
			statuetv.setText("预约满");
		}else {
			statuetv.setTextColor(context.getResources().getColor(R.color.listviewitem));
			statuetv.setText("可预约");
		}
		return view;
	}

}
