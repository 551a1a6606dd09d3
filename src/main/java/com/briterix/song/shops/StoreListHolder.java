/*
 * Holds one store row's title and address views for reuse by StoreListAdapter.
 */
package com.briterix.song.shops;

import android.widget.TextView;

class StoreListHolder {
    
    final StoreListAdapter adapter;
    
    TextView titleView;
    
    TextView addressView;
    
    StoreListHolder(final StoreListAdapter adapter) {
        this.adapter = adapter;
    }

}
