/*
 * Routes taps on the push function list. Row 0 opens EmojiActivity and row 1 opens
 * PushTextActivity, each with a slide-from-right transition, but only when the base activity's
 * songManager reports it is ready. Otherwise a toast asks the user to join the dedicated wireless
 * network and log in.
 */
package com.briterix.song.push;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.briterix.song.R;
import com.briterix.song.util.FileHelper;

class FunListItemClickListener implements AdapterView.OnItemClickListener {
    final PushFunListActivity activity;

    FunListItemClickListener(PushFunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions follow the order of PushFunListActivity.entries, so reordering that array
        // means changing these branches; any other position does nothing.
        if (position == 0) {
            if(activity.songManager.isReadyToUse()) {
                intent.setClass(activity, EmojiActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                FileHelper.showToast("请在星河KTV接入WUXIANDIANGE专用无线网络并登录系统后进行操作！", activity);
            }
        } else if (position == 1) {
            if(activity.songManager.isReadyToUse()) {
                intent.setClass(activity, PushTextActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                FileHelper.showToast("请在星河KTV接入WUXIANDIANGE专用无线网络并登录系统后进行操作！", activity);
            }
        }
    }


}
