/*
 * Feeds the picker dialog's counts array to its ListView, with the row position used as the item
 * id. getView builds a new bold, centered TextView on every call and never reuses convertView.
 */
package com.briterix.song.diancan;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter for the count list view.
 */
public class CountAdapter extends BaseAdapter {

    final CountPickerDialog dialog;

    protected CountAdapter(CountPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.counts.length;
    }

    @Override
    public Object getItem(int position) {
        return dialog.counts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row size comes from the dialog's computed item size, and the text size is in sp.
        TextView itemText = new TextView(dialog.context);
        itemText.setHeight(dialog.itemHeight);
        itemText.setWidth(dialog.itemWidth);
        // The first and last entries are empty strings, so those rows show blank padding.
        itemText.setText(dialog.counts[position]);
        itemText.setGravity(Gravity.CENTER);
        itemText.setTextSize(23.0f);
        itemText.getPaint().setFakeBoldText(true);
        // The dialog sets this field to a NoOpClickListener, so a tap on a row does nothing.
        itemText.setOnClickListener(dialog.itemClickListener);
        return itemText;
    }
}
