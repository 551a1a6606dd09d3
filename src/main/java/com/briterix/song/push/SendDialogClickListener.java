/*
 * Handles the emoji push dialog. Choosing its only item, index 0, sends "G_" followed by the emoji
 * id through RemoteCommandManager and shows a success toast.
 */
package com.briterix.song.push;

import android.content.DialogInterface;
import android.widget.Toast;

import com.briterix.song.manager.RemoteCommandManager;

class SendDialogClickListener implements DialogInterface.OnClickListener {

    final EmojiActivity activity;
    final String itemId;

    SendDialogClickListener(EmojiActivity activity, String id) {
        this.activity = activity;
        itemId = id;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any other index matches no case and does nothing.
        switch (i) {
            case 0:
                // 推送到屏幕
                RemoteCommandManager.getInstance(activity).sendCommand("G_" + itemId);
                Toast.makeText(activity, "推送成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
