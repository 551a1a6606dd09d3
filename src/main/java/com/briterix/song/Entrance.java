/*
 * Shows the entrance layout and runs SplashRunnable, which is given this activity, on a new thread
 * so that onCreate returns at once.
 */
package com.briterix.song;

import android.app.Activity;
import android.os.Bundle;

/**
 * The splash screen: after a second SplashRunnable opens Main and closes this screen.
 */
public class Entrance extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrance);
		new Thread(new SplashRunnable(this)).start();
	}
}
