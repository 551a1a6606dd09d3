/*
 * Background service that polls a song list over HTTP and broadcasts it when it changes. onStart
 * starts a Timer whose SyncTask calls performSync, first after 1 s and then every 2 s. performSync
 * fetches the list with basic auth from port 3003 of the host NetworkHelper reports, and
 * broadcasts com.briterix.synsong with the list and the server's state string. onCreate registers
 * a CommandReceiver for com.briterix.synsong.cmd, and onDestroy unregisters it and stops the
 * timer.
 */
package com.briterix.song.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.briterix.song.manager.AccountManager;
import com.briterix.song.network.NetworkChecker;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.NetworkHelper;
import com.briterix.song.util.StringUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MLDSongsSyncService extends Service {
	
	CommandReceiver commandReceiver = null;
	
	Timer timer = null;
	TimerTask timerTask = null;
	/**
	 * Nonzero while a sync is running, so performSync returns at once instead of starting a second
	 * fetch.
	 */
	int syncDepth = 0;
	/**
	 * The last list broadcast. Null or blank means the next poll always broadcasts.
	 */
	String lastSongList = null;
	
	
	/**
	 * Returns the list field only for a 200 reply with a non-empty JSON body whose state is "ok".
	 * Every other case returns "", including exceptions. When a state is present it is appended to
	 * buf even if it is not "ok", so the caller can pass it on as the error.
	 */
	private String fetchSongList(StringBuffer buf){
		HttpGet get = HttpHelper.createGet("http://"+NetworkHelper.getInstance(this).getIp()
				+":3003/getlist.do");
		AccountManager account = AccountManager.getInstance(this);
		get.setHeader("Authorization", FileHelper.buildBasicAuth(account.username, account.password));
		
		HttpClient agent = HttpHelper.createClient(this);
		
		try {
			HttpResponse response = agent.execute(get);
			if( response.getStatusLine().getStatusCode() == 200 ){
				String responseText = EntityUtils.toString(response.getEntity(), "UTF8"); 
				if( responseText.length() >0 ){
					JSONObject json = new JSONObject(responseText);
					if( json.has("state")){
						String state = json.getString("state");
						buf.append(state);
						if( state.equals("ok")){
							return json.getString("list");
						}
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
		commandReceiver = new CommandReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.briterix.synsong.cmd");
		registerReceiver(commandReceiver, filter);
	}
	
	/**
	 * Schedules only when it created the Timer itself, so repeated onStart calls never schedule
	 * the task twice.
	 */
	final void startTimer(){
		boolean notStarted = false;
		if( timer == null ){
			timer = new Timer();
			notStarted = true;
		}
		if( timerTask == null ){
			timerTask = new SyncTask(this);
		}
		if( notStarted ){
			timer.schedule(timerTask, 1000, 2000);
		}
	}
	
	private void broadcastSync(String text, String error){
		Intent intent = new Intent("com.briterix.synsong");
		intent.putExtra("songnolist", text);
		intent.putExtra("state", error );
		this.sendBroadcast(intent);
	}
	
	/**
	 * Drops both references because a cancelled Timer cannot be rescheduled. The next startTimer
	 * then builds a fresh Timer and task.
	 */
	final void stopTimer(){
		if( timer != null ){
			timer.cancel();
			timer = null;			
		}
		if( timerTask != null ){
			timerTask.cancel();
			timerTask = null;
		}
	}
	
	final void performSync(){
		if( syncDepth > 0 ) return;
		// Skips this tick entirely when NetworkChecker reports the network is not ready.
		if(  (new NetworkChecker(this)).isReadyToUse() == false )
			return;
		syncDepth++;
		StringBuffer bufError = new StringBuffer();
		String list = fetchSongList( bufError );
		// For example, after a failed fetch list is "" and lastSongList becomes "". Since blank
		// counts as changed, every later failing poll broadcasts again, with whatever state was
		// received.
		if( StringUtil.isBlank(lastSongList) || !lastSongList.equals(list)){
			// play list changed
			lastSongList = list;
			broadcastSync(lastSongList, bufError.toString());
		}
		syncDepth--;
	}
	
	@Override
	public void onDestroy() {
		this.unregisterReceiver(commandReceiver);
		commandReceiver = null;
		stopTimer();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		startTimer();
	}
	
}
