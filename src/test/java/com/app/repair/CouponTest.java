/*
 * Claims a shop coupon end to end: the coupons tab of shop 1 lists three offers with their claim
 * button states, tapping the second claim adds one record to the server's user coupons, and the
 * user's coupon screen then shows the coupons split over usable, used and expired pages.
 * RepairCase helpers find rows, tabs and pager pages and wait for lists to load.
 */
package com.app.repair;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.business.CouponsListBean;
import com.app.ui.activity.repair.RepairShopSeviceMainActivity;
import com.app.ui.activity.user.UserCouponListActivity;
import com.google.gson.JsonParser;
import com.runjia.dingdang.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CouponTest extends RepairCase {

    /**
     * Reads titles from the adapter's data and not from the rows, so items off screen count too.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object coupon : data(list)) titles.add(((CouponsListBean) coupon).getTitle());
        return titles;
    }

    private int claims() throws Exception {
        // Counts the signed-in user's coupon records on the server by the length of the JSON array
        // it answers.
        return JsonParser.parseString(call("GET", "/users/user_coupons", null)).getAsJsonArray().size();
    }

    @Test
    public void aShopCouponIsClaimedAndListedAmongMyCoupons() throws Exception {
        loginAs("13800000001");
        RepairShopSeviceMainActivity shop = open(RepairShopSeviceMainActivity.class, new Intent().putExtra("id", 1));
        RecyclerView offered = loaded(tab(shop, 4));
        assertEquals(List.of("满50减10", "满100减25", "端午特惠券"), titles(offered));
        assertEquals("已领取", text(row(offered, 0), R.id.sy_click_id));
        assertEquals("立即领取", text(row(offered, 1), R.id.sy_click_id));

        // The count is taken before the tap so the later check proves exactly one record was
        // added.
        int claims = claims();
        row(offered, 1).findViewById(R.id.sy_click_id).performClick();
        // The button text is polled because the claim completes asynchronously.
        waitUntil("the coupon to be claimed", () -> text(row(offered, 1), R.id.sy_click_id).equals("已领取"));
        assertEquals(claims + 1, claims());

        UserCouponListActivity mine = open(UserCouponListActivity.class);
        // Pages 0, 1 and 2 hold usable, used and expired coupons, as the titles asserted on each
        // show.
        RecyclerView usable = loaded(page(mine, R.id.comment_page_id, 0));
        assertEquals(List.of("满50减10", "满100减25"), titles(usable));
        assertEquals(View.GONE, row(usable, 0).findViewById(R.id.sy_click_id).getVisibility());
        RecyclerView used = loaded(page(mine, R.id.comment_page_id, 1));
        assertEquals(List.of("满30减5"), titles(used));
        assertEquals("已使用", text(row(used, 0), R.id.sy_click_id));
        RecyclerView overdue = loaded(page(mine, R.id.comment_page_id, 2));
        assertEquals(List.of("端午特惠券"), titles(overdue));
        assertEquals("有效期：过期了", text(row(overdue, 0), R.id.coupon_list_time_id));
    }
}
