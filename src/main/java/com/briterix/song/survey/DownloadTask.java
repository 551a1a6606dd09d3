/*
 * Loads survey data on a background thread behind a progress dialog: onPreExecute shows the
 * dialog, doInBackground calls the activity's loadSurvey, and onPostExecute dismisses the dialog
 * and asks the activity to refresh its store list.
 */
package com.briterix.song.survey;

import android.app.ProgressDialog;
import android.os.AsyncTask;

// 背景线程读取数据
class DownloadTask extends AsyncTask<Long, Void, String> {
	final SurveyActivity activity;
	
	private ProgressDialog progressDialog = null; 	// 等待框

	// 构造函数
	DownloadTask(SurveyActivity activity) {
		super();
		
		this.activity = activity;	// The SurveyActivity
	}

	protected String loadData(Long... params) {
		activity.loadSurvey();
		
		// The result is a fixed string that onLoadResult does not read.
		return "ok";
	}

	// 读入的结果显示到界面
	protected void onLoadResult(String result) {
		// Cleared after dismissal so a second call does not dismiss the same dialog again.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		activity.refreshStoreList();
	}

	/*
	 * 继承方法
	 */
	protected String doInBackground(Long... params) {
		return loadData(params);
	}

	// 继承方法: 结果来到UI线程
	protected void onPostExecute(String result) {
		onLoadResult(result);
	}

	// 继承方法: 首先会被调用
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("");
		progressDialog.setMessage("下载数据");
		progressDialog.show();
	}
}
