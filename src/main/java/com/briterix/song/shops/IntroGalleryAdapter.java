/*
 * Adds no behaviour: IntroMain, passed as the MLDBaseActivity, and the context go straight to
 * StoreGalleryAdapter.
 */
package com.briterix.song.shops;

import android.content.Context;

/**
 * IntroMain's gallery: the same endless cycle of the five intro pictures as the store list's.
 */
class IntroGalleryAdapter extends StoreGalleryAdapter {

    public IntroGalleryAdapter(final IntroMain introMain, final Context context) {
        super(introMain, context);
    }

}
