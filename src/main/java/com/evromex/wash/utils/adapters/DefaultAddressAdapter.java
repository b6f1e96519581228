/*
 * Adapter for saved addresses that shows each entry's address, remark and phone and lets the user
 * delete one. Confirming a delete first checks whether the entry equals the default address kept
 * in ShareData, then starts a DeleteAddressTask with this adapter as callback.
 * deleteAddressCallBack clears the stored default when needed and forwards the result to the
 * caller's TellPlaceCallBack.
 */
package com.evromex.wash.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.jsoncontent.AddressStore;
import com.evromex.mytool.MyDioLog;
import com.evromex.share.ShareData;
import com.evromex.wash.tasks.DeleteAddressTask;
import com.evromex.washcar.CollectAddressActivity;
import com.evromex.washcar.R;

import java.util.List;

public class DefaultAddressAdapter extends BaseAdapter implements
		DeleteAddressTask.DeleteAddressCallBack {
	Context context;
	LayoutInflater inflater;
	List<AddressStore> list;
	TellPlaceCallBack tellPlaceCallBack;
	/**
	 * Set when the entry being deleted matches the stored default; deleteAddressCallBack reads it
	 * to decide whether to wipe ShareData.
	 */
	private boolean isDelete = false;
	ShareData sd;

	public DefaultAddressAdapter(Context context, List<AddressStore> list,
			TellPlaceCallBack tellPlaceCallBack) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.tellPlaceCallBack = tellPlaceCallBack;
		this.sd = new ShareData(context);
	}

	@Override
	public int getCount() {
		return list.size();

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final copy of the position, captured by the confirm callback to pick the entry to
		// delete.
		final int positions = position;
		ViewHolder vh = null;
		View view = null;
		if (vh == null) {

			view = inflater.inflate(R.layout.collecteaddresslayout, null);
			vh = new ViewHolder(view);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) convertView.getTag();
		}

		vh.collect_place.setText(list.get(position).getAddress());
		vh.collect_more.setText(list.get(position).getRemarks());
		vh.collect_phone.setText(list.get(position).getPhone());

		// The flag is read at bind time, so rows show a change of isChange only after they are
		// redrawn.
		if (CollectAddressActivity.isChange)
			vh.collect_place_deletere.setVisibility(View.VISIBLE);
		else
			vh.collect_place_deletere.setVisibility(View.GONE);

		vh.collect_place_deletere.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyDioLog md = new MyDioLog(context, "是否确认删除地址?");
				md.setOnChooseYes(new MyDioLog.ChooseYes() {

					@Override
					public void ChooseYes() {

						// Deleting the saved default address also clears it locally
						if (sd.getAddress() != null
								&& sd.getAddress().equals(
										list.get(positions).getAddress())
								&& sd.getGoHomePhone().equals(
										list.get(positions).getPhone())
								&& sd.getRemark().equals(
										list.get(positions).getRemarks())) {
							// A match needs address, phone and remark all equal; the address null
							// check comes first, so when no default is saved nothing matches.
							isDelete = true;
						}

						// Appending "" turns the id into its string form for the task.
						deletAddress(list.get(positions).getId() + "");
					}
				});

			}
		});
		return view;
	}

	public void deletAddress(String addressId) {
		DeleteAddressTask dt = new DeleteAddressTask(context, this);
		dt.deleteAddress(addressId);
	}

	@Override
	public void deleteAddressCallBack(String msg, boolean isDeleted) {
		// The stored default is wiped only when the task reports success and this delete targeted
		// it; a failed delete keeps it.
		if (isDeleted && isDelete) {
			this.sd.saveAddress(null);
			this.sd.saveGoHomePhone(null);
			this.sd.saveRemark(null);
			this.sd.saveLat(null);
			this.sd.saveLng(null);
		}
		// The caller hears every result, success or failure.
		tellPlaceCallBack.tellPlaceCallBack(msg, isDeleted);
	}

	public interface TellPlaceCallBack {
		public abstract void tellPlaceCallBack(String msg, boolean isDeleted);
	}

	public class ViewHolder {
		TextView collect_place;
		TextView collect_more;
		TextView collect_phone;
		RelativeLayout collect_place_deletere;

		public ViewHolder(View view) {
			collect_place = (TextView) view.findViewById(R.id.collect_place);
			collect_more = (TextView) view.findViewById(R.id.collect_more);
			collect_phone = (TextView) view.findViewById(R.id.collect_phone);
			collect_place_deletere = (RelativeLayout) view
					.findViewById(R.id.collect_place_deletere);
		}

	}
}
