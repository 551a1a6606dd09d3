/*
 * Counts a singer's song groups from filteredSongs while a count filter is set, and from
 * songGroups otherwise.
 */
package com.briterix.song.vod;

import android.content.Context;

class SingerSongGroupAdapter extends SongListAdapter
{
	final SingerSongVOD vod;
	
	public SingerSongGroupAdapter(SingerSongVOD vod, Context context){
		super(vod, context);
		this.vod = vod;
	}

	@Override
	public int getGroupCount()
	{
		return vod.filteredSongs != null ? this.vod.filteredSongs.size() : this.vod.songGroups.size();
	}
}
