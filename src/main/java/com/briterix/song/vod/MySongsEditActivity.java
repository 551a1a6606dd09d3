/*
 * Playlist edit screen: a drag-enabled TouchListView shows the PlaylistManager's songs through
 * MySongsEditAdapter, and drags are reported to MySongsEditMoveListener. The adapter gets the
 * manager's songs field after it is attached to the list.
 */
package com.briterix.song.vod;

import android.os.Bundle;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.manager.PlaylistManager;
import com.briterix.song.view.DragListener;
import com.briterix.song.view.TouchListView;

public class MySongsEditActivity extends MLDBaseActivity {
	MySongsEditAdapter editAdapter;
	TouchListView dragListView  = null;
	PlaylistManager songListManager = null;

	
	private DragListener dragListener = 
			new MySongsEditMoveListener(this);
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysongs_edit);
		initViews(true, true);
		super.setTitleText("编辑我的歌单");
		songListManager = PlaylistManager.getInstance(this);
		dragListView = (TouchListView)super.findViewById(R.id.mysongsedit_list);
		editAdapter = new MySongsEditAdapter(this, MySongsEditActivity.this);	
		
		dragListView.setDragListener(dragListener);
		dragListView.setAdapter(editAdapter);
		editAdapter.setSongs(songListManager.songs);
		// Removes any item click listener from the list.
		dragListView.setOnItemClickListener(null);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
