/*
 * Shows a full-screen splash for one second. After that it opens the guide screens on the first
 * launch, or the main menu otherwise. It also sets up analytics and reports page start and end
 * along with push resume and pause.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.evromex.share.ShareData;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 *进入入口 
 *                         
 */

public class LaunchActivity extends Activity {
	ShareData sd;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.updateOnlineConfig(this);
        AnalyticsConfig.enableEncrypt(true);
        // requestWindowFeature must run before setContentView, or Android throws.
        setFullScreen();
        setContentView(R.layout.activity_launch);
        sd=new ShareData(this);
        boolean isFirstOpen;
        isFirstOpen = sd.getFirstCome();
        // The first-open flag picks the next screen. Both branches wait 1000 ms and then finish,
        // so Back does not return to the splash.
        if(isFirstOpen)
        {
        new Handler().postDelayed(new Runnable(){
        public void run(){
        Intent loginIntent = new Intent();
        loginIntent.setClass(LaunchActivity.this, GuidesActivity.class);
 		startActivity(loginIntent);
 		finish();
        }
        
} , 1000);
        }
        else
        {   new Handler().postDelayed(new Runnable(){
		   			public void run(){
        Intent loginIntent = new Intent();
        loginIntent.setClass(LaunchActivity.this, MenuActivity.class);
 		startActivity(loginIntent);
 		finish();
        }
        
} , 1000);      
        }

        }
        public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        
        @Override
        protected void onResume() {
        	// Page start and end use the same "启动" name, so analytics can pair them.
        	MobclickAgent.onPageStart("启动");
        	MobclickAgent.onResume(this);
        	  JPushInterface.onResume(this);
            super.onResume();
        }
        @Override
 		 protected void onPause() {
        	MobclickAgent.onPageEnd("启动");
        	MobclickAgent.onPause(this);
        	  JPushInterface.onPause(this);
 		      super.onPause();
 		 }
}
