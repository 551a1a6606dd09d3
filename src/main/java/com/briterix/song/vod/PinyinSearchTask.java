package com.briterix.song.vod;

import android.os.AsyncTask;

/**
 * Like PinyinCategoryLoadTask but with no dialog. The keyword goes to rawSongQuery unchanged and the
 * results replace filteredSongs.
 */
class PinyinSearchTask extends AsyncTask{
	final PinyinVOD vod;
	String keyword = "";
	
	public PinyinSearchTask(PinyinVOD vod, String keyword){
		this.vod = vod;
		this.keyword = keyword;
	}
	
	protected String searchSongs(Long... apiDatas){
		vod.filteredSongs = vod.singerManager.rawSongQuery(keyword);
		return null;
	}

	protected void onSearchFinished(String rs)
	{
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
