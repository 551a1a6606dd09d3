/*
 * Background task that shows a progress dialog, fetches coupons through the activity's coupon
 * manager off the UI thread, then dismisses the dialog and refreshes the list on the UI thread.
 */
package com.briterix.song.coupon;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class CouponLoadTask extends AsyncTask{

	private ProgressDialog progressDialog = null;
	final MLDCouponActivity activity;
	CouponLoadTask(MLDCouponActivity activity) {
		this.activity = activity;
	}

	protected String loadCoupons(Long... ids) {
		activity.couponManager.fetchCoupons();
		// The result is always "ok", so the list is refreshed with whatever the manager holds
		// afterwards.
		return "ok";
	}
	
	protected void onLoadFinished(String result){
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;

		} 
		
		activity.refreshList();
		
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadCoupons((Long[])params);		
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadFinished((String)result);		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("");
		progressDialog.setMessage("下载数据");
		progressDialog.show();
	}
}
