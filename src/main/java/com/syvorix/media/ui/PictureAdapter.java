/*
 * Draws each picture as a downsampled bitmap in a grid cell; getView decodes the file twice, once
 * only to read its size and once at a reduced scale.
 */
package com.syvorix.media.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvorix.media.R;
import com.syvorix.media.util.ImageItem;

import java.util.List;

/** Grid cells: a small thumbnail of each picture. */
public class PictureAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List pictures;

	public PictureAdapter(Activity activity, LayoutInflater inflater, List pictures) {
		this.activity = activity;
		this.inflater = inflater;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = (ImageView) convertView;
		// A recycled cell is reused when given, so picture_item's root must be an ImageView.
		if (cell == null)
			cell = (ImageView) inflater.inflate(R.layout.picture_item, parent, false);
		String path = ((ImageItem) pictures.get(position)).path;
		// Thumbnail about 100 px, sampled as the viewer does
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The smaller of height/100 and width/100 becomes the sample size: a 4000x3000 picture
		// gives 30 and 40, so 30, which the decoder may round down to a power of two.
		int h = options.outHeight / 100;
		int w = options.outWidth / 100;
		options.inSampleSize = h < w ? h : w;
		// A side under 100 px gives 0, raised to 1 so the picture decodes at full size.
		if (options.inSampleSize <= 0)
			options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		cell.setImageBitmap(BitmapFactory.decodeFile(path, options));
		return cell;
	}
}
