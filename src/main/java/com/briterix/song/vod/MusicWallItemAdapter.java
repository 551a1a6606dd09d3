/*
 * Feeds the music-wall grid, with one image per MusicWallItem in vod.musicList. Each cell is a
 * vertical LinearLayout whose first child is an ImageView. The view starts with the default photo
 * as its background, and vod.imageLoader loads the item's image from the URL built with the server
 * address.
 */
package com.briterix.song.vod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briterix.song.R;
import com.briterix.song.model.MusicWallItem;

class MusicWallItemAdapter extends BaseAdapter {
    final MusicWallVod vod;

    MusicWallItemAdapter(MusicWallVod vod) {
        super();
        this.vod = vod;
    }

    @Override
    public int getCount() {
        // A null musicList gives an empty grid instead of failing.
        return vod.musicList != null ? vod.musicList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return vod.musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicWallItem item = (MusicWallItem) getItem(position);
        LinearLayout layout;
        // A new cell is built in code with 20px padding on the left, right and bottom. The
        // ImageView is added as child 0, which the reuse branch depends on.
        if (convertView == null) {
            layout = new LinearLayout(vod);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(20, 0, 20, 20);
            ImageView imageView = new ImageView(vod);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            imageView.setBackgroundResource(R.drawable.musicwall_default_photo);
            String imageUrl = item.buildImageUrl(vod.getServerAddress());
            vod.imageLoader.displayImage(imageUrl, imageView);
            layout.addView(imageView);
        } else {
            layout = (LinearLayout) convertView;
            ImageView imageView = (ImageView) layout.getChildAt(0);
            imageView.setBackgroundResource(R.drawable.musicwall_default_photo);
            String imageUrl = item.buildImageUrl(vod.getServerAddress());
            vod.imageLoader.displayImage(imageUrl, imageView);
        }

        return layout;
    }
}
