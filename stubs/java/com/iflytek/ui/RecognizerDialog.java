/* Stand-in for the speech-recognition SDK's dialog (com.iflytek.ui.RecognizerDialog), which no
 * registry serves: it takes typed text in place of speech and hands it to the listener as the result. */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener listener;
    private final EditText input;

    public RecognizerDialog(Context context, String params) {
        super(context);
        setTitle("请说出（输入）歌手名或歌曲名");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        layout.addView(input);
        LinearLayout buttons = new LinearLayout(context);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
                RecognizerResult result = new RecognizerResult();
                result.text = input.getText().toString();
                results.add(result);
                dismiss();
                if (listener != null) {
                    listener.onResults(results, true);
                    listener.onEnd(null);
                }
            }
        });
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(ok);
        buttons.addView(cancel);
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setEngine(String engine, String params, String grammar) {
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        input.setText("");
        super.show();
    }
}
