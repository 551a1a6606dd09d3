/*
 * Account settings screen with logout and password change. onCreate loads the UserAccount
 * instance, binds the two password fields and attaches LogoutClickListener and
 * PasswordChangeClickListener to their rows. changePassword validates and hashes both passwords
 * and starts PasswordChangeTask with the account's mobile. requestPasswordChange performs the HTTP
 * exchange, and showLogoutDialog asks for confirmation with MemberLogoutListener handling the
 * answer.
 */
package com.briterix.song.memberaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.manager.AlertDialogHelper;
import com.briterix.song.manager.ConfirmListener;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.Md5Util;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MLDMemberEditorActivity extends MLDBaseActivity 
{
	// account manager
	private UserAccount accountManager = null;
	
	// dialog
	private AlertDialogHelper logoutDialog = null;

	// password edit
	private EditText oldPwdEdit = null;
	private EditText newPwdEdit = null;
	
	// logout things
    int dialogStyle = 100;
    /**
     * Created with the activity and handed to every logout dialog that showLogoutDialog builds.
     */
    ConfirmListener logoutListener = new MemberLogoutListener(this);
	
	// password modify request
   final JSONObject requestPasswordChange(Context contextIn, String host, String phone, String oldpwd, String newpwd)
    {    	
    	  // The phone number and both passwords are appended to the query as given, with no
    	  // encoding, so they must already be valid in a URL.
    	  String urlString = "http://" + host + 
    			  "/member/member-modify.do?" + 
    			  "phoneNumber=" + phone +
    			  "&oldpass=" + oldpwd + 
    			  "&newpass=" + newpwd;
    	
	  	  // This is a blocking network call, and Android rejects network access on the main
	  	  // thread, so the method must run from a background thread.
	  	  HttpGet httpGet = HttpHelper.createGetRequest(urlString);
		  HttpClient httpClient = HttpHelper.createClient(contextIn);
		  try 
		  {
			  // running get request to modify the password
			  HttpResponse response = httpClient.execute(httpGet);
			  
			  int code = response.getStatusLine().getStatusCode();	
			  System.out.println("statuscode is " + code);
			  
			  // Only status 200 leads to parsing the body. Any other status, an I/O or protocol
			  // failure, or a body that is not a JSON object returns null.
			  if (code == HttpStatus.SC_OK)
			  {
			    	String resultString = EntityUtils.toString(response.getEntity(), "UTF8");
			    	System.out.println("resetPwd json is " + resultString);
					return new JSONObject(resultString);
			  }
		  } 
		  catch (ClientProtocolException e1) 
		  {
			  e1.printStackTrace();
		  } 
		  catch (IOException e1) 
		  {
			  e1.printStackTrace();
		  } 
		  catch (JSONException e) 
		  {
			  e.printStackTrace();
		  }
		  
		  return null;
	}
	
	final void showLogoutDialog()
	{
		// alert dialog
    	logoutDialog = new AlertDialogHelper(this);
    	// A new helper is built on each call, replacing the previous one held in logoutDialog.
    	logoutDialog.setListener(logoutListener);
    	logoutDialog.showAlert("您确定要退出登录嘛？", dialogStyle);
	}
	
	final void changePassword()
	{
		// get old pwd and new pwd text
		String oldtext = oldPwdEdit.getText().toString();
		
		// The old password is checked before the new one. For example, "abc" (3 characters) gets a
		// toast and focus on the old-password field, and nothing is sent.
		if (oldtext.length() < 6 || oldtext.length() > 18)
		{
			FileHelper.showToast("旧密码的长度必须6~18位!", this);
			oldPwdEdit.requestFocus();
			return;
		}
		
		String newtext = newPwdEdit.getText().toString();
		
		if (newtext.length() < 6 || newtext.length() > 18)
		{
			FileHelper.showToast("新密码长度必须是6~18位!", this);
			newPwdEdit.requestFocus();
			return;
		}
		
		// md5 hash
		String oldmd5Pwd = Md5Util.md5(oldtext);
		String newmd5Pwd = Md5Util.md5(newtext);
		
		// accountManager is set in onCreate, so this relies on onCreate having run. Both passwords
		// passed here are MD5 results, not the typed text.
		new PasswordChangeTask(this, this, "203.0.113.10:8080", accountManager.mobile, oldmd5Pwd, newmd5Pwd).execute(new Long[0]);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.member_edit);
        super.initViews(true, false);
        super.setTitleText("修改帐户信息"); // set title text
        
        Button button = (Button) this.findViewById(R.id.mld_login_button);
        button.setVisibility(View.GONE); // hide login button
        
        accountManager = UserAccount.getInstance(this);
        
        // pwd edits
		oldPwdEdit = (EditText) findViewById(R.id.oldpwd_text);
		newPwdEdit = (EditText) findViewById(R.id.newpwd_text);
		
		RelativeLayout logoutLayout = (RelativeLayout) findViewById(R.id.account_logout);
		logoutLayout.setOnClickListener(new LogoutClickListener(this));
		
		RelativeLayout resetLayout = (RelativeLayout) findViewById(R.id.account_resetpwd);
		resetLayout.setOnClickListener(new PasswordChangeClickListener(this));
    }
}
