/*
 * Checks the push menu and its two screens, which send an emoji or a typed text to the room's
 * screen, where StandInServer records each command per room. The menu opens a screen only when
 * AccountManager holds a room login and the venue Wi-Fi is connected; otherwise it shows the
 * refusal toast and starts nothing. tapMenuRow builds a fresh menu each time and returns the
 * intent it started, from which the tests build the opened screen. A pushed emoji is recorded as
 * "G_" plus its id and a text as "T_" plus the text, under room A01.
 */
package com.briterix.song.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.TestEnv;
import com.briterix.song.manager.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

/** Pushing an emoji or a text to the room's screen, from the push menu. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The toast shown when the menu refuses to open a screen.
     */
    static final String REFUSED = "请在星河KTV接入WUXIANDIANGE专用无线网络并登录系统后进行操作！";
    Context app;

    @Before
    public void setUp() {
        app = TestEnv.start();
        TestEnv.installSongs();
    }

    void login() {
        // The room login answers asynchronously, so the test waits until isLoggedIn is true.
        AccountManager.getInstance(app).login("123456");
        TestEnv.waitFor(() -> AccountManager.getInstance(app).isLoggedIn());
    }

    /** Taps a row of the push menu; returns the screen it opened, or null. */
    Intent tapMenuRow(int row) {
        PushFunListActivity menu = Robolectric.buildActivity(PushFunListActivity.class).setup().get();
        ListView list = menu.listView;
        // Checking the first row's label also confirms the menu has laid out its rows before one
        // is tapped.
        assertEquals("推送表情", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        list.performItemClick(list.getChildAt(row), row, row);
        // null when the tap started nothing, as when the menu refused.
        return shadowOf(menu).getNextStartedActivity();
    }

    /** The text screen; Robolectric's Activity.getCurrentFocus() answers only what the test sets, so it is given the window's. */
    PushTextActivity openTextScreen(Intent intent) {
        PushTextActivity screen = Robolectric.buildActivity(PushTextActivity.class, intent).setup().get();
        // Must follow setup, when the window has already chosen its focused view.
        shadowOf(screen).setCurrentFocus(screen.getWindow().getCurrentFocus());
        return screen;
    }

    @Test
    public void pushMenuOpensTheScreensOnlyWithARoomLoginOnWifi() {
        // Before the room login the menu refuses the emoji row.
        assertNull(tapMenuRow(0));
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());

        login();
        assertEquals(EmojiActivity.class.getName(), tapMenuRow(0).getComponent().getClassName());
        assertEquals(PushTextActivity.class.getName(), tapMenuRow(1).getComponent().getClassName());

        // Dropping the Wi-Fi while the room login stays shows both are required; resetting the
        // toasts makes the next assertion see a new refusal, not the earlier one.
        TestEnv.wifi(null);
        ShadowToast.reset();
        assertNull(tapMenuRow(1));
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedEmojiIsPushedByItsId() throws Exception {
        login();
        EmojiActivity screen = Robolectric.buildActivity(EmojiActivity.class, tapMenuRow(0)).setup().get();
        // Waits for both the emoji list from the server and the adapter's four entries.
        TestEnv.waitFor(() -> screen.emojiList != null && screen.adapter.getCount() == 4);
        android.widget.GridView grid = (android.widget.GridView) screen.findViewById(R.id.emoji_grid_view);
        TestEnv.waitFor(() -> grid.getChildCount() == 4);
        // The second child of each grid cell is its title.
        TextView title = (TextView) ((android.view.ViewGroup) grid.getChildAt(1)).getChildAt(1);
        assertEquals("鼓掌", title.getText().toString());

        // Tapping an emoji opens a dialog whose first item pushes it.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // The toast is shown at once, while the command reaches the server later, hence the wait
        // below.
        assertEquals("推送成功", ShadowToast.getTextOfLatestToast());
        String id = screen.emojiList.getJSONObject(1).getString("id");
        TestEnv.waitFor(() -> StandInServer.commands("A01").contains("G_" + id));
        // Ties the second emoji to the id the server's emoji list gives it.
        assertEquals("G_8", "G_" + id);

        // Editing the live JSON and notifying the adapter redraws the grid without a new fetch.
        screen.emojiList.getJSONObject(3).remove("title");
        screen.adapter.notifyDataSetChanged();
        TestEnv.waitFor(() -> grid.getChildCount() == 4); // an entry without a title is a cell without one
        assertEquals("", ((TextView) ((android.view.ViewGroup) grid.getChildAt(3)).getChildAt(1)).getText().toString());
    }

    @Test
    public void aTypedTextIsPushedAndAnEmptyOneRefused() {
        login();
        PushTextActivity screen = openTextScreen(tapMenuRow(1));
        // An empty field is refused before anything is sent.
        screen.findViewById(R.id.push_button).performClick();
        assertEquals("请输入要推送的内容", ShadowToast.getTextOfLatestToast());

        screen.inputText.setText("生日快乐 A01!");
        screen.findViewById(R.id.push_button).performClick();
        assertEquals("推送成功", ShadowToast.getTextOfLatestToast());
        // A successful push empties the field.
        assertEquals("", screen.inputText.getText().toString());
        TestEnv.waitFor(() -> StandInServer.commands("A01").contains("T_生日快乐 A01!"));
        // Exactly one command arrived, so the refused empty push sent nothing.
        assertEquals(Arrays.asList("T_生日快乐 A01!"), StandInServer.commands("A01"));

        screen.inputText.setText("草稿");
        // The clear button empties the field without pushing it.
        screen.findViewById(R.id.clear_button).performClick();
        assertEquals("", screen.inputText.getText().toString());
    }

    @Test
    public void backBeforeTouchingTheFieldClosesTheTextScreen() {
        login();
        // Built from an empty intent, not through the menu.
        PushTextActivity screen = openTextScreen(new Intent());
        // The input field holds the focus when the screen opens.
        assertEquals(screen.inputText, screen.getWindow().getCurrentFocus());
        // Back while the untouched field has focus is consumed and finishes the screen.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.isFinishing());
    }
}
