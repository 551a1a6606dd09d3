/*
 * Posts the activity's survey form to a web service on a background thread and reports the outcome
 * on the UI thread. submitComment sends the form's JSON and maps the reply to "ok", the raw reply
 * text, or null. onSubmitResult turns those three cases into a network-error toast, a thank-you
 * toast that also closes the activity, or a failure toast.
 */
package com.briterix.song.survey;

import android.content.Context;
import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

// 提交调查表数据
class SubmitCommentTask extends AsyncTask<Long, Void, String> {
	final SurveyActivity activity;

	Context context;
	String host;

	// 构造函数
	public SubmitCommentTask(SurveyActivity activity, Context context, String host) {
		super();
		
		this.activity = activity;
		this.context = context;
		this.host = host;
	}
	
  /**
   * Submit the comment data to the Web service.
   */
	protected String submitComment(Long... args) {
		String url = "http://" + host + "/comment.do";
		
		try {
  		// 发出HTTP POST Request
  	  HttpPost httpPost = HttpHelper.createPost(url);
  	  
  	  // The form is read here, on the background thread, so it reflects its state when the task
  	  // runs.
  	  JSONObject jSonParams = activity.form.toJson();
  		List<NameValuePair> params = new ArrayList<NameValuePair>();
  		// The whole form travels as one JSON string in the content parameter, URL-encoded as
  		// UTF-8.
  		params.add(new BasicNameValuePair("content", jSonParams.toString()));
  		httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		  HttpClient httpClient = HttpHelper.getClient(context);
	  	HttpResponse response = httpClient.execute(httpPost);

  		// 检查状态
    	String responseString = "";
  		// A non-200 status or a missing body leaves responseString empty, which falls through to
  		// return null just like a network error.
  		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && response.getEntity() != null) {
  		  responseString = EntityUtils.toString(response.getEntity(), "UTF8");
  		}
  		
  		// 转成JSON
  		if (responseString.length() > 0) {
        JSONObject jObject = new JSONObject(responseString);
        // A reply without state ok, e.g. {"state":"fail"}, is returned as its raw text, which
        // onSubmitResult reports as a failed submission.
        if (jObject.has("state") && jObject.getString("state").equals("ok")) {
        	// 提交成功
        	responseString = "ok";
        }
        return responseString;
  		}
  		
  		return null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
	  } catch (IOException e) {
	  	e.printStackTrace();
	  } catch (JSONException e) {
	  	e.printStackTrace();
	  }

		return null;
	}

	// 读入结果显示到界面.
	protected void onSubmitResult(String result) {
	  // Null covers a protocol, I/O or JSON failure as well as a non-200 or empty reply.
	  if (result == null) {
  		FileHelper.showToast(activity.networkErrorMessage, context);
	  } else if (result == "ok") {
  		FileHelper.showToast("提交成功，感谢您的宝贵意见！", context);
  		
  		// 关闭调查页面
      activity.finish();
      activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	  } else {
  		FileHelper.showToast("提交意见建议失败！", context);
	  }
	}
	
	/*
	 * 继承方法: 背景线程
	 */
	protected String doInBackground(Long... params) {
		return submitComment(params);
	}

	// 继承方法: UI线程，结果来到本方法
	protected void onPostExecute(String result) {
		onSubmitResult(result);
	}
}
