/*
 * Relays synthesis callbacks through the enclosing a_3. Errors and buffer progress go to a_3.d
 * when it is set, and every buffer batch is handed to a_3.c_3. a_3.f latches true the first time
 * playback starts, so a_3.b_3.a(a_3.c_3, a_3.h) and onPlayBegin happen at most once.
 */
package com.iflytek.speech.a;

import com.iflytek.record.PcmPlayer$PLAY_STATE;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.f;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 合成播放类
 * 
 */
final class d implements f {

	/**
	 * 构造函数
	 */
	d(final c$a a_3) {
		this.a_3 = a_3;
	}

	@Override
	public void a() {

	}

	/**
	 * 合成回调接错误
	 */
	@Override
	public void a(SpeechError error) {
		// An error is dropped when either the error or a_3.d is null.
		if (a_3.d != null && error != null) {
			a_3.d.onEnd(error);
			a_3.b_3.d();
		}
	}

	@Override
	public void a(ArrayList bufs, int idx, int totalSize, int progress) {
		if (a_3.d != null) {
			a_3.d.onBufferPercent(idx, totalSize, progress);
		}
		com.iflytek.a.c.a("tts").a("rsp");
		try {

			a_3.c_3.a(bufs, idx, totalSize, progress);

			// Playback starts only when not already started, a_3.b_3 reports INIT, and
			// a_3.c_3.a(a_3.e_3) returns true.
			if (!a_3.f
					&& a_3.b_3.a() == PcmPlayer$PLAY_STATE.INIT
					&& a_3.c_3.a(a_3.e_3)) {
				a_3.f = true;
				a_3.b_3.a(a_3.c_3, a_3.h);
				if (a_3.d != null) {
					a_3.d.onPlayBegin();
				}
				com.iflytek.a.c.a("tts").a("tts.onplay");
			}

		} catch (IOException e) {
			e.printStackTrace();
			// An IOException is reported through the same error path as SpeechError(14, 30000),
			// after which a_3.f() is called.
			a(new SpeechError(14, 30000));
			a_3.f();
		}

	}

	@Override
	public void b() {

	}

	final c$a a_3;
}
