/*
 * Covers room login and logout from VodFunListActivity's title bar, the Login screen's code
 * checks, the prompt shown when a screen needs a room, and the control bar that sends remote
 * commands for room A01. Each test starts from TestEnv.start() with the songs installed. loginRoom
 * logs in through AccountManager and blocks until it reports logged in. The test that counts
 * commands and the queue badge wraps its work in TestEnv.startSync and stopSync.
 */
package com.briterix.song.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briterix.song.Login;
import com.briterix.song.R;
import com.briterix.song.TestEnv;
import com.briterix.song.dialog.ControlMoreDialog;
import com.briterix.song.manager.AccountManager;
import com.briterix.song.manager.MLDOPSongManager;
import com.briterix.song.model.MusicInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeSet;

import standin.StandInServer;

/** The title bar (room login and logout), the login prompt and the control bar with the remote dialog. */
@RunWith(RobolectricTestRunner.class)
public class RoomControlTest {
    Context app;

    @Before
    public void setUp() {
        app = TestEnv.start();
        TestEnv.installSongs();
    }

    /**
     * Static so that SongOrderingTest can reuse it. Login completes asynchronously, so the wait
     * lets later steps see a logged-in room.
     */
    static void loginRoom(Context app, String code) {
        AccountManager.getInstance(app).login(code);
        TestEnv.waitFor(() -> AccountManager.getInstance(app).isLoggedIn());
    }

    static MusicInfo song(String no) {
        // Only the song number is set; the queue and badge checks here need nothing else.
        MusicInfo song = new MusicInfo();
        song.setSongNo(no);
        return song;
    }

    @Test
    public void titleBarLoginOpensLoginWhichChecksTheCodeAndLogoutLogsOut() {
        VodFunListActivity menu = Robolectric.buildActivity(VodFunListActivity.class).setup().get();
        Button loginButton = menu.findViewById(R.id.mld_login_button);
        assertEquals("登录", loginButton.getText().toString());
        loginButton.performClick();
        // The click starts Login through an Intent, and that captured Intent is used below to
        // build the Login screen.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        ActivityController<Login> screen = Robolectric.buildActivity(Login.class, next).setup();
        Login login = screen.get();
        EditText code = login.findViewById(R.id.reg_code);
        // Makes the code field the focused view, as a tap on a device would.
        shadowOf(login).setCurrentFocus(code);
        code.setText("654321");
        login.findViewById(R.id.login_button).performClick();
        // 654321 has six digits, so it passes the local length check and is refused after the
        // request.
        TestEnv.waitFor(() -> "登录失败，请输入正确的房间验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        code.setText("123456");
        login.findViewById(R.id.login_button).performClick();
        TestEnv.waitFor(login::isFinishing);
        // Completes Login's lifecycle, as the system would once finish() has run.
        screen.pause().stop().destroy();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("注销", loginButton.getText().toString());
        // After this login, AccountManager holds the room name A01 in username.
        assertEquals("A01", AccountManager.getInstance(app).username);

        loginButton.performClick();
        // Logout clears the logged-in state at once; the toast arrives later.
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        TestEnv.waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录", loginButton.getText().toString());
    }

    @Test
    public void loginCancelAndShortCodeStayOffTheServer() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText code = login.findViewById(R.id.reg_code);
        // Five digits fail the six-digit check before any request is sent, so no login can happen.
        code.setText("12345");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入6位房间验证码", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.clear_button).performClick();
        assertEquals("", code.getText().toString());
        shadowOf(login).setCurrentFocus(code);
        login.findViewById(R.id.cancel_button).performClick();
        assertTrue(login.isFinishing());
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void screenNeedingTheRoomAsksAndOkOpensLogin() {
        VodFunListActivity menu = Robolectric.buildActivity(VodFunListActivity.class).setup().get();
        // Without a room, checkLoginRequired returns false and shows an AlertDialog asking the
        // user to log in.
        assertFalse(menu.checkLoginRequired(true));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work once, so the activity start from the button is recorded.
        TestEnv.waitFor(() -> true);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        loginRoom(app, "123456");
        // Once a room is logged in, the same check passes and returns true.
        assertTrue(menu.checkLoginRequired(true));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void controlBarSendsCommandsOpensQueueAndRemoteAndCountsTheQueue() {
        loginRoom(app, "123456");
        TestEnv.startSync();
        VodFunListActivity menu = Robolectric.buildActivity(VodFunListActivity.class).setup().get();

        menu.findViewById(R.id.control_yidian).performClick();
        assertEquals(SelSongsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Each of these three buttons sends one command for A01, so the server count reaches 3.
        menu.findViewById(R.id.control_qiege).performClick();
        menu.findViewById(R.id.control_banchang).performClick();
        menu.findViewById(R.id.control_chongbo).performClick();
        TestEnv.waitFor(() -> StandInServer.commands("A01").size() == 3);

        menu.findViewById(R.id.control_more).performClick();
        Dialog remote = ShadowDialog.getLatestDialog();
        assertTrue(remote instanceof ControlMoreDialog);
        // The remote's buttons have ids 4 to 21 set in code; waiting for id 21 means all of them
        // have been added.
        TestEnv.waitFor(() -> remote.findViewById(21) != null);
        View panel = remote.findViewById(R.id.control_bottom_layout);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, panel.getWidth());
        for (int id = 4; id <= 21; id++) {
            View button = remote.findViewById(id);
            // Every button must have a width and must lie within the panel's width and the
            // window's height.
            assertTrue(button.getWidth() > 0 && button.getRight() <= panel.getWidth()
                    && button.getBottom() <= panel.getRootView().getHeight());
            button.performClick();
        }
        // The 3 commands from the bar plus the 18 buttons with ids 4 to 21 make 21 commands.
        TestEnv.waitFor(() -> StandInServer.commands("A01").size() == 21);
        TreeSet<Integer> sent = new TreeSet<Integer>();
        for (String cmd : StandInServer.commands("A01")) sent.add(Integer.valueOf(cmd));
        // Twenty-one distinct integers from 1 to 21 means each command code 1 to 21 was sent
        // exactly once.
        assertEquals(21, sent.size());
        assertEquals(1, (int) sent.first());
        assertEquals(21, (int) sent.last());

        TextView badge = menu.findViewById(R.id.song_number);
        // Two songs added through MLDOPSongManager must update the badge to 2 through the running
        // sync.
        MLDOPSongManager.getInstance(app).addSong(song("10002"));
        MLDOPSongManager.getInstance(app).addSong(song("10005"));
        TestEnv.waitFor(() -> "2".equals(badge.getText().toString()));
        TestEnv.stopSync();
    }
}
