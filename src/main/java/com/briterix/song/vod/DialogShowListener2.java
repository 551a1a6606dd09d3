package com.briterix.song.vod;

import android.content.DialogInterface;

/**
 * Show listener for the menu popup. It takes no action when the popup appears.
 */
class DialogShowListener2 implements DialogInterface.OnShowListener {
    final MenuClickListener listener;

    DialogShowListener2(MenuClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
