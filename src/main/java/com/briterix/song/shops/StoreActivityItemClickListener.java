/*
 * Opens the detail screen for the tapped store. It passes the Bundle at the same index of the
 * store screen's stores list as the intent's extras, then slides the new screen in from the right.
 */
package com.briterix.song.shops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.briterix.song.R;

class StoreActivityItemClickListener implements AdapterView.OnItemClickListener {
    
    final StoreActivity activity;

    StoreActivityItemClickListener(final StoreActivity storeActivity) {
        this.activity = storeActivity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view,
            final int position, final long id) {
        Intent intent = new Intent();
        intent.setClass(activity, StoreDetailActivity.class);
        // The position must be a valid index into stores, and the cast expects the entry there to
        // be a Bundle.
        intent.putExtras((Bundle) activity.stores.get(position));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

}
