/*
 * Keeps the member's mobile number and password in memory and in private shared preferences, and
 * derives a masked number and an auth token from them. saveLogin writes the fields and starts a
 * playlist fetch from the server. restoreLogin reads the fields back, and logout blanks them.
 * getInstance hands out one shared account.
 */
package com.briterix.song.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.briterix.song.network.NetworkChecker;
import com.briterix.song.util.ByteCodec;

public class UserAccount  extends NetworkChecker {
	private static UserAccount instance = null;
	
	public String mobile = null;
	public String password = null; 
	
	public UserAccount(Context ctx) {		
		super(ctx);
	}
	
	public static UserAccount getInstance(Context ctx)
    {
        if (instance == null)
        {
        	instance = new UserAccount(ctx);
        }
        return instance;
    }
	
	public void saveLogin(String telno,String pwd,Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(
				"mld_shared", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("member_mobile",telno);
		edit.putString("member_pwd",pwd);
		edit.putString("member_status","true");
		edit.commit();
		
		mobile = telno;
		password = pwd;
		
		PlaylistManager mgr = PlaylistManager.getInstance(ctx);
		mgr.fetchFromServer(ctx);
	}
	
	public boolean restoreLogin() {
		SharedPreferences pref = context.getSharedPreferences(
				"mld_shared", Context.MODE_PRIVATE);
		String telno = pref.getString("member_mobile", "");
		// A login is restored only with a stored number and a status that is neither empty nor
		// "false".
		if ("".equals(telno)) return false;
		
		String status = pref.getString("member_status","");
		if ("".equals(status) || "false".equals(status)) return false;
		
		mobile = telno;
		password = pref.getString("member_pwd","");
		
		return true;
	}
	
	/**
	 * For values longer than 10 characters, the four before the last four are masked:
	 * "12345678901" (11 characters) gives "123" + "XXXX" + "8901". Shorter values are returned as
	 * they are, and mobile must not be null.
	 */
	public String getMaskedMobile() {
		int len = mobile.length();		
		String result;
		
		if (len > 10) {		    
		    String lastNum = mobile.substring(len - 4);	
		    result = mobile.substring(0,len - 8) + "XXXX" + lastNum;
		}
		else {
			result = mobile;
		}
				
		return result;
	}
	
	public String getAuthToken() {
		// Joins mobile and password with a colon and encodes the bytes in the platform default
		// charset with ByteCodec; a null field becomes the text "null".
		String output = mobile + ":" + password;
		return new String(ByteCodec.encode(output.getBytes()));
	}
	
	public void logout() {
		SharedPreferences pref = context.getSharedPreferences(
				"mld_shared", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("member_mobile","");
		edit.putString("member_pwd","");
		edit.putString("member_status","false");
		edit.commit();
		
		mobile = "";
		password = "";
	}
}
