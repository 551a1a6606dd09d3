/*
 * Keeps launch bookkeeping in the private "default_preference" store. It holds a first-use time,
 * an open counter and a schema version. migrateVersion runs once per store: a missing version
 * reads as 0, and the version is then set to 1. markInitTime only writes init_time while it is
 * still 0, so it keeps any time already set by migration.
 */
package com.briterix.launch;

import android.content.Context;
import android.content.SharedPreferences;

public class LaunchStats {
    private SharedPreferences prefs;
    private Context context;

    public LaunchStats(Context context) {
        this.prefs = context.getSharedPreferences("default_preference", Context.MODE_PRIVATE);
        this.context = context;
    }

    public void migrateVersion() {
        int version = prefs.getInt("version", 0);
        if (version < 1) {
            // Overwrites any existing init_time with a time one day earlier (24 * 3600 * 1000 =
            // 86,400,000 ms). The open counter is then set to 4.
            prefs.edit().putLong("init_time", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
            prefs.edit().putInt("open_times", 4).commit();
        }

        prefs.edit().putInt("version", 1).commit();
    }

    public void markInitTime() {
        if (getInitTime() == 0) {
            prefs.edit().putLong("init_time", System.currentTimeMillis()).commit();
        }
    }

    public long getInitTime() {
        return prefs.getLong("init_time", 0);
    }

    public void incrementOpenTimes() {
        // Read, add one, write: a missing key counts from 0 to 1.
        int times = prefs.getInt("open_times", 0);
        prefs.edit().putInt("open_times", times + 1).commit();
    }
}
