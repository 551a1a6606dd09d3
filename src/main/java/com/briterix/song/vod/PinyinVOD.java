/*
 * Pinyin song list: word-count filters and searches build SQL over song joined with singer and run
 * it in background tasks, instead of filtering in memory. Songs arrive page by page from
 * songRepository, which onCreate resets. A click just past the last loaded group fetches the next
 * page.
 */
package com.briterix.song.vod;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.briterix.song.R;

public class PinyinVOD extends MldBaseDiangeActivity implements ExpandableListView.OnGroupClickListener {
	private PinyinGroupAdapter pinyinAdapter;
	
	final void refreshList() {
		songList.setAdapter(pinyinAdapter);
	}
	
	@Override
	protected void onSongListRefreshed() {
		pinyinAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 按歌名字数加载分类
	 * @param count 选择的分类字数
	 * @param plus 是否大于
	 */
	@Override
	public void filterByWordCount(int count, boolean plus) {
		String sql;
		// With count 3, plus gives "where a.wordcount>3" and no plus gives "=3".
		if(plus) sql = 
				"select a.*,b.photo as singerphoto from song a " +
						" LEFT JOIN singer b ON a.singer = b.name where a.wordcount>" + String.valueOf(count);
		else sql = 
				"select a.*,b.photo as singerphoto from song a " +
						" LEFT JOIN singer b ON a.singer = b.name where a.wordcount=" + String.valueOf(count);
		new PinyinCategoryLoadTask(PinyinVOD.this, sql).execute(new Long[0]);
	}
	
	@Override
	public void doInputSearch(String filter) {
		System.out.println("PinyinVOD:doInputSearch:" + filter);
		expandedGroup = -1;
		String sql;
		if(filter == null) {
			// A null filter leaves search mode at once, with no query.
			filteredSongs = null;
			onSongListRefreshed();
		}
		else {
			// 转义单引号，避免输入破坏SQL语句
			String escaped = filter.replace("'", "''");
			// Matches a prefix of the title or the initials, highest count first; "ab" becomes
			// like 'ab%'.
			sql = 
				"select a.*,b.photo as singerphoto from song a " +
				"LEFT JOIN singer b ON a.singer = b.name " +
				"where (a.songname like '" + escaped + "%' or a.initial like '" + 
				escaped + "%') order by a.count Desc";
			System.out.println("PinyinVOD:sql:" + sql);
			new PinyinSearchTask(PinyinVOD.this, sql).execute(new Long[0]);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_base);
		super.initViews(true, true);
		super.setTitleRes(R.string.vod_pingyin);
		
		// The repository is reset before loading, so paging starts over.
		songRepository.reset();
		new PinyinLoadTask(PinyinVOD.this).execute(new Long[0]);
		pinyinAdapter = new PinyinGroupAdapter(PinyinVOD.this, PinyinVOD.this);
		songList.setOnGroupClickListener(this);

	}

	@Override
	public boolean onGroupClick(final ExpandableListView parent,
			final View itemView, final int groupPosition, long id) {	
		boolean result = super.onGroupClick(parent, itemView, groupPosition, id);
		// The base returns false only for positions past both lists.
		if(result == false) {
			// Any other position past the end, or one after the end once all pages are in, stays
			// unhandled.
			if(songGroups.size() == groupPosition && !songRepository.hasReachedEnd()) {//点击列表末尾，加载下一页
				songRepository.loadNextPage();
				pinyinAdapter.notifyDataSetChanged();
				result = true;
			}
			else result = false;
		}
		return result;
	}
	
	
}
