/*
 * Loads the remarks list off the UI thread behind a progress dialog. onPreExecute shows the
 * dialog, and doInBackground reduces the manager's loadRemarks outcome to "ok" or "failed".
 * onPostExecute then closes the dialog and either builds the activity's adapter or shows a failure
 * toast.
 */
package com.briterix.song.diancan;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;

class LoadKouweiTask extends AsyncTask<Long, Void, String> {
    final MLDCourseKouweiActivity activity;
    private ProgressDialog progressDialog = null;

    LoadKouweiTask(MLDCourseKouweiActivity activity)
    {
        this.activity = activity;
    }

    protected String loadData(Long... args) {

        if (activity.courseManager.loadRemarks() == true) {
            return "ok";
        }
        else {
            return "failed";
        }
    }

    protected void onLoadFinished(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (result == "ok") {
            // initAdapter runs here, on the UI thread, because it sets the list view's adapter.
            activity.initAdapter();
        }
        else {
            FileHelper.showToast("数据下载失败！", activity);
        }
    }

    @Override
    protected String doInBackground(Long... args) {
        return loadData(args);
    }

    @Override
    protected void onPostExecute(String result) {
        onLoadFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setTitle("");
        progressDialog.setMessage("下载数据");
        progressDialog.show();
    }
}
