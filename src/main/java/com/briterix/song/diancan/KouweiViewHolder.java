/*
 * Caches one kouwei row's name and check views; it is stored as the row view's tag.
 */
package com.briterix.song.diancan;

import android.widget.ImageView;
import android.widget.TextView;

class KouweiViewHolder {
    TextView nameView;
    ImageView checkBox;

    final KouweiAdapter adapter;

    KouweiViewHolder(KouweiAdapter adapter)
    {
        this.adapter = adapter;
    }
}
