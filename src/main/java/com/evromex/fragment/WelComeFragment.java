/*
 * One page of the first-run guide: the page index picks one of three guide images, and the third
 * page reveals a button that records the guide as seen and opens the menu screen.
 */
package com.evromex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evromex.share.ShareData;
import com.evromex.washcar.GuidesActivity;
import com.evromex.washcar.MenuActivity;
import com.evromex.washcar.R;

//欢迎页

public class WelComeFragment extends Fragment {
	int position;// 位置
	View view;
	ShareData sd;
	Button wel_bt;
	ImageView wel_iv;
	LayoutInflater inflater;

	public WelComeFragment() {
	}

	public WelComeFragment(int position) {
		this.position = position;
		Bundle args = new Bundle();
		args.putInt("position", position);
		setArguments(args);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// position is read back from the arguments, so this fragment needs the int constructor.
		position = getArguments().getInt("position");
		sd = new ShareData(getActivity());
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.welcomelayout, null);
		init(view);
		return view;
	}

	public void init(View view) {
		wel_bt = (Button) view.findViewById(R.id.bt);
		wel_iv = (ImageView) view.findViewById(R.id.iv);
		// Any position other than 0, 1 or 2 leaves the image unset and the button hidden.
		switch (position) {
		case 0:
			wel_iv.setBackgroundResource(R.drawable.guide_1);
			break;
		case 1:
			wel_iv.setBackgroundResource(R.drawable.guide_2);
			break;

		case 2:
			wel_iv.setBackgroundResource(R.drawable.guide_3);
			wel_bt.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		wel_bt.setOnClickListener(new BtClick());
	}

	public class BtClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The guide activity held in GuidesActivity.ga serves as the context and is finished
			// after the menu starts, so back does not return to the guide. saveFirstCome(false) is
			// written before the switch.
			Intent intent = new Intent(GuidesActivity.ga, MenuActivity.class);
			sd.saveFirstCome(false);
			startActivity(intent);
			GuidesActivity.ga.finish();
		}
	}

}
