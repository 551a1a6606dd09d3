/*
 * Handles two broadcasts: a connectivity change makes the NetworkHelper singleton refresh, and
 * ACTION_SWITCH_CHANNEL sends "switch" or "switch_back" through RemoteCommandManager, depending on
 * the switch_push extra.
 */
package com.briterix.song.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.briterix.song.manager.RemoteCommandManager;
import com.briterix.song.util.NetworkHelper;

public class NetworkStatusReceiver extends BroadcastReceiver {
	
	final static String TAG = "NetworkStatusReceiver";

	private void syncOnNetworkChange(Context ctx){
		NetworkHelper helper = NetworkHelper.getInstance(ctx);
		helper.refresh();
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if( intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			Log.v(TAG, "网络变化了");
			syncOnNetworkChange(context);
		}
		else if( intent.getAction().equals("ACTION_SWITCH_CHANNEL")){
			// A missing switch_push extra reads as false, so the command sent is switch_back.
			if( intent.getBooleanExtra("switch_push", false)){
				Log.v(TAG, "切换到推送");
				RemoteCommandManager.getInstance(context).sendCommand("switch");
			}
			else{
				Log.v(TAG, "切换到点歌");
				RemoteCommandManager.getInstance(context).sendCommand("switch_back");
			}
		}
	}

}
