/*
 * Shows the videos from VideoLibrary.loadVideos in a ListView, and taps go to
 * VideoItemClickListener.
 */
package com.syvorix.media.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.syvorix.media.R;
import com.syvorix.media.util.VideoLibrary;

public class VideoListActivity extends Activity{
	
	private ListView videoListView;
	/**
	 * Public and static so other classes can reach the adapter; each onCreate replaces it with a
	 * new one.
	 */
	public static VideoAdapter videoAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);
		
		videoListView = (ListView)findViewById(R.id.videoListView);
		videoAdapter = new VideoAdapter(this,VideoLibrary.loadVideos(this));
		videoListView.setAdapter(videoAdapter);
		
		//对listView添加监听
		videoListView.setOnItemClickListener(new VideoItemClickListener(this));
	}
}
