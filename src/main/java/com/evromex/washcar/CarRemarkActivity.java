/*
 * Lets the user type a remark, prefilled from the "remark" extra, and hands it back to the calling
 * screen. Yes returns non-blank text under RESULT_CODE with the extra "backcontent"; Back finishes
 * without setting a result, so the caller gets the default canceled code.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class CarRemarkActivity extends Activity {
	LinearLayout back;
	EditText edit;
	Button yes;
	public static int RESULT_CODE=2;
	String remark=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_remark);
		init();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so it opens the keyboard when the keyboard is
		// hidden as the screen starts.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
		remark=this.getIntent().getStringExtra("remark");
		if (remark!=null) {
			edit.setText(remark);
		}
	}
	public void init(){
		yes=(Button) this.findViewById(R.id.yes);
		back=(LinearLayout) this.findViewById(R.id.back);
		edit=(EditText) this.findViewById(R.id.edit);
		
		back.setOnClickListener(new Back());
		yes.setOnClickListener(new Yes());
	}
	
	public class Back implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
		
	}
	public class Yes implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Only whitespace counts as empty here, but the text sent back is the untrimmed input.
			if (edit.getText().toString().trim().length()!=0) {
			Intent intent=new Intent();
		
			intent.putExtra("backcontent", edit.getText().toString());
			CarRemarkActivity.this.setResult(RESULT_CODE, intent);
			finish();
			}else {
				Toast.makeText(CarRemarkActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
