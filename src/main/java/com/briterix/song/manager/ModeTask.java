/*
 * Runs the manager's register or unregister call off the UI thread; any mode other than 1,
 * including 0 or negatives, unregisters. The result is always null, and nothing is done after
 * completion.
 */
package com.briterix.song.manager;

import android.os.AsyncTask;

// Switches the manager's sync receiver on (mode 1) or off in the background
class ModeTask extends AsyncTask {

    final MLDOPSongManager owner;

    private int mode;

    public ModeTask(MLDOPSongManager manager, int mode) {
        owner = manager;
        this.mode = mode;
    }

    protected String runMode(Long... params) {
        if (mode == 1) {
            owner.registerSyncReceiver();
        } else {
            owner.unregisterSyncReceiver();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runMode((Long[]) params);
    }
}
