/*
 * Animation listener that, once the hide animation ends, removes the animator's add icon from the
 * layout and drops the animator's reference to it; start and repeat events do nothing.
 */
package com.briterix.song.baseactivity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HideAnimationListener implements AnimationListener {
	final AddSongAnimator animator;
	HideAnimationListener(AddSongAnimator addSongAnimator) {
		this.animator = addSongAnimator;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		animator.addIcon.setVisibility(View.GONE);
		animator.addIcon = null;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
