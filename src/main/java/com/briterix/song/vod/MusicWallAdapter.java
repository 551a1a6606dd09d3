/*
 * Reuses SongListAdapter's rows for the music-wall menu and supplies the group count that the base
 * class leaves at 0. The count is the filtered list's size when a filter is set, otherwise
 * songGroups' size, and 0 before any songs load.
 */
package com.briterix.song.vod;

import android.content.Context;

class MusicWallAdapter extends SongListAdapter {
    final MusicWallMenuActivity menuActivity;

    public MusicWallAdapter(MusicWallMenuActivity activity, Context context) {
        super(activity, context);
        menuActivity = activity;
    }

    @Override
    public int getGroupCount() {
        return menuActivity.filteredSongs != null ? menuActivity.filteredSongs.size() : (menuActivity.songGroups != null ? menuActivity.songGroups.size() : 0);
    }
}
