/*
 * Loads one music-wall menu's songs in the background. The background step fetches a
 * comma-separated list of song numbers for the activity's tableName and menuId, then looks those
 * numbers up through SongRepository. A progress dialog spans the load. On the main thread the
 * result becomes activity.songGroups, and then refreshMenu runs.
 */
package com.briterix.song.vod;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.briterix.song.manager.SongRepository;

class LoadSongsTask extends AsyncTask {
    java.util.List found; // read on the worker thread, shown with the refresh
    final MusicWallMenuActivity activity;
    private ProgressDialog progressDialog = null;

    LoadSongsTask(MusicWallMenuActivity activity) {
        super();
        this.activity = activity;
    }

    protected String loadSongsByIds(Long... params) {
        // Splits the fetched text on commas, so "12,34" gives two song numbers to look up.
        String[] songNumbers = activity.musicWallManager.fetchMenuSongs(activity.tableName, activity.menuId).split(",");
        SongRepository repository = SongRepository.getInstance(activity);
        found = repository.findSongsWithPhoto(songNumbers);
        // The returned value is not used; the songs travel to finishLoad through the found field.
        return null;
    }

    protected void finishLoad(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The songs are assigned on the main thread, just before the refresh that reads them.
        activity.songGroups = found;
        activity.refreshMenu();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadSongsByIds((Long[]) params);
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
