package com.briterix.song.vod;

import android.content.Context;

class MusicWallAdapter extends SongListAdapter {
    final MusicWallMenuActivity activity2;

    public MusicWallAdapter(MusicWallMenuActivity activity, Context context) {
        super(activity, context);
        activity2 = activity;
    }

    @Override
    public int getGroupCount() {
        // The filter wins when set. A songGroups that is not yet loaded counts as zero rows, with
        // no load-more row.
        return activity2.filteredSongs != null ? activity2.filteredSongs.size() : (activity2.songGroups != null ? activity2.songGroups.size() : 0);
    }
}
