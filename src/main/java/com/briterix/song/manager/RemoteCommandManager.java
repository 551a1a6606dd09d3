/*
 * Singleton that gates remote commands on NetworkChecker.isReadyToUse. When not ready it shows
 * noNetworkMessage as a toast. Otherwise it starts a CommandTask, which takes this instance's
 * server IP and context for the POST. The song-id variant sends the number in decimal as the
 * command string.
 */
package com.briterix.song.manager;

import android.content.Context;

import com.briterix.song.network.NetworkChecker;
import com.briterix.song.util.FileHelper;

/**
 * Sends remote control commands to the room's server.
 */
public class RemoteCommandManager extends NetworkChecker {

    public RemoteCommandManager(Context c) {
        super(c);
    }

    private static RemoteCommandManager instance = null;

    /**
     * Only the context from the first call is kept.
     */
    public static RemoteCommandManager getInstance(Context c) {
        if (instance == null) {
            instance = new RemoteCommandManager(c);
        }
        return instance;
    }

    public void sendSongIdCommand(int songId) {
        if (!this.isReadyToUse()) {
            FileHelper.showToast(noNetworkMessage, context);
        } else {
            CommandTask ctask = new CommandTask(this, String.valueOf(songId));
            ctask.execute(new Long[0]);
        }
    }

    public void sendCommand(String cmd) {
        if (!this.isReadyToUse()) {
            FileHelper.showToast(noNetworkMessage, context);
        } else {
            CommandTask ctask = new CommandTask(this, cmd);
            ctask.execute(new Long[0]);
        }
    }
}
