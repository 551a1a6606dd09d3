/*
 * Shows a progress dialog and runs EmojiActivity.loadEmojis on a background thread. Then, on the
 * main thread, it dismisses the dialog and refreshes the grid if a list was loaded.
 */
package com.briterix.song.push;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class LoadEmojiTask extends AsyncTask<Long, Integer, String> {

    final EmojiActivity activity;

    private ProgressDialog progressDialog = null;

    LoadEmojiTask(EmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage("加载图片");
        progressDialog.show();
    }
    
    protected String loadEmojis(Long... params) {
        activity.loadEmojis();
        return null;
    }

    /**
     * Nulling the field makes the dismissal happen once. When loading failed the adapter is not
     * notified, so the grid stays in its prior, empty state.
     */
    protected void onLoaded(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (activity.emojiList != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        onLoaded(result);
    }

    @Override
    protected String doInBackground(Long... params) {
        return loadEmojis(params);
    }
}
