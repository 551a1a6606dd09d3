/*
 * Pairs the menu popup's show event with the MenuClickListener it was built for; neither the
 * dialog nor that listener is touched when it fires.
 */
package com.briterix.song.vod;

import android.content.DialogInterface;

/**
 * Show listener for the menu popup. It takes no action when the popup appears.
 */
class MenuShowListener implements DialogInterface.OnShowListener {
    final MenuClickListener listener;

    MenuShowListener(MenuClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
