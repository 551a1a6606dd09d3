/*
 * Runs MessageStore.fetchMessages on a background thread, then on the main thread asks the store
 * to broadcast if any messages arrived. The background step always returns "ok", so the result
 * carries no status.
 */
package com.briterix.song.message;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class LoadMessagesTask extends AsyncTask<Long, Integer, String> {

    final MessageStore store;

    private ProgressDialog progressDialog = null;

    LoadMessagesTask(MessageStore store) {
        this.store = store;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String loadMessages(Long... params) {
        store.fetchMessages();
        return "ok";
    }

    protected void onLoaded(String result) {
        store.notifyNewMessages();
    }

    @Override
    protected void onPostExecute(String result) {
        onLoaded(result);
    }

    @Override
    protected String doInBackground(Long... params) {
        // Delegates to loadMessages, which blocks on the network inside the store.
        return loadMessages(params);
    }

}
