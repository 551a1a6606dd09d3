package com.briterix.song.vod;

import android.os.AsyncTask;

/**
 * Same keyword query as VoiceFilterDialogTask, but no progress dialog is shown.
 */
class VoiceFilterTask extends AsyncTask {
    java.util.List found; // read on the worker thread, shown with the refresh
    final VoiceVOD voice;
    String keyword = "";

    public VoiceFilterTask(VoiceVOD voice, String keyword) {
        super();
        this.voice = voice;
        this.keyword = keyword;
    }

    protected String loadFilteredSongs(Long... params) {
        found = voice.songRepository.rawSongQuery(keyword);
        // The null result goes to finishFilter, which ignores it.
        return null;
    }

    protected void finishFilter(String result) {
        // A search that ends after the box was cleared is dropped.
        if (voice.queryEdit.getText().length() == 0) return;
        voice.filteredSongs = found;
        voice.onSongListRefreshed();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadFilteredSongs((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.finishFilter((String) result);
    }
}
