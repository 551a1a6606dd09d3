/*
 * Caches a group row's name, singer, indicator, icon and action views, so getGroupView looks them
 * up only when it inflates a new row.
 */
package com.briterix.song.vod;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder {
    TextView nameText;
    TextView singerText;
    ImageView indicator;
    ImageView icon;
    ImageView actButton;
    final SongListAdapter adapter;

    protected GroupViewHolder(SongListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
