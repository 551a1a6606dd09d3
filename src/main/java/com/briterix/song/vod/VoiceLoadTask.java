/*
 * Loads the voice screen's song list from songRepository.getSongs() in the background behind a
 * progress dialog. It then dismisses the dialog and calls refreshList on the main thread.
 */
package com.briterix.song.vod;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class VoiceLoadTask extends AsyncTask {
    final VoiceVOD voice;
    private ProgressDialog progressDialog = null;

    VoiceLoadTask(VoiceVOD voice) {
        super();
        this.voice = voice;
    }

    protected String loadSongs(Long... params) {
        // songGroups is assigned on the worker thread, so the list may already point at the new
        // songs before refreshList runs.
        voice.songGroups = voice.songRepository.getSongs();
        return "ok";
    }

    protected void finishLoad(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        voice.refreshList();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadSongs((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoad((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(voice);
        progressDialog.setTitle("");
        progressDialog.setMessage("加载数据");
        progressDialog.show();
    }
}
