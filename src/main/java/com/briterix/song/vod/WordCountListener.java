/*
 * The popup closes first, then the filtered list is emptied and shown, and only afterwards is a
 * new filter applied or the filter removed.
 */
package com.briterix.song.vod;

import java.util.ArrayList;

import com.briterix.song.dialog.ItemListener;

/**
 * Handles a word-count choice from the popup. Values up to 10 set an exact-count label, 11 sets
 * the 更多 label with the flag true, and larger values drop the filter.
 */
class WordCountListener implements ItemListener {
    final MldBaseDiangeActivity activity;

    WordCountListener(MldBaseDiangeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int wordCount) {
        activity.countPopup.dismiss();
        // The list is reused when present, so any holder of that reference sees it emptied too.
        if (activity.filteredSongs == null) {
            activity.filteredSongs = new ArrayList();
        } else {
            activity.filteredSongs.clear();
        }
        activity.onSongListRefreshed();

        // Values of 10 or less, 0 and negatives included, take this branch: 3 gives the label 3个字
        // and filterByWordCount(3, false).
        if (wordCount <= 10) {
            activity.countButton.setText(String.valueOf(wordCount) + "个字");
            activity.filterByWordCount(wordCount, false);
        } else if (wordCount == 11) {
            activity.countButton.setText("更多");
            // 11 reuses the limit 10, with the flag set to true.
            activity.filterByWordCount(10, true);
        } else {
            activity.countButton.setText("全部");
            activity.filteredSongs.clear();
            // A null list, not an empty one, makes the adapters fall back to songGroups.
            activity.filteredSongs = null;
            activity.onSongListRefreshed();
        }

    }
}
