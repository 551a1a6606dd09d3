/*
 * After each edit, the full text replaces resultText on the SurveyComment held as the EditText's
 * tag. The tag is read at edit time rather than cached, and it must be a SurveyComment or the cast
 * throws.
 */
package com.briterix.song.survey;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes what is typed into a text answer into the comment the field is bound to. The EditText's
 * tag follows the comment on reuse; the holder's item does not.
 */
class InputTextWatcher implements TextWatcher 
{
	InputTextWatcher(SurveyListAdapter adapter, InputViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	final SurveyListAdapter adapter;
	final InputViewHolder holder;
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		((SurveyComment) holder.inputEdit.getTag()).resultText = s.toString();
	}
}
