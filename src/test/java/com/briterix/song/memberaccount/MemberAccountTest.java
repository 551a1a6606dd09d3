/*
 * Drives the member account screens through Robolectric against StandInServer and checks what each
 * flow leaves behind: toasts, the "mld_shared" preferences, the server's stored profile,
 * broadcasts and the labels of the member centre and coupon screens. setUp starts the environment,
 * installs songs and logs out, so every test begins with no member remembered. Small helpers focus
 * and type into a field, read a label, click and wait for a new toast, while login and
 * openRegister build a screen and hand it back for the test to wait on. Requests answer
 * asynchronously, so tests wait on isFinishing, a changed toast or a field turning non-null before
 * asserting.
 */
package com.briterix.song.memberaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.TestEnv;
import com.briterix.song.coupon.MLDCouponActivity;
import com.briterix.song.member.MemberCenterActivity;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.util.Md5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import standin.StandInServer;

/** Member login, registration, password reset, password change and logout, against the stand-in member server. */
@RunWith(RobolectricTestRunner.class)
public class MemberAccountTest {
    /**
     * The mobile the server already knows, with password 123456, which the login, reset, editor
     * and logout tests all rely on.
     */
    static final String MEMBER = "13800000000";

    Context app;

    @Before
    public void setUp() {
        app = TestEnv.start();
        TestEnv.installSongs(); // a login fetches the member's favourites into the song list
        // Clears any login a previous test saved, so restoreLogin starts false and the member
        // screens start with their logged-out labels.
        UserAccount.getInstance(app).logout();
    }

    /**
     * Focuses the field and tells the shadow about it before setting the text, because
     * Robolectric's getCurrentFocus answers only what the test sets, and a screen that reads the
     * focused field would otherwise see none.
     */
    static void type(Activity a, int id, String text) {
        EditText edit = (EditText) a.findViewById(id);
        edit.requestFocus();
        shadowOf(a).setCurrentFocus(edit); // the field typed into has the focus
        edit.setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        // performClick returns false when the view has no click listener, so a missing handler
        // fails here instead of as a later wait timing out.
        assertTrue(a.findViewById(id).performClick());
    }

    /**
     * The preferences file where the login state is kept under member_mobile, member_pwd and
     * member_status.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("mld_shared", Context.MODE_PRIVATE);
    }

    /** Types the mobile and password into the login screen and taps login. */
    MLDMemberAccountActivity login(String mobile, String password) {
        // A fresh login screen on every call; callers wait on the returned activity's isFinishing
        // to know a successful request has ended.
        MLDMemberAccountActivity a = Robolectric.buildActivity(MLDMemberAccountActivity.class).setup().get();
        type(a, R.id.mobile_text, mobile);
        type(a, R.id.pwd_text, password);
        click(a, R.id.login_layout);
        return a;
    }

