/*
 * Acts on taps in the store detail list, whose row order comes from StoreDetailListAdapter. Row 1
 * (address) opens a web map marker page and row 2 (phone) opens the dialer. Rows 3 and 4 open
 * PicListActivity with an event list or a prize list for the store, and row 5 opens BookActivity.
 * Row 0, the description, and any other position do nothing. All store values are read from the
 * activity's storeInfo.
 */
package com.briterix.song.shops;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.briterix.song.R;
import com.briterix.song.member.BookActivity;
import com.briterix.song.member.PicListActivity;

class StoreDetailItemClickListener implements AdapterView.OnItemClickListener {
    
    final StoreDetailActivity activity;

    StoreDetailItemClickListener(final StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view,
            final int position, final long id) {
        if (position == 1) {
            // The location is inserted as is, while name and city are URL-encoded so that spaces
            // or non-ASCII characters survive in the query string.
            String uriString = "http://api.map.baidu.com/marker?location="
                    + activity.storeInfo.getString("location") + "&title="
                    + Uri.encode(activity.storeInfo.getString("name")) + "&content="
                    + Uri.encode(activity.storeInfo.getString("city"))
                    + "&output=html&referer=sampleapp";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            activity.startActivity(intent);
        } else if (position == 2) {
            // ACTION_DIAL only fills the number into the dialer, and the user still places the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + activity.storeInfo.getString("tel")));
            activity.startActivity(intent);
        } else if (position == 3) {
            Intent intent = new Intent();
            intent.setClass(activity, PicListActivity.class);
            // The store's pinyin value selects which store's list is requested. PicListActivity
            // receives this url, a fixed title and the type "event".
            String url = "http://203.0.113.10:8080/event/list.do?store="
                    + activity.storeInfo.getString("pinyin");

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", "优惠活动");
            bundle.putString("type", "event");

            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (position == 4) {
            Intent intent = new Intent();
            intent.setClass(activity, PicListActivity.class);
            // Same request shape as row 3, but pointing at the prize list with type "prize".
            String url = "http://203.0.113.10:8080/event/prize.do?store="
                    + activity.storeInfo.getString("pinyin");

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", "房价");
            bundle.putString("type", "prize");

            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } else if (position == 5) {
            Intent intent = new Intent();
            intent.setClass(activity, BookActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
    }

}
