/*
 * Caches a message row's title view so a reused row skips the findViewById lookup.
 */
package com.briterix.song.message;

import android.widget.TextView;

public class ViewHolder {

    final MessageAdapter adapter;
    TextView titleView;

    protected ViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }

}
