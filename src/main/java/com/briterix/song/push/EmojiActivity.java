/*
 * Lets the user pick an emoji from a server-supplied grid and push it to a screen. onCreate
 * configures the shared ImageLoader, binds EmojiAdapter and EmojiItemClickListener, then starts
 * LoadEmojiTask. Its background call to loadEmojis fills emojiList and picUrlPrefix, which the
 * adapter and click listener both read. A tap opens a one-item dialog whose
 * SendDialogClickListener sends the emoji id.
 */
package com.briterix.song.push;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.GridView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.WifiHelper;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiActivity extends MLDBaseActivity {

    ImageLoader imageLoader;

    private GridView gridView;
    EmojiAdapter adapter;
    /**
     * Null until a load succeeds with a "list" key; the adapter reports zero cells while it is
     * null.
     */
    JSONArray emojiList = null;
    /**
     * Prepended to each entry's file name to form the image URL; stays empty when the server sends
     * no prefix.
     */
    String picUrlPrefix = "";

    /**
     * Builds a cancellable one-item list dialog; picking the item hands the emoji id to
     * SendDialogClickListener.
     */
    final void showPushDialog(String url, String title, final String id) {
        String[] items = {"推送到屏幕"};
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setItems(items, new SendDialogClickListener(this, id)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Runs on the LoadEmojiTask background thread and performs a blocking HTTP GET. It resets
     * emojiList first, so when WifiHelper reports no connection, the status is not 200 or any
     * exception occurs, the list ends up null and the grid shows nothing.
     */
    final void loadEmojis() {
        emojiList = null;
        WifiHelper wifiHelper = new WifiHelper(this);
        if (wifiHelper.isConnected() == false) {
            return;
        }
        String ip;
        // getServerAddress comes from the base activity; when WifiHelper rejects the network, a
        // fixed fallback host is used instead.
        if (wifiHelper.isAllowedNetwork()) {
            ip = getServerAddress();
        } else {
            ip = "203.0.113.10:8080";
        }
        String url = "http://" + ip + "/misc/emoji.do";

        HttpGet httpGet = HttpHelper.createGet(url);
        HttpClient client = HttpHelper.createClient(this);

        HttpResponse httpResponse = null;
        String contentStr = null;
        int statusCode = -1;
        try {
            httpResponse = client.execute(httpGet);
            statusCode = httpResponse.getStatusLine().getStatusCode();
            System.out.println("statuscode is " + statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                contentStr = EntityUtils.toString(httpEntity, "UTF8");
                System.out.println("emoji json is " + contentStr);
                JSONObject json = new JSONObject(contentStr);

                // Each key is optional: a missing "list" leaves emojiList null, and a missing
                // prefix keeps the previous value.
                if (json.has("list")) {
                    emojiList = json.getJSONArray("list");
                }
                if (json.has("pic_url_prefix")) {
                    picUrlPrefix = json.getString("pic_url_prefix");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji);
        super.initViews(true, true);
        super.setTitleText("推送表情");

        imageLoader = ImageLoader.getInstance();
        // These defaults make every displayImage call cache in both memory and disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        File cacheDir = StorageUtils.getCacheDirectory(this);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(10)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .diskCache(new UnlimitedDiskCache(cacheDir));
        // The library requires init before any displayImage call, which the adapter makes once the
        // grid is populated.
        imageLoader.init(config.build());

        gridView = (GridView) findViewById(R.id.emoji_grid_view);
        gridView.setNumColumns(3);
        adapter = new EmojiAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new EmojiItemClickListener(this));

        new LoadEmojiTask(this).execute();
    }
}
