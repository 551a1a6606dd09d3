/*
 * Loads hot songs for HotsongVOD. onPreExecute shows a progress dialog on the UI thread, loadSongs
 * stores the query result in vod.songGroups in the background, and onLoaded dismisses the dialog
 * and calls bindAdapter.
 */
package com.briterix.song;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class HotsongLoadTask extends AsyncTask {

	private ProgressDialog progressDialog = null;

	final HotsongVOD vod;

	HotsongLoadTask(HotsongVOD vod) {
		super();
		this.vod = vod;
	}

	protected String loadSongs(Long... uId) {

		// Takes songs with count above zero, at most 200, highest count first, adding the singer's
		// photo as singerphoto. The left join keeps songs whose singer has no row.
		vod.songGroups = vod.songRepository
				.rawSongQuery(" select a.*,b.photo as singerphoto from song a LEFT JOIN singer b ON a.singer = b.name where a.count > 0 order by a.count Desc limit 200");
		return "ok";
	}

	protected void onLoaded(String status) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		vod.bindAdapter();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadSongs((Long[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoaded((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Uses the activity as the dialog context, so the dialog is tied to that screen's window.
		progressDialog = new ProgressDialog(vod);
		progressDialog.setTitle("");
		progressDialog.setMessage("加载数据");
		progressDialog.show();
	}
}
