/*
 * Feeds the store picker's list straight from the dialog's stores array, blank padding entries
 * included. It builds a centered bold TextView for each row, sized by the dialog's itemWidth and
 * itemHeight.
 */
package com.briterix.song.survey;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// store list adapter 
public class StoreAdapter extends BaseAdapter 
{
	protected StoreAdapter(StorePickerDialog dialog) {
		this.dialog = dialog;
	}
	
	final StorePickerDialog dialog;
	
	@Override
	public int getCount() {
		// The count includes the two blank padding entries, so the current array gives twelve
		// rows.
		return this.dialog.stores.length;
	}

	@Override
	public Object getItem(int position) {
		return this.dialog.stores[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// convertView is not reused; each call creates a new view.
		TextView itemText = new TextView(this.dialog.context);
		itemText.setHeight(this.dialog.itemHeight);
		itemText.setWidth(this.dialog.itemWidth);
		itemText.setText(this.dialog.stores[position]);
		itemText.setGravity(Gravity.CENTER);
		itemText.setTextSize(23);
		itemText.getPaint().setFakeBoldText(true);
		// Rows get the dialog's no-op listener, so tapping a row selects nothing.
		itemText.setOnClickListener(this.dialog.itemClickListener);
		return itemText;
	}
}
