/*
 * Caches one detail-list row's title and arrow views, so StoreDetailListAdapter can refill a
 * recycled row without searching its views again.
 */
package com.briterix.song.shops;

import android.widget.ImageView;
import android.widget.TextView;

class StoreDetailListHolder {
    
    final StoreDetailListAdapter adapter;

    TextView title;

    ImageView arrow;

    StoreDetailListHolder(final StoreDetailListAdapter adapter) {
        this.adapter = adapter;
    }

}
