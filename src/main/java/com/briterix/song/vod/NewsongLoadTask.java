/*
 * Loads the new-song list behind a progress dialog. onPreExecute shows the dialog, and
 * doInBackground stores the query result in vod.songGroups. onPostExecute then closes the dialog
 * and calls vod.refreshList.
 */
package com.briterix.song.vod;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class NewsongLoadTask extends AsyncTask{
	final NewsongVOD vod;
	private ProgressDialog progressDialog = null;
	
	NewsongLoadTask(NewsongVOD vod){
		this.vod = vod;
	}

	protected String loadNewSongs(Long... params)
	{
		// Selects songs with newsong = 1, highest newcount first, and left-joins singer by name to
		// get its photo. Songs with no matching singer still appear, with a null singerphoto.
		vod.songGroups = vod.songRepository.rawSongQuery("select a.*,b.photo as singerphoto from song a LEFT JOIN singer b ON a.singer = b.name where a.newsong = 1 order by a.newcount Desc");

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
		return loadNewSongs((Long[])params);
		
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
