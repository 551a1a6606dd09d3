/*
 * Counts the new-song list's groups from filteredSongs while a filter is set, and from songGroups
 * otherwise.
 */
package com.briterix.song.vod;

import android.content.Context;

class NewsongGroupAdapter extends SongListAdapter
{
	final NewsongVOD vod;
	
	public NewsongGroupAdapter(NewsongVOD vod, Context context)
	{
		super(vod, context);
		this.vod = vod;
	}

	@Override
	public int getGroupCount()
	{
		return vod.filteredSongs != null ? this.vod.filteredSongs.size() : this.vod.songGroups.size();
	}
}
