package com.briterix.song.vod;

import android.content.Context;

class VoiceAdapter extends SongListAdapter {
    final VoiceVOD voice;

    public VoiceAdapter(VoiceVOD voice, Context context) {
        super(voice, context);
        this.voice = voice;
    }

    // Until all songs are loaded, one extra row offers to show more
    @Override
    public int getGroupCount() {
        // A non-null filteredSongs takes precedence and never gets the extra row.
        return voice.filteredSongs != null ? voice.filteredSongs.size() : (voice.songRepository.hasReachedEnd().booleanValue() ? voice.songGroups.size() : voice.songGroups.size() + 1);
    }
}
