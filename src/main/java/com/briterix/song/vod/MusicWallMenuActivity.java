/*
 * Lists the songs of one music-wall menu chosen in MusicWallVod. The menu name, id and table name
 * arrive as intent extras, and LoadSongsTask fills the list in the background. Typed searches
 * rebuild filteredSongs from songGroups in memory, and the count button is rewired to this
 * screen's own popup listeners.
 */
package com.briterix.song.vod;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.briterix.song.R;
import com.briterix.song.dialog.ItemListener;
import com.briterix.song.dialog.PopupDialog;
import com.briterix.song.manager.MusicWallManager;
import com.briterix.song.model.MusicInfo;

import java.util.ArrayList;

public class MusicWallMenuActivity extends MldBaseDiangeActivity {
	MusicWallAdapter menuAdapter;
	MusicWallManager musicWallManager = null;
	private String menuName = "";
	String tableName = "";
	String menuId = "";
	
	View.OnClickListener menuCountClickListener = 
			new MenuClickListener(this);
	PopupDialog menuCountPopup;
	
	ItemListener menuCountListener = 
			new CountFilterListener(this);

	
	final void refreshMenu() {
		menuAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onSongListRefreshed() {
		// Redraws through this screen's adapter without calling the base version.
		menuAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void doInputSearch(String filter) {
		System.out.println("HotsongVOD:doInputSearch:" + filter);
		// The open-group index is dropped because positions change with the new list.
		expandedGroup = -1;			
		// A null filter leaves search mode, so clicks fall back to songGroups.
		if(filter == null) filteredSongs = null;
		else {//开始搜索
			if(filteredSongs == null) filteredSongs = new ArrayList();
			else filteredSongs.clear();
			// With the filter "ab", a title containing "ab" matches; failing that, initials
			// containing "AB" match.
			for(int i=0; i<songGroups.size(); i++) {
				MusicInfo song = (MusicInfo)songGroups.get(i);
				// The title is matched with the filter as typed; the initials are matched with it
				// upper-cased.
				if(song.getSongName().indexOf(filter) >= 0) filteredSongs.add(song);
				else { 
					String upperFilter = filter.toUpperCase();
					if(song.getInitial().indexOf(upperFilter) >= 0) filteredSongs.add(song);
				}
			}
		}	
		onSongListRefreshed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singer_song);
		
		initViews(true, true);
		// initViews already gave this button the base listener; it is looked up again to attach
		// this screen's listener instead.
		countButton = (Button)findViewById(R.id.search_more_imgView);
		if(countButton != null) {
			countButton.setBackgroundResource(R.drawable.header_btn_selector);
			countButton.setOnClickListener(menuCountClickListener);
			countButton.setText("全部");
		}
		
		// A missing extra leaves the field null.
		menuName = getIntent().getStringExtra("com.briterix.song.musicwall.menuname");
		super.setTitleText(menuName);
		menuId = getIntent().getStringExtra("com.briterix.song.musicwall.menuid");
		tableName = getIntent().getStringExtra("com.briterix.song.musicwall.tablename");
		menuAdapter = new MusicWallAdapter(this, MusicWallMenuActivity.this);
		songList.setAdapter(menuAdapter);
		
		musicWallManager = MusicWallManager.getInstance(this);
		// The adapter and manager are in place before the background load starts.
		new LoadSongsTask(this).execute(new Long[0]);
	}


}
