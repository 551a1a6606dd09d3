/*
 * Keeps the local list of queued songs and turns user actions into numbered server commands. Add,
 * insert and remove first check isReadyToUse, then build a string such as "1001:" plus a song
 * number and hand it to a SongActionTask. addSongOnServer posts such a command with Basic auth
 * taken from AccountManager. Sync results come in through handleSyncResult, which counts repeated
 * wrong-password and empty replies before acting and otherwise passes the list to a SongOpTask.
 * isSameAsSongs and rebuildSongs compare the list with song numbers and rebuild it from them, and
 * the sync service and its receiver are started and stopped together.
 */
package com.briterix.song.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.briterix.song.model.MusicInfo;
import com.briterix.song.network.NetworkChecker;
import com.briterix.song.services.MLDSongsSyncService;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MLDOPSongManager extends NetworkChecker {
	private MLDOPSongManager(Context context) {
		super(context);
		// The lists are built here, so songs is never null for the singleton's life; release
		// clears them but keeps the same objects.
		initLists();
	}

	private static MLDOPSongManager instance = null;
	/**
	 * Raw list of MusicInfo in queue order; containsSong, isSameAsSongs and getSongCountLabel all
	 * read it by position.
	 */
	public List songs;
	public List pendingSongs;
	private boolean syncing = false;
	private UpdateLocalSongsReceiver receiver = null;
	/**
	 * Counts "wrongpass" states in a row; any other state resets it, and reaching three logs the
	 * user out and resets it.
	 */
	private int wrongPassCount = 0;
	/**
	 * Counts blank song lists in a row; a non-empty list or the third blank one resets it.
	 */
	private int emptyResponseCount = 0;

	/**
	 * Synchronized, so two threads calling at the same time before the instance exists still get
	 * one shared manager.
	 */
	public static synchronized MLDOPSongManager getInstance(Context context) {
		if (instance == null) {
			instance = new MLDOPSongManager(context);
		}

		return instance;
	}

	private void initLists() {
		songs = new ArrayList<MusicInfo>();
		pendingSongs = new ArrayList<MusicInfo>();
	}

	/**
	 * Joins the numbers of songs not already queued, each with its own prefix; for a list [A, B,
	 * C] where B is queued, the command is "1001:A,1001:C". The method returns false only when the
	 * readiness check fails, and true even when nothing is sent.
	 */
	public boolean addSongs(List list) {

		if (isReadyToUse() == false) {
			FileHelper.showToast(noNetworkMessage, context);
			return false;
		}

		List addList = new ArrayList<MusicInfo>();
		String cmd = "";
		boolean firstParam = true;
		for (int i = 0; i < list.size(); i++) {
			MusicInfo song = (MusicInfo) list.get(i);
			if (containsSong(song) == false) {
				addList.add(song);
				if (firstParam) {
					cmd += "1001:" + song.getSongNo();
					firstParam = false;
				} else {
					cmd += "," + "1001:" + song.getSongNo();
				}
			}
		}
		// Every song may already be queued, and then no task is started for an empty command.
		if (StringUtil.isBlank(cmd) == false)
			new SongActionTask(MLDOPSongManager.this, "addSongs", cmd,
					null).execute(new Long[0]);
		return true;

	}

	public void fetchSongs() {
		new ModeTask(this, 1).execute(new Long[0]);
	}

	/**
	 * startLoad returns early while this is above zero, and nothing in this class lowers it.
	 */
	int loading = 0;

	public void startLoad() {
		if (loading > 0)
			return;

		// The counter is raised only after the readiness check, so a failed check does not block a
		// later attempt.
		if (!isReadyToUse()) {
			return;
		}

		loading++;
		new OverListTask(this).execute(new Long[0]);
	}

	public void reloadSongs() {
		new ModeTask(this, 2).execute(new Long[0]);
	}

	final void refreshSongsCount() {
		sendBroadcastAction("com.briterix.refreshSongsCount");
	}

	/**
	 * Blocking POST to port 3003 with the command in the form field "cmd". It returns true only
	 * for status 200 with a JSON body whose "state" is "ok"; protocol, IO and JSON errors are
	 * printed and give false.
	 */
	boolean addSongOnServer(String cmd) {
		String address = "http://" + getServerIp() + ":3003/addsong.do";
		boolean result = false;
		try {
			HttpPost httpPost = HttpHelper.createPost(address);
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("cmd", cmd));

			// The credentials are read from the AccountManager singleton's public fields at call
			// time.
			AccountManager am = AccountManager.getInstance(context);
			httpPost.setHeader("Authorization",
					FileHelper.buildBasicAuth(am.username, am.password));
			httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
			HttpResponse response = HttpHelper.getClient(context).execute(
					httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			System.out.println("statusCode is " + statusCode);
			if (statusCode == 200) {
				String json = EntityUtils.toString(response.getEntity(),
						"UTF8");
				System.out.println("sendOpSongCmd json is " + json);
				// An empty body counts as a failure and is not parsed.
				if (json.length() > 0) {
					JSONObject jobj = new JSONObject(json);
					if (jobj.has("state")
							&& jobj.getString("state").equals("ok")) {
						result = true;
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void addSong(MusicInfo song) {

		// The duplicate check comes before the readiness check, so adding a song that is already
		// queued shows no toast.
		if (containsSong(song)) {
			return;
		}

		if (isReadyToUse() == false) {
			FileHelper.showToast(noNetworkMessage, context);
			return;
		}
		String cmd = "1001:" + song.getSongNo();
		new SongActionTask(this, "addSong", cmd, song).execute(new Long[0]);

	}

	public void removeSong(MusicInfo song) {
		// A song marked loaded is only removed from the local list and the count is rebroadcast.
		// Any other song is removed on the server with a "1003:" command.
		if (song.loaded) {
			songs.remove(song);
			refreshSongsCount();
		} else {
			if (isReadyToUse() == false) {
				FileHelper.showToast(noNetworkMessage, context);
				return;
			}
			String cmd = "1003:" + song.getSongNo();
			new SongActionTask(this, "removeSong", cmd, null).execute(new Long[0]);
		}

	}

	/**
	 * Unlike addSong, this does not check whether the song is already queued.
	 */
	public void insertSong(final MusicInfo song) {

		if (isReadyToUse() == false) {
			FileHelper.showToast(noNetworkMessage, context);
			return;
		}

		String cmd = "1002:" + song.getSongNo();
		new SongActionTask(this, "insertSong", cmd, song).execute(new Long[0]);
	}

	/**
	 * Joins the numbers under a single prefix with ";", so [A, B] becomes "1004:A;B". addSongs
	 * instead repeats "1001:" before each number and uses commas.
	 */
	public boolean insertSeparateSongs(List list) {
		if (isReadyToUse() == false) {
			FileHelper.showToast(noNetworkMessage, context);
			return false;
		}
		String sn = "";
		boolean flag = true;
		for (int i = 0; i < list.size(); i++) {
			final MusicInfo song = (MusicInfo) list.get(i);
			if (containsSong(song))
				continue;
			if (flag) {
				sn += song.getSongNo();
				flag = false;
			} else
				sn = sn + ";" + song.getSongNo();
		}
		String cmd = "1004:" + sn;
		// Tests sn and not cmd, because cmd always holds the prefix even when no song was added.
		if (StringUtil.isBlank(sn) == false)
			new SongActionTask(this, "insertSeprateSongs", cmd, null).execute(new Long[0]);
		return true;
	}

	/**
	 * Linear scan that stops at the first match found by MusicInfo.isSameAs.
	 */
	public boolean containsSong(MusicInfo song) {
		boolean contains = false;
		for (int i = 0; i < songs.size(); i++) {
			if (song.isSameAs((MusicInfo) songs.get(i))) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	/**
	 * Starts the sync service on every call but registers the receiver only once. On Android 13
	 * and later the receiver is not exported, so only this app's broadcasts reach it.
	 */
	final void registerSyncReceiver() {
		// Uses the application context so the service and the registration are not tied to the
		// caller's context.
		Context context = this.context.getApplicationContext();
		Intent intent = new Intent(context, MLDSongsSyncService.class);
		context.startService(intent);
		if (receiver == null) {
			receiver = new UpdateLocalSongsReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.briterix.synsong");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver, filter);
			}
		}
	}

	final void unregisterSyncReceiver() {
		Context context = this.context.getApplicationContext();
		Intent intent = new Intent(context, MLDSongsSyncService.class);
		context.stopService(intent);
		if (receiver != null) {
			// A failed unregister is only printed, and the field is still set to null so the next
			// register creates a new receiver.
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			receiver = null;
		}

	}

	public void release() {
		unregisterSyncReceiver();
		songs.clear();
		pendingSongs.clear();
	}

	/**
	 * Counts below 100 are shown as digits and larger ones as "N"; for example 99 gives "99" and
	 * 100 gives "N".
	 */
	public String getSongCountLabel() {
		if (songs == null)
			return "0";
		else if (songs.size() < 100)
			return String.valueOf(songs.size());
		else
			return "N";
	}

    /**
     * Order matters: ["A","B"] against a queue of B then A returns false, even though both numbers
     * are there. Numbers are compared ignoring case.
     */
    boolean isSameAsSongs(String[] songsArray){
        if (songsArray.length != songs.size()) {
            return false;
        }

        for (int i = 0; i < songsArray.length; i++) {
            String s = songsArray[i];
            if (!((MusicInfo)songs.get(i)).getSongNo().equalsIgnoreCase(s)) {
                return false;
            }
        }

        return true;
    }


    /**
     * Builds the list in array order and skips numbers already added. It reuses the MusicInfo from
     * songs where possible and otherwise looks the number up in SongRepository. Numbers that are
     * found nowhere are dropped, so ["A","A","X"], with A queued and X unknown, gives [A].
     */
    void rebuildSongs(String[] songsArray){
        List list = new ArrayList<MusicInfo>();
        SongRepository dbs = SongRepository.getInstance(context);
        for (int i = 0; i < songsArray.length; i++) {
            String selectedSongName = songsArray[i];
            boolean selected = false;
            for (int j = 0; j < list.size(); j++) {
                MusicInfo musicInfo = (MusicInfo)list.get(j);
                if (musicInfo.getSongNo().equalsIgnoreCase(selectedSongName)) {
                    selected = true;
                    break;
                }
            }

            if (!selected) {
                for (int k = 0; k < songs.size(); k++) {
                    MusicInfo musicInfo = (MusicInfo)songs.get(k);
                    if (musicInfo.getSongNo().equalsIgnoreCase(selectedSongName)) {
                        list.add(musicInfo);
                        selected = true;
                        break;
                    }
                }
            }

            if (!selected) {
                MusicInfo musicInfo = dbs.findSongByNo(selectedSongName);
                if (musicInfo != null) {
                    list.add(musicInfo);
                }
            }
        }

        // Clears and refills the same list object instead of replacing it, so anyone holding a
        // reference to songs sees the new content.
        songs.clear();
        songs.addAll(list);
    }

    /**
     * state must not be null. A wrong-password reply returns before the list is looked at, so it
     * never counts as an empty response.
     */
    final void handleSyncResult(String songNoList, String state){
            if(state.equalsIgnoreCase("wrongpass")){
                wrongPassCount++;
                if(wrongPassCount>=3){
                    wrongPassCount=0;
                    onWrongPassLogout();
                }
                return ;
            }else{
                wrongPassCount=0;
            }

            // an empty list only takes effect after three empty responses in a row
            boolean isNone = StringUtil.isBlank(songNoList);
            // The reset below covers both a non-empty list and the third blank one, so six blank
            // replies in a row clear the list twice.
            if(isNone){
                emptyResponseCount++;
                if(emptyResponseCount<3)
                    return;
            }
            emptyResponseCount = 0;

            if(isNone){
                songs.clear();
                refreshSongsCount();
                return;
            }

            // The raw number list is passed on unparsed to SongOpTask.
            new SongOpTask(this, songNoList).execute(new Long[0]);
    }

    /**
     * Does the same as AccountManager.logout, but goes through setLoggedIn and triggers the reload
     * from here.
     */
    private void onWrongPassLogout() {
        AccountManager accountManager = AccountManager.getInstance(context);
        accountManager.setLoggedIn(false);

        Intent i = new Intent("com.briterix.account_login");
        i.putExtra("status", " logout");
        context.sendBroadcast(i);

        reloadSongs();
    }
}
