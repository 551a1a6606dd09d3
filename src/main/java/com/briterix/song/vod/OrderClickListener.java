/*
 * Handles a tap on a child row's order action by passing the MusicInfo from the view's tag to the
 * activity's addSongToList.
 */
package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.model.MusicInfo;

class OrderClickListener implements View.OnClickListener {
    final SongListAdapter adapter;

    OrderClickListener(SongListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MusicInfo song = (MusicInfo) view.getTag();
        adapter.activity.addSongToList(song);
    }
}
