/*
 * Shows worker comments, each row with a star image, creation time, comment text and a masked
 * phone number. Rows are reused through a ViewHolder stored in the view's tag.
 */
package com.evromex.wash.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsoncontent.WorkerComment;
import com.evromex.washcar.R;

import java.util.List;

public class WorkerCommentAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	List<WorkerComment> list;

	public WorkerCommentAdapter(Context context, List<WorkerComment> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// This method and getItemId return null and 0; getView reads rows from list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		ViewHolder vh;
		// Only a newly inflated row builds a holder; a recycled row's holder comes back from
		// getTag, and each field below is set again.
		if (convertView == null) {
			view = inflater.inflate(R.layout.workercommentlistviewlayout, null);
			vh = new ViewHolder(view);
			view.setTag(vh);
		}else {
			view = convertView;
			vh = (ViewHolder) convertView.getTag();
		}
		
		
			// Each range is open below and closed above, so a star value of 3 lands in (2, 3] and
			// shows threestar. Values of 0 or below, or above 5, set nothing and leave the
			// recycled row's image in place.
			if (list.get(position).getStar() > 0
					&& list.get(position).getStar() <= 1) {
				vh.commentstariv.setImageResource(R.drawable.onestar);
			} else if (1 < list.get(position).getStar()
					&& list.get(position).getStar() <= 2) {
				vh.commentstariv.setImageResource(R.drawable.twostar);
			} else if (2 < list.get(position).getStar()
					&& list.get(position).getStar() <= 3) {
				vh.commentstariv.setImageResource(R.drawable.threestar);
			} else if (3 < list.get(position).getStar()
					&& list.get(position).getStar() <= 4) {
				vh.commentstariv.setImageResource(R.drawable.fourstar);
			} else if (4 < list.get(position).getStar()
					&& list.get(position).getStar() <= 5) {
				vh.commentstariv.setImageResource(R.drawable.fivestar);
			}

			// The time text is shown exactly as the comment object supplies it, with no formatting
			// here.
			vh.commenttimetv.setText(list.get(position).getCreateDateTime());
			vh.commentcontenttv.setText(list.get(position).getContext());
			// Masks the phone as its first character, "****", then everything from index 10 on.
			// "12345678901" becomes "1****1"; 10 characters or fewer give "1****", and an empty
			// phone gives "****".
			String phone = list.get(position).getPhone();
			vh.usertv.setText(phone.substring(0, Math.min(1, phone.length())) + "****"
					+ phone.substring(Math.min(10, phone.length())));
			
		return view;
	}
	
	
	/**
	 * Caches the four child views of a comment row, so they are looked up once per inflated row.
	 */
	public class ViewHolder{
		
		ImageView commentstariv;
		TextView commenttimetv;
		TextView commentcontenttv;
		TextView usertv;
		
		public ViewHolder(View view) {
			
			commentstariv = (ImageView) view.findViewById(R.id.commentstariv);
			commenttimetv = (TextView) view.findViewById(R.id.commenttimetv);
			commentcontenttv = (TextView) view.findViewById(R.id.commentcontenttv);
			usertv = (TextView) view.findViewById(R.id.usertv);
	
		}
		
		
	}
	
	

}
