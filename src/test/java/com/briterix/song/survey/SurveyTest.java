/*
 * Drives SurveyActivity under Robolectric with TestEnv's venue Wi-Fi, fills the expandable survey
 * list through its views, and reads back the JSON that StandInServer receives. Every test opens
 * the screen through open(), which waits until the info row's room field exists, so the loaded
 * questions are in the list before any view is looked up. The helpers all, collect and type find
 * views by id anywhere inside the survey list. all idles the main looper first, so pending adapter
 * and layout work has run. Tests that submit wait for the activity to finish before reading what
 * was sent.
 */
package com.briterix.song.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.TestEnv;
import com.briterix.song.manager.AccountManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The survey: questions from survey.do, answers and the info page submitted to comment.do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp") // tall enough for every row of the form to be laid out
public class SurveyTest {
    /**
     * Context returned by TestEnv.start(); used for shared preferences and the AccountManager
     * singleton.
     */
    Context app;

    @Before
    public void setUp() {
        // TestEnv.start() runs before every test, and venueWifi() keeps each test on the venue
        // network unless the test switches it, as the second and third tests do.
        app = TestEnv.start();
        TestEnv.venueWifi();
    }

    SurveyActivity open() {
        // setup() drives create, start and resume, but the questions are still loading when it
        // returns, which is why the wait below is needed.
        SurveyActivity a = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        // The room field belongs to the info row, which the test treats as present only once the
        // form has been built.
        TestEnv.waitFor(() -> a.findViewById(R.id.survey_info_room_et) != null);
        return a;
    }

    /** The views with that id in the survey list, top to bottom. */
    static List<View> all(SurveyActivity a, int id) {
        // Running queued main-thread work first means rows created by a change just made exist
        // before the tree walk starts.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> found = new ArrayList<>();
        // Starting at survey_list limits the search to the form, so views with the same id
        // elsewhere on screen are not counted.
        collect(a.findViewById(R.id.survey_list), id, found);
        return found;
    }

