/*
 * Fills each row of a list of finished home-wash orders. The order's category id picks the service
 * name, icon and introduction from parallel arrays in GoHomeAll, and the order type picks the
 * status label. Tapping the row opens GoHomeMesActivity with the whole order. A problem bar is
 * shown only when the order is marked handled, and tapping it opens CarProActivity with the order
 * id. Each row view keeps its child views in a ViewHolder stored as its tag, so recycled rows skip
 * the lookups.
 */
package com.evromex.wash.utils.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.gohomewash.GoHomeAll;
import com.evromex.jsoncontent.GoHomeAllFinishList;
import com.evromex.washcar.CarProActivity;
import com.evromex.washcar.GoHomeMesActivity;
import com.evromex.washcar.R;

import java.util.List;

public class GoHomeOrderFragAdapter extends BaseAdapter {

	Context context;
	List<GoHomeAllFinishList> list;
	LayoutInflater inflater;

	public GoHomeOrderFragAdapter(Context context,
			List<GoHomeAllFinishList> list) {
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
		// Callers get no item object from this adapter; the click handlers below read the list by
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder vh;
		// A fresh view gets a new holder attached as its tag. A recycled view already carries one,
		// so findViewById runs only once per row view.
		if (convertView == null) {
			view = inflater.inflate(R.layout.gohomefraglistlayout, null);
			vh = new ViewHolder(view);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) convertView.getTag();
		}

		// Category ids start at 1 and the arrays at 0. For example, categoryId 2 reads element 1
		// of ser_name, writeMsg_ser_icon and ser_introduce. An id of 0, or one larger than the
		// array length, throws ArrayIndexOutOfBoundsException.
		vh.carwashtype.setText(GoHomeAll.ser_name[list.get(position)
				.getCategoryId() - 1]);
		vh.carserviceiconiv
				.setImageResource(GoHomeAll.writeMsg_ser_icon[list.get(
						position).getCategoryId() - 1]);
		vh.carwashtypecontent
				.setText(GoHomeAll.ser_introduce[list.get(position)
						.getCategoryId() - 1]);
		vh.carordernumfragtv.setText(list.get(position).getOrderNumber());
		vh.carprice.setText("¥" + list.get(position).getPayable());

		// Order types 1 to 5 each map to one status label. Only type 5 also changes the text
		// colour.
		switch (list.get(position).getOrderType()) {
		case 1:
			vh.carorderstatufragtv.setText("派单中");
			break;
		// 已接单
		case 2:
			vh.carorderstatufragtv.setText("已接单");
			break;
		case 3:
			vh.carorderstatufragtv.setText("已出发");
			break;
		// 进行中
		case 4:
			vh.carorderstatufragtv.setText("开始洗车");
			break;
		// 已完成
		case 5:
			vh.carorderstatufragtv.setTextColor(context.getResources().getColor(R.color.puxi));
			vh.carorderstatufragtv.setText("已洗完");
			break;
		}
		// 点击整个item，跳转相应页面
		vh.order_re.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoHomeMesActivity.class);
				Bundle b = new Bundle();
				// The full order goes in under the key "order", so GoHomeAllFinishList must be
				// Serializable for putSerializable to accept it.
				b.putSerializable("order", list.get(position));
				intent.putExtras(b);
				context.startActivity(intent);
			}
		});
		// isHandled is a Boolean wrapper. Null is treated like false and hides the problem bar.
		if (list.get(position).getIsHandled() != null) {
			if (list.get(position).getIsHandled()) {
				vh.carproblemll.setVisibility(View.VISIBLE);
			} else {
				vh.carproblemll.setVisibility(View.GONE);

			}
		} else {
			vh.carproblemll.setVisibility(View.GONE);
		}
		// 点击问题栏，跳转到该订单的问题页
		vh.carproblemll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CarProActivity.class);
				// The problem page gets only the order id under "orderId", not the order object.
				intent.putExtra("orderId", list.get(position).getId());
				context.startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated.
	 */
	public class ViewHolder {
		ImageView carserviceiconiv;
		TextView carordernumfragtv, carorderstatufragtv, carwashtype,
				carwashtypecontent, carprice;
		RelativeLayout order_re;
		LinearLayout carproblemll;

		public ViewHolder(View view) {
			carserviceiconiv = (ImageView) view
					.findViewById(R.id.carserviceiconiv);
			carordernumfragtv = (TextView) view
					.findViewById(R.id.carordernumfragtv);
			carorderstatufragtv = (TextView) view
					.findViewById(R.id.carorderstatufragtv);
			carwashtype = (TextView) view.findViewById(R.id.carwashtype);
			carwashtypecontent = (TextView) view
					.findViewById(R.id.carwashtypecontent);
			carprice = (TextView) view.findViewById(R.id.carprice);
			order_re = (RelativeLayout) view.findViewById(R.id.order_re);
			carproblemll = (LinearLayout) view.findViewById(R.id.carproblemll);
		}

	}

}
