/*
 * Filters a singer's songs by getCount() when the user picks from the count popup. It writes the
 * matches to vod.filteredSongs, relabels countButton and then redraws songAdapter.
 */
package com.briterix.song.vod;

import com.briterix.song.dialog.ItemListener;
import com.briterix.song.model.MusicInfo;

import java.util.ArrayList;

class SingerSongCountFilterListener implements ItemListener{
	final SingerSongVOD vod;
	
	SingerSongCountFilterListener(SingerSongVOD vod){
		this.vod = vod;
	}

	@Override
	public void onItemSelected(int selectedIndex) {
		// An existing list is cleared and reused rather than replaced.
		if (vod.filteredSongs == null) {
			vod.filteredSongs = new ArrayList();
		}
		else {
			vod.filteredSongs.clear();
		}

		// Indexes 0 to 10 keep songs whose getCount() equals the index. 11 keeps those above 10.
		// Any higher index drops the filter.
		if(selectedIndex <= 10){
			// For example, index 3 labels the button 3个字 and keeps only the songs whose getCount()
			// is 3.
			vod.countButton.setText(String.valueOf(selectedIndex) + "个字");
			for(int i=0;i<vod.songGroups.size();i++){
				MusicInfo song = (MusicInfo)vod.songGroups.get(i);
				if(song.getCount() == selectedIndex){
					vod.filteredSongs.add(song);
				}
			}
		}else if(selectedIndex == 11){
			vod.countButton.setText("更多");
			for(int i=0;i<vod.songGroups.size();i++){
				MusicInfo song = (MusicInfo)vod.songGroups.get(i);
				if(song.getCount() > 10){
					vod.filteredSongs.add(song);
				}
			}
		}else{
			vod.countButton.setText("全部");
			vod.filteredSongs.clear();
			// Null makes SingerSongGroupAdapter count songGroups again.
			vod.filteredSongs = null;
		}

		vod.songAdapter.notifyDataSetChanged();
	}

}
