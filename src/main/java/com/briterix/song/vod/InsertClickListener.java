/*
 * Handles a tap on a child row's insert action by passing the MusicInfo from the view's tag to the
 * activity's insertSong.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.MusicInfo;

class InsertClickListener implements View.OnClickListener {
    final SongListAdapter adapter;

    InsertClickListener(SongListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MusicInfo song = (MusicInfo) view.getTag();
        adapter.activity.insertSong(song);
    }
}
