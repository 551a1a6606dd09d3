/*
 * Loads store details in the background. doInBackground fetches the URL with an HTTP GET and
 * parses the body as JSON. On the UI thread, onPostExecute copies the store's content into the
 * activity's description and its pics into a new StoreDetailInfo, then refreshes both the gallery
 * and list adapters. With showProgress set, a dialog is shown in onPreExecute and dismissed when
 * the result arrives.
 */
package com.briterix.song.shops;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;

class StoreDetailLoadTask extends AsyncTask<Long, Integer, JSONObject> {
    
    final StoreDetailActivity activity;

    private boolean showProgress = false;

    private String url = null;

    private ProgressDialog progressDialog = null;

    public StoreDetailLoadTask(final StoreDetailActivity activity,
            final String url, final boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.url = url;
    }

    /**
     * Returns null for a non-200 status, a missing or empty body, a network error or text that is
     * not JSON, so the caller sees either an object or null.
     */
    private JSONObject fetchJson() {
        System.out.println("url: " + url);
        HttpGet get = new HttpGet(url);
        try {
            HttpResponse response = HttpHelper.getHttpClient(activity).execute(get);

            String result = "";
            int status = response.getStatusLine().getStatusCode();

            if ( (status == HttpStatus.SC_OK)
                    && (response.getEntity() != null)) {
                // The body is decoded as UTF-8.
                result = EntityUtils.toString(response.getEntity(), "UTF8");
            }

            System.out.println("result: " + result);

            if (result.length() > 0) {
                return new JSONObject(result);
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

    protected JSONObject fetchInfo(final Long... args) {
        return fetchJson();
    }

    protected void handleResult(final JSONObject result) {

        if (showProgress) {
            // progressDialog was created in onPreExecute under the same flag, so it exists here.
            progressDialog.dismiss();
        }
        if (result != null) {
            if ( (result != null) && result.has("state")) {
                try {
                    // The state is compared ignoring case. Any other value leaves the activity
                    // unchanged and shows no message.
                    if (result.getString("state").equalsIgnoreCase("ok")) {
                        if (result.has("store")) {
                            JSONObject storeInfo = result
                                    .getJSONObject("store");
                            // detailInfo is replaced on each successful load, so the gallery falls
                            // back to intro images if the new store entry has no pics.
                            activity.detailInfo = new StoreDetailInfo(activity);
                            if (storeInfo.has("content")) {
                                activity.description = storeInfo
                                        .getString("content");
                            }
                            if (storeInfo.has("pics")) {
                                activity.detailInfo.pics = storeInfo
                                        .getJSONArray("pics");
                            }
                        }

                        // Refreshing both adapters makes the gallery and the list re-read the new
                        // description and pictures.
                        activity.galleryAdapter.notifyDataSetChanged();
                        activity.adapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    FileHelper.showToast("读取信息失败，请重试", activity);
                }
            }
        } else {
            // A null result, from any failure inside fetchJson, shows the failure toast.
            FileHelper.showToast("读取信息失败，请重试", activity);
        }
    }

    @Override
    protected JSONObject doInBackground(final Long... args) {
        return fetchInfo(args);
    }

    @Override
    protected void onPostExecute(final JSONObject result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("");
            progressDialog.setMessage("正在读取");
            progressDialog.show();
        }
    }

}
