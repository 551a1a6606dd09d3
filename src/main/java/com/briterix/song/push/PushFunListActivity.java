/*
 * Builds the entertainment menu screen, binding the entries array to FunListAdapter for display
 * and to FunListItemClickListener for routing by position.
 */
package com.briterix.song.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

/**
 * 推送界面，展示推送方式列表
 */
public class PushFunListActivity extends MLDBaseActivity {
    protected ListView listView;
    private SharedPreferences preferences;

    /**
     * Order matters: the click listener treats position 0 as emoji push and position 1 as text
     * push.
     */
    String[] entries = new String[]{"推送表情","推送文字"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_entrance);
        super.initViews(true, true);
        super.setTitleText("互动娱乐");

        preferences = getSharedPreferences("mld_shared", Context.MODE_PRIVATE);
        listView = (ListView) findViewById(R.id.push_func_list);
        // The activity serves as both the adapter's data owner and its inflation Context.
        listView.setAdapter(new FunListAdapter(this, this));
        listView.setOnItemClickListener(new FunListItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
