/*
 * Orders one portion of a dish off the UI thread. onPreExecute shows a progress dialog,
 * doInBackground calls CourseManager.orderDish, and onPostExecute dismisses the dialog and shows a
 * toast for the outcome.
 */
package com.briterix.song.diancan;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;

class AddDishTask extends AsyncTask<Long, Long, String> {
	final MLDCourseActivity activity;
	AddDishTask(MLDCourseActivity activity, CourseInfo dish) {
		super();
		this.activity = activity;
		this.dish = dish;
	}
	
	private ProgressDialog progressDialog = null;
	
	private CourseInfo dish = null;
	
	@Override
	protected String doInBackground(Long... args) {
		String result = null;
		CourseManager courseManager = activity.courseManager;
		// The amount is fixed at 1 and the remark is empty. A false return covers both an
		// unreachable server and a non-200 response, so both show the same failure toast.
		if (courseManager.orderDish(dish, 1, ""))
			result = "ok";
		else
			result = "failed";
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("");
		progressDialog.setMessage("提交点餐");
		progressDialog.show();
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (result == "ok")
			FileHelper.showToast("点餐成功！", activity);
		else
			FileHelper.showToast("点餐失败！", activity);
	}
}