    /** Waits for the toast that ends a request (the progress dialog goes with it). */
    static String waitToast(String before) {
        // Waits until the latest toast exists and differs from before; with null any toast counts,
        // and passing the previous text lets a second request in one test be told apart from the
        // first.
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(before));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Scans every broadcast sent so far for the member account change action whose status extra
     * equals the given text, returning true at the first match and false if none matches.
     */
    boolean broadcast(String status) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent i : sent) {
            if ("com.briterix.member_account_change".equals(i.getAction()) && status.equals(i.getStringExtra("status"))) return true;
        }
        return false;
    }

    // Job 2: from the member centre's account row, a registered mobile and its password log in;
    // the member is remembered and the member centre and coupon screens relabel.
    @Test
    public void loginRemembersTheMember() {
        MemberCenterActivity centre = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        MLDCouponActivity coupons = Robolectric.buildActivity(MLDCouponActivity.class).setup().get();
        // Before any login the centre shows its login prompt instead of a mobile.
        assertEquals("更多会员特权请登录", text(centre, R.id.coupon_accounttv));
        click(centre, R.id.layout_account);
        // The account row starts the login screen, which is then built from that same intent so
        // anything the row put in it carries over.
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MLDMemberAccountActivity.class.getName(), next.getComponent().getClassName());

        MLDMemberAccountActivity a = Robolectric.buildActivity(MLDMemberAccountActivity.class, next).setup().get();
        type(a, R.id.mobile_text, MEMBER);
        type(a, R.id.pwd_text, "123456");
        click(a, R.id.login_layout);
        // The login screen finishes only on success, so isFinishing marks the end of the request.
        TestEnv.waitFor(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MEMBER, prefs().getString("member_mobile", ""));
        // The password is saved as the MD5 of the typed text, never as the text itself.
        assertEquals(Md5Util.md5("123456"), prefs().getString("member_pwd", ""));
        assertEquals("true", prefs().getString("member_status", ""));
        // The mobile is shown masked, its first three and last four digits around XXXX, so
        // 13800000000 becomes 138XXXX0000; both screens were open before the login and relabel
        // without being rebuilt.
        assertEquals("138XXXX0000", text(centre, R.id.coupon_accounttv));
        assertEquals("138XXXX0000", text(coupons, R.id.coupon_accounttv));
        // restoreLogin succeeding shows the saved preferences alone are enough to log the member
        // in again.
        assertTrue(UserAccount.getInstance(app).restoreLogin());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        MLDMemberAccountActivity a = login(MEMBER, "654321");
        // No toast has been shown in this test yet, so null lets any toast end the wait.
        assertEquals("密码错误", waitToast(null));
        // A refused login leaves the screen open for another try.
        assertFalse(a.isFinishing());
        assertFalse(UserAccount.getInstance(app).restoreLogin());
    }

    // The mobile must have 11 characters and the password 6 to 18; nothing is sent otherwise.
    @Test
    public void loginRefusesShortMobileAndBadPasswordLength() {
        // Nineteen characters, one over the eighteen allowed.
        login(MEMBER, "1234567890123456789");
        assertEquals("请输入6~18位长度的密码!", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of eleven.
        login("1380000000", "123456");
        assertEquals("请输入11位的手机号", ShadowToast.getTextOfLatestToast());
        // Five characters, one under the six required; these checks run before any request, so
        // their toasts are read without waiting.
        login(MEMBER, "12345");
        assertEquals("请输入6~18位长度的密码!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog()); // no "正在登录": no request went out
    }

    /** Opens the register screen and waits for its captcha. */
    MLDMemberRegisterActivity openRegister() {
        MLDMemberRegisterActivity a = Robolectric.buildActivity(MLDMemberRegisterActivity.class).setup().get();
        // verifyKey is set when the captcha answer arrives, and the code request needs it.
        TestEnv.waitFor(() -> a.verifyKey != null);
        return a;
    }

    // Job 3: captcha, SMS code, then code, name, password, birthday and sex register and log in.
    @Test
    public void registerThenLogIn() {
        String mobile = "13911112222";
        MLDMemberRegisterActivity a = openRegister();
        TestEnv.waitFor(() -> a.verifyCodeImage.getDrawable() != null); // the captcha picture
        type(a, R.id.mobile_text, mobile);
        // lastCaptcha gives the text of the captcha the server issued most recently, which is this
        // screen's.
        type(a, R.id.verify_code, StandInServer.lastCaptcha());
        click(a, R.id.getcode_tv);
        // The code, name and password fields in ext_layout become visible only once the SMS code
        // has been sent.
        TestEnv.waitFor(() -> a.findViewById(R.id.ext_layout).getVisibility() == View.VISIBLE);
        String code = StandInServer.lastVerifyCode(mobile);
        assertEquals("验证码已发送：" + code, ShadowToast.getTextOfLatestToast());

        type(a, R.id.code_text, code);
        type(a, R.id.name_text, "李新");
        // The plus and ampersand check that the password reaches the server unchanged; the
        // profile's pwdMd5 matching the MD5 of this exact text confirms it.
        type(a, R.id.pwd_text, "654+321&x");
        click(a, R.id.birthday_text);
        // Tapping the birthday field opens a picker dialog; confirming it untouched picks today.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertTrue(picker.findViewById(R.id.picker_ok).performClick());
        // Today in yyyy-MM-dd is what both the field and the server's profile are expected to
        // hold.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        assertEquals(today, ((EditText) a.findViewById(R.id.birthday_text)).getText().toString());

        // Choosing female submits the registration, and the server records that choice as sex "2".
        click(a, R.id.register_female);
        TestEnv.waitFor(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, prefs().getString("member_mobile", ""));
        assertEquals(Md5Util.md5("654+321&x"), prefs().getString("member_pwd", ""));
        assertEquals(Md5Util.md5("654+321&x"), StandInServer.profile(mobile).get("pwdMd5"));
        // The status is matched exactly, leading space included, as the broadcast helper compares
        // with equals.
        assertTrue(broadcast(" member_login"));
        assertEquals("李新", StandInServer.profile(mobile).get("name"));
        assertEquals("2", StandInServer.profile(mobile).get("sex"));
        assertEquals(today, StandInServer.profile(mobile).get("birthday"));

        UserAccount.getInstance(app).logout();
        // Logging out and back in with the new password proves the server stored it, not just the
        // preferences.
        TestEnv.waitFor(login(mobile, "654+321&x")::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    // The SMS code is asked for only with a captcha; a wrong captcha brings a new one, and the
    // registration fields stay hidden until the captcha matched.
    @Test
    public void captchaComesBeforeTheCode() {
        MLDMemberRegisterActivity a = openRegister();
        type(a, R.id.mobile_text, "13911113333");
        // With no captcha typed the request is refused locally and the toast is there at once.
        click(a, R.id.getcode_tv);
        assertEquals("请输入附加码", ShadowToast.getTextOfLatestToast());

        String firstKey = a.verifyKey;
        // Prefixing "x" guarantees the captcha does not match.
        type(a, R.id.verify_code, "x" + StandInServer.lastCaptcha());
        click(a, R.id.getcode_tv);
        assertEquals("附加码错误，请重新输入", waitToast("请输入附加码"));
        // A refused captcha makes the screen fetch a new one, which changes verifyKey.
        TestEnv.waitFor(() -> !firstKey.equals(a.verifyKey));
        assertEquals(View.GONE, a.findViewById(R.id.ext_layout).getVisibility());
        // null shows the server never made an SMS code for that mobile.
        assertEquals(null, StandInServer.lastVerifyCode("13911113333"));

        // A registered mobile gets no code.
        type(a, R.id.mobile_text, MEMBER);
        // Uses the fresh captcha fetched after the refusal.
        type(a, R.id.verify_code, StandInServer.lastCaptcha());
        click(a, R.id.getcode_tv);
        assertEquals("该手机号已注册", waitToast("附加码错误，请重新输入"));
        assertEquals(View.GONE, a.findViewById(R.id.ext_layout).getVisibility());
    }

    // Job 4: the same captcha and SMS steps set a new password, which then logs in.
    @Test
    public void resetPasswordThenLogIn() {
        // The reset screen uses the same captcha and SMS code steps as registration.
        MLDMemberResetPwdActivity a = Robolectric.buildActivity(MLDMemberResetPwdActivity.class).setup().get();
        TestEnv.waitFor(() -> a.verifyKey != null);
        type(a, R.id.mobile_text, MEMBER);
        type(a, R.id.verify_code, StandInServer.lastCaptcha());
        click(a, R.id.getcode_tv);
        TestEnv.waitFor(() -> a.findViewById(R.id.ext_layout).getVisibility() == View.VISIBLE);
        type(a, R.id.code_text, StandInServer.lastVerifyCode(MEMBER));
        // The space and hash check that such characters pass through to the stored hash unchanged.
        type(a, R.id.pwd_text, "new pass#1");
        click(a, R.id.reset_pwd);
        TestEnv.waitFor(a::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Util.md5("new pass#1"), prefs().getString("member_pwd", ""));
        assertEquals(Md5Util.md5("new pass#1"), StandInServer.profile(MEMBER).get("pwdMd5"));

        UserAccount.getInstance(app).logout();
        // The old password must now be refused by the server.
        assertEquals("密码错误", loginToast(MEMBER, "123456"));
        TestEnv.waitFor(login(MEMBER, "new pass#1")::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Records the toast shown before the login so waitToast waits for this request's answer and
     * not an earlier toast.
     */
    String loginToast(String mobile, String password) {
        String before = ShadowToast.getTextOfLatestToast();
        login(mobile, password);
        return waitToast(before);
    }

    /** The editor screen of the logged-in seed member. */
    MLDMemberEditorActivity openEditor() {
        // Saves the seed member as logged in directly, skipping the login screen; the editor works
        // from that saved state.
        UserAccount.getInstance(app).saveLogin(MEMBER, Md5Util.md5("123456"), app);
        return Robolectric.buildActivity(MLDMemberEditorActivity.class).setup().get();
    }

    // Job 5: the password changes with the old one; a wrong old one shows the server's message.
    @Test
    public void changePassword() {
        MLDMemberEditorActivity a = openEditor();
        // A wrong old password, so the server refuses the change.
        type(a, R.id.oldpwd_text, "000000");
        type(a, R.id.newpwd_text, "888888");
        click(a, R.id.account_resetpwd);
        assertEquals("旧密码错误", waitToast(null));
        assertFalse(a.isFinishing());

        // Only the old password is retyped; 888888 stays in the new password field from the first
        // attempt.
        type(a, R.id.oldpwd_text, "123456");
        click(a, R.id.account_resetpwd);
        TestEnv.waitFor(a::isFinishing);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Util.md5("888888"), prefs().getString("member_pwd", ""));
        assertEquals(Md5Util.md5("888888"), StandInServer.profile(MEMBER).get("pwdMd5"));
    }

    // Job 5: logout after the confirm forgets the member; the member screens show logged out.
    @Test
    public void logoutAfterConfirm() {
        MLDMemberEditorActivity a = openEditor();
        // Built after saveLogin, so both screens start with the masked mobile.
        MemberCenterActivity centre = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        MLDCouponActivity coupons = Robolectric.buildActivity(MLDCouponActivity.class).setup().get();
        assertEquals("138XXXX0000", text(centre, R.id.coupon_accounttv));
        click(a, R.id.account_logout);
        // Logout first asks for confirmation; nothing is cleared until its positive button is
        // pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertTrue(confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        // Runs the work the confirm button posted to the main looper before the results are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals("false", prefs().getString("member_status", ""));
        // The default "x" makes a missing key fail this check, so logout must write an empty
        // mobile rather than remove it.
        assertEquals("", prefs().getString("member_mobile", "x"));
        assertEquals("更多会员特权请登录", text(centre, R.id.coupon_accounttv));
        // The coupon screen's logged-out label differs from the centre's.
        assertEquals("更多会员优惠需要登录", text(coupons, R.id.coupon_accounttv));
        assertFalse(UserAccount.getInstance(app).restoreLogin());
    }
}
