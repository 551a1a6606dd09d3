/*
 * Lists one singer's songs: the name comes from an intent extra, and a raw SQL query loads them
 * ordered by play count, highest first. The songs are shown through SingerSongGroupAdapter. Text
 * search filters the loaded songGroups in memory into filteredSongs, matching on the song name or
 * on the upper-cased query within the song's initials. A null query clears the filter.
 */
package com.briterix.song.vod;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.briterix.song.R;
import com.briterix.song.dialog.ItemListener;
import com.briterix.song.manager.SongRepository;
import com.briterix.song.model.MusicInfo;

import java.util.ArrayList;

/**
 * 歌星点歌界面
 */
public class SingerSongVOD extends MldBaseDiangeActivity {

	SingerSongGroupAdapter songAdapter;
	View.OnClickListener singerSongCountClickListener = new SingerSongMoreClickListener(
			this);
	ItemListener singerSongCountListener = new SingerSongCountFilterListener(this);

	@Override
	protected void onSongListRefreshed() {
		this.songAdapter.notifyDataSetChanged();
	}

	@Override
	public void doInputSearch(String queryText) {
		System.out.println("HotsongVOD:doInputSearch:" + queryText);
		expandedGroup = -1;
		// filteredSongs being null means no filter. Otherwise the list is reused and cleared, so a
		// query matching nothing leaves an empty list, not null.
		if (queryText == null) {
			filteredSongs = null;
		} else {
			if (filteredSongs == null)
				filteredSongs = new ArrayList<MusicInfo>();
			else
				filteredSongs.clear();
			for (int i = 0; i < songGroups.size(); i++) {
				MusicInfo song = (MusicInfo) songGroups.get(i);
				// The name test is case-sensitive; only the initials test upper-cases the query,
				// e.g. query "ab" matches initials "XABY".
				if (song.getSongName().indexOf(queryText) >= 0) {
					filteredSongs.add(song);
				} else {
					String upperQuery = queryText.toUpperCase();
					if (song.getInitial().indexOf(upperQuery) >= 0) {
						filteredSongs.add(song);
					}
				}
			}
		}
		onSongListRefreshed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singer_song);
		super.initViews(true, true);
		initialized = false;
		countButton = (Button) findViewById(R.id.search_more_imgView);
		if (countButton != null) {
			countButton.setBackgroundResource(R.drawable.header_btn_selector);
			countButton.setOnClickListener(this.singerSongCountClickListener);
			countButton.setText("全部");
		}
		String singerName = getIntent().getStringExtra(
				"com.briterix.song.singer");
		super.setTitleText(singerName);
		songRepository = SongRepository.getInstance(this);
		// Single quotes are doubled so a name containing an apostrophe stays inside the SQL string
		// literal. A null name is concatenated as the text null.
		String escapedSinger = singerName == null ? null : singerName.replace("'", "''");
		String sql = " select a.*,b.photo as singerphoto from song a LEFT JOIN singer b ON a.singer = b.name where a.singer='"
				+ escapedSinger + "' order by a.count Desc";
		System.out.println(sql);
		songGroups = songRepository.rawSongQuery(sql);
		this.songAdapter = new SingerSongGroupAdapter(this, this);
		this.songList.setAdapter(this.songAdapter);
	}

}
