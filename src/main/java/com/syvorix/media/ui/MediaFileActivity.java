/*
 * Hosts a three-tab screen for pictures, videos and music, and drives the native DLNA library.
 * Class loading pulls in the "dlna" library. onCreate sets the search UDN from the "account"
 * extra, starts the native stack and a DlnaTask thread, then builds and styles the tabs. The
 * static native methods are also called directly by other activities such as ImagePushActivity.
 * onDestroy stops the task and then the native stack.
 */
package com.syvorix.media.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syvorix.media.R;
import com.syvorix.media.util.DlnaTask;

public class MediaFileActivity extends TabActivity {
	private DlnaTask dlnaTask;

	TextView titleView;
	
	static {
		// Runs once when the class is initialised, so the library is loaded before any of the
		// native methods below can be called.
		System.loadLibrary("dlna");
	}

	/**
	 * These are Java-side signatures only; their bodies live in the loaded "dlna" library.
	 */
	public static native void DlnaSetSearchUdn(String udn);
	public static native int DlnaStart();
	public static native int DlnaStop();
	public static native int Dlna_play_Stop(String dev_uuid);
	public static native int Dlna_play_Start(String dev_uuid);
	public static native int Dlna_play_Pause(String dev_uuid);
	public static native int Dlna_play_Seek(String dev_uuid, String p_str);
	public static native void DlnaGetTransportState(String dev_uuid);
	public static native String DlnaGetDmrDevice();
	public static native int DlnaSetUrl(String uuid, String url, String metadata, int IsVideo);
	public static native String DlnaGetPositionValue(String dev_uuid);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mediafile);
		
		titleView = (TextView)this.findViewById(R.id.title);
		
		Bundle extras = getIntent().getExtras();
		// Default used when the intent has no extras or its extras have no "account".
		String account = "123456";
	    if(extras != null){
	    	// The two-argument getString keeps the default when the key is missing or maps to
	    	// null.
	    	account = extras.getString("account", account);
	    	Log.d("MediaFileActivity", "account =" + account);
	    }

		// The UDN must be set before DlnaStart. With the default account it is "uuid:123456".
		DlnaSetSearchUdn("uuid:"+account);
		DlnaStart();
	
		// 启动DLNA线程并保持
		dlnaTask = new DlnaTask(MediaFileActivity.this);
		// The task runs on its own thread for as long as this activity lives, and onDestroy stops
		// it.
		new Thread(dlnaTask).start();
		
		// 初始化TabHost
		TabHost tabHost = this.getTabHost();
		//初始化TabSpec
		TabHost.TabSpec tabSpec;
		//初始化Intent
		Intent intent;
		// 图片
		intent = new Intent().setClass(this, PictureListActivity.class);
		tabSpec = tabHost.newTabSpec("图片").setIndicator("图片", null).setContent(intent);
		tabHost.addTab(tabSpec);
		//视频
		intent = new Intent().setClass(this, VideoListActivity.class);
		tabSpec = tabHost.newTabSpec("视频").setIndicator("视频",null).setContent(intent);
		tabHost.addTab(tabSpec);
		//音乐
		intent = new Intent().setClass(this, MusicListActivity.class);
		tabSpec = tabHost.newTabSpec("音乐").setIndicator("音乐",null).setContent(intent);
		tabHost.addTab(tabSpec);

		TabWidget tabWidget =  tabHost.getTabWidget();
		// Every tab gets the same background and text size, but only tab 0 is coloured, matching
		// setCurrentTab(0) below.
		for(int i = 0; i<tabWidget.getChildCount(); i++)
        {
			View view = tabWidget.getChildAt(i);
			TextView tv = (TextView)tabWidget.getChildAt(i).findViewById(android.R.id.title);  
			tv.setPadding(0, 0, 0, 12);
			tv.setTextSize(25);

			// unselected
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbar_bg));  
			if(i == 0)
			{
				tv.setTextColor(Color.parseColor("#EE82EE"));
			}

        }
		tabHost.setCurrentTab(0);
		
		tabHost.setOnTabChangedListener(new TabChangeListener(this, tabWidget, tabHost));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Any exception from stopping the task is swallowed so that DlnaStop below still runs.
		try {
			if(dlnaTask.worker != null)
				dlnaTask.stop();
		}catch (Exception e) {
		}
		DlnaStop();
	}

}
