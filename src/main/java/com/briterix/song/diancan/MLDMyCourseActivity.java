/*
 * Order list screen with two tab buttons over one list. onCreate styles the two buttons, gives the
 * shared image loader the same caching as the other screens, and starts LoadMyCourseTask.
 * initAdapter then attaches a MyCourseAdapter and sets selectedTab to 1. Tab clicks go to
 * MyCourseTabListener, and the title-bar button goes to MyCourseNavigateListener.
 */
package com.briterix.song.diancan;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

import java.io.File;
import java.util.List;

public class MLDMyCourseActivity extends MLDBaseActivity {
    Button hadOrderButton = null;
    Button noOrderButton = null;

    CourseManager courseManager;
    protected ListView courseList;

    /**
     * Stays 0 until initAdapter runs, which sets it to 1.
     */
    int selectedTab = 0;

    MyCourseAdapter adapter = null;
    List sentDishes = null;
    List unsentDishes = null;

    ImageLoader imageLoader = null;

    /**
     * Must run on the UI thread because it sets the list adapter; each call also resets
     * selectedTab to 1.
     */
    final void initAdapter()
    {
        selectedTab = 1;
        adapter = new MyCourseAdapter(this, this);
        courseList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    View.OnClickListener tabClickListener = new MyCourseTabListener(this);

    View.OnClickListener cancelDishClickListener = new CancelDishClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.diancan_mycourse);

        super.initViews(true, false);
        super.setTitleText("餐单");
        courseManager = CourseManager.getInstance(this);

        Button callServiceButton = (Button)findViewById(R.id.mld_login_button);
        callServiceButton.setText("叫服务");
        callServiceButton.setOnClickListener(new MyCourseNavigateListener(this));

        hadOrderButton = (Button)findViewById(R.id.diancan_mycouse_hadorder);
        // Both buttons start transparent, so only their grey and near-black text colours tell them
        // apart.
        hadOrderButton.setBackgroundColor(Color.TRANSPARENT);
        hadOrderButton.setTextColor( Color.rgb(153, 153, 153));
        noOrderButton = (Button)findViewById(R.id.diancan_mycouse_noorder);
        noOrderButton.setBackgroundColor(Color.TRANSPARENT);
        noOrderButton.setTextColor(Color.rgb(17, 17, 17));

        courseList = (ListView)findViewById(R.id.diancan_mycouse_list);
        // Both tab buttons share one listener instance.
        hadOrderButton.setOnClickListener(tabClickListener);
        noOrderButton.setOnClickListener(tabClickListener);

        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        File cacheDir = StorageUtils.getCacheDirectory(this);

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(10)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .diskCache(new UnlimitedDiskCache(cacheDir));
        // init on the singleton is repeated here with the same settings the other screens use.
        imageLoader.init(config.build());

        // Loading starts last, once courseList has been found.
        new LoadMyCourseTask(this).execute(new Long[0]);
    }
}
