/*
 * Holds the shared setup that every test here calls first. start() destroys any running sync
 * service, clears the static instance field of each listed singleton class by reflection, and
 * starts and resets StandInServer. wifi() rewrites the shadowed connectivity and Wi-Fi state and
 * then makes NetworkHelper re-read it. installSongs() depends on that order: it drops the network,
 * runs the database installer and then reconnects. waitFor() is how tests wait for work done on
 * real background threads, pumping the main looper between checks.
 */
package com.briterix.song;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.briterix.song.manager.DatabaseUpdater;
import com.briterix.song.util.NetworkHelper;

import com.briterix.song.services.MLDSongsSyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Test helper: the phone's network state, the stand-in server, the app's singletons, waiting for tasks. */
public final class TestEnv {
    /**
     * Class paths relative to the app's base package; each class must declare a static field named
     * exactly instance, or start() fails with IllegalStateException. A singleton class left off
     * this list keeps its state from one test into the next.
     */
    static final String[] SINGLETONS = {
        "util.NetworkHelper", "database.DatabaseHelper", "diancan.CourseManager", "manager.MLDOPSongManager",
        "manager.MusicWallManager", "manager.AccountManager", "manager.RemoteCommandManager", "manager.UserAccount",
        "manager.DatabaseUpdater", "manager.PlaylistManager", "manager.SongRepository", "message.MessageStore",
        "coupon.CouponManager"};

    /**
     * Static, so the controller outlives a single test unless stopSync() or start() clears it.
     */
    static ServiceController<MLDSongsSyncService> sync;

    /** The song-list sync service running, as the room login starts it on a phone. */
    public static void startSync() {
        stopSync();
        // startCommand(0, 1) passes no flags and start id 1, so onStartCommand runs once after
        // create.
        sync = Robolectric.buildService(MLDSongsSyncService.class).create().startCommand(0, 1);
    }

    /** Stops the sync's timer, which would otherwise go on into the next test. */
    public static void stopSync() {
        // Destroying through the controller runs the service's onDestroy; setting the field to
        // null turns a second call into a no-op.
        if (sync != null) sync.destroy();
        sync = null;
    }

    /** A fresh start: the app's singletons dropped, the stand-in server up and reseeded. */
    public static Context start() {
        stopSync();
        for (String name : SINGLETONS) {
            try {
                // f.set(null, null) writes the static field; a missing class, missing field or
                // access failure becomes IllegalStateException, so a misspelt entry fails the test
                // at once.
                Field f = Class.forName("com.briterix.song." + name).getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        StandInServer.start();
        StandInServer.reset();
        return RuntimeEnvironment.getApplication();
    }

    /** The phone on the venue's Wi-Fi (or on another one, or on none). */
    public static void wifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A null SSID means no connection: only the active network is cleared, and the WifiManager
        // keeps whatever connection info was set before.
        if (ssid == null) {
            shadowOf(cm).setActiveNetworkInfo(null);
        } else {
            NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            // The type name is written straight into the NetworkInfo field, so getTypeName()
            // reports WIFI as well as the numeric TYPE_WIFI.
            ReflectionHelpers.setField(network, "mTypeName", "WIFI");
            shadowOf(cm).setActiveNetworkInfo(network);
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(ssid);
            shadowOf(wm).setConnectionInfo(info);
        }
        // NetworkHelper is refreshed only after both shadows are set, so it reads the new network
        // and the new SSID together.
        NetworkHelper.getInstance(app).refresh();
    }

    /** The song database installed from the asset, off the venue Wi-Fi so that no update runs, then back on it. */
    public static void installSongs() {
        wifi(null);
        DatabaseUpdater.getInstance(RuntimeEnvironment.getApplication()).init();
        venueWifi();
    }

    /**
     * Connects to the SSID these tests use as the venue's network; other SSIDs can be passed to
     * wifi() directly.
     */
    public static void venueWifi() {
        wifi("WUXIANDIANGE");
    }

    /** Runs the main looper until the condition holds (tasks run on real threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        // A wall-clock deadline: a condition that never holds fails after about ten seconds of 20
        // ms polls, which is roughly 500 looper idles.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idling first runs everything already posted to the main looper, including
                // results posted from background threads; so even a condition that is already true
                // costs one idle.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
