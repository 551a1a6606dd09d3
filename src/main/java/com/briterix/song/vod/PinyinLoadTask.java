/*
 * Loads the full song list behind a progress dialog. onPreExecute shows the dialog, and
 * doInBackground stores songRepository.getSongs() in vod.songGroups. onPostExecute then closes the
 * dialog and calls vod.refreshList.
 */
package com.briterix.song.vod;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class PinyinLoadTask extends AsyncTask{
	final PinyinVOD vod;
	private ProgressDialog progressDialog = null;
	
	PinyinLoadTask(PinyinVOD vod){
		this.vod = vod;
	}

	protected String loadSongs(Long... params)
	{
		// songGroups is set on the worker thread, and refreshList runs only afterwards, from
		// onPostExecute.
		vod.songGroups = vod.songRepository.getSongs();
		return "ok";
	}

	protected void onLoadFinished(String result)
	{
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		vod.refreshList();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadSongs((Long[])params);
		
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
		progressDialog.setMessage("加载数据");
		progressDialog.show();
	}
}
