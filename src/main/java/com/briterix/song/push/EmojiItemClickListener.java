/*
 * On a grid tap, reads the tapped emoji's entry and opens the push dialog with its id. The file
 * name is URL-encoded as UTF-8 before the prefix is added.
 */
package com.briterix.song.push;

import android.view.View;
import android.widget.AdapterView;

import java.net.URLEncoder;

import org.json.JSONObject;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final EmojiActivity activity;

    EmojiItemClickListener(EmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JSONObject emoji = activity.emojiList.getJSONObject(position);
            String url = activity.picUrlPrefix + URLEncoder.encode(emoji.getString("file"), "UTF-8");
            String title = emoji.getString("file");
            String eid = emoji.getString("id");
            activity.showPushDialog(url, title, eid);
        } catch (Exception e) {
        }
    }
}
