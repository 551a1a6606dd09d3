/*
 * Shows the music returned by MusicLibrary.loadMusic in a ListView through MusicAdapter. Taps are
 * handled by MusicItemClickListener, which receives this activity.
 */
package com.syvorix.media.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.syvorix.media.R;
import com.syvorix.media.util.MusicLibrary;

import java.util.List;

public class MusicListActivity extends Activity{
	
	private ListView musicListView;
	/**
	 * Raw List; it holds whatever loadMusic returned and is passed unchanged to the adapter.
	 */
	List musicList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musiclist);
		
		musicListView = (ListView)findViewById(R.id.listMusic);
		musicList = MusicLibrary.loadMusic(getApplicationContext());
        
        MusicAdapter musicAdapter = new MusicAdapter(this,musicList);
        musicListView.setAdapter(musicAdapter);
        musicListView.setOnItemClickListener(new MusicItemClickListener(this));
	}
}
