package com.briterix.song.baseactivity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HideAnimationListener implements AnimationListener {
	final AddSongAnimator panel;
	HideAnimationListener(AddSongAnimator addSongAnimator) {
		this.panel = addSongAnimator;
	}
	@Override
	public void onAnimationEnd(Animation arg0) {
		panel.addIcon.setVisibility(View.GONE);
		panel.addIcon = null;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
