/*
 * Exercises the app's managers below the screens: room login, song queue operations, room
 * commands, the sync service and the song-count label. It also covers the song database install
 * and update, member favourites and the music wall. setUp resets the environment, installs the
 * song database and registers two receivers on the application context. One records, in order, the
 * status extra of each account login broadcast, and the other counts song-count refresh
 * broadcasts. Tests call manager methods, then poll with waitFor either StandInServer's per-room
 * state or these recorded broadcasts.
 */
package com.briterix.song.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.briterix.song.TestEnv;
import com.briterix.song.model.MusicInfo;
import com.briterix.song.model.MusicWallData;
import com.briterix.song.model.MusicWallItem;
import com.briterix.song.util.DbUpdater;
import com.briterix.song.util.NetworkHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The lower layer's jobs, run through the app's managers against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LowerLayerTest {
    Context app;
    /**
     * Status strings in arrival order; the values checked carry a leading space, such as " ok", "
     * failed" and " logout".
     */
    final List<String> loginStatus = new ArrayList<String>();
    /**
     * Counted by the receiver as broadcasts are delivered during looper idles; tests only check
     * that it is above zero.
     */
    int countRefreshes = 0;

    @Before
    public void setUp() {
        app = TestEnv.start();
        TestEnv.installSongs();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                loginStatus.add(i.getStringExtra("status"));
            }
        }, new IntentFilter("com.briterix.account_login"));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                countRefreshes++;
            }
        }, new IntentFilter("com.briterix.refreshSongsCount"));
    }

    AccountManager login(String code) {
        AccountManager account = AccountManager.getInstance(app);
        account.login(code);
        // Waits for the first login broadcast whatever its status, so both a right and a wrong
        // code return here, with the result in loginStatus.get(0).
        TestEnv.waitFor(() -> !loginStatus.isEmpty());
        return account;
    }

    /**
     * A song with only its number set, which is all the queue checks below compare.
     */
    static MusicInfo song(String no) {
        MusicInfo song = new MusicInfo();
        song.setSongNo(no);
        return song;
    }

    @Test
    public void roomLoginWithTheRightCodeKnowsTheRoom() {
        AccountManager account = login("123456");
        assertEquals(" ok", loginStatus.get(0));
        assertTrue(account.isLoggedIn());
        // The code 123456 logs in to room A01, the room whose queue, commands and dishes
        // StandInServer keeps under that name.
        assertEquals("A01", account.username);
    }

    @Test
    public void roomLoginWithAWrongCodeFails() {
        AccountManager account = login("654321");
        assertEquals(" failed", loginStatus.get(0));
        assertFalse(account.isLoggedIn());
    }

    @Test
    public void songOperationsReachTheRoomQueue() {
        login("123456");
        MLDOPSongManager songs = MLDOPSongManager.getInstance(app);
        songs.addSong(song("10001"));
        TestEnv.waitFor(() -> StandInServer.queue("A01").size() == 1);
        songs.addSongs(Arrays.asList(song("10002"), song("10003")));
        TestEnv.waitFor(() -> StandInServer.queue("A01").size() == 3);
        // Inserting a song already in the queue moves it up to second place: 10001, 10002, 10003
        // becomes 10001, 10003, 10002.
        songs.insertSong(song("10003"));
        TestEnv.waitFor(() -> StandInServer.queue("A01").equals(Arrays.asList("10001", "10003", "10002")));
        songs.removeSong(song("10002"));
        TestEnv.waitFor(() -> StandInServer.queue("A01").equals(Arrays.asList("10001", "10003")));
        // The removal left two songs, and the two separate songs bring the queue to four.
        songs.insertSeparateSongs(Arrays.asList(song("10004"), song("10005")));
        TestEnv.waitFor(() -> StandInServer.queue("A01").size() == 4);
    }

    @Test
    public void roomCommandsAreSentAndTheSkippedSongIsPlayed() {
        login("123456");
        MLDOPSongManager songs = MLDOPSongManager.getInstance(app);
        songs.addSong(song("10007"));
        TestEnv.waitFor(() -> StandInServer.queue("A01").size() == 1);
        RemoteCommandManager.getInstance(app).sendCommand("1");
        RemoteCommandManager.getInstance(app).sendCommand("3");
        // containsAll lets the two commands arrive in either order.
        TestEnv.waitFor(() -> StandInServer.commands("A01").containsAll(Arrays.asList("1", "3")));
        songs.startLoad();
        // startLoad fills pendingSongs in the background; the one queued song, 10007, is expected
        // there.
        TestEnv.waitFor(() -> songs.pendingSongs.size() == 1);
        assertEquals("10007", ((MusicInfo) songs.pendingSongs.get(0)).getSongNo());
    }

    @Test
    public void syncServiceRebuildsTheQueueAndLogsOutAfterThreeWrongPasswords() {
        login("123456");
        MLDOPSongManager songs = MLDOPSongManager.getInstance(app);
        TestEnv.startSync();
        songs.addSong(song("10002"));
        // Both the synced list and at least one count refresh are needed before the label is read;
        // one song gives "1".
        TestEnv.waitFor(() -> songs.songs.size() == 1 && countRefreshes > 0);
        assertEquals("1", songs.getSongCountLabel());

        // Changing the room's code on the server makes the sync's results fail; the logout comes
        // only after three failures in a row, so its broadcast is polled.
        StandInServer.setRoomCode("A01", "999999");
        TestEnv.waitFor(() -> loginStatus.contains(" logout"));
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        // Stopped here so the sync's timer does not run on; start() in the next test would stop it
        // as well.
        TestEnv.stopSync();
    }

    @Test
    public void countLabelShowsNFromAHundredSongs() {
        MLDOPSongManager songs = MLDOPSongManager.getInstance(app);
        // The label is the count as text up to 99, and N from 100 songs on.
        for (int i = 0; i < 99; i++) songs.songs.add(song("x" + i));
        assertEquals("99", songs.getSongCountLabel());
        songs.songs.add(song("x99"));
        assertEquals("N", songs.getSongCountLabel());
    }

    @Test
    public void wrongPassLogsOutOnlyOnTheThirdInARow() {
        // Logged in by the flag only, with no server login; sync results are fed to
        // handleSyncResult directly.
        AccountManager.getInstance(app).setLoggedIn(true);
        MLDOPSongManager songs = MLDOPSongManager.getInstance(app);
        songs.handleSyncResult("", "wrongpass");
        songs.handleSyncResult("", "wrongpass");
        // An ok result ends the run of wrongpass results: two, then ok, then two more keep the
        // login, and the third in a row logs out.
        songs.handleSyncResult("10001", "ok");
        TestEnv.waitFor(() -> countRefreshes > 0); // its list task ends within the test
        songs.handleSyncResult("", "wrongpass");
        songs.handleSyncResult("", "wrongpass");
        assertTrue(AccountManager.getInstance(app).isLoggedIn());
        songs.handleSyncResult("", "wrongpass");
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("mld_shared", Context.MODE_PRIVATE);
    }

    @Test
    public void songDatabaseIsInstalledFromTheAssetThenUpdatedFromTheBox() {
        SongRepository repo = SongRepository.getInstance(app);
        assertNotNull(repo.findSongByNo("10001"));
        // 10001 is in the database installed from the asset and 10036 is not; 10036 only appears
        // after the update from the server.
        assertNull(repo.findSongByNo("10036"));

        String missing = "http://" + NetworkHelper.getInstance(app).getIp() + "/db/none.db"; // answered 404 with a body
        // downloadFile returns an empty string when the download fails; the update on that URL
        // must still close its progress dialog and leave the installed database, checked by 10001
        // still being found.
        assertEquals("", FileDownloader.downloadFile(app, missing, app.getCacheDir().getPath()));
        DbUpdater.startUpdate(app, missing);
        TestEnv.waitFor(() -> !DbUpdater.progressDialog.isShowing());
        // start() clears SongRepository's instance field, so the lookup after it goes through a
        // new repository, not the one opened before.
        TestEnv.start();
        assertNotNull(SongRepository.getInstance(app).findSongByNo("10001"));
        DatabaseUpdater.getInstance(app).init();
        // Running init with the venue Wi-Fi on starts the update; its end shows as DBVersion
        // becoming 2 (read with default 1) and the store name saved.
        TestEnv.waitFor(() -> prefs().getInt("DBVersion", 1) == 2);
        assertEquals("guomao", prefs().getString("StoreName", ""));
        TestEnv.start();
        assertNotNull(SongRepository.getInstance(app).findSongByNo("10036"));
    }

    @Test
    public void updateIsSkippedForTheSameShopAndVersionButNotForAnotherShop() {
        prefs().edit().putInt("DBVersion", 2).putString("StoreName", "GUOMAO").commit();
        DbUpdateTask same = new DbUpdateTask(DatabaseUpdater.getInstance(app), app, 2, "GUOMAO", NetworkHelper.getInstance(app).getIp());
        // runCheck returns null when the version and store name equal the saved ones, and "OK" for
        // the other two tasks, which differ in the store name, or in both the version and the case
        // of the name.
        assertNull(same.runCheck());
        DbUpdateTask other = new DbUpdateTask(DatabaseUpdater.getInstance(app), app, 2, "yuetan", NetworkHelper.getInstance(app).getIp());
        assertEquals("OK", other.runCheck());
        DbUpdateTask older = new DbUpdateTask(DatabaseUpdater.getInstance(app), app, 1, "guomao", NetworkHelper.getInstance(app).getIp());
        assertEquals("OK", older.runCheck());
    }

    @Test
    public void favouritesAreFetchedForAMemberAndSavedBack() {
        // Saving a member login leads to the favourites fetch; the member's list on the server
        // holds two songs, polled through favs.songs.
        UserAccount.getInstance(app).saveLogin("13800000000", com.briterix.song.util.Md5Util.md5("123456"), app);
        PlaylistManager favs = PlaylistManager.getInstance(app);
        TestEnv.waitFor(() -> favs.songs.size() == 2);
        favs.addSong(SongRepository.getInstance(app).findSongByNo("10005"), app);
        // The added song is appended at the end of the member's list on the server.
        TestEnv.waitFor(() -> StandInServer.favlist("13800000000").equals(Arrays.asList("10001", "10003", "10005")));
        // Removing the first song three times empties a list of three, and each removal reaches
        // the server, whose list ends up empty.
        for (int i = 0; i < 3; i++) {
            favs.removeSong((MusicInfo) favs.songs.get(0), app);
        }
        TestEnv.waitFor(() -> StandInServer.favlist("13800000000").isEmpty());
    }

    @Test
    public void musicWallKindsAndAMenusSongs() throws Exception {
        MusicWallManager wall = MusicWallManager.getInstance(app);
        // ensureKindsLoaded returns true once the kinds are loaded. The first kind's first menu is
        // then asked for its songs as a comma-separated string of song numbers, and the first
        // number must be in the song database.
        assertTrue(wall.ensureKindsLoaded());
        assertFalse(wall.kinds.isEmpty());
        MusicWallData kind = (MusicWallData) wall.kinds.get(0);
        MusicWallItem menu = (MusicWallItem) kind.items.get(0);
        String songs = wall.fetchMenuSongs(kind.getDescription(), menu.getTitle());
        assertNotNull(SongRepository.getInstance(app).findSongByNo(songs.split(",")[0].trim()));
    }

    @Test
    public void musicWallStillAnswersAfterAKindWithoutItsMenus() throws Exception {
        // A reply with one kind and no menus: the first load throws JSONException out of
        // ensureKindsLoaded, and the next call still returns true.
        StandInServer.setWallKindsReply("[{\"name\":\"主题歌单\",\"cardno\":\"K1\"}]");
        MusicWallManager wall = MusicWallManager.getInstance(app);
        try {
            wall.ensureKindsLoaded();
            fail();
        } catch (org.json.JSONException expected) {
        }
        assertTrue(wall.ensureKindsLoaded());
    }
}
