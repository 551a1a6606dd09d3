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
        // menuCountListener.
        activity.menuCountPopup = new PopupDialog(activity, view);
        activity.menuCountPopup.setOnShowListener(new MenuShowListener(this));
        activity.menuCountPopup.setItemListener(activity.menuCountListener);
        activity.menuCountPopup.show();
    }
}
