/*
 * Binds store comments to rows showing the commenter's phone, the text, a star image and the
 * creation time. getView reuses a recycled row when it gets one, looks up its four child views
 * each time, and sets the star picture through setImageResource.
 */
package com.evromex.wash.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.wash.models.Comment;
import com.evromex.washcar.R;

import java.util.List;

public class CommentLIstAdapter extends BaseAdapter {
	private List<Comment> comments;
	private Context context;

	public CommentLIstAdapter(List<Comment> comments, Context context) {
		super();
		this.comments = comments;
		this.context = context;
	}

	@Override
	public int getCount() {

		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup patrent) {

		if (convertView == null) {
			// Passing the parent with attachToRoot false lets the row take its layout parameters
			// from the list without being added to it here.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_store_comment, patrent, false);
		}

		TextView phoneTV = (TextView) convertView
				.findViewById(R.id.comment_phone_tv);
		TextView contentTV = (TextView) convertView
				.findViewById(R.id.comment_content_tv);
		ImageView starIV = (ImageView) convertView
				.findViewById(R.id.comment_store_star_iv);
		TextView createdAtTV = (TextView) convertView
				.findViewById(R.id.comment_created_at);

		Comment comment = comments.get(position);

		phoneTV.setText(comment.getUserPhone());
		contentTV.setText(comment.getContent());
		setImageResource(starIV, comment.getStar());
		createdAtTV.setText(comment.getCreateAt());
		return convertView;
	}

	/**
	 * Picks one of five drawables by score: 1 to 4 map to star1 to star4, and any other value,
	 * such as 0, 5 or a negative number, falls through to the plain star drawable.
	 */
	private void setImageResource(ImageView iv, int star) {

		switch (star) {
		case 1:
			iv.setImageResource(R.drawable.star1);
			break;
		case 2:
			iv.setImageResource(R.drawable.star2);
			break;
		case 3:
			iv.setImageResource(R.drawable.star3);
			break;
		case 4:
			iv.setImageResource(R.drawable.star4);
			break;
		default:
			iv.setImageResource(R.drawable.star);
			break;
		}
	}

}
