/*
 * Fetches the list of already played songs from the room server and mirrors it into the manager's
 * pendingSongs. The background step sends an authenticated GET to getplayed.do on port 3003. It
 * expects a "list" field holding comma-separated song numbers and resolves them through
 * SongRepository. It then replaces pendingSongs and broadcasts a refresh intent. Both the success
 * and the failure path decrement owner.loading exactly once.
 */
package com.briterix.song.manager;

import android.content.Intent;
import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.StringUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class OverListTask extends AsyncTask {

	final MLDOPSongManager owner;

	OverListTask(MLDOPSongManager manager) {
		owner = manager;
	}

	/**
	 * Returns the raw "list" string. It returns null for a non-200 status, an empty body, a
	 * "state" other than "ok" (case ignored), or any error; a missing "list" key throws
	 * JSONException and also yields null.
	 */
	private String fetchPlayedList() {
		HttpGet httpget = HttpHelper.createGet("http://" + owner.getServerIp() + ":3003/getplayed.do");
		AccountManager account = AccountManager.getInstance(owner.context);
		httpget.setHeader("Authorization", FileHelper.buildBasicAuth(account.username, account.password));
		HttpClient client = HttpHelper.getClient(owner.context);
		try {
			HttpResponse response = client.execute(httpget);
			int statuscode = response.getStatusLine().getStatusCode();
			System.out.println("statuscode is " + statuscode);
			if (statuscode == HttpStatus.SC_OK) {
				String json = EntityUtils.toString(response.getEntity(), "UTF8");
				System.out.println("GetOverList json is " + json);
				if (json.length() > 0) {
					JSONObject jo = new JSONObject(json);
					if (jo.has("state")) {
						String statestr = jo.getString("state");
						if (statestr.equalsIgnoreCase("ok")) {
							String result = jo.getString("list");
							return result;
						}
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
		return null;
	}

	/**
	 * A blank string skips the repository lookup and just empties pendingSongs; listeners still
	 * receive the broadcast.
	 */
	private void applyPlayedList(String raw) {
		List tlist = null;
		if (!StringUtil.isBlank(raw)) {
			String[] list = raw.split(",");
			tlist = SongRepository.getInstance(owner.context).findSongsByNumbers(list);
		}
		// The list is cleared and refilled on the background thread, before the broadcast is sent.
		owner.pendingSongs.clear();
		if (tlist != null) {
			owner.pendingSongs.addAll(tlist);
		}
		Intent it = new Intent("com.briterix.refreshOverSongList");
		owner.context.sendBroadcast(it);
		owner.loading--;
	}

	protected String runFetch(Long... params) {
		String raw = fetchPlayedList();
		if (raw != null) {
			applyPlayedList(raw);
		} else {
			owner.loading--;
		}
		// Returned only so onPostExecute receives it; handleResult ignores it.
		return raw;
	}

	protected void handleResult(String result) {
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runFetch((Long[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}
}
