/*
 * Runs a voice-search query off the main thread behind a progress dialog. rawSongQuery with the
 * stored keyword fills found. On the main thread the results become voice.filteredSongs, and
 * onSongListRefreshed runs.
 */
package com.briterix.song.vod;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class VoiceFilterDialogTask extends AsyncTask {
    java.util.List found; // read on the worker thread, shown with the refresh
    final VoiceVOD voice;
    private ProgressDialog progressDialog = null;
    private String keyword = null;

    public VoiceFilterDialogTask(VoiceVOD voice, String keyword) {
        super();
        this.voice = voice;
        this.keyword = keyword;
    }

    protected String loadFilteredSongs(Long... params) {
        // The query runs on the worker thread; its result reaches the UI only through found in
        // finishFilter.
        found = voice.songRepository.rawSongQuery(this.keyword);
        return "ok";
    }

    protected void finishFilter(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Setting filteredSongs makes the adapter show these results instead of songGroups; a null
        // result would switch the list back to songGroups.
        voice.filteredSongs = found;
        voice.onSongListRefreshed();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadFilteredSongs((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishFilter((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(voice);
        progressDialog.setTitle("");
        progressDialog.setMessage("读取歌曲");
        progressDialog.show();
    }
}
