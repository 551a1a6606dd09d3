/*
 * Supplies images for the store detail gallery. Once the loaded store info holds a non-empty pics
 * array, it shows those URLs through the activity's image loader; otherwise it cycles the five
 * bundled intro drawables. The count is Integer.MAX_VALUE and positions wrap with a modulo, so the
 * timer can keep advancing the selection without running out.
 */
package com.briterix.song.shops;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.briterix.song.R;

import org.json.JSONException;

class StoreDetailGalleryAdapter extends BaseAdapter {

    final StoreDetailActivity activity;
    
    private Context context;

    private Integer[] introImages = new Integer[] { R.drawable.intro1,
            R.drawable.intro2, R.drawable.intro3, R.drawable.intro4,
            R.drawable.intro5 };

    private int backgroundRes;

    public StoreDetailGalleryAdapter(final StoreDetailActivity activity,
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
        // A new ImageView is built on every call, and convertView is not reused.
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(backgroundRes);
        imageView.setLayoutParams(new Gallery.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if ( (activity.detailInfo != null) && (activity.detailInfo.pics != null)
                && (activity.detailInfo.pics.length() > 0)) {
            try {
                // With three URLs, position 7 maps to index 7 % 3 = 1, the second picture.
                String url = activity.detailInfo.pics.getString(position
                        % activity.detailInfo.pics.length());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                activity.imageLoader.displayImage(url, imageView);
                // The URL is kept in the tag for GalleryImageClickListener to pass on to the
                // preview screen.
                imageView.setTag(url);
                imageView.setOnClickListener(new GalleryImageClickListener(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Here position 7 picks index 7 % 5 = 2, the third intro image. These fallback images
            // get no click listener.
            imageView.setImageResource(introImages[position
                    % introImages.length]);
        }

        return imageView;
    }

}
