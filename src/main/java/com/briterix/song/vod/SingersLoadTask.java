/*
 * Loads the singer list in the background through singers.songRepository.loadSingers() behind a
 * progress dialog. On the main thread it dismisses the dialog and calls reloadSingers.
 */
package com.briterix.song.vod;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SingersLoadTask extends AsyncTask {
    final SingersVOD singers;
    private ProgressDialog progressDialog = null;

    SingersLoadTask(SingersVOD singers) {
        super();
        this.singers = singers;
    }

    protected String loadData(Long... params) {
        singers.songRepository.loadSingers();
        // The returned "ok" is passed along to finishLoad but never read there.
        return "ok";
    }

    protected void finishLoad(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        singers.reloadSingers();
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
        progressDialog = new ProgressDialog(singers);
        progressDialog.setTitle("");
        progressDialog.setMessage("加载歌星");
        progressDialog.show();
    }
}
