/*
 * Bound to one group position when created; a tap on the group row's action button passes that
 * position to the activity's toggleGroup.
 */
package com.briterix.song.vod;

import android.view.View;

class GroupActionListener implements View.OnClickListener {
    final SongListAdapter adapter;
    final int position;

    GroupActionListener(SongListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.toggleGroup(position);
    }
}
