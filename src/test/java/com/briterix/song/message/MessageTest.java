/*
 * Checks that MessageStore fetches the venue's messages, announces the outcome with a broadcast
 * and joins them into one ticker string, and that MLDMessageActivity lists them. setUp registers a
 * receiver for "com.briterix.receivemessage" before anything is fetched, so the broadcast sent
 * when refresh finishes is captured in order.
 */
package com.briterix.song.message;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The venue's messages: fetched for the home screen's ticker and listed on the message screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    Context app;
    /**
     * The status extra of each message broadcast, in the order received.
     */
    final List<String> broadcasts = new ArrayList<String>();

    @Before
    public void setUp() {
        app = TestEnv.start();
        TestEnv.installSongs();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                broadcasts.add(i.getStringExtra("status"));
            }
        }, new IntentFilter("com.briterix.receivemessage"));
    }

    @Test
    public void messagesAreFetchedAnnouncedJoinedAndListed() {
        // the venue's song database update names the store
        app.getSharedPreferences("mld_shared", Context.MODE_PRIVATE).edit().putString("StoreName", "guomao").commit();
        MessageStore store = MessageStore.getInstance(app);
        // refresh answers asynchronously, so the test waits for its broadcast before reading the
        // store.
        store.refresh();
        TestEnv.waitFor(() -> !broadcasts.isEmpty());
        // Exactly one broadcast, with status "ok", for one refresh.
        assertEquals(Arrays.asList("ok"), broadcasts);
        // joinContents follows every message, the last included, with the same run of spaces that
        // separates them on the ticker.
        assertEquals("欢迎光临，祝您欢唱愉快！      国贸店本周六晚场八折。      ", store.joinContents());

        MLDMessageActivity screen = Robolectric.buildActivity(MLDMessageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.messages_list);
        // The screen does its own fetch, so its two rows appear only after that answer arrives.
        TestEnv.waitFor(() -> list.getChildCount() == 2);
        // Each row's title is the message with a full-width asterisk in front.
        assertEquals("＊欢迎光临，祝您欢唱愉快！", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("＊国贸店本周六晚场八折。", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }
}
