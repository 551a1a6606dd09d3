/*
 * Holds the app-wide message list in one shared instance whose context is replaced on each
 * getInstance call. fetchMessages empties the list, requests message JSON from a server over HTTP
 * and inserts each entry in ascending seq order. refresh runs that fetch through LoadMessagesTask,
 * which then calls notifyNewMessages; that method broadcasts only when the list is non-empty.
 * Network, status and parse failures are printed and not rethrown.
 */
package com.briterix.song.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.NetworkHelper;
import com.briterix.song.util.WifiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageStore {

    private static MessageStore instance = null;

    /**
     * Stays null until the first fetchMessages call; later fetches clear and reuse the same list
     * object.
     */
    public List messages = null;

    private Context context = null;

    MessageStore(Context ctx) {
        context = ctx;
    }

    /**
     * Creates the instance on first use only, then always swaps in the caller's context, so later
     * work that needs a Context uses the most recent caller's.
     */
    public static MessageStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new MessageStore(ctx);
        }
        instance.context = ctx;
        return instance;
    }

    final void fetchMessages() {
        // Clearing before the request means a failed request leaves the list empty, and a parse
        // error midway leaves only the entries added before it.
        if (messages == null)
            messages = new ArrayList();
        else
            messages.clear();

        String ip = null;

        SharedPreferences sp = context.getSharedPreferences("mld_shared", Context.MODE_PRIVATE);
        String storeName = sp.getString("StoreName", "");
        String store = sp.getString("mld_message_c", "");
        boolean new_message = sp.getBoolean("mld_message_n", false);

        WifiHelper wifiHelper = new WifiHelper(context);
        // Uses the address from NetworkHelper when WifiHelper accepts the current network, and a
        // fixed fallback host otherwise.
        if (wifiHelper.isAllowedNetwork()) {
            ip = NetworkHelper.getInstance(context).getIp();
        } else {
            ip = "203.0.113.10:8080";
        }
        // An unset StoreName preference gives an empty store parameter.
        String url = "http://" + ip + "/message.do?store=" + storeName;

        HttpGet httpGet = HttpHelper.createGet(url);
        HttpClient client = HttpHelper.createClient(context);

        HttpResponse httpResponse = null;
        String contentStr = null;
        int statusCode = 0;
        try {
            httpResponse = client.execute(httpGet);
            statusCode = httpResponse.getStatusLine().getStatusCode();
            System.out.println("statuscode is " + statusCode);
            // Any status other than 200 skips parsing, so the list stays empty.
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                contentStr = EntityUtils.toString(httpEntity, "UTF8");
                System.out.println("getMessage json is " + contentStr);
                JSONObject json = new JSONObject(contentStr);
                JSONArray jsonArray = json.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                    Message message = new Message();
                    message.content = jsonObject.getString("content");
                    message.seq = jsonObject.getInt("seq");

                    // insert into the list ordering with seq asc.
                    boolean insert = false;
                    for (int idx = 0; idx < messages.size(); idx++) {
                        Message m = (Message) messages.get(idx);
                        // Strict greater-than keeps equal seq values in arrival order; e.g. with
                        // seqs 1 and 3 present, a new 2 goes in at index 1, while a new 3 goes
                        // after the existing 3.
                        if (m.seq > message.seq) {
                            messages.add(idx, message);
                            insert = true;
                            break;
                        }
                    }

                    // No larger seq was found, so this message is the largest so far and goes at
                    // the end.
                    if (insert == false) {
                        messages.add(message);
                    }
                }
                System.out.println("count =" + messages.size());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void notifyNewMessages() {
        if (hasMessages()) {
            Intent intent = new Intent("com.briterix.receivemessage");
            intent.putExtra("status", "ok");
            context.sendBroadcast(intent);
        }
    }

    public boolean hasMessages() {
        return (messages != null && messages.size() > 0);
    }

    public void refresh() {
        new LoadMessagesTask(this).execute();
    }

    /**
     * Concatenates every content in list order, each followed by six spaces, e.g. "A" and "B" give
     * "A      B      ". Requires that messages is non-null.
     */
    public String joinContents() {
        String contents = "";
        for (int i = 0; i < messages.size(); i++) {
            Message message = (Message) messages.get(i);
            contents += message.content;
            contents += "      ";
        }
        return contents;
    }
}
