/*
 * Clears voice.queryEdit and then shows voice.recognizerDialog. Clearing the box first also makes
 * a VoiceFilterTask that is still running drop its result, because its finishFilter returns early
 * when the box is empty.
 */
package com.briterix.song.vod;

import android.view.View;

class VoiceSearchClickListener implements View.OnClickListener {
    final VoiceVOD voice;

    VoiceSearchClickListener(VoiceVOD voice) {
        this.voice = voice;
    }

    @Override
    public void onClick(View view) {
        voice.queryEdit.setText(null);
        voice.recognizerDialog.show();
    }
}
