/*
 * Main ordering screen: it shows course types as rows of tabs and, in a list, the dishes for the
 * selected type. onCreate configures the shared image loader and starts CourseDataLoadTask;
 * nothing in this class calls setupTabs or refreshCourseDishes. setupTabs spreads the types five
 * per bar over up to five bars. Both setupTabs and setSelectedPosition start a
 * SelectedDishLoadTask. selectedPosition is a flat index over all types, split into bar and tab by
 * dividing by five against tabHolders.
 */
package com.briterix.song.diancan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import java.util.ArrayList;
import java.util.List;

public class MLDCourseActivity extends MLDBaseActivity {

    LinearLayout groupLayout;
    private Button myCourseButton;
    protected ListView listView;
    /**
     * There are five fixed tab bars; bar n shows the types starting at index 5*(n-1).
     */
    LinearLayout barLayout1, barLayout2, barLayout3, barLayout4, barLayout5;
    /**
     * Holds one DiancanTabsHolder per bar added in setupTabs, in bar order, so the list index
     * equals the bar's zero-based number; setSelectedPosition relies on this.
     */
    private List tabHolders;
    private int selectedIndex = 0;
    /**
     * Flat index of the highlighted type across all bars; for example, 7 means bar 1, tab 2.
     */
    int selectedPosition = 0;
    /**
     * When false, only the first bar is shown and the remaining bars are added hidden.
     */
    boolean expandedMode = false;

    CourseManager courseManager;

    CourseDishAdapter dishAdapter = null;

    ImageLoader imageLoader = null;


    View.OnClickListener openMyCourseListener = new OpenMyCourseListener(this);

    private CourseListener courseListener = new CourseActionListener(this);

    View.OnClickListener courseDetailClickListener = new CourseDetailClickListener(this);

    View.OnClickListener addDishClickListener = new AddDishClickListener(this);

