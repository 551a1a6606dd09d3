/*
 * Loads booking history with one HTTP GET and fills the history activity's list. onPreExecute may
 * show a progress dialog. doInBackground runs fetchHistory off the main thread through runFetch.
 * onPostExecute then hands the parsed JSON to showHistory on the main thread, which dismisses the
 * dialog and rebuilds activity.items behind its adapter.
 */
package com.briterix.song.member;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.StringUtil;

// loads the booking history
class PreorderHistoryTask extends AsyncTask<Long, Void, JSONObject>
{
	final BookHistoryActivity activity;
	
	/**
	 * Decides both whether onPreExecute creates the progress dialog and whether showHistory
	 * dismisses it.
	 */
	private boolean showProgress = false;
	private String url = null;
	private ProgressDialog progressDialog = null;
	
    public PreorderHistoryTask(BookHistoryActivity inputActivity, String inputUrl, boolean inputShow) 
    {
    	activity = inputActivity;
    	
    	showProgress = inputShow;
    	url = inputUrl;
    }
    
    /**
     * Returns the body parsed as JSON only for status 200 with a non-empty body. Any other status,
     * an empty body, a network failure or unparseable text all yield null.
     */
    private JSONObject fetchHistory()
    {
	  HttpGet httpGet = new HttpGet(url);
	  HttpClient httpClient = HttpHelper.createClient(activity);
	  try 
	  {
		  // running get request fetch history
		  HttpResponse response = httpClient.execute(httpGet);
		  int code = response.getStatusLine().getStatusCode();	
		  String resStr = "";
		  if (code == HttpStatus.SC_OK && response.getEntity() != null)
		  {
		    	resStr = EntityUtils.toString(response.getEntity(), "UTF8");
		  }
		  if (resStr.length() > 0)
		  {
			  return new JSONObject(resStr);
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
    
    protected JSONObject runFetch(Long... params)
    {
	  return fetchHistory();
    }
    
    protected void showHistory(JSONObject data)
    {
		// Dismissed first, before any parsing, so the dialog closes on every outcome.
		if (showProgress)
		{
			progressDialog.dismiss();
		}
		
		// A null result gets the failure toast. An object without a state key leaves the list
		// untouched and shows nothing.
		if (data != null)
		{
			if (data != null && data.has("state")) // data has a state
	        {
	          try 
	          {
	            final String state = data.getString("state");
	            String msg = "";
	            if (data.has("msg"))
	            {
	              msg = data.getString("msg");
	            }
	            
	            // show the server message
	            if (!StringUtil.isBlank(msg))
	            {
	              // A non-blank msg from the server is toasted whatever the state is.
	              FileHelper.showToast(msg, activity);
	            }
	            
	            // check state
	            if (state.equalsIgnoreCase("ok") && data.has("history"))
	            {
	            	// The list is rebuilt only when state equals ok, ignoring case, and a history
	            	// array is present. firstItem is put back at index 0, ahead of the entries.
	            	activity.items.clear();
	            	activity.items.add(activity.firstItem);
	            	
		            JSONArray historyArray = data.getJSONArray("history");
		            for (int i = 0; i < historyArray.length(); i ++)
		            {
		            	JSONObject item = historyArray.getJSONObject(i);
		            	BookHistoryItem info = new BookHistoryItem(activity);
		            	// Each entry needs name, arrivedate, store, roomtype and flag. A missing
		            	// key throws JSONException, which leaves the list cleared and partly
		            	// refilled without notifying the adapter.
		            	info.title = "【" + item.getString("name") + "】您预定了[" +
		            			item.getString("arrivedate") + " " +
		            			item.getString("store") + "]的[" + 
		            			item.getString("roomtype") +
		            			"]";
		            	info.state = item.getString("flag");
		            	activity.items.add(info);
		            }
	        		
	            	activity.adapter.notifyDataSetChanged();
	            }
	          } 
	          catch (JSONException e) 
	          {
	            e.printStackTrace();
	            FileHelper.showToast("读取预定信息失败，请重试", activity);
	          }
	        }
		}
		else // data is null
		{
			FileHelper.showToast("读取预定信息失败，请重试", activity);
		}
    }
    
    @Override
    protected JSONObject doInBackground(Long... params) 
    {
      return runFetch(params);
    }
    
    protected void onPostExecute(JSONObject data) 
    {
        showHistory(data);
    }

    protected void onPreExecute() 
    {
    	if (showProgress)
    	{
        	progressDialog = new ProgressDialog(activity);
    		progressDialog.setTitle("");
    		progressDialog.setMessage("正在读取");
    		progressDialog.show();
    	}
    } 
}
