/*
 * Grid adapter for NewSingersVOD. Its cells are plain ImageViews sized from vod.columnWidth and
 * vod.itemHeight, and all of them show the singer photo selector drawable. getItem looks singers
 * up in songRepository by position.
 */
package com.briterix.song.vod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briterix.song.R;

class NewSingersAdapter extends BaseAdapter{
	final NewSingersVOD vod;
	
	NewSingersAdapter(NewSingersVOD vod){
		this.vod = vod;
	}

	@Override
	public int getCount() {
		// Shows vod.visibleCount cells, which need not match how many singers songRepository holds.
		return vod.visibleCount;
	}

	@Override
	public Object getItem(int position) {
		// The position is used directly as the repository's singer index.
		return vod.songRepository.getSingerAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = null;
		// A recycled cell is returned as it is, so the cell returned does not depend on position.
		if (convertView == null) {
			img = new ImageView(vod);
			img.setLayoutParams(new AbsListView.LayoutParams(vod.columnWidth, vod.itemHeight));
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setImageDrawable(vod.resources.getDrawable(R.drawable.singer_photo_selector));
		} else {
			img = (ImageView) convertView;
		}
		return img;
	}

}
