package com.briterix.song.vod;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Fills filteredSongs from rawSongQuery(sql) behind a progress dialog. PinyinGroupAdapter then
 * lists these instead of songGroups.
 */
class PinyinCategoryLoadTask extends AsyncTask{
	java.util.List found; // read on the worker thread, shown with the refresh
	final PinyinVOD vod;
	private ProgressDialog progressDialog = null;
	private String sql = null;
	
	public PinyinCategoryLoadTask(PinyinVOD vod, String sql)
	{
		this.vod = vod;
		this.sql = sql;
	}

	protected String loadSongsByCategory(Long... params)
	{
		found = vod.songRepository.rawSongQuery(this.sql);
		return "ok";
	}

	protected void onLoadFinished(String result)
	{
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		vod.filteredSongs = found;
		vod.onSongListRefreshed();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// execute must receive an actual Long[]. A plain Object[] fails this cast.
		return loadSongsByCategory((Long[])params);
		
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
		progressDialog.setMessage("读取歌星");
		progressDialog.show();
	}
}
