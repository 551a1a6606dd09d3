/*
 * Runs one GET against the member favourite-list service and applies the JSON reply on the UI
 * thread. The same task serves both directions. With actionSave, the URL already carries the list
 * and success only shows a toast. With actionFetch, the returned "favlist" array is written song
 * by song into the PlaylistManager's local database. doInBackground only fetches and parses; all
 * interpretation happens in onPostExecute.
 */
package com.briterix.song.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.briterix.song.model.MusicInfo;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.StringUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the favourite list to the server or fetches it from there.
 */
class FavListSyncTask extends AsyncTask {

    final PlaylistManager playlist;

    private Context context;

    /**
     * Holds PlaylistManager.actionSave (1) or actionFetch (2); any other value makes
     * handleResponse do nothing after the state check.
     */
    private int action = 0;

    private String url = null;

    public FavListSyncTask(PlaylistManager playlist, String url, int action, Context context) {
        this.playlist = playlist;
        this.url = url;
        this.action = action;
        this.context = context;
    }

    /**
     * Returns the parsed object for a 200 reply with a non-empty body. It returns null for other
     * statuses, for a missing or empty entity, and for any network or parse error; params is
     * unused.
     */
    protected JSONObject fetchJson(Long... params) {
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpClient client = HttpHelper.getClient(context);
            HttpResponse response = client.execute(httpGet);
            String ret = "";
            StatusLine statusLine = response.getStatusLine();
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                if (response.getEntity() != null) {
                    ret = EntityUtils.toString(response.getEntity(), "UTF8");
                }
            }

            if (ret.length() > 0) {
                JSONObject ob = new JSONObject(ret);
                return ob;
            }
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing when json is null or when "state" is not "ok", ignoring case.
     */
    protected void handleResponse(JSONObject json) {
        if (null != json) {
            boolean hasState = json.has("state");
            try {
                if (hasState && json.getString("state").equalsIgnoreCase("ok")) {
                    if (action == PlaylistManager.actionSave) {
                        FileHelper.showToast("保存会员歌单成功", context);// 保存至服务器
                    } else {
                        if (action == PlaylistManager.actionFetch) {
                            if (json.has("favlist")) {
                                JSONArray favList = json.getJSONArray("favlist");
                                int i = 0;
                                MusicInfo song = null;
                                JSONObject item = null;
                                // nextSequence stays one past the highest sequence seen, so items
                                // without "sequence" are numbered after everything before them.
                                // For example, sequences 5, none, 2 become 5, 6, 2, and
                                // nextSequence ends at 7.
                                int nextSequence = 0;
                                int sequence = 0;
                                SongRepository dataSource = SongRepository
                                        .getInstance(context);
                                for (i = 0; i < favList.length(); i++) {
                                    item = favList.getJSONObject(i);
                                    if (item.has("sequence")) {
                                        sequence = item.getInt("sequence");
                                    } else {
                                        sequence = nextSequence++;
                                    }
                                    if (sequence >= nextSequence) {
                                        nextSequence = sequence + 1;
                                    }
                                    // Items with no "song_id", a blank one, or one unknown to
                                    // SongRepository are skipped but still use up their sequence.
                                    // saveSong also ignores songs already in the list, so a fetch
                                    // merges into the local list instead of replacing it.
                                    if (item.has("song_id")) {
                                        String songNo = item.getString("song_id");
                                        if (!StringUtil.isBlank(songNo)) {
                                            song = dataSource.findSongByNo(songNo);
                                            if (null != song) {
                                                playlist.saveSong(song, sequence);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed item ends the loop, and songs already saved stay saved.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchJson((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((JSONObject) result);
    }

    @Override
    protected void onPreExecute() {

    }

}
