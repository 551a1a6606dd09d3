/*
 * Screen for pushing free text to a screen. The send button's SendTextClickListener sends the
 * input, the clear button empties it, and the back key hides the soft keyboard before closing with
 * a slide-out transition.
 */
package com.briterix.song.push;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

public class PushTextActivity extends MLDBaseActivity {
    /**
     * Package-visible so the click listeners can read and reset it directly.
     */
    EditText inputText;
    private Button sendButton;

    /**
     * Hides the soft keyboard using the window token of whichever view has focus, so it needs
     * getCurrentFocus to return a view.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_text);
        super.initViews(true, true);
        super.setTitleText("推送文字");

        inputText = (EditText)findViewById(R.id.push_text);

        sendButton = (Button)findViewById(R.id.push_button);
        sendButton.setOnClickListener(new SendTextClickListener(this));

        ImageView clear = (ImageView)findViewById(R.id.clear_button);
        clear.setOnClickListener(new ClearClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that the keyboard closes and the reversed slide animation plays
        // instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideKeyboard();
            this.finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
