/*
 * Checks the coupon list and coupon detail screens against the coupons StandInServer serves. Each
 * test starts from a reset environment with the song database installed and a store name saved in
 * the app's shared preferences. It then opens the list activity and waits until the adapter is
 * attached and the coupon manager holds coupons. Rows are built straight from the adapter, not
 * from laid-out children, so they can be read without a layout pass. Account changes are simulated
 * by broadcasting the member account change action and idling the main looper, so the list's
 * receiver runs before the assertions.
 */
package com.briterix.song.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.TestEnv;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.util.Md5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon screens against the stand-in server's coupon list. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    Context app;

    @Before
    public void setUp() {
        app = TestEnv.start();
        TestEnv.installSongs();   // a member login syncs the favourites into the song list
        // commit() writes synchronously, so the store name is in place before any test builds the
        // list activity.
        app.getSharedPreferences("mld_shared", Context.MODE_PRIVATE).edit().putString("StoreName", "guomao").commit();
    }

    static MLDCouponActivity openList() {
        final MLDCouponActivity list = Robolectric.buildActivity(MLDCouponActivity.class).setup().get();
        // The test waits for both an adapter and a non-empty coupon list, so row(list, 0) can be
        // called right away; a server with no coupons makes this time out after ten seconds.
        TestEnv.waitFor(() -> list.couponList.getAdapter() != null && !list.couponManager.coupons.isEmpty());
        return list;
    }

    static View row(MLDCouponActivity list, int i) {
        ListView view = list.couponList;
        // A null convertView makes the adapter inflate a fresh row on each call, so two calls for
        // the same index give separate views.
        return view.getAdapter().getView(i, null, view);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void account(String status) {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Callers pass the status including its leading space; the idle that follows delivers the
        // broadcast to registered receivers before this returns.
        app.sendBroadcast(new Intent("com.briterix.member_account_change").putExtra("status", status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsCouponsWithStatusAndOpensTheDetail() {
        MLDCouponActivity list = openList();
        // The logged-out label; the two rows checked next are the coupons the server gives without
        // a member login.
        assertEquals("更多会员优惠需要登录", ((TextView) list.findViewById(R.id.coupon_accounttv)).getText().toString());
        assertEquals(2, list.couponList.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("欢唱九折券", text(first, R.id.coupon_item_name));
        assertEquals("只能使用一次", text(first, R.id.coupon_item_status));
        assertEquals("国贸店果盘券", text(row(list, 1), R.id.coupon_item_name));
        assertEquals("不限制使用", text(row(list, 1), R.id.coupon_item_status));
        ImageView image = (ImageView) first.findViewById(R.id.coupon_item_image);
        assertNotNull("saved image shown", image.getDrawable());

        // Clicking the row's image starts the detail; the started intent carries the coupon uuid,
        // and the detail activity is built from that same intent.
        image.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("c0001", detail.getStringExtra("com.briterix.song.coupon.uuid"));
        MLDCouponDetailActivity shown = Robolectric.buildActivity(MLDCouponDetailActivity.class, detail).setup().get();
        assertEquals("全场包房九折\n每桌限用一张",
                ((TextView) shown.findViewById(R.id.coupondetail_desc)).getText().toString());
        assertNotNull(((ImageView) shown.findViewById(R.id.coupondetail_image)).getDrawable());
    }

    @Test
    public void loginAndLogoutRelabelAndReload() {
        final MLDCouponActivity list = openList();
        // The member login is saved before the broadcast, so the reload that the broadcast
        // triggers fetches as that member; the label shows the number masked, 13800000000 as
        // 138XXXX0000.
        UserAccount.getInstance(app).saveLogin("13800000000", Md5Util.md5("123456"), app);
        account(" member_login");
        assertEquals("138XXXX0000", ((TextView) list.findViewById(R.id.coupon_accounttv)).getText().toString());
        // The relabel happens during the broadcast's idle, but the reload of the coupons does not,
        // so the count is polled: three rows as a member, back to two after logout.
        TestEnv.waitFor(() -> list.couponList.getAdapter().getCount() == 3);
        assertEquals("会员生日券", text(row(list, 2), R.id.coupon_item_name));

        UserAccount.getInstance(app).logout();
        account(" member_logout");
        assertEquals("更多会员优惠需要登录", ((TextView) list.findViewById(R.id.coupon_accounttv)).getText().toString());
        TestEnv.waitFor(() -> list.couponList.getAdapter().getCount() == 2);
    }

    /**
     * Builds a coupon with only the fields the status and detail texts read; the name is the uuid
     * and the picture name is the uuid plus .png.
     */
    static Coupon coupon(String uuid, int type, int status, int used, String note) {
        Coupon c = new Coupon();
        c.uuid = uuid;
        c.name = uuid;
        c.picName = uuid + ".png";
        c.type = type;
        c.status = status;
        c.used = used;
        c.note = note;
        return c;
    }

    @Test
    public void statusTextFollowsTypeUseAndExpiry() {
        MLDCouponActivity list = openList();
        java.util.List<Object> coupons = list.couponManager.coupons;
        // From here the rows are built from the manager's list as it now stands; nothing is
        // fetched again from the server.
        coupons.clear();
        coupons.add(coupon("used", Coupon.TYPE_SINGLE_USE, Coupon.STATUS_VALID, 1, ""));
        coupons.add(coupon("usedAndExpired", Coupon.TYPE_SINGLE_USE, Coupon.STATUS_EXPIRED, 1, ""));
        coupons.add(coupon("expiredOnce", Coupon.TYPE_SINGLE_USE, Coupon.STATUS_EXPIRED, 0, ""));
        coupons.add(coupon("expiredAny", Coupon.TYPE_UNLIMITED, Coupon.STATUS_EXPIRED, 0, ""));
        coupons.add(coupon("validAny", Coupon.TYPE_UNLIMITED, Coupon.STATUS_VALID, 1, ""));
        // Expected per row: a single-use coupon with used set to 1 reads as used, whether or not
        // it has also expired. An unused expired coupon reads as expired for either type. A valid
        // unlimited coupon reads as unlimited even with used set to 1.
        String[] expected = {"已被使用", "已被使用", "已经过期了", "已经过期了", "不限制使用"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(row(list, i), R.id.coupon_item_status));
        }
    }

    @Test
    public void detailNoteBreaksLinesAtBothMarks() {
        Intent detail = new Intent().putExtra("com.briterix.song.coupon.uuid", "note");
        Robolectric.buildActivity(MLDCouponDetailActivity.class, detail).setup(); // restored before any fetch
        MLDCouponActivity list = openList();
        // Both the ASCII #13 and the full-width ＃13 become line breaks, while #14 stays as text:
        // 一#13二＃13三#14 becomes 一, 二 and 三#14 on three lines.
        list.couponManager.coupons.add(coupon("note", Coupon.TYPE_UNLIMITED, Coupon.STATUS_VALID, 0, "一#13二＃13三#14"));
        MLDCouponDetailActivity shown = Robolectric.buildActivity(MLDCouponDetailActivity.class, detail).setup().get();
        assertEquals("一\n二\n三#14", ((TextView) shown.findViewById(R.id.coupondetail_desc)).getText().toString());
    }
}
