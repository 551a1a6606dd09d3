/*
 * Detail screen for the course held in the manager's selectedDish: it shows the image, name and
 * price, the chosen kouwei list, and a count that starts at 1. Kouwei picking goes out to another
 * screen, and the result comes back through onActivityResult, which replaces selectedKouwei and
 * refreshes the kouwei text. The submit button and the third layout share one submit listener, and
 * the count view carries countTag as its tag.
 */
package com.briterix.song.diancan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class MLDCourseDetailActivity extends MLDBaseActivity {
    CourseManager courseManager;

    String countTag = "course_count";
    private TextView kouweiView = null;
    TextView countView = null;

    CourseInfo courseInfo;
    /**
     * Null until a kouwei result arrives; buildKouweiText treats a null list and an empty one the
     * same way.
     */
    ArrayList selectedKouwei = null;

     View.OnClickListener kouweiClickListener = new KouweiClickListener(this);

     View.OnClickListener kouweiButtonClickListener = new KouweiButtonClickListener(this);

     View.OnClickListener countClickListener = new CountClickListener(this);

     CountSelectListener countSelectListener = new CountTextUpdater(this);

     View.OnClickListener submitClickListener = new SubmitClickListener(this);

    /**
     * A null from buildKouweiText means nothing is chosen, so a grey prompt is shown instead of
     * black text.
     */
    private void updateKouweiText()
    {
        String text = buildKouweiText();
        if(text== null) {
            kouweiView.setText("请选择口味");
            kouweiView.setTextColor(Color.GRAY);
        }
        else {
            kouweiView.setText(text);
            kouweiView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Joins the chosen entries with ", ", so ["a", "b"] gives "a, b". Returns null, not an empty
     * string, when the list is null or empty.
     */
    final String buildKouweiText()
    {
        String text = null;
        if(selectedKouwei != null && selectedKouwei.size() != 0) {
            for(int i = 0; i < selectedKouwei.size(); ++i) {
                if(i == 0) {
                    text = (String)selectedKouwei.get(i);
                }
                else {
                    text = text + ", " + (String)selectedKouwei.get(i);
                }
            }
        }

        return text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every OK result is taken as a kouwei result, whatever the request code, with the list
        // under the "kouwen" key. A cancel or any other result keeps the current selection.
        if(resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            ArrayList<String> kouwen = extras.getStringArrayList("kouwen");
            if(selectedKouwei == null) {
                selectedKouwei = new ArrayList();
            }
            // The list is refilled in place rather than replaced.
            selectedKouwei.clear();
            selectedKouwei.addAll(kouwen);

            updateKouweiText();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diancan_detail);

        super.initViews(true, false);
        courseManager = CourseManager.getInstance(this);
        // selectedDish must already be set, because its fields are read below without a null
        // check.
        courseInfo = courseManager.selectedDish;
        super.setTitleText("点餐详情");

        courseManager = CourseManager.getInstance(this);

        Button submitButton = (Button)findViewById(R.id.mld_login_button);
        submitButton.setText("点餐");
        submitButton.setOnClickListener(submitClickListener);

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        File cacheDir = StorageUtils.getCacheDirectory(this);

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(10)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .diskCache(new UnlimitedDiskCache(cacheDir));
        // The loader gets the same caching and thread settings as on the course list screen.
        imageLoader.init(config.build());

        ImageView imgView = (ImageView)findViewById(R.id.diancan_detail_img);
        imageLoader.displayImage(courseInfo.getImageUrl(courseManager.picUrlPrefix), imgView);

        TextView nameView = (TextView)findViewById(R.id.diancan_detail_name);
        // The price is shown through String.valueOf, so 12.5 appears as "12.5".
        nameView.setText(courseInfo.courseName + "      价格：" + String.valueOf(courseInfo.price) + "元/例");

        kouweiView = (TextView)findViewById(R.id.diancan_detail_selkouwei);
        updateKouweiText();

        countView = (TextView)findViewById(R.id.diancan_detail_selcount);
        countView.setText("1");
        countView.setTag(countTag);
        countView.setOnClickListener(countClickListener);

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.diancan_detail_layout3);
        layout.setOnClickListener(submitClickListener);
        kouweiView.setOnClickListener(kouweiClickListener);
    }
}
