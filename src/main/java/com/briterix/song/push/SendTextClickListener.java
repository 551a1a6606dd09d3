/*
 * Sends the typed text as a "T_"-prefixed command when the song manager is ready, and refuses
 * empty input with a prompt. After sending it hides the keyboard, shows a success toast and clears
 * the field.
 */
package com.briterix.song.push;

import android.view.View;
import android.widget.Toast;

import com.briterix.song.manager.RemoteCommandManager;
import com.briterix.song.util.FileHelper;

class SendTextClickListener implements View.OnClickListener {
    final PushTextActivity activity;
    SendTextClickListener(PushTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.songManager.isReadyToUse()) {
            if (activity.inputText.getText().length() <= 0) {
                activity.showToast("请输入要推送的内容");
                return;
            }
            activity.hideKeyboard();
            // For example, the input "hello" becomes the command "T_hello".
            RemoteCommandManager.getInstance(activity).sendCommand("T_"+activity.inputText.getText());
            Toast.makeText(activity,"推送成功",Toast.LENGTH_SHORT).show();
            activity.inputText.setText("");
        } else {
            FileHelper.showToast("请在星河KTV接入WUXIANDIANGE专用无线网络并登录系统后进行操作！", activity);
        }
    }
}
