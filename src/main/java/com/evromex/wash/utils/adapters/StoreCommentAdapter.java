/*
 * Fills rows of store comments with a star image, the creation time, the comment text and the
 * commenter's phone. The star image is chosen by which range the rating falls in. Each row view
 * keeps its child views in a ViewHolder stored as its tag.
 */
package com.evromex.wash.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsoncontent.StoreCommentContent;
import com.evromex.washcar.R;

import java.util.List;

public class StoreCommentAdapter extends BaseAdapter {

	Context context;
	List<StoreCommentContent> list;
	LayoutInflater inflater;

	public StoreCommentAdapter(Context context, List<StoreCommentContent> list) {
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
		// Callers get no item object or id from this adapter.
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
		// A fresh view gets a holder stored as its tag; a recycled view reuses its holder.
		if (convertView == null) {
			view = inflater.inflate(R.layout.workercommentlistviewlayout, null);
			vh = new ViewHolder(view);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) convertView.getTag();
		}

		// The star image is chosen by range: (0,1] gives one star, (1,2] two, and so on up to
		// (4,5] for five. A rating of 3.5 shows four stars. A rating of 0 or below, or above 5,
		// shows no stars.
		if (list.get(position).getStar() > 0&&list.get(position).getStar() <= 1) {
			vh.commentstariv.setImageResource(R.drawable.onestar);
		} else if (1< list.get(position).getStar() && list.get(position).getStar() <= 2) {
			vh.commentstariv.setImageResource(R.drawable.twostar);
		} else if (2< list.get(position).getStar() && list.get(position).getStar() <= 3) {
			vh.commentstariv.setImageResource(R.drawable.threestar);
		} else if (3< list.get(position).getStar() && list.get(position).getStar() <= 4) {
			vh.commentstariv.setImageResource(R.drawable.fourstar);
		} else if (4< list.get(position).getStar() && list.get(position).getStar() <= 5) {
			vh.commentstariv.setImageResource(R.drawable.fivestar);
		} else {
			// Clearing the drawable stops a recycled row from keeping the stars of the comment it
			// showed before.
			vh.commentstariv.setImageDrawable(null);
		}
		vh.commenttimetv.setText(list.get(position).getCreateAt());
		vh.commentcontenttv.setText(list.get(position).getContent());
		// The user label shows the commenter's phone number.
		vh.usertv.setText(list.get(position).getUserPhone());
		return view;
	}

	/**
	 * Holds the row's child views, looked up once per inflated row.
	 */
	public class ViewHolder {
		ImageView commentstariv;
		TextView commenttimetv, commentcontenttv, usertv;

		public ViewHolder(View view) {
			commentstariv = (ImageView) view.findViewById(R.id.commentstariv);
			commenttimetv = (TextView) view.findViewById(R.id.commenttimetv);
			commentcontenttv = (TextView) view
					.findViewById(R.id.commentcontenttv);
			usertv = (TextView) view.findViewById(R.id.usertv);

		}

	}

}