    /**
     * Binds bar number index (0 to 4) to the types starting at itemIndex, hides the bar when
     * visible is false, and appends its holder to tabHolders. Any other index returns null and
     * adds nothing.
     */
    private DiancanTabsHolder addTab(int index, int itemIndex, boolean isLastPage, boolean visible)
    {
        DiancanTabsHolder holder = null;

        switch(index) {
            case 0:
                holder = new DiancanTabsHolder(barLayout1);
                if (!visible) {
                    barLayout1.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder = new DiancanTabsHolder(barLayout2);
                if (!visible) {
                    barLayout2.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder = new DiancanTabsHolder(barLayout3);
                if (!visible) {
                    barLayout3.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder = new DiancanTabsHolder(barLayout4);
                if (!visible) {
                    barLayout4.setVisibility(View.GONE);
                }
                break;
            case 4:
                holder = new DiancanTabsHolder(barLayout5);
                if (!visible) {
                    barLayout5.setVisibility(View.GONE);
                }
                break;
        }
        if (holder != null) {
            holder.bindPage(itemIndex, courseManager, isLastPage, selectedPosition);
            holder.setTabListener(courseListener);
            tabHolders.add(holder);
        }
        return holder;

    }

    /**
     * Clears the old tab, then highlights the new one and reloads the dishes. For example, moving
     * from 3 to 7 clears bar 0 tab 3 and highlights bar 1 tab 2. Both bars must already be in
     * tabHolders, so setupTabs has to have run for enough types.
     */
    void setSelectedPosition(int selected) {
        // each bar holds five tabs: row is the bar, index the tab within it
        int oldRow = selectedPosition/5;
        int oldIndex = selectedPosition - oldRow*5;
        DiancanTabsHolder holder= (DiancanTabsHolder)tabHolders.get(oldRow);
        holder.clearTabSelection(oldIndex);

        selectedPosition = selected;

        int row = selectedPosition/5;
        int index = selectedPosition - row*5;
        holder= (DiancanTabsHolder)tabHolders.get(row);
        holder.highlightTab(index);

        // Each change starts a fresh task, because an AsyncTask instance can be executed only
        // once.
        final SelectedDishLoadTask task = new SelectedDishLoadTask(this);
        task.execute(new Long[0]);

    }

    private void findLayouts()
    {
        groupLayout = (LinearLayout)findViewById(R.id.diancan_group_layout);
        barLayout1 = (LinearLayout)findViewById(R.id.layoutBar1);
        barLayout2 = (LinearLayout)findViewById(R.id.layoutBar2);
        barLayout3 = (LinearLayout)findViewById(R.id.layoutBar3);
        barLayout4 = (LinearLayout)findViewById(R.id.layoutBar4);
        barLayout5 = (LinearLayout)findViewById(R.id.layoutBar5);
    }

    /**
     * The first call creates the adapter and attaches it to the list; later calls only ask it to
     * refresh for the current type. Both paths end with a redraw.
     */
    final void refreshCourseDishes()
    {
        if(dishAdapter == null) {
            dishAdapter = new CourseDishAdapter(this, MLDCourseActivity.this);
            listView.setAdapter(dishAdapter);
        }
        else {
            dishAdapter.refreshCourseType();
        }

        dishAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the bar count from the type count: up to 5 types use one bar, 6 to 10 two, 11 to 15
     * three, 16 to 20 four, and more than 20 all five. For example, 12 types take the count > 10
     * branch, bind bars at types 0, 5 and 10, and hide bars 4 and 5.
     */
    void setupTabs()
    {
        int count = courseManager.courseTypes.size();
        // With no types, every bar is hidden, tabHolders is left as it was, and no dish load
        // starts.
        if(count <= 0) {
            barLayout1.setVisibility(View.GONE);
            barLayout2.setVisibility(View.GONE);
            barLayout3.setVisibility(View.GONE);
            barLayout4.setVisibility(View.GONE);
            barLayout5.setVisibility(View.GONE);

            return;
        }

        // All bars are made visible first and the unused ones are hidden below, so a smaller count
        // than before leaves no stale bar showing.
        barLayout1.setVisibility(View.VISIBLE);
        barLayout2.setVisibility(View.VISIBLE);
        barLayout3.setVisibility(View.VISIBLE);
        barLayout4.setVisibility(View.VISIBLE);
        barLayout5.setVisibility(View.VISIBLE);

        // The list is cleared rather than replaced, so a rebuild starts again from bar 0.
        if(tabHolders == null) {
            tabHolders = new ArrayList();
        }
        else {
            tabHolders.clear();
        }

        // In expanded mode only the final bar is flagged as the last page; in collapsed mode the
        // first bar is flagged too, since it is the only visible one.
        if(count > 20) {
            if(expandedMode) {
                addTab(0, 0, false, true);
                addTab(1, 5, false, true);

                addTab(2, 10, false, true);
                addTab(3, 15, false, true);

                addTab(4, 20, true, true);
            }
            else {
                addTab(0, 0, true, true);
                addTab(1, 5, false, false);
                addTab(2, 10, false, false);
                addTab(3, 15, false, false);
                addTab(4, 20, true, false);
            }
        }
        else if(count > 15) {
            if(expandedMode) {
                addTab(0, 0, false, true);
                addTab(1, 5, false, true);

                addTab(2, 10, false, true);

                addTab(3, 15, true, true);
            }
            else {
                addTab(0, 0, true, true);
                addTab(1, 5, false, false);
                addTab(2, 10, false, false);
                addTab(3, 15, true, false);
            }
            barLayout5.setVisibility(View.GONE);
        }
        else if(count > 10) {
            if(expandedMode) {
                addTab(0, 0, false, true);
                addTab(1, 5, false, true);

                addTab(2, 10, true, true);
            }
            else {
                addTab(0, 0, true, true);
                addTab(1, 5, false, false);
                addTab(2, 10, true, false);
            }
            barLayout5.setVisibility(View.GONE);
            barLayout4.setVisibility(View.GONE);
        }
        else if(count > 5) {
            if(expandedMode) {
                addTab(0, 0, false, true);
                addTab(1, 5, true, true);
            }
            else {
                addTab(0, 0, true, true);
                addTab(1, 5, true, false);
            }
            barLayout5.setVisibility(View.GONE);
            barLayout4.setVisibility(View.GONE);
            barLayout3.setVisibility(View.GONE);
        }
        else {
            // Five or fewer types: one visible bar, bound with isLastPage false whatever the mode.
            addTab(0, 0, false, true);
            barLayout5.setVisibility(View.GONE);
            barLayout4.setVisibility(View.GONE);
            barLayout3.setVisibility(View.GONE);
            barLayout2.setVisibility(View.GONE);
        }

        // The dish load for the current selection starts only after the tab holders exist.
        final SelectedDishLoadTask task = new SelectedDishLoadTask(this);
        task.execute(new Long[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diancan);

        super.initViews(true, false);
        super.setTitleText("点餐");

        courseManager = CourseManager.getInstance(this);

        myCourseButton = (Button)findViewById(R.id.mld_login_button);
        myCourseButton.setText("已点菜");
        myCourseButton.setOnClickListener(openMyCourseListener);

        findLayouts();

        // ImageLoader is a singleton; init configures it with memory and disk caching and ten
        // loader threads.
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        File cacheDir = StorageUtils.getCacheDirectory(this);

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(10)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .diskCache(new UnlimitedDiskCache(cacheDir));
        imageLoader.init(config.build());


        listView = (ListView)findViewById(R.id.diancan_course_list);

        // Data loading starts only after every view field has been looked up.
        final CourseDataLoadTask task = new CourseDataLoadTask(this);
        task.execute(new Long[0]);
    }



}
