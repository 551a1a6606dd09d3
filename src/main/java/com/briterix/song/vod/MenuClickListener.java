package com.briterix.song.vod;

import android.view.View;

import com.briterix.song.dialog.PopupDialog;

class MenuClickListener implements View.OnClickListener {
    final MusicWallMenuActivity activity;

    MenuClickListener(MusicWallMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new popup is made on each click, anchored to the tapped view. Its item choices go to
        // songEventListener2.
        activity.searchListener2 = new PopupDialog(activity, view);
        activity.searchListener2.setOnShowListener(new MenuShowListener(this));
        activity.searchListener2.setItemListener(activity.songEventListener2);
        activity.searchListener2.show();
    }
}
