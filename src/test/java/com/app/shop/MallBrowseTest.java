/*
 * Exercises browsing: the category tab's first group and its link to a detail, a detail's data and
 * favourite toggle against the user's collections, and the left category column's highlight under
 * view recycling. It also checks that the comment list and an open attribute picker survive
 * recreation. The tests drive real activities and fragments through Robolectric and compare what
 * the screens show with the server's data read through json.
 */
package com.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.shop.ShopGroupListBean;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.activity.shop.ShopCommentActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.user.UserCollectionListActivity;
import com.app.ui.adapter.msort.MainSortLeftAdapter;
import com.app.ui.fragment.comment.ShopCommentListFragment;
import com.app.ui.fragment.msort.MainSortListItemFragment;
import com.app.ui.fragment.shop.ShopSelectAttrDialogFragment;
import com.google.gson.JsonArray;
import com.runjia.dingdang.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MallBrowseTest extends MallTestCase {

    @Test
    public void theCategoryTabListsTheFirstGroupsCommoditiesAndOpensOne() {
        DingdangMainActivity main = open(DingdangMainActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1).performClick();
        // The page fragment, its view and its list all appear asynchronously, so each is checked
        // for null before counting.
        waitUntil("the first group's list", () -> {
            MainSortListItemFragment page = fragment(main.getSupportFragmentManager(), MainSortListItemFragment.class);
            return page != null && page.getView() != null && list(page.getView()).getChildCount() > 2;
        });
        MainSortListItemFragment page = fragment(main.getSupportFragmentManager(), MainSortListItemFragment.class);
        assertEquals("清洁剂", page.getmTitle());
        RecyclerView grid = list(page.getView());
        // The list's children include the refresh header, so 3 means two commodities.
        assertEquals("the refresh header and group 11's two commodities", 3, grid.getChildCount());
        assertNotNull(row(grid, "运动鞋清洁剂"));
        assertNull("group 12's commodity", row(grid, "黑色鞋油"));
        assertEquals("300付款", textOf(row(grid, "小白鞋擦"), R.id.num_id));

        // Tapping a commodity starts its detail with its id as an int extra.
        row(grid, "小白鞋擦").performClick();
        Intent detail = nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("id", 0));
    }

    @Test
    public void theDetailShowsTheCommodityAndItsFaveButtonFillsMyCollections() throws Exception {
        loginAs("13800000001");
        ShopDetailActivity detail = open(ShopDetailActivity.class, new Intent().putExtra("id", 3));
        waitUntil("the detail", () -> "轻跑运动鞋".equals(textOf(detail, R.id.shop_detail_title_id)));
        assertEquals("299.0", textOf(detail, R.id.shop_detail_price1));
        // The detail sums the stock of every size.
        assertEquals("the stock of all its sizes", "23件", textOf(detail, R.id.shop_detail_kc_id));
        assertEquals("(1)", textOf(detail, R.id.pj_num_id));
        assertNotNull(text(detail.findViewById(R.id.shop_detail_comment_recy_id), "穿着很轻，跑步不累"));

        View fave = detail.findViewById(R.id.call_fave_id);
        fave.performClick();
        // The favourite view's tag is the flag read here, TRUE once the server has recorded the
        // collection.
        waitUntil("the collection", () -> Boolean.TRUE.equals(fave.getTag()));
        assertEquals(2, json("/mall/commodities/collection").getAsJsonArray().size());
        UserCollectionListActivity mine = open(UserCollectionListActivity.class);
        waitUntil("my collections", () -> list(mine.getWindow().getDecorView()).getChildCount() == 3);
        RecyclerView grid = list(mine.getWindow().getDecorView());
        // The count covers every user who collected the item, not only this one.
        assertEquals("user 5 and me", "已收藏2", textOf(row(grid, "轻跑运动鞋"), R.id.col_list_num_id));
        assertNotNull(row(grid, "运动鞋清洁剂"));

        fave.performClick();
        // A second tap removes the collection and sets the tag to FALSE, leaving only the other
        // item.
        waitUntil("the removal", () -> Boolean.FALSE.equals(fave.getTag()));
        JsonArray left = json("/mall/commodities/collection").getAsJsonArray();
        assertEquals("运动鞋清洁剂", left.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void theCategoryColumnHighlightsOnlyThePickedGroupWhileScrolling() {
        DingdangMainActivity host = open(DingdangMainActivity.class);
        RecyclerView column = new RecyclerView(host);
        column.setLayoutManager(new LinearLayoutManager(host));
        // The adapter is mounted by hand in a plain RecyclerView so that its rows can be scrolled
        // and recycled directly.
        MainSortLeftAdapter groups = new MainSortLeftAdapter(host);
        column.setAdapter(groups);
        host.setContentView(column);
        List<ShopGroupListBean> names = new ArrayList<>();
        for (int k = 0; k < 40; k++) {
            ShopGroupListBean group = new ShopGroupListBean();
            group.setName("分类" + k);
            names.add(group);
        }
        // The selection is set before the data, so row 0 is picked from the first bind.
        groups.setmSelectPositon(0);
        groups.addData(names);
        waitUntil("the column", () -> column.getChildCount() > 0);
        // the first row, picked, scrolls away and its view comes back for later groups
        for (int k = 0; k < 30; k++) {
            // Scrolling one row height at a time for 30 rows moves the picked row off screen, and
            // its view is reused for later groups.
            column.scrollBy(0, column.getChildAt(0).getHeight());
            idle();
        }
        for (int r = 0; r < column.getChildCount(); r++) {
            View row = column.getChildAt(r);
            // Row 0 is off screen, so every visible row's marker must be INVISIBLE; the row title
            // is the failure message so a failing row can be identified.
            assertEquals(textOf(row, R.id.left_item_title_id), View.INVISIBLE, row.findViewById(R.id.left_item_img_id).getVisibility());
        }
    }

    @Test
    public void theCommentsAndThePickerOfADetailSurviveARotation() throws Exception {
        loginAs("13800000001");
        ActivityController<ShopCommentActivity> comments = Robolectric.buildActivity(ShopCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopCommentActivity.class).putExtra("id", 3)).setup();
        // Recreating mimics a configuration change; the restored manager must hold exactly one
        // comment list, not a second one added on top.
        comments.recreate();
        assertEquals(1, comments.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShopCommentListFragment).count());

        ActivityController<ShopDetailActivity> detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", 3)).setup();
        waitUntil("the detail", () -> "轻跑运动鞋".equals(textOf(detail.get(), R.id.shop_detail_title_id)));
        detail.get().findViewById(R.id.shop_detail_pay_click_id).performClick();
        idle();
        // The picker is open across the recreation; the restored sheet must still show the total
        // stock and keep its buy-now role.
        detail.recreate();
        idle();
        View sheet = fragment(detail.get().getSupportFragmentManager(), ShopSelectAttrDialogFragment.class).getView();
        assertEquals("库存：23", textOf(sheet, R.id.shop_detail_select_attr_kc_id));
        text(sheet, "白色").performClick();
        text(sheet, "41").performClick();
        sheet.findViewById(R.id.shop_detail_select_attr_confirm_id).performClick();
        Intent buy = nextStarted();
        assertEquals("still a purchase", OrderConfirmPayActivity.class.getName(), buy.getComponent().getClassName());
        // The stock id travels as a string extra.
        assertEquals("301", buy.getStringExtra("stockid"));
    }
}
