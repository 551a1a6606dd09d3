/*
 * Holds the song child row's action text views. getChildView looks them up once when it inflates a
 * row, then gets them back from the view tag when the row is reused.
 */
package com.briterix.song.vod;

import android.widget.TextView;

public class ChildViewHolder {
    TextView singerText;
    TextView favoriteText;
    TextView insertText;
    TextView orderText;
    TextView deleteText;
    TextView emptyAction;
    final SongListAdapter adapter;

    protected ChildViewHolder(SongListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
