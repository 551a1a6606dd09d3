/*
 * Caches the entrance row's label so VodFunListAdapter can reuse a recycled row without calling
 * findViewById again.
 */
package com.briterix.song.vod;

import android.widget.TextView;

class ViewHolder {
    TextView label;
    final VodFunListAdapter adapter;

    ViewHolder(VodFunListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
