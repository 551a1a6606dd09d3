/*
 * Feeds a StorePickerDialog's store names into a grid, one centered bold label per name, sized by
 * the dialog's itemWidth and itemHeight.
 */
package com.briterix.song.member;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ButtonGridAdapter extends BaseAdapter {

	final StorePickerDialog dialog;

	protected ButtonGridAdapter(StorePickerDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public int getCount() {
		return dialog.stores.length;
	}

	public Object getItem(int position) {
		return dialog.stores[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh TextView is built on every call and convertView is never reused. Every label
		// gets the dialog's noopListener.
		TextView label = new TextView(this.dialog.context);

		label.setHeight(this.dialog.itemHeight);
		label.setWidth(this.dialog.itemWidth);
		label.setText(this.dialog.stores[position]);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(23);
		label.getPaint().setFakeBoldText(true); 
		label.setOnClickListener(this.dialog.noopListener);
		return label;
	}
}
