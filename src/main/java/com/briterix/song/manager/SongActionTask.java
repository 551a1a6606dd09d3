/*
 * Sends one song operation to the server in the background and shows a success toast chosen by the
 * action name. Whatever the action, only target is sent, through owner.addSongOnServer. payload is
 * stored but not read here. The result is always "ok" or "failed", never null, so showResult can
 * compare it without a null check.
 */
package com.briterix.song.manager;

import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;

/**
 * Sends a song operation to the server and reports success with a toast.
 */
class SongActionTask extends AsyncTask {

    String action = null;

    Object payload = null;

    final MLDOPSongManager owner;

    String target = null;

    public SongActionTask(MLDOPSongManager manager, String action, String cmd,
                          Object song) {
        owner = manager;
        this.action = action;
        target = cmd;
        payload = song;
    }

    protected String performAction(Long... list) {
        String result = null;
        boolean b = owner.addSongOnServer(target);
        if (b) {
            result = "ok";
        } else {
            result = "failed";
        }
        return result;
    }

    /**
     * Failures and unrecognised action names show nothing; the action must match one of the four
     * names exactly, case included.
     */
    protected void showResult(String result) {
        if (result.equals("ok")) {// success
            if (action.equals("addSong")) {
                FileHelper.showToast("点播成功", owner.context);
            } else if (action.equals("insertSong")) {
                FileHelper.showToast("插播成功", owner.context);
            } else if (action.equals("removeSong")) {
                FileHelper.showToast("删除成功", owner.context);
            } else if (action.equals("insertSeprateSongs")) {
                FileHelper.showToast("插入成功", owner.context);

            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return performAction((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }
}
