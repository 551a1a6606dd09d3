/*
 * Installs the bundled song database and starts a background version check against the shop
 * server. init first copies the asset database into the app's database directory, and only when no
 * file exists there yet. If the server is reachable and NetworkHelper reports a shop IP, it then
 * launches DbUpdateTask with the version and store name last saved in the "mld_shared"
 * preferences. A successful check writes the server's values into the static dbVersion and
 * storeName fields, which savePrefs persists.
 */
package com.briterix.song.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.briterix.song.network.NetworkChecker;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.NetworkHelper;

import java.io.File;
import java.io.IOException;

/**
 * Installs the bundled song database and checks the shop server for updates.
 */
public class DatabaseUpdater extends NetworkChecker {

    /**
     * Static so that DbUpdateTask can store the server-reported version here for savePrefs to
     * write out.
     */
    static int dbVersion = 0;

    private static String dbName = "mldktv.db";

    private static DatabaseUpdater instance = null;

    static String storeName;

    private boolean prefsSaved = false;

    public DatabaseUpdater(Context c) {
        super(c);
        prefsSaved = false;
    }

    /*
     * copies the bundled database from the assets if it is not there yet
     */
    private void copyDbFromAssets(AssetManager am) {
        // The parent of getDatabasePath(dbName) is used, so the copied file lands exactly where
        // that path resolves.
        String dbPath = context.getDatabasePath(dbName).getParent() + "/";
        String path = dbPath + dbName;
        File db = new File(path);
        // An existing file is never overwritten, whatever its version; copy failures are only
        // printed.
        if (!db.exists()) {
            try {
                FileHelper.copyAsset(am, dbName, dbPath, dbName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lazily creates one shared instance; only the context passed on the first call is kept.
     */
    public static DatabaseUpdater getInstance(Context c) {
        if (instance == null) {
            instance = new DatabaseUpdater(c);
        }
        return instance;
    }

    /**
     * Returns false when the server is unreachable or no shop IP is known. true only means the
     * check task was started, not that an update happened.
     */
    private boolean checkAndUpdate() {
        boolean ret = false;

        boolean serverFound = this.isServerReachable();
        if (!serverFound) {
            return ret;
        }
        NetworkHelper locator = NetworkHelper.getInstance(context);
        String shopip = locator.getIp();
        if (shopip == null) {
            return ret;
        }

        SharedPreferences sp2 = context.getSharedPreferences(
                "mld_shared", Context.MODE_PRIVATE);

        // On first run the defaults are version 1 and an empty store name, and DbUpdateTask treats
        // a blank name as always needing an update.
        int dbVersion = sp2.getInt("DBVersion", 1);
        String store = sp2.getString("StoreName", "");
        DbUpdateTask dbutask = new DbUpdateTask(this, context, dbVersion, store,
                shopip);
        dbutask.execute(new Long[0]);

        return true;
    }

    /**
     * The copy runs before the check, so a local database exists even when the server cannot be
     * reached.
     */
    public void init() {
        this.copyDbFromAssets(context.getAssets());
        checkAndUpdate();
    }

    /**
     * commit writes synchronously. The values come from the statics filled by the most recent
     * successful DbUpdateTask check, and stay 0 and null if none has run.
     */
    public void savePrefs() {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "mld_shared",
                Context.MODE_PRIVATE).edit();
        editor.putInt("DBVersion", dbVersion);
        editor.putString("StoreName", storeName);
        editor.commit();
        prefsSaved = true;
    }
}
