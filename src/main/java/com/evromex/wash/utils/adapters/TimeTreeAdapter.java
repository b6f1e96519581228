/*
 * Draws a vertical timeline of GoHomeOrder entries, one row per order with its time and name; the
 * first row is highlighted and each later row is greyed out.
 */
package com.evromex.wash.utils.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.gohomewash.GoHomeOrder;
import com.evromex.washcar.R;

import java.util.List;

public class TimeTreeAdapter extends BaseAdapter{
	
	
	Context context ;
	LayoutInflater inflater;
	
	List<GoHomeOrder> orderlist;
	
	public TimeTreeAdapter( Context context ,List<GoHomeOrder> orderlist) {
		this.context = context;
		inflater= LayoutInflater.from(context);
		this.orderlist = orderlist;
	}
	
	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each position gets a freshly inflated row, so the highlight chosen below never carries
		// over to another row, though convertView goes unused.
		View view = inflater.inflate(R.layout.timetreelayout, null);
		
		TextView timetreetimetv = (TextView)view.findViewById(R.id.timetreetimetv);
		ImageView timetreepiontiv = (ImageView)view.findViewById(R.id.timetreepiontiv);
		TextView timetreetv = (TextView)view.findViewById(R.id.timetreetv);
		
		timetreetimetv.setText(orderlist.get(position).time);
		
		// Only position 0 gets the bluepoint marker and the listviewitem text colour; with three
		// orders, for example, rows 1 and 2 use blackpoint and huise.
		if (position == 0) {
			timetreepiontiv.setImageResource(R.drawable.bluepoint);
			timetreetimetv.setTextColor(context.getResources().getColor(R.color.listviewitem));
			timetreetv.setTextColor(context.getResources().getColor(R.color.listviewitem));
		}else {
			timetreepiontiv.setImageResource(R.drawable.blackpoint);
			timetreetimetv.setTextColor(context.getResources().getColor(R.color.huise));
			timetreetv.setTextColor(context.getResources().getColor(R.color.huise));
		}
		
		timetreetv.setText(orderlist.get(position).name);
		return view;
	}

}
