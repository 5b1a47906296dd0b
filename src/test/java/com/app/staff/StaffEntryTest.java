/*
 * Checks the staff items of the profile tab. While signed out, one item leads to registration.
 * Then, for each seeded login, all five items are tapped and each result, a screen name or a
 * refusal toast, is compared with that login's row of the table.
 */
package com.app.staff;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.app.ui.activity.main.DingdangMainActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The staff items of the 我的 tab, each gated on a user-type bit, and 商家管理 on owning a shop. */
public class StaffEntryTest extends StaffCase {

    private static final int[] ITEMS = {R.id.user_zzz_click2, R.id.user_zzz_click3, R.id.user_zzz_click4, R.id.user_fx_click3, R.id.user_wddp_click1};

    /** What tapping the item does: the screen it opens, or the toast that refuses it. */
    private String tapItem(DingdangMainActivity main, int item) {
        // Clearing toasts first makes lastToast report only what this tap showed.
        ShadowToast.reset();
        main.findViewById(item).performClick();
        Intent[] next = new Intent[1];
        // The condition stores the started intent on each poll, so the wait ends on either a
        // screen start or a toast.
        waitUntil("an answer to the tap", () -> (next[0] = started()) != null || lastToast() != null);
        return next[0] != null ? screen(next[0]) : lastToast();
    }

    @Test
    public void eachStaffQueueOpensOnlyForItsUserTypeAndTheShopOnlyForItsOwner() throws Exception {
        assertEquals("UserRegisterActivity", tapItem(open(DingdangMainActivity.class), R.id.user_zzz_click3));
        String no = "没开通权限！", apply = "ProMotionApplyActivity", noShop = "您还没有开通店铺";
        // Each row is a login followed by the expected outcome for each entry of ITEMS in order;
        // at most one cell per row differs from the default refusal or apply screen.
        String[][] users = {
                {"13800000001", no, no, no, apply, noShop},
                {"13800000002", no, "MyCourierMainActivity", no, apply, noShop},
                {"13800000003", "MyTransferMainActivity", no, no, apply, noShop},
                {"13800000004", no, no, "MyFactoryMainActivity", apply, noShop},
                {"13800000005", no, no, no, "PrompotionMyInfoActivity", noShop},
                {"13800000006", no, no, no, apply, "MyStoresListActivity"}};
        for (String[] user : users) {
            loginAs(user[0]);
            DingdangMainActivity main = open(DingdangMainActivity.class);
            ViewGroup tabs = main.findViewById(R.id.alphaIndicator);
            tabs.getChildAt(tabs.getChildCount() - 1).performClick();
            // Waiting for the stored mobile to match makes sure this login's profile, not the
            // previous one, has loaded before any tap.
            waitUntil("the profile of " + user[0], () -> user[0].equals(SharedPreferencesUtil.getInstance().getUserTel()));
            for (int k = 0; k < ITEMS.length; k++) assertEquals(user[0] + " item " + k, user[k + 1], tapItem(main, ITEMS[k]));
        }
    }
}
