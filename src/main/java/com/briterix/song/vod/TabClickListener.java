package com.briterix.song.vod;

import android.view.View;
import android.widget.TextView;

import com.briterix.song.R;

class TabClickListener implements View.OnClickListener {
    final MusicWallVod vod;

    TabClickListener(MusicWallVod vod) {
        super();
        this.vod = vod;
    }

    @Override
    public void onClick(View view) {
        // Tab view ids double as kind ids. selectedIndex stores the id, and the same id goes to
        // loadSongsByKind.
        int id = view.getId();
        // Tapping the tab that is already selected does nothing, so no reload happens.
        if (id != vod.selectedIndex) {
            TextView tab = (TextView) vod.kindsLayout.findViewById(vod.selectedIndex);
            // Null when no view holds the previous id.
            if (tab != null) {
                tab.setBackgroundResource(0);
            }

            vod.selectedIndex = id;
            tab = (TextView) vod.kindsLayout.findViewById(id);
            if (tab != null) {
                tab.setBackgroundResource(R.drawable.search_moreview_item);
            }

            vod.loadSongsByKind(id);
        }

    }
}
