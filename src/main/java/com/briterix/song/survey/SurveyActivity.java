/*
 * Runs the survey screen. onCreate wires the submit button and an ExpandableListView whose groups
 * stay open, starts a DownloadTask and creates the SurveyListAdapter. loadSurvey fills the shared
 * SurveyForm with questions fetched over HTTP. refreshStoreList then shows either a network toast
 * or the form, prefilled with the saved store and the logged-in user name. Rating taps and store
 * picks edit that same form and refresh the adapter, and submitSurvey checks the contact number
 * before handing the upload to SubmitCommentTask.
 */
package com.briterix.song.survey;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.manager.AccountManager;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.NetworkHelper;
import com.briterix.song.util.WifiHelper;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyActivity extends MLDBaseActivity implements ExpandableListView.OnGroupClickListener {
	private Button submitButton;
	
	/**
	 * Tag value that marks the store row; StoreClickListener opens the picker only for views
	 * carrying it.
	 */
	int storeViewTag = 4;
	protected String networkErrorMessage = "无法链接网络！";
	
	protected SurveyForm form;
	protected ExpandableListView surveyList;
	SurveyListAdapter adapter;
	
	/**
	 * Set to false by loadSurvey and read by refreshStoreList, which needs form to be non-null
	 * whenever this is still true.
	 */
	private Boolean networkAvailable = true;
	
	/**
	 * Listener instances built once per activity, each holding a reference back to it so it can
	 * reach the form, the adapter and the helper methods.
	 */
	View.OnClickListener ratingClickListener = new RatingClickListener(this);
	TextWatcher nameWatcher = new NameWatcher(this);
	TextWatcher contactWatcher = new ContactWatcher(this);
	TextWatcher roomWatcher = new RoomWatcher(this);
	View.OnClickListener storeClickListener = new StoreClickListener(this);
	StoreSelectListener storeSelectCallback = new StoreSelectCallback(this);
	View.OnClickListener submitClickListener = new SubmitClickListener(this);
	
	// maps the stored store code to its display name
	private String storeDisplayName(String store) {
		if (store.equalsIgnoreCase("guomao")) {
			store = "北京-国贸店";
		} else if (store.equalsIgnoreCase("chaowai")) {
			store = "北京-朝外店";
		} else if (store.equalsIgnoreCase("zhongguancun")) {
			store = "北京-中关村店";
		} else if (store.equalsIgnoreCase("yuetan")) {
			store = "北京-月坛店";
		}
		else if (store.equalsIgnoreCase("fulicheng")) {
			store = "北京-富力城店";
		}
		else if (store.equalsIgnoreCase("andingmen")) {
			store = "北京-安定门店";
		}
		else if (store.equalsIgnoreCase("xinjiekou")) {
			store = "南京-新街口店";
		}
		else if (store.equalsIgnoreCase("shanxilu")) {
			store = "南京-山西路店";
		}
		else if (store.equalsIgnoreCase("chongqing")) {
			store = "重庆－国贸店";
		}
		return store;
    }
	
	void setStarNormal(ImageView imgRating) {
		imgRating.setImageResource(R.drawable.star_normal);
	}
	
	void setStarSelected(ImageView imgRating) {
		imgRating.setImageResource(R.drawable.star_selected);
	}
	
	/**
	 * Returns without touching the form when offline. When connected, it creates the form or
	 * empties its comment list so a reload does not add duplicates. Offline, or when the fetch
	 * fails, it marks the network unavailable, so refreshStoreList shows a message instead.
	 */
	final void loadSurvey() {
		NetworkHelper helper = NetworkHelper.getInstance(this);
		if (!helper.isConnected()) {
			networkAvailable = false;
			return;
		}
		
		if (form == null) {
			form = new SurveyForm();
		} else {
			form.comments.clear();
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append("203.0.113.10:8080").append("/survey.do");
		
		HttpGet httpGet = HttpHelper.createGet(sb.toString());
		HttpClient client = HttpHelper.createClient(this);
		try {
			HttpResponse response = client.execute(httpGet);
			
			int code = response.getStatusLine().getStatusCode();
			System.out.println("statuscode is " + code);
			// Any other status leaves networkAvailable true and the form with no comments, so
			// refreshStoreList still shows an empty survey.
			if (code == 200) {
				HttpEntity entity = response.getEntity();
	            String result = EntityUtils.toString(entity, "UTF8");
	            System.out.println("getSurvey json is " + result);
	            // The body must be an object holding a list array whose items carry integer id,
	            // seq and type and a string content; a missing key throws JSONException.
	            JSONObject json = new JSONObject(result);
	            JSONArray array = json.getJSONArray("list");
	            for (int i=0; i<array.length(); i++) {
	            	JSONObject obj = (JSONObject)array.get(i);
	            	SurveyComment comment = new SurveyComment();
	            	comment.id = obj.getInt("id");
	            	comment.content = obj.getString("content");
	            	comment.seq = obj.getInt("seq");
	            	comment.type = obj.getInt("type");
	            	
	            	// keep the comments ordered by seq
	            	boolean inserted = false;
	            	// Each comment goes before the first stored one with a larger seq, so equal
	            	// seq values keep arrival order; seq values arriving as 3, 1, 2 end up as 1,
	            	// 2, 3.
	            	for (int j=0; j<form.comments.size(); j++) {
	            		SurveyComment temp = (SurveyComment)form.comments.get(j);
	            		if (temp.seq > comment.seq) {
	            			form.comments.add(j, comment);
	            			inserted = true;
	            			break;
	            		}
	            	}
	            	
	            	if (!inserted) form.comments.add(comment);
	            }
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			networkAvailable = false;
		} catch (IOException e) {
			e.printStackTrace();
			networkAvailable = false;
		} catch (JSONException e) {
			e.printStackTrace();
			networkAvailable = false;
		}
    }

	final void refreshStoreList() {
		if (!networkAvailable) {
			FileHelper.showToast("无法链接网络!", this);
		} else {
			// The saved store code is converted to a display name; with nothing saved, the store
			// stays an empty string.
			SharedPreferences spSettings = getSharedPreferences("mld_shared", MODE_PRIVATE);
			String store = spSettings.getString("StoreName", "");
			form.store = storeDisplayName(store);
			
			AccountManager am = AccountManager.getInstance(this);
			// The logged-in user name fills the room field; otherwise room keeps whatever value it
			// already had.
			if (am.isLoggedIn()) {
				form.room = am.username;
			}
			
			surveyList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			// Groups are opened here once, and onGroupClick consumes group taps so they stay open.
			for (int i=0; i<adapter.getGroupCount(); i++){
				surveyList.expandGroup(i);  
			}
		}
    }
	
	final void submitSurvey() {
		NetworkHelper helper = NetworkHelper.getInstance(this);
		if (!helper.isConnected()) {
			FileHelper.showToast(networkErrorMessage, this);
		} else {
			boolean obj_valid = true;
			String error_message = "";
			
			//check contact number 
			if(form.contact == null) {
				error_message = "手机号不能为空！";
				obj_valid = false;
			}
			else if (form.contact.length()<7) {
				error_message = "请检查输入手机号是否正确！";
				obj_valid = false;
			}

			if(!obj_valid) {
				FileHelper.showToast(error_message, this);
			}
			else {	
					WifiHelper wifiHelper = new WifiHelper(this);
					String host;
					// When WifiHelper reports an allowed network, getServerAddress supplies the
					// host; otherwise a fixed host and port is used.
					if (wifiHelper.isAllowedNetwork()) {
						host = getServerAddress();
					} else {
						host = "203.0.113.10:8080";
					}
					
					new SubmitCommentTask(this, this, host).execute();
					
			}
	    }
		
    }

	/**
	 * Hides the soft keyboard only when an input method is active and some view holds focus with a
	 * window token; otherwise it does nothing.
	 */
	final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey);
        super.initViews(true, false);
        super.setTitleText("意见调查");
        
        submitButton = (Button)findViewById(R.id.mld_login_button);
        submitButton.setText("提交");
        submitButton.setOnClickListener(submitClickListener);
        
        surveyList = (ExpandableListView)findViewById(R.id.survey_list);
        surveyList.setGroupIndicator(null); 
        surveyList.setOnGroupClickListener(this);       
        surveyList.setOnScrollListener(new ScrollFocusListener(this));
        
		DownloadTask downloadTask = new DownloadTask(this);
		downloadTask.execute();
        
        adapter = new SurveyListAdapter(this, this);
    }
    
	/**
	 * Returning true consumes every group tap, so the user cannot collapse a group.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
