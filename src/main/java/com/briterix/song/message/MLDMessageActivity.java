/*
 * Shows the message list screen. It sets up the shared title bar, takes the MessageStore singleton
 * and binds a MessageAdapter that reads straight from that store's list.
 */
package com.briterix.song.message;

import android.os.Bundle;
import android.widget.ListView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

public class MLDMessageActivity extends MLDBaseActivity {

    private ListView listView = null;
    private MessageAdapter adapter = null;
    MessageStore messageStore = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages);
        super.initViews(true, true);
        super.setTitleText("消息中心");

        // Must be assigned before the adapter is attached, because the adapter reads messageStore
        // on every getCount and getView call.
        messageStore = MessageStore.getInstance(this);

        listView = (ListView) findViewById(R.id.messages_list);
        adapter = new MessageAdapter(this, this);
        listView.setAdapter(adapter);
    }
}
