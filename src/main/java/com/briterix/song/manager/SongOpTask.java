/*
 * Compares a comma-separated song list with the manager's current songs in the background and
 * rebuilds them only when they differ. refreshSongsCount then runs on the UI thread in both cases,
 * and the "ok" or null result is not used. songsCsv must be non-null because split is called on
 * it.
 */
package com.briterix.song.manager;

import android.os.AsyncTask;

class SongOpTask extends AsyncTask {

  final MLDOPSongManager owner;

  String songsCsv = null;

  public SongOpTask(MLDOPSongManager manager, String list) {
    owner = manager;
    songsCsv = list;
  }

  private String processSongs() {
    String tmp = songsCsv;
    String[] songlist = tmp.split(",");
    if (owner.isSameAsSongs(songlist)) {
      return null;
    } else {
      owner.rebuildSongs(songlist);
    }
    return "ok";
  }

  protected String runSongOp(Long... params) {
    return processSongs();
  }

  protected void refreshList(String result) {
    owner.refreshSongsCount();
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return runSongOp((Long[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    refreshList((String) result);
  }
}
