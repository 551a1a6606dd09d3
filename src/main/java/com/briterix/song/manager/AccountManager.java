/*
 * Holds the login flag and the credentials that other managers read for requests. Login hashes the
 * password with MD5 and hands it, with the server address, to a LoginTask. Logout clears the flag,
 * broadcasts a logout status and has the song manager reload its songs.
 */
package com.briterix.song.manager;

import android.content.Context;
import android.content.Intent;

import com.briterix.song.network.NetworkChecker;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.Md5Util;

public class AccountManager extends NetworkChecker {
	/**
	 * Created lazily and without synchronization; once it exists, later calls ignore their context
	 * argument.
	 */
	private static AccountManager instance = null;
	public String password = "";
	public String username = "";
	boolean loggedIn = false;
	public AccountManager(Context context) {
		super(context);
	}
	public static AccountManager getInstance(Context context){
		if(instance == null)
		{
			instance = new AccountManager(context);
		}
		return instance;
	}
	public void setLoggedIn(boolean loggedIn){
		this.loggedIn = loggedIn;
	}
	public void login(String password) {
		// Shows a toast and starts no task when the server is unreachable; nothing happens either
		// when getServerIp returns null.
		if(isServerReachable() == false){
			FileHelper.showToast(noDedicatedLinkMessage,context);
			return;
		}
		String ip = getServerIp();
		if(ip != null){
			String md5code = Md5Util.md5(password);
			LoginTask task = new LoginTask(this,ip, md5code, true);
			task.execute(new Long[0]);
		}
	}
	public boolean isLoggedIn(){
		return loggedIn;
	}
	public void logout(){
		loggedIn = false;
		Intent i = new Intent("com.briterix.account_login");
		i.putExtra("status", " logout");
		context.sendBroadcast(i);
		MLDOPSongManager.getInstance(context).reloadSongs();
	}
}
