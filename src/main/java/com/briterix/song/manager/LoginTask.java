/*
 * Runs a login request for an AccountManager on a background thread, optionally behind a progress
 * dialog. onPreExecute shows the dialog on the UI thread. doInBackground calls runLogin, which
 * performs the HTTP request through requestLogin and updates the shared AccountManager fields on
 * success. onPostExecute then dismisses the dialog. The result string is "OK" on success and null
 * otherwise.
 */
package com.briterix.song.manager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.briterix.song.util.HttpHelper;

/**
 * Logs in against the given host in the background, broadcasts the outcome on
 * "com.briterix.account_login" and, on success, starts a song fetch.
 */
class LoginTask extends AsyncTask {
	final AccountManager account;
	/**
	 * Controls both whether onPreExecute creates the dialog and whether handleLoginResult
	 * dismisses it, so the two stay paired.
	 */
	private boolean showProgress = false;
	
	String host = null;
	String password = null;
	
	private ProgressDialog progressDialog = null;		
	
	public LoginTask(AccountManager account,String host,String pwd,boolean showProgress) {
		super();
		this.account = account;
		this.showProgress = showProgress;
		this.password = pwd;
		this.host = host;
	}
	
	/**
	 * Returns "OK" only when the status is 200 and the body is JSON with state "ok" and a
	 * non-empty roomNo; any other reply, and any network or parse error, gives null.
	 */
	private String requestLogin() {
		String result = null;				
		// Port 3003 is appended to the host.
		String url = "http://" + host + ":3003/login.do?password=" + password;
		HttpGet request = new HttpGet(url);	
			
			try {				
				HttpClient client = HttpHelper.getClient(account.context);
				HttpResponse response = client.execute(request); 
			    String entity = "";
			    if (response.getStatusLine().getStatusCode() == 200) {
			    	if (response.getEntity() != null) {
			    		// A non-200 status leaves entity empty, which skips parsing.
			    		entity = EntityUtils.toString(response.getEntity(), "UTF8");
			    	}
			    }
			    
			    if (entity.length() > 0) {
			    	JSONObject loginResult = new JSONObject(entity);
	    			if (loginResult.has("state") && loginResult.getString("state").equals("ok")) {
	    				// the room number is stored even when empty, but loggedIn and password are set only
	    				// for a non-empty room.
	    				account.username = loginResult.getString("roomNo");
	    				// A missing roomNo makes getString above throw JSONException, which the
	    				// catch turns into a null result.
	    				if (account.username.length() > 0) {
			    		    account.loggedIn = true;
			    		    account.password = password;
			    		    result = "OK";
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
		
			return result;
		}

		// Login task
	protected String runLogin(Long... args) {
		String loginRet = requestLogin();			
		// After the success broadcast, MLDOPSongManager.fetchSongs is called from this background
		// thread.
		if (loginRet != null && loginRet.equals("OK")) {
			Intent intent1 = new Intent("com.briterix.account_login");
			intent1.putExtra("status"," ok");
			account.context.sendBroadcast(intent1);
			
			MLDOPSongManager songMgr = MLDOPSongManager.getInstance(account.context);
			songMgr.fetchSongs();
		}
		else {
			Intent intent1 = new Intent("com.briterix.account_login");
			intent1.putExtra("status"," failed");
			account.context.sendBroadcast(intent1);
		}
			return loginRet;
		}

		 protected void handleLoginResult(String result) {
			 if (showProgress) {
				 progressDialog.dismiss();
			 }
		 }
		 
		@Override
		protected Object doInBackground(Object[] params) {
			return runLogin((Long[] )params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread, where the dialog can be dismissed.
			handleLoginResult((String)result);
		}
		
		 @Override
		 protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is visible for the whole
			// request.
			if (showProgress) {
				progressDialog = new ProgressDialog(account.context);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在登录");
				progressDialog.show();	    		    		
			}
		 }
	}
