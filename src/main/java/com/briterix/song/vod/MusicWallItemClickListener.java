/*
 * Maps a tap on a grid cell to the MusicWallItem at the same index in vod.musicList and opens that
 * item's menu through vod.openMenu.
 */
package com.briterix.song.vod;

import android.view.View;
import android.widget.AdapterView;

import com.briterix.song.model.MusicWallItem;

class MusicWallItemClickListener implements AdapterView.OnItemClickListener {
    final MusicWallVod vod;

    MusicWallItemClickListener(MusicWallVod vod) {
        super();
        this.vod = vod;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MusicWallItem item = (MusicWallItem) vod.musicList.get(position);
        vod.openMenu(item);
    }
}
