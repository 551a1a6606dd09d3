/*
 * Hot-songs screen. onCreate starts HotsongLoadTask and creates the adapter, and the task fills
 * songGroups and calls bindAdapter when it finishes. doInputSearch rebuilds filteredSongs from
 * songGroups and refreshes the list, and the adapter counts filteredSongs whenever it is non-null.
 */
package com.briterix.song;

import android.os.Bundle;

import com.briterix.song.manager.SongRepository;
import com.briterix.song.model.MusicInfo;
import com.briterix.song.vod.MldBaseDiangeActivity;

import java.util.ArrayList;

public class HotsongVOD extends MldBaseDiangeActivity {

	private HotsongAdapter adapter;

	final void bindAdapter() {
		// The adapter is assigned in onCreate just after execute; onPostExecute runs later on the
		// UI thread, so the adapter exists by then.
		songList.setAdapter(adapter);
	}

	@Override
	protected void onSongListRefreshed() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void doInputSearch(String viewStr) {

		System.out.println("HotsongVOD:doInputSearch:" + viewStr);
		// Reset because group positions change with every new filter.
		expandedGroup = -1;
		if (viewStr == null) {
			// A null query restores the full list.
			this.filteredSongs = null;
		} else {
			if (filteredSongs == null) {
				this.filteredSongs = new ArrayList<MusicInfo>();
			} else {
				this.filteredSongs.clear();
			}

			for (int i = 0; i < this.songGroups.size(); i++) {
				MusicInfo songInfo = (MusicInfo) this.songGroups.get(i);
				// Matches a case-sensitive substring of the song name, or else the upper-cased
				// query inside the initials, e.g. "ab" matches initials "XABY".
				if (songInfo.getSongName().indexOf(viewStr) >= 0) {
					this.filteredSongs.add(songInfo);
				} else {
					String upperStr = viewStr.toUpperCase();
					if (songInfo.getInitial().indexOf(upperStr) >= 0) {
						this.filteredSongs.add(songInfo);
					}
				}
			}
		}
		this.onSongListRefreshed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_base);
		this.initViews(true, true);
		super.setTitleText("热播歌曲");
		this.songRepository = SongRepository.getInstance(this);
		HotsongLoadTask asyncTask = new HotsongLoadTask(this);
		asyncTask.execute(new Long[0]);
		this.adapter = new HotsongAdapter(this, this);
	}
}
