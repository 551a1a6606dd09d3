/*
 * New-song list: onCreate starts NewsongLoadTask and builds NewsongGroupAdapter. refreshList
 * attaches that adapter to the expandable list. Searches filter songGroups in memory into
 * filteredSongs, and a null filter returns to the full list.
 */
package com.briterix.song.vod;

import android.os.Bundle;

import com.briterix.song.R;
import com.briterix.song.manager.SongRepository;
import com.briterix.song.model.MusicInfo;

import java.util.ArrayList;

/**
 * New-song screen. Search works as in MusicWallMenuActivity: title as typed, initials
 * upper-cased.
 */
public class NewsongVOD extends MldBaseDiangeActivity {
	private NewsongGroupAdapter newsongAdapter;
	
	final void refreshList() {
		// Until this runs, the list has no adapter from this screen.
		songList.setAdapter(newsongAdapter);
	}
	
	@Override
	protected void onSongListRefreshed() {
		// Redraws through this screen's adapter only, without calling the base version.
		newsongAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void doInputSearch(String filter) {
		System.out.println("NewsongVOD:doInputSearch:" + filter);
		// The open-group index is dropped because the new list reorders positions.
		expandedGroup = -1;			
		if(filter == null) filteredSongs = null;
		else {//开始搜索
			if(filteredSongs == null) filteredSongs = new ArrayList();
			else filteredSongs.clear();
			for(int i=0; i<songGroups.size(); i++) {
				MusicInfo song = (MusicInfo)songGroups.get(i);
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
		setContentView(R.layout.vod_base);
		super.initViews(true, true);
		super.setTitleRes(R.string.vod_newsong);
		// This reassigns the repository the base onCreate already fetched.
		songRepository = SongRepository.getInstance(this);
		// The task starts before the adapter exists. Any main-thread callback of the task runs
		// after onCreate returns, when the adapter is set.
		new NewsongLoadTask(this).execute(new Long[0]);
		newsongAdapter = new NewsongGroupAdapter(NewsongVOD.this, NewsongVOD.this);		
	}
}
