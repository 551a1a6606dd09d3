/*
 * Opens a screen for the tapped menu cell, chosen by position 0 through 8. Some positions check
 * network state first and show a toast instead of navigating when the check fails. Every screen
 * opened here uses the slide-in-right, slide-out-left transition.
 */
package com.briterix.song;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.briterix.song.coupon.MLDCouponActivity;
import com.briterix.song.diancan.MLDCourseActivity;
import com.briterix.song.manager.PlaylistManager;
import com.briterix.song.member.MemberCenterActivity;
import com.briterix.song.member.PicListActivity;
import com.briterix.song.message.MLDMessageActivity;
import com.briterix.song.push.PushFunListActivity;
import com.briterix.song.shops.StoreActivity;
import com.briterix.song.survey.SurveyActivity;
import com.briterix.song.util.FileHelper;
import com.briterix.song.vod.VodFunListActivity;

class MenuItemClickListener implements AdapterView.OnItemClickListener
{
    final Main activity;

    MenuItemClickListener(Main activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        if (position == 0)
        {
        	// Position 0 starts a playlist fetch from the server with the activity as context,
        	// then opens the song-list screen.
        	PlaylistManager.getInstance(activity).fetchFromServer(activity);
            intent.setClass(activity, VodFunListActivity.class);
        } else if (position == 1) {
            // Position 1 needs the dedicated server to be reachable; otherwise a toast asks the
            // user to join the dedicated wireless network, and nothing opens.
            if (!activity.songManager.isServerReachable())
            {
                FileHelper.showToast("请在星光接入WUXIANDIANGE专用无线网络后使用！", activity);
                return;
            }
            intent.setClass(activity, MLDCourseActivity.class);
        }else if (position == 2) {
            intent.setClass(activity, MemberCenterActivity.class);
        }else if (position == 3)
        {
            intent.setClass(activity, StoreActivity.class);
        }else if (position == 4) {
            intent.setClass(activity, PushFunListActivity.class);
        }else if (position == 5) {
            // Positions 5 and 7 need only some network connection, not the dedicated one.
            if (!activity.songManager.isNetworkAvailable())
            {
                FileHelper.showToast("请连接网络后进行操作！", activity);
            	return;
            }
            intent.setClass(activity, SurveyActivity.class);
        } else if (position == 6) {
        	if (parent.getAdapter() != null) {
				// postInvalidate requests a redraw of the grid and may be called from any thread.
				parent.postInvalidate();
			}
            intent.setClass(activity, MLDMessageActivity.class);
        }else if (position == 7) {
            if (!activity.songManager.isNetworkAvailable())
            {
                FileHelper.showToast("请连接网络后进行操作！", activity);
            	return;
            }
            intent.setClass(activity, MLDCouponActivity.class);
        } else if (position == 8) {
            intent.setClass(activity, PicListActivity.class);
        } else {
            // Positions beyond 8 start nothing.
            return;
        }
        activity.startActivity(intent);
        // Has to come right after startActivity so the custom enter and exit animations replace
        // the default ones.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }
}
