/*
 * Keeps the member's favourite songs in the local SQLite table "mysong" in "mysongs.db" and
 * mirrors them in the public songs list. The _id column doubles as each song's zero-based
 * position. addSong, moveSong and removeSong adjust the table and the in-memory positions together
 * so they stay contiguous, then call syncToServer. syncToServer reloads from the table and sends
 * the whole list as JSON through FavListSyncTask. fetchFromServer works the other way:
 * FavListSyncTask calls saveSong for each returned song, which writes locally without syncing
 * back. Both directions need a restored login.
 */
package com.briterix.song.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briterix.song.database.SongTableHelper;
import com.briterix.song.model.MusicInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the member's favourite songs in the local database and syncs them
 * with the server.
 */
public class PlaylistManager {

    /**
     * Only ever cleared and refilled after construction, never reassigned, so references held
     * elsewhere stay current.
     */
    public List songs;

    /**
     * Action codes handed to FavListSyncTask to choose how it treats the server reply.
     */
    static int actionFetch = 2;
    static int actionSave = 1;
    private SongTableHelper dbHelper = null;
    private static PlaylistManager instance = null;

    private PlaylistManager(Context c) {
        if (dbHelper == null) {
            dbHelper = new SongTableHelper(c, "mysongs.db", null, 1);
        }
        reloadSongs();
    }

    /**
     * Lazily creates the shared instance; only the first call's context is used to open the
     * database.
     */
    public static PlaylistManager getInstance(Context c) {
        if (instance == null) {
            instance = new PlaylistManager(c);
        }
        return instance;
    }

    /**
     * Every column except "singerphoto" must exist, or getColumnIndexOrThrow throws. "singerphoto"
     * is optional: getColumnIndex returns -1 when it is absent, and the photo is then left unset.
     */
    private void readSongs(Cursor cursor, List tlist) {
        int idIdx = cursor.getColumnIndexOrThrow("_id");
        int nameIdx = cursor.getColumnIndexOrThrow("songname");
        int numberIdx = cursor.getColumnIndexOrThrow("songno");
        int countIdx = cursor.getColumnIndexOrThrow("wordcount");
        int singerIdx = cursor.getColumnIndexOrThrow("singer");
        int singer1Idx = cursor.getColumnIndexOrThrow("singer1");
        int initialIdx = cursor.getColumnIndexOrThrow("initial");
        int playCountIdx = cursor.getColumnIndexOrThrow("count");
        int newSongIdx = cursor.getColumnIndexOrThrow("newsong");
        int sortIdx = cursor.getColumnIndexOrThrow("newcount");
        int sPhotoIdx = cursor.getColumnIndex("singerphoto");
        MusicInfo sInfo = null;

        // The cursor advances only through moveToNext at the end of the body.
        for (cursor.moveToFirst(); !(cursor.isAfterLast());) {
            sInfo = new MusicInfo();
            sInfo.setPosition(cursor.getInt(idIdx));
            sInfo.setSongNo(cursor.getString(numberIdx));
            sInfo.setSongName((cursor.getString(nameIdx)));
            sInfo.setCount(cursor.getInt(countIdx));
            sInfo.setSinger(cursor.getString(singerIdx));
            sInfo.setSinger1(cursor.getString(singer1Idx));
            sInfo.setInitial(cursor.getString(initialIdx));
            sInfo.setPlayCount(cursor.getInt(playCountIdx));
            sInfo.setNewSong(cursor.getInt(newSongIdx));
            sInfo.setSortOrder(cursor.getInt(sortIdx));
            if (sPhotoIdx >= 0) {
                sInfo.setSingerPhoto((cursor.getString(sPhotoIdx)));
            }
            tlist.add(sInfo);
            cursor.moveToNext();
        }
    }

