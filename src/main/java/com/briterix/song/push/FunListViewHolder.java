/*
 * Holds a function-list row's text view so a recycled row skips the lookup.
 */
package com.briterix.song.push;

import android.widget.TextView;

class FunListViewHolder {

        final FunListAdapter adapter;
        TextView textView;

        FunListViewHolder(FunListAdapter adapter) {
            this.adapter = adapter;
        }

    }
