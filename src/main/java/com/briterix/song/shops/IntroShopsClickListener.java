/*
 * Click handler on the intro screen that opens the shops list screen and replaces the default
 * screen transition with a slide from the right.
 */
package com.briterix.song.shops;

import android.content.Intent;
import android.view.View;

import com.briterix.song.R;

class IntroShopsClickListener implements View.OnClickListener {
    
    final IntroMain introMain;
    
    IntroShopsClickListener(final IntroMain introMain) {
        this.introMain = introMain;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(introMain, Shops.class);
        introMain.startActivity(intent);
        // This must follow startActivity for the custom slide animation to replace the default
        // transition.
        introMain.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

}
