/*
 * Filters the music-wall menu's songs by the value chosen in the count popup. It rebuilds
 * activity.filteredSongs from activity.songGroups and relabels the count button. A null
 * filteredSongs means no filter, so the adapters fall back to songGroups. The popup is dismissed
 * first, and the menu adapter is notified last so the list redraws from the new state.
 */
package com.briterix.song.vod;

import java.util.ArrayList;

import com.briterix.song.dialog.ItemListener;
import com.briterix.song.model.MusicInfo;

class CountFilterListener implements ItemListener {
    final MusicWallMenuActivity activity;

    CountFilterListener(MusicWallMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int wordCount) {
        if (activity.filteredSongs == null) {
            // The existing list is cleared and refilled rather than replaced.
            activity.filteredSongs = new ArrayList();
        } else {
            activity.filteredSongs.clear();
        }

        activity.menuCountPopup.dismiss();
        int index;
        // Values up to 10 keep songs whose getCount() equals the value exactly; for example, 4
        // keeps only songs with a count of 4.
        if (wordCount <= 10) {
            activity.countButton.setText(String.valueOf(wordCount) + "个字");

            for (index = 0; index < activity.songGroups.size(); ++index) {
                MusicInfo song = (MusicInfo) activity.songGroups.get(index);
                if (song.getCount() == wordCount) {
                    activity.filteredSongs.add(song);
                }
            }
        } else if (wordCount == 11) {
            activity.countButton.setText("更多");

            // everything longer than the ten single-count entries
            for (index = 0; index < activity.songGroups.size(); ++index) {
                MusicInfo song = (MusicInfo) activity.songGroups.get(index);
                if (song.getCount() > 10) {
                    activity.filteredSongs.add(song);
                }
            }
        } else {
            // Any other value clears the filter; setting filteredSongs to null makes the adapters
            // read songGroups again.
            activity.countButton.setText("全部");
            activity.filteredSongs.clear();
            activity.filteredSongs = null;
        }

        activity.menuAdapter.notifyDataSetChanged();
    }
}
