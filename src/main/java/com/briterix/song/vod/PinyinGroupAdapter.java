package com.briterix.song.vod;

import android.content.Context;

class PinyinGroupAdapter extends SongListAdapter
{
	final PinyinVOD vod;
	
	public PinyinGroupAdapter(PinyinVOD vod, Context context)
	{
		super(vod, context);
		this.vod = vod;
	}

	@Override
	public int getGroupCount()
	{
		// While hasReachedEnd() is false, one more group is counted than songGroups holds.
		return vod.filteredSongs != null ? vod.filteredSongs.size() : (vod.songRepository.hasReachedEnd().booleanValue() ? vod.songGroups.size() : vod.songGroups.size() + 1);
	}
}
