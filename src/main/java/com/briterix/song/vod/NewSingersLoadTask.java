/*
 * Loads singers on a worker thread behind a progress dialog. onPreExecute shows the dialog, and
 * doInBackground calls songRepository.loadSingers. onPostExecute then closes the dialog and calls
 * vod.refreshGrid.
 */
package com.briterix.song.vod;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class NewSingersLoadTask extends AsyncTask{
	final NewSingersVOD vod;
	private ProgressDialog progressDialog = null;
	
	NewSingersLoadTask(NewSingersVOD vod){
		this.vod = vod;
	}

	protected String loadSingers(Long... params)
	{
		vod.songRepository.loadSingers();
		return "ok";
	}

	protected void onLoadFinished(String result)
	{
		if (progressDialog != null) {
			progressDialog.dismiss();
			// The dialog reference is cleared once it is dismissed, so the null check above skips
			// any later call.
			progressDialog = null;
		}

		vod.refreshGrid();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadSingers((Long[])params);
		
	}
	
	@Override
	protected void onPostExecute(Object result){
		onLoadFinished((String)result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(vod);
		progressDialog.setTitle("");
		progressDialog.setMessage("加载歌星");
		progressDialog.show();
	}
}
