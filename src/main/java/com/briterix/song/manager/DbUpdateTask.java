/*
 * Compares the shop server's song database version with the locally saved one and starts a
 * download when they differ. onPreExecute shows a progress dialog on the UI thread. doInBackground
 * fetches checkver.do on port 3003 and decides whether an update is needed. onPostExecute
 * dismisses the dialog and, on "OK", passes the server-relative download URL to
 * DbUpdater.startUpdate. A successful check also leaves the server's version and shop name in
 * DatabaseUpdater's static fields.
 */
package com.briterix.song.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.briterix.song.util.DbUpdater;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the shop server for its database version and starts the download
 * when the local copy differs.
 */
class DbUpdateTask extends AsyncTask {

    final DatabaseUpdater owner;

    private Context context;

    private int localVersion = 0;

    private String serverHost = null;

    private ProgressDialog progressDialog = null;

    private String shopName = null;

    private String downloadUrl = null;

    public DbUpdateTask(DatabaseUpdater owner, Context context, int dbVersion, String shopName,
                        String serverHost) {
        this.owner = owner;
        this.context = context;
        localVersion = dbVersion;
        this.shopName = shopName;
        this.serverHost = serverHost;
    }

    /**
     * Only a 200 reply with a non-empty body whose "state" is exactly "ok" fills the statics and
     * downloadUrl and returns true. A missing "version", "shop" or "url" key throws JSONException,
     * which is printed and leaves result false; any statics assigned before the failing key keep
     * their new values.
     */
    private boolean checkVersion() {
        boolean result = false;
        String url = "http://" + serverHost + ":3003/checkver.do";
        try {
            HttpGet httpGet = new HttpGet(url);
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
                JSONObject json = new JSONObject(ret);
                if (json.has("state")) {
                    String state = json.getString("state");
                    if (state.equals("ok")) {
                        DatabaseUpdater.dbVersion = json.getInt("version");
                        DatabaseUpdater.storeName = json.getString("shop");
                        downloadUrl = json.getString("url");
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

    private boolean startDownload() {
        String url = "http://" + serverHost + downloadUrl;
        DbUpdater.startUpdate(context, url);
        // handleResult does not read this return value.
        return false;
    }

    protected String runCheck(Long... params) {
        String ret = null;
        boolean versionChecked = this.checkVersion();
        boolean needsUpdate = false;
        boolean hasUrl = false;
        if (versionChecked) {
            // An update is needed when the saved shop name is blank, when it differs from the
            // server's shop ignoring case, or when the shops match but the versions differ. For
            // example, saved "A"/3 against server "a"/3 gives no update, saved "A"/3 against "A"/4
            // gives an update, and a blank saved name always gives one.
            needsUpdate = StringUtil.isBlank(shopName) ? true : (shopName
                    .equalsIgnoreCase(DatabaseUpdater.storeName)) ? (DatabaseUpdater.dbVersion == localVersion ? false
                    : true)
                    : true;
            // A blank download URL vetoes the download even when an update is needed.
            hasUrl = !StringUtil.isBlank(downloadUrl);
        }

        // A failed check leaves needsUpdate false, so the result is null and nothing is
        // downloaded.
        if (needsUpdate && hasUrl) {
            ret = "OK";
        }
        return ret;
    }

    /**
     * Runs on the UI thread and dismisses the dialog on every outcome, failure included.
     */
    protected void handleResult(String ret) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (ret != null && ret.equals("OK")) {
            startDownload();
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runCheck((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        // Shown before the background check starts; handleResult is the only place that dismisses
        // it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("");
        progressDialog.setMessage("检查数据更新");
        progressDialog.show();
    }
}
