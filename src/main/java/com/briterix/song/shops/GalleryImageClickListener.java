/*
 * Opens the full-size picture preview when a gallery image is tapped. It passes the image URL that
 * the gallery adapter stored in the view's tag as the "url" extra.
 */
package com.briterix.song.shops;

import android.content.Intent;
import android.view.View;

import com.briterix.song.member.PicPreviewActivity;

class GalleryImageClickListener implements View.OnClickListener {
    
    final StoreDetailGalleryAdapter adapter;

    GalleryImageClickListener(final StoreDetailGalleryAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(final View view) {
        Intent intent = new Intent();
        intent.putExtra("url", String.valueOf(view.getTag()));
        intent.setClass(adapter.activity, PicPreviewActivity.class);
        adapter.activity.startActivity(intent);
    }

}