    /**
     * Pre-order, depth-first walk: a view is added before its children, so the results follow
     * top-to-bottom layout order.
     */
    static void collect(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    static void type(SurveyActivity a, int id, String text) {
        // Only the first match is typed into, because each info field occurs once, while star ids
        // repeat once per rating question.
        EditText edit = (EditText) all(a, id).get(0);
        // Focusing first mirrors a user tapping into the field before typing.
        edit.requestFocus();
        edit.setText(text);
    }

    // Job 6: questions, stars, text, name, mobile, store (preset, then picked) and room (from the
    // room login) go to comment.do as the code's JSON.
    @Test
    public void submitsTheAnswers() throws Exception {
        // The preset store is read from the mld_shared preferences under StoreName, and commit()
        // writes it synchronously before the activity reads it.
        app.getSharedPreferences("mld_shared", Context.MODE_PRIVATE).edit().putString("StoreName", "guomao").commit();
        // Code 123456 is the room code the login tests accept, and the wait ensures the form can
        // fill the room field, checked as A01 below.
        AccountManager.getInstance(app).login("123456");
        TestEnv.waitFor(() -> AccountManager.getInstance(app).isLoggedIn());

        SurveyActivity a = open();
        // Group indices start at 0, so groups 0 to 4 are the five expected to be open, and index 5
        // must be closed.
        assertFalse(a.surveyList.isGroupExpanded(5)); // five groups were expanded, no more
        assertEquals("您对包房环境是否满意？", ((TextView) all(a, R.id.title).get(1)).getText().toString());
        assertEquals("北京-国贸店", ((TextView) all(a, R.id.survey_info_store_tv).get(0)).getText().toString());
        assertEquals("A01", ((EditText) all(a, R.id.survey_info_room_et).get(0)).getText().toString());

        // Star 3 on the first rating row and star 5 on the second come back as results 3 and 5 in
        // the comments array.
        all(a, R.id.star_3).get(0).performClick();
        all(a, R.id.star_5).get(1).performClick();
        type(a, R.id.survey_input, "希望增加新歌");
        type(a, R.id.survey_info_name_et, "张先生");
        type(a, R.id.survey_info_mobile_et, "13700001111");

        // The picker opens on the preset store; the row scrolled into the middle is taken.
        all(a, R.id.survey_info_store_tv).get(0).performClick();
        StorePickerDialog picker = (StorePickerDialog) ShadowDialog.getLatestDialog();
        ListView stores = (ListView) picker.findViewById(R.id.store_list);
        shadowOf(Looper.getMainLooper()).idle();
        // After setSelection(6) below, the list moves down by one row, so the store below the
        // preset one sits in the middle, and the test expects that store to be 南京-新街口店.
        assertEquals(5, stores.getFirstVisiblePosition()); // 北京-国贸店 in the middle
        stores.setSelection(6);
        // Idling again lays out the new selection before the positive button reads the middle row.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.positive_button).performClick();
        assertFalse(picker.isShowing());
        assertEquals("南京-新街口店", ((TextView) all(a, R.id.survey_info_store_tv).get(0)).getText().toString());

        // On this screen the title-bar button id mld_login_button acts as the submit button.
        a.findViewById(R.id.mld_login_button).performClick();
        // Submission is asynchronous; the activity finishing marks that the send has completed.
        TestEnv.waitFor(a::isFinishing);
        assertEquals("提交成功，感谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
        // Exactly one stored comment shows that the submit posted once.
        assertEquals(1, StandInServer.comments().size());
        JSONObject sent = new JSONObject(StandInServer.comments().get(0));
        assertEquals("张先生", sent.getString("name"));
        assertEquals("13700001111", sent.getString("contact"));
        assertEquals("南京-新街口店", sent.getString("store"));
        assertEquals("A01", sent.getString("room"));
        // The array keeps question order: the two star questions with ids 1 and 2, then the text
        // question with id 3.
        JSONArray comments = sent.getJSONArray("comments");
        assertEquals(3, comments.length());
        assertEquals(1, comments.getJSONObject(0).getInt("id"));
        assertEquals(3, comments.getJSONObject(0).getInt("result"));
        assertEquals(5, comments.getJSONObject(1).getInt("result"));
        assertEquals(3, comments.getJSONObject(2).getInt("id"));
        assertEquals("希望增加新歌", comments.getJSONObject(2).getString("result"));
    }

    // A mobile shorter than seven characters is refused; unanswered questions go as 0 and "".
    @Test
    public void shortMobileRefusedAndBlankAnswers() throws Exception {
        TestEnv.wifi("OtherWifi"); // off the venue Wi-Fi the comment goes to the member server
        SurveyActivity a = open();
        // Six characters is one short of the seven-character minimum, so the submit must stop with
        // a toast.
        type(a, R.id.survey_info_mobile_et, "123456");
        a.findViewById(R.id.mld_login_button).performClick();
        assertEquals("请检查输入手机号是否正确！", ShadowToast.getTextOfLatestToast());
        // Idling first means a finish that was only queued would already have run before the
        // screen is checked as still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());

        // Seven characters is the shortest mobile that is accepted.
        type(a, R.id.survey_info_mobile_et, "1234567");
        a.findViewById(R.id.mld_login_button).performClick();
        TestEnv.waitFor(a::isFinishing);
        JSONObject sent = new JSONObject(StandInServer.comments().get(0));
        // With no room login, no preset store and no name typed, these fields are sent as empty
        // strings rather than left out.
        assertEquals("", sent.getString("name"));
        assertEquals("", sent.getString("store"));
        assertEquals("", sent.getString("room"));
        assertEquals(0, sent.getJSONArray("comments").getJSONObject(0).getInt("result"));
        assertEquals("", sent.getJSONArray("comments").getJSONObject(2).getString("result"));
    }

    // A question of a type with no answer row shows its title alone; offline the screen says so.
    @Test
    public void otherQuestionTypeAndOffline() {
        SurveyActivity a = open();
        SurveyComment other = new SurveyComment();
        other.type = 3;
        // Adding to form.comments and notifying the adapter shows a new group without reloading
        // from the server.
        a.form.comments.add(other);
        a.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // getCount counts the flattened rows, so the added group adds one row and no child row.
        assertEquals(9, a.surveyList.getCount()); // six groups, three answer rows

        // With no Wi-Fi, a fresh activity cannot load the survey, so the test waits for its toast
        // instead of a field.
        TestEnv.wifi(null);
        Robolectric.buildActivity(SurveyActivity.class).setup();
        TestEnv.waitFor(() -> "无法链接网络!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
