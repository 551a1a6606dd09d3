package com.briterix.song.vod;

import android.view.View;

/**
 * The tag must be a String, set from song.getSinger() in getChildView.
 */
class SingerClickListener implements View.OnClickListener {
    final SongListAdapter adapter;

    SingerClickListener(SongListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String singerName = (String) view.getTag();
        adapter.activity.openSingerSongs(singerName);
    }
}
