/*
 * Makes sure the music wall's kinds are loaded off the main thread by calling
 * musicWallManager.ensureKindsLoaded() behind a progress dialog. Afterwards the dialog is
 * dismissed and activity.refreshView() runs on the main thread.
 */
package com.briterix.song.vod;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONException;

class LoadWallTask extends AsyncTask {
    final MusicWallVod activity;
    private ProgressDialog progressDialog = null;

    LoadWallTask(MusicWallVod activity) {
        super();
        this.activity = activity;
    }

    protected String loadData(Long... params) {
        try {
            activity.musicWallManager.ensureKindsLoaded();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void finishLoad(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        activity.refreshView();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadData((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoad((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage("读取数据");
        progressDialog.show();
    }
}
