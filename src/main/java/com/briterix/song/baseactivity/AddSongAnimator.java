/*
 * Slides an icon by a fixed offset over one second and passes the animation's callbacks to
 * HideAnimationListener; showAddSongAnimation builds one for each added song.
 */
package com.briterix.song.baseactivity;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

class AddSongAnimator
{
    final MLDBaseActivity activity;
    ImageView addIcon;
    private TranslateAnimation animation;
    private int targetY;
    private int targetX;

    public AddSongAnimator(MLDBaseActivity activity, ImageView addIcon, int offsetY, int targetX)
    {
        this.activity = activity;
        this.addIcon = addIcon;
        this.targetY = offsetY;
        this.targetX = targetX;
    }

    public void playAnimation()
    {
        // Offsets are relative to the icon's laid-out position: positive targetX moves right,
        // positive targetY moves down, and negatives move left or up.
        this.animation = new TranslateAnimation(0.0F, this.targetX, 0.0F, this.targetY);
        this.animation.setDuration(1000L);
        this.animation.setAnimationListener(new HideAnimationListener(this));
        this.addIcon.startAnimation(this.animation);
    }
}
