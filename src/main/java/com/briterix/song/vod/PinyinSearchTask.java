package com.briterix.song.vod;

import android.os.AsyncTask;

/**
 * Like PinyinCategoryLoadTask but with no dialog. The keyword goes to rawSongQuery unchanged and the
 * results replace filteredSongs.
 */
class PinyinSearchTask extends AsyncTask{
	java.util.List found; // read on the worker thread, shown with the refresh
	final PinyinVOD vod;
	String keyword = "";
	
	public PinyinSearchTask(PinyinVOD vod, String keyword){
		this.vod = vod;
		this.keyword = keyword;
	}
	
	protected String searchSongs(Long... params){
		found = vod.songRepository.rawSongQuery(keyword);
		return null;
	}

	protected void onSearchFinished(String result)
	{
		// A search that ends after the box was cleared is dropped.
		if (vod.queryEdit.getText().length() == 0) return;
		vod.filteredSongs = found;
		vod.onSongListRefreshed();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return searchSongs((Long[])params);
		
	}
	
	@Override
	protected void onPostExecute(Object result){
		onSearchFinished((String)result);
	}
}
