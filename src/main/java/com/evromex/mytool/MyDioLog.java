/*
 * Yes/No alert that is built and shown inside the constructor. The yes action is looked up only
 * when the button is pressed, so setOnChooseYes still works although it is called after the dialog
 * is on screen.
 */
package com.evromex.mytool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框，创建即显示
 */
public class MyDioLog {
	private ChooseYes chooseYes;
	private AlertDialog dialog;

	public MyDioLog(Context context, String message) {
		dialog = new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
						// With no listener set, Yes only closes the dialog.
						if (chooseYes != null) {
							chooseYes.ChooseYes();
						}
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
					}
				}).create();
		dialog.show();
	}

	public void setOnChooseYes(ChooseYes chooseYes) {
		this.chooseYes = chooseYes;
	}

	public interface ChooseYes {
		void ChooseYes();
	}
}
