/*
 * Caches the title text and icon of one expandable-list row, so ShopsExpandableAdapter can refill
 * recycled rows without looking the views up again.
 */
package com.briterix.song.shops;

import android.widget.ImageView;
import android.widget.TextView;

public class ShopsExpandableHolder {

    final ShopsExpandableAdapter adapter;

    TextView title;

    ImageView icon;

    protected ShopsExpandableHolder(final ShopsExpandableAdapter adapter) {
        this.adapter = adapter;
    }

}
