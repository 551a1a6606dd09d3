/*
 * Click handler given to every store row, so a tap on a row does nothing; picks go through the
 * confirm button.
 */
package com.briterix.song.survey;

import android.view.View;

class NoOpClickListener implements View.OnClickListener 
{
	NoOpClickListener(StorePickerDialog dialog){
		this.dialog = dialog;
	}

	final StorePickerDialog dialog;
	
	@Override
	public void onClick(View view) {
	}
}
