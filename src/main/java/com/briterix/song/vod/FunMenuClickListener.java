/*
 * Opens a screen from the entrance list according to the tapped row's position. The positions are
 * row indices from VodFunListAdapter, which shows activity.funNames in order, so each branch must
 * match the name at that index. The music-wall entry checks songManager.isReadyToUse() first.
 * After the target is chosen, the activity starts with a right-in, left-out slide.
 */
package com.briterix.song.vod;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.briterix.song.HotsongVOD;
import com.briterix.song.R;
import com.briterix.song.util.FileHelper;

class FunMenuClickListener implements AdapterView.OnItemClickListener {
    final VodFunListActivity activity;

    FunMenuClickListener(VodFunListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (position == 0) {
            intent.setClass(activity, MySongsActivity.class);
        } else if (position == 1) {
            intent.setClass(activity, VoiceVOD.class);
        } else if (position == 2) {
            intent.setClass(activity, SingersVOD.class);
        } else if (position == 3) {
            intent.setClass(activity, NewsongVOD.class);
        } else if (position == 4) {
            intent.setClass(activity, HotsongVOD.class);
        } else if (position == 5) {
            intent.setClass(activity, PinyinVOD.class);
        } else if (position == 6) {
            // The music wall needs the venue Wi-Fi and a room login. Without them, a toast is shown and no
            // screen starts.
            if (!activity.songManager.isReadyToUse()) {
                FileHelper.showToast("请在星光接入WUXIANDIANGE专用无线网络并登录系统后进行操作！", activity);
                return;
            }

            intent.setClass(activity, MusicWallVod.class);
        }

        activity.startActivity(intent);
        // The transition is set right after startActivity so that it applies to this screen
        // change.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
