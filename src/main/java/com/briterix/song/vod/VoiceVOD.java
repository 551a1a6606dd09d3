/*
 * Song search screen whose query box can also be filled by speech: results from the recognizer
 * dialog are appended to queryEdit. Typed or spoken text is matched against singer and song names
 * in SQL that background tasks run. filterByWordCount adds a word-count condition to the same kind
 * of query. Songs are shown through VoiceAdapter, and a click on the group just past the last song
 * loads the next page from songRepository until it reports the end.
 */
package com.briterix.song.vod;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.briterix.song.R;

import java.util.ArrayList;

/**
 * 语音点歌界面
 */
public class VoiceVOD extends MldBaseDiangeActivity implements
		ExpandableListView.OnGroupClickListener, RecognizerDialogListener {

	private VoiceAdapter voiceAdapter;
	private ImageView voiceInputButton;
	RecognizerDialog recognizerDialog;
	private String recognizerParams;

	/**
	 * Setting the adapter again makes the list rebuild all its rows, not just refresh the data.
	 */
	final void refreshList() {
		this.songList.setAdapter(voiceAdapter);
	}

	@Override
	protected void onSongListRefreshed() {
		this.voiceAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds a query on the song's word count. plus selects counts above wordCount, otherwise
	 * counts equal to it. With an empty box all songs are matched, unordered. Otherwise the singer
	 * or song name must contain the text, ordered by count descending.
	 */
	@Override
	public void filterByWordCount(int wordCount, boolean plus) {
		String queryText = this.queryEdit.getText().toString();
		String sql = "";
		if (queryText == null || queryText.trim().length() == 0) {
			if (plus) {
				sql = "select a.*,b.photo as singerphoto from song a"
						+ "  LEFT JOIN singer b ON a.singer = b.name" + " where a.wordcount>"
						+ String.valueOf(wordCount);
			} else {
				sql = "select a.*,b.photo as singerphoto from song a"
						+ "  LEFT JOIN singer b ON a.singer = b.name" 
						+ " where a.wordcount="
						+ String.valueOf(wordCount);
			}
		} else {
			// Doubling single quotes keeps the typed text inside the LIKE literal.
			String escapedText = queryText.replace("'", "''");
			if (plus) {
				// The UNION merges singer matches with song-name matches and drops rows that match
				// both. The final order by then sorts the combined result.
				sql = " select a.*,b.photo as singerphoto from song a LEFT JOIN singer b ON a.singer = b.name"
						+ " where a.singer like '%"
						+ escapedText
						+ "%' and a.wordcount>"
						+ String.valueOf(wordCount)
						+ " union select a.*,b.photo as singerphoto from song a LEFT JOIN singer b ON a.singer = b.name"
						+ " where (a.songname like '%"
						+ escapedText
						+ "%' and a.wordcount>"
						+ String.valueOf(wordCount) + " ) order by a.count Desc";

			} else {
				sql = " select a.*,b.photo as singerphoto from song a LEFT JOIN singer b ON a.singer = b.name"
						+ " where a.singer like '%"
						+ escapedText
						+ "%' and a.wordcount="
						+ String.valueOf(wordCount)
						+ " union select a.*,b.photo as singerphoto from song a LEFT JOIN singer b ON a.singer = b.name"
						+ " where (a.songname like '%"
						+ escapedText
						+ "%' and a.wordcount="
						+ String.valueOf(wordCount) + " ) order by a.count Desc";
			}
		}
		new VoiceFilterDialogTask(this, sql).execute(new Long[0]);
	}

	@Override
	public void doInputSearch(String queryText) {
		System.out.println("VoiceVOD:doInputSearch:" + queryText);
		expandedGroup = -1;
		// A null query drops the filter and refreshes right away. Any other text is turned into
		// SQL and handed to VoiceFilterTask.
		if (queryText == null) {
			filteredSongs = null;
			onSongListRefreshed();
		} else {
			String escapedText = queryText.replace("'", "''");
			String sql = " select a.*,b.photo as singerphoto from song a LEFT"
					+ " JOIN singer b ON a.singer = b.name"
					+ " where a.singer like '%" + escapedText
					+ "%' union select a.*,b.photo as singerphoto from song a"
					+ " LEFT JOIN singer b ON a.singer = b.name"
					+ " where (a.songname like '%" + escapedText
					+ "%') order by a.count Desc";
			System.out.println("VoiceVOD:sql:" + sql);
			new VoiceFilterTask(this, sql).execute(new Long[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_voice);
		super.initViews(true, true);
		super.setTitleText("语音点歌");
		if (queryEdit != null) {
			queryEdit.setHint("歌手名/歌曲名");
		}
		this.songRepository.reset();
		new VoiceLoadTask(this).execute(new Long[0]);
		this.voiceAdapter = new VoiceAdapter(this, this);
		this.songList.setOnGroupClickListener(this);
		voiceInputButton = (ImageView) findViewById(R.id.voice_input_btn);
		voiceInputButton.setOnClickListener(new VoiceSearchClickListener(this));
		this.recognizerParams = "appid="
				+ getString(R.string.voicecloud_app_id);
		recognizerDialog = new RecognizerDialog(this, recognizerParams);
		recognizerDialog.setEngine("video",
				"asr_ptt=0,vad_bos=3000,vad_eos=700", null);
		recognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		recognizerDialog.setListener(this);

	}

	@Override
	public void onEnd(SpeechError error) {
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		boolean rv = false;
		// The base class handles the click first. Only if it declines does a click at position
		// songGroups.size(), the slot after the last song, load another page. E.g. with 20 songs,
		// group 20 calls loadNextPage while hasReachedEnd is false.
		if (!super.onGroupClick(parent, v, groupPosition, id)) {
			if (this.songGroups.size() == groupPosition
					&& !this.songRepository.hasReachedEnd()) {
				this.songRepository.loadNextPage();
				voiceAdapter.notifyDataSetChanged();
				rv = true;
			}
		} else {
			rv = true;
		}
		return rv;
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		StringBuilder builder = new StringBuilder();
		// The texts of all results in this callback are joined and appended to the current query,
		// and the cursor is moved to the end.
		for (RecognizerResult recognizerResult : results) {
			builder.append(recognizerResult.text);
		}
		queryEdit.append(builder);
		queryEdit.setSelection(queryEdit.length());
	}

}
