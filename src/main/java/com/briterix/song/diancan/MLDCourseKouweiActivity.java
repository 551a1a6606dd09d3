/*
 * Lets the user tick kouwei entries from the remarks list. The starting selection comes from the
 * "kouwei" intent extra, and taps toggle entries through addKouwei and removeKouwei.
 * LoadKouweiTask fills the list by calling initAdapter, and the confirm button returns the
 * selection.
 */
package com.briterix.song.diancan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

import java.util.ArrayList;

public class MLDCourseKouweiActivity extends MLDBaseActivity {
    protected ListView listView;
    CourseManager courseManager;
    /**
     * May be null when the intent has no extra; isSelected and addKouwei both allow for that.
     */
    ArrayList selectedKouwei = null;
    KouweiAdapter kouweiAdapter = null;

    AdapterView.OnItemClickListener itemClickListener = new KouweiItemClickListener(this);

    boolean isSelected(String item) {
        return (selectedKouwei != null && selectedKouwei.indexOf(item) >= 0);
    }

    final void initAdapter()
    {
        kouweiAdapter = new KouweiAdapter(this, this);
        listView.setAdapter(kouweiAdapter);
        kouweiAdapter.notifyDataSetChanged();
    }

    final void addKouwei(String str)
    {
        if(selectedKouwei == null) {
            selectedKouwei = new ArrayList();
        }
        // There is no duplicate check; the click listener only adds items that isSelected reports
        // as absent.
        selectedKouwei.add(str);
    }

    /**
     * Called only for selected items, so the list is non-null here.
     */
    final void removeKouwei(String str)
    {
        selectedKouwei.remove(str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.diancan_kouwei);

        super.initViews(true, false);

        Intent intent = getIntent();
        selectedKouwei = intent.getStringArrayListExtra("kouwei");
        super.setTitleText("选择口味");

        courseManager = CourseManager.getInstance(this);

        Button confirmButton = (Button)findViewById(R.id.mld_login_button);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        listView = (ListView)findViewById(R.id.diancan_kouwei_list);
        listView.setOnItemClickListener(itemClickListener);

        new LoadKouweiTask(this).execute(new Long[0]);
    }
}
