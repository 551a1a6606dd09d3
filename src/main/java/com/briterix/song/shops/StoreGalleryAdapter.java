/*
 * Reports Integer.MAX_VALUE items and maps every position onto the five drawables by remainder;
 * item and id are both the position itself, and each getView call builds a new full-size
 * ImageView.
 */
package com.briterix.song.shops;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

/**
 * The auto-scrolling gallery of the five built-in intro pictures. Its pictures open nothing.
 */
class StoreGalleryAdapter extends BaseAdapter {

    final MLDBaseActivity activity;

    private Context context;

    /**
     * The array order sets the cycle; getView divides by the array length, so adding an image
     * needs no other change.
     */
    private Integer[] introImages = new Integer[] { R.drawable.intro1,
            R.drawable.intro2, R.drawable.intro3, R.drawable.intro4,
            R.drawable.intro5 };

    public StoreGalleryAdapter(final MLDBaseActivity activity,
            final Context context) {
        this.activity = activity;
        this.context = context;
    }

    // Effectively endless so the gallery can keep cycling through the images.
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        // convertView is ignored, so every request allocates a new view.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new Gallery.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Example: position 7 → 7 % 5 = 2 → intro3; position 5 → intro1.
        imageView.setImageResource(introImages[position % introImages.length]);
        return imageView;
    }

}
