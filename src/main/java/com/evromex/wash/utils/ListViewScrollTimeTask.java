/*
 * A TimerTask that scrolls a ListView by one pixel on every tick. run fires on the Timer's thread
 * and only sends an empty message; handler, bound to the looper of the thread that built the task,
 * does the scroll.
 */
package com.evromex.wash.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.util.TimerTask;

public class ListViewScrollTimeTask extends TimerTask {
    private ListView listView;
    
    public ListViewScrollTimeTask(ListView listView){
    	this.listView=listView;
    }
	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}

	// Scrolls the list on the main thread each time the timer fires
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		    listView.smoothScrollBy(1, 0);
		}
	};
}
