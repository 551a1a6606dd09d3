/*
 * Holds the loaded store detail data read by the gallery, namely the pics array of image URLs.
 */
package com.briterix.song.shops;

import org.json.JSONArray;

class StoreDetailInfo {
    
    final StoreDetailActivity activity;

    JSONArray pics;

    StoreDetailInfo(final StoreDetailActivity activity) {
        this.activity = activity;
    }

}
