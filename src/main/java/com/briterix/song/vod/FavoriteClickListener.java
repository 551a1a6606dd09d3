/*
 * Handles a tap on a child row's favorite action. The view's tag holds the MusicInfo that
 * getChildView set, and that song is passed to the activity's saveSongToFavorites.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.MusicInfo;

class FavoriteClickListener implements View.OnClickListener {
    final SongListAdapter adapter;

    FavoriteClickListener(SongListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MusicInfo song = (MusicInfo) view.getTag();
        adapter.activity.saveSongToFavorites(song);
    }
}
