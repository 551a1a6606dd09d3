/*
 * Posts feedback in the background. doInBackground calls sendAdvice off the UI thread, and
 * onPostExecute passes its string to showResult on the UI thread. The string has three cases: null
 * after a network, protocol or JSON error, a non-200 status or an empty body; the literal "ok"
 * when the JSON has state "ok"; otherwise the raw JSON text.
 */
package com.briterix.song;

import android.content.Context;
import android.os.AsyncTask;

import com.briterix.song.manager.AccountManager;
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

/**
 * 意见反馈提交
 * 
 */
class AdviceSubmitTask extends AsyncTask {

	protected String sendAdvice(Long... uId) {

		String result = null;

		String POST_URL = "http://" + serverHost + ":3003/advice.do";
		try {

			HttpPost httpRequest = HttpHelper.createPost(POST_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("content", content));

			AccountManager model = AccountManager
					.getInstance(context);
			// The credentials come from the AccountManager singleton at send time, not from the
			// activity.
			String authStr = FileHelper.buildBasicAuth(model.username,
					model.password);
			httpRequest.setHeader("Authorization", authStr);

			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpClient httpClient = HttpHelper.getHttpClient(context);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			String json = "";
			// Any status other than 200, or a missing entity, leaves json empty, so result stays
			// null.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				if (httpResponse.getEntity() != null) {
					json = EntityUtils.toString(httpResponse.getEntity(),
							"UTF8");
				}
			}

			if (json.length() > 0) {
				// A body that is not a JSON object throws JSONException and falls through with
				// result still null.
				JSONObject jRoot = new JSONObject(json);
				// 非 ok 的应答原样返回，按提交失败处理
				result = json;
				if (jRoot.has("state")) {
					String str = jRoot.getString("state");
					// A JSON body without state, or with any other state, keeps the raw text as
					// the result.
					if (str.equals("ok")) {
						result = "ok";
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

	protected void showResult(String result) {
		if (result == null) {
			FileHelper.showToast(activity.networkErrorMsg, context);
			return;
		}
		// The identity comparison matches because sendAdvice assigns the literal "ok" itself; raw
		// JSON text always takes the failure branch.
		if (result == "ok") {
			FileHelper.showToast("提交成功，感谢您的宝贵意见！", context);
			// Only success closes the screen; on failure the typed text stays for another try.
			activity.finish();
			activity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		} else {
			FileHelper.showToast("提交意见建议失败！", context);
		}
	}

	final AdviceActivity activity;
	Context context;
	String content;
	String serverHost;

	public AdviceSubmitTask(AdviceActivity activity, Context context,
			String content, String serverHost) {
		super();
		this.activity = activity;
		this.context = context;
		this.content = content;
		this.serverHost = serverHost;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because AdviceActivity calls execute with a Long[], so the varargs array
		// itself has that runtime type.
		return sendAdvice((Long[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}

}