    /*
     * Stores a song at the given position in the local database without
     * notifying the server; the song's position property holds it too.
     */
    void saveSong(MusicInfo song, int pos) {
        // Songs already present by isSameAs are ignored.
        if (this.containsSong(song)) {
            // already added, just return;
            return;
        }
        // pos is written as _id as given and no other rows are shifted; the singer photo is not
        // stored.
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("_id", pos);
        contentvalues.put("songno", song.getSongNo());
        contentvalues.put("songname", song.getSongName());
        contentvalues.put("wordcount", song.getCount());
        contentvalues.put("singer", song.getSinger());
        contentvalues.put("singer1", song.getSinger1());
        contentvalues.put("initial", song.getInitial());
        contentvalues.put("count", song.getPlayCount());
        contentvalues.put("newsong", song.getNewSong());
        contentvalues.put("newcount", song.getSortOrder());

        dbHelper.getWritableDatabase().insert("mysong", null, contentvalues);
        song.setPosition(pos);
        this.songs.add(song);
    }

    /**
     * Linear scan of songs using MusicInfo.isSameAs.
     */
    private boolean containsSong(MusicInfo si) {
        boolean ret = false;
        for (int i = 0; i < songs.size(); i++) {
            MusicInfo vs = (MusicInfo) songs.get(i);
            if (vs.isSameAs(si)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Rebuilds songs in place from the table ordered by _id, so list order follows the stored
     * positions.
     */
    public void reloadSongs() {
        if (songs == null) {
            songs = new ArrayList();
        } else {
            songs.clear();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selectSql = "select * from mysong order by _id";
        Cursor cursor = db.rawQuery(selectSql, null);
        if (cursor != null) {
            readSongs(cursor, songs);
            cursor.close();
        }
    }

    /**
     * Moves the song from its current position to cpos by shifting the rows in between by one,
     * then giving the moved row cpos. For example, in positions 0..4, moving 4 to 1 turns rows
     * 1..3 into 2..4 and the song becomes 1. Moving 1 to 3 turns rows 2..3 into 1..2 and the song
     * becomes 3.
     */
    public void moveSong(MusicInfo song, int cpos, Context c) {
        int pos = song.getPosition();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int idx = -1;
        // Moving towards the front. The shift range excludes _id == pos, so the moved row keeps
        // its old id until the next statement sets it by song number.
        if (pos > cpos) {
            String sql1 = "update mysong set _id = _id + 1 where _id >="
                    + String.valueOf(cpos) + " and _id <" + String.valueOf(pos);
            db.execSQL(sql1);
            String sql = "update mysong set _id =" + String.valueOf(cpos)
                    + " where songno =?";
            db.execSQL(sql, new Object[] { song.getSongNo() });
            for (int i = 0; i < this.songs.size(); i++) {
                MusicInfo sInfo = (MusicInfo) this.songs.get(i);
                int tmp = sInfo.getPosition();
                if (tmp >= cpos && tmp < pos) {
                    tmp++;
                    sInfo.setPosition(tmp);
                    continue;
                } else if (tmp == pos) {
                    sInfo.setPosition(cpos);
                    idx = i;
                }
            }
        } else {
            String sql1 = "update mysong set _id=_id-1 where _id >"
                    + String.valueOf(pos) + " and _id<=" + String.valueOf(cpos);
            db.execSQL(sql1);
            String sql = "update mysong set _id =" + String.valueOf(cpos)
                    + " where songno =?";
            db.execSQL(sql, new Object[] { song.getSongNo() });
            for (int i = 0; i < this.songs.size(); i++) {
                MusicInfo sInfo = (MusicInfo) this.songs.get(i);
                int tmp = sInfo.getPosition();
                if (tmp > pos && tmp <= cpos) {
                    tmp--;
                    sInfo.setPosition(tmp);
                    continue;
                } else if (tmp == pos) {
                    sInfo.setPosition(cpos);
                    idx = i;
                }
            }
        }
        // idx is the list index of the entry at the old position. That entry is removed and the
        // passed song is inserted at list index cpos, which matches position order while positions
        // run 0..n-1.
        if (idx >= 0) {
            this.songs.remove(idx);
            this.songs.add(cpos, song);
        }
        this.syncToServer(c);
    }

    /**
     * Appends at position songs.size(), which is the next free _id only while positions run
     * 0..n-1. A duplicate returns without writing or syncing.
     */
    public void addSong(MusicInfo song, Context c) {
        if (this.containsSong(song)) {
            return;
        }
        int pos = this.songs.size();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("_id", pos);
        contentvalues.put("songno", song.getSongNo());
        contentvalues.put("songname", song.getSongName());
        contentvalues.put("wordcount", song.getCount());
        contentvalues.put("singer", song.getSinger());
        contentvalues.put("singer1", song.getSinger1());
        contentvalues.put("initial", song.getInitial());
        contentvalues.put("count", song.getPlayCount());
        contentvalues.put("newsong", song.getNewSong());
        contentvalues.put("newcount", song.getSortOrder());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert("mysong", null, contentvalues);
        song.setPosition(pos);
        this.songs.add(song);
        this.syncToServer(c);
    }

    /**
     * Empties both the table and the list but does not call syncToServer.
     */
    public void clearSongs() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from mysong";
        db.execSQL(sql);
        songs.clear();
    }

    /**
     * Does nothing unless restoreLogin succeeds and c is non-null. It reloads from the table first
     * so the sent list reflects stored positions. Each entry is {"sequence": position, "song_id":
     * song number}, the same shape FavListSyncTask reads back on fetch.
     */
    public void syncToServer(Context c) {
        UserAccount account = UserAccount.getInstance(c);
        if (account.restoreLogin() && c != null) {
            String at = account.getAuthToken();
            this.reloadSongs();
            if (null != songs) {
                JSONArray favList = new JSONArray();
                for (int i = 0; i < songs.size(); i++) {
                    MusicInfo sInfo = (MusicInfo) songs.get(i);
                    JSONObject tmp = new JSONObject();
                    try {
                        tmp.put("sequence", sInfo.getPosition());
                        tmp.put("song_id", sInfo.getSongNo());
                        favList.put(tmp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String url = "";
                try {
                    // The whole list is URL-encoded into the GET query string next to the auth
                    // token.
                    url = "http://203.0.113.1:8080/member/saveFavList.do?authInfo="
                            + at + "&favlist="
                            + URLEncoder.encode(favList.toString(), "UTF-8");
                    FavListSyncTask fTask = new FavListSyncTask(this, url, actionSave, c);
                    fTask.execute(new Long[0]);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Deletes the row at the song's position and closes the gap by decrementing later positions,
     * in the table and in the list. Iterating backwards lets songs.remove(i) run without skipping
     * entries. For example, with positions 0..3, removing 1 renumbers the former 2 and 3 to 1 and
     * 2.
     */
    public void removeSong(MusicInfo song, Context c) {
        int pos = song.getPosition();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String selectSQL = "delete from mysong where _id =" + String.valueOf(pos);
        db.execSQL(selectSQL);
        String sql1 = "update mysong set _id =_id-1 where _id >" + String.valueOf(pos);
        db.execSQL(sql1);

        for (int i = this.songs.size() - 1; i >= 0; i--) {
            MusicInfo sInfo = (MusicInfo) this.songs.get(i);
            int tmp = sInfo.getPosition();
            if (tmp > pos) {
                tmp--;
                sInfo.setPosition(tmp);
            } else if (tmp == pos) {
                this.songs.remove(i);
            }
        }

        this.syncToServer(c);

    }

    /**
     * Only starts an asynchronous fetch. Local songs are not cleared first, so results merge
     * through saveSong, which skips songs already present.
     */
    public void fetchFromServer(Context c) {
        UserAccount account = UserAccount.getInstance(c);
        String at = "";
        if (account.restoreLogin()) {
            String url = "http://203.0.113.1:8080/member/getFavList.do";
            at = account.getAuthToken();
            url = url + "?authInfo=" + at;
            FavListSyncTask fTask = new FavListSyncTask(this, url, actionFetch, c);
            fTask.execute(new Long[0]);
        }
    }
}
