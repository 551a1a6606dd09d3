package com.briterix.song.member;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ButtonGridAdapter extends BaseAdapter {

	final StorePickerDialog parent;

	protected ButtonGridAdapter(StorePickerDialog parent) {
		super();
		this.parent = parent;
	}

	public int getCount() {
		return parent.stores.length;
	}

	public Object getItem(int position) {
		return parent.stores[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label = new TextView(this.parent.context);

		label.setHeight(this.parent.itemHeight);
		label.setWidth(this.parent.itemWidth);
		label.setText(this.parent.stores[position]);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(23);
		label.getPaint().setFakeBoldText(true); 
		label.setOnClickListener(this.parent.noopListener);
		return label;
	}
}
