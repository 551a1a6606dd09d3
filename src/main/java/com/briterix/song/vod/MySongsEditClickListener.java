/*
 * Opens MySongsEditActivity only when songListManager holds at least one song; if the list is
 * empty, the tap does nothing.
 */
package com.briterix.song.vod;

import android.content.Intent;
import android.view.View;

class MySongsEditClickListener implements View.OnClickListener {
    final MySongsActivity activity;

    MySongsEditClickListener(MySongsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.songListManager.songs.size() != 0) {
            Intent intent = new Intent();
            intent.setClass(activity, MySongsEditActivity.class);
            activity.startActivity(intent);
        }

    }
}
