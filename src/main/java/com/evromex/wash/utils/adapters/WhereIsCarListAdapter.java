/*
 * Lists place results by name and address and marks, with a check image, the row whose position
 * equals the static WhereIsCarActivity.gougouNum.
 */
package com.evromex.wash.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.otherclass.Result;
import com.evromex.washcar.R;
import com.evromex.washcar.WhereIsCarActivity;

import java.util.List;

public class WhereIsCarListAdapter extends BaseAdapter{

	
	List<Result> reslist ;
	LayoutInflater inflater;
	
	public WhereIsCarListAdapter(Context context, List<Result> reslist) {
		this.reslist = reslist;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		 return reslist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call inflates a new row, so the marker is worked out again from gougouNum whenever
		// a row is drawn.
		View view = inflater.inflate(R.layout.wherelistviewlayout, null);
		TextView name = (TextView)view.findViewById(R.id.wherenametv);
		TextView address = (TextView)view.findViewById(R.id.whereaddresstv);
		
		ImageView gougouiv = (ImageView)view.findViewById(R.id.gougouiv);
		
			// The value is read at bind time, so a change to gougouNum shows only when rows are
			// drawn again.
			if (WhereIsCarActivity.gougouNum == position) {
				gougouiv.setVisibility(View.VISIBLE);
			}else {
				// INVISIBLE keeps the image's space, so unmarked rows line up with the marked one.
				gougouiv.setVisibility(View.INVISIBLE);
			}
		
		name.setText(reslist.get(position).name);
		address.setText(reslist.get(position).address);
			
		return view;
	}
}
