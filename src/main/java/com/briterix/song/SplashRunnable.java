/*
 * Waits one second on the thread that runs it, then finishes Entrance and opens Main; an interrupt
 * during the wait skips both, so the splash stays open.
 */
package com.briterix.song;

import android.content.Intent;

class SplashRunnable implements Runnable {

	final Entrance entrance;

	SplashRunnable(Entrance entrance) {
		this.entrance = entrance;
	}

	@Override
	public void run() {

		try {
			Thread.sleep(1000L);
			Intent intent = new Intent();
			// Entrance serves as the context that starts Main.
			intent.setClass(entrance, Main.class);
			entrance.finish();
			entrance.startActivity(intent);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
