/*
 * Checks the shop browsing screens: the repair list ordered by recommendation and by distance, the
 * shop page's cart and totals, and the shop detail with its links and evaluations. The user's
 * position is supplied through the amap.latitude and amap.longitude system properties, which
 * forgetPlace clears after each test so a position set by one test cannot carry into the next.
 * names reads shop names from a list's adapter data, so whole orderings can be compared in one
 * assertion.
 */
package com.app.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.business.BusinessListBean;
import com.app.bean.business.BusinessServiceListBean;
import com.app.ui.activity.repair.RepairListActivity;
import com.app.ui.activity.repair.RepairShopSeviceMainActivity;
import com.app.ui.activity.shoes.ShoesDetailActivity;
import com.app.ui.activity.shop.ShopCommentActivity;
import com.runjia.dingdang.R;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ShopTest extends RepairCase {

    /**
     * Runs after every test, including failing ones, because system properties outlive a single
     * test.
     */
    @After
    public void forgetPlace() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The cast expects every item in the list to be a BusinessListBean.
        for (Object shop : data(list)) names.add(((BusinessListBean) shop).getName());
        return names;
    }

    @Test
    public void theRepairListShowsTheShopsOfItsKindAndOpensOne() {
        // the user stands at the old cobbler's on 北京西路
        System.setProperty("amap.latitude", "31.233");
        // With the position set next to 老匠人修鞋铺, the nearby page ranks it first while the
        // recommended page keeps the other order.
        System.setProperty("amap.longitude", "121.462");
        RepairListActivity screen = open(RepairListActivity.class, new Intent().putExtra("type", 1));
        assertEquals("修鞋", text(screen, R.id.app_title_txt_id));

        // Pager page 0 is the recommended list and page 2 the nearby list.
        RecyclerView recommended = loaded(page(screen, R.id.pp_id, 0));
        assertEquals(List.of("街角修鞋·人民广场店", "老匠人修鞋铺"), names(recommended));
        assertEquals("营业时间：09:00-21:00", text(row(recommended, 0), R.id.time));
        RecyclerView nearby = loaded(page(screen, R.id.pp_id, 2));
        assertEquals(List.of("老匠人修鞋铺", "街角修鞋·人民广场店"), names(nearby));

        row(recommended, 0).performClick();
        Intent next = nextStarted(RepairShopSeviceMainActivity.class);
        // The intent carries the shop id, 1 for the first recommended shop.
        assertEquals(1, next.getIntExtra("id", 0));
        RepairShopSeviceMainActivity shop = open(RepairShopSeviceMainActivity.class, next);
        // The header text comes from the server after the page opens, so the test waits for it.
        waitUntil("the shop header", () -> text(shop, R.id.title).equals("街角修鞋·人民广场店"));
        List<BusinessServiceListBean> services = data(serviceGroup(shop, 1));
        assertEquals("换鞋底", services.get(0).getTitle());
    }

    @Test
    public void theCartChangesTheCountsThatTheShopPageTotals() {
        RepairShopSeviceMainActivity shop = open(RepairShopSeviceMainActivity.class, new Intent().putExtra("id", 1).putExtra("type", 1));
        RecyclerView repair = serviceGroup(shop, 1);
        row(repair, 0).performClick();
        row(repair, 0).performClick();
        // Repair row 0 twice plus wash row 0 once makes three items for ￥189.
        row(serviceGroup(shop, 0), 0).performClick();
        assertEquals("2", text(row(repair, 0), R.id.num_id));
        // Wash row 0 is the 运动鞋清洗 at 29, so one repair unit costs (189 - 29) / 2 = 80.
        assertEquals("总共3件：￥189", text(shop, R.id.select_price_id));

        shop.findViewById(R.id.services_cart_click_id).performClick();
        RecyclerView cart = dialog(shop, "cart").findViewById(R.id.cart_list_id);
        assertEquals(2, data(cart).size());
        View first = row(cart, 0);
        assertEquals("运动鞋清洗", text(first, R.id.title));
        // del on a one-unit line removes it from the cart entirely, leaving one line.
        first.findViewById(R.id.del).performClick();
        assertEquals(1, data(cart).size());
        assertEquals("换鞋底", text(row(cart, 0), R.id.title));
        row(cart, 0).findViewById(R.id.add).performClick();
        assertEquals("3", text(row(cart, 0), R.id.num));
        // add raises the remaining line from 2 to 3, so the total becomes 3 × 80 = 240, and the
        // shop page's row and total follow the cart.
        assertEquals("总共3件：￥240", text(shop, R.id.select_price_id));
        assertEquals("3", text(row(repair, 0), R.id.num_id));
        // The wash row hides its count once the count drops to zero.
        assertEquals(View.GONE, row(serviceGroup(shop, 0), 0).findViewById(R.id.num_id).getVisibility());
    }

    @Test
    public void theShopDetailShowsTheShopAndTheEvaluationsOfShopsAndGoods() {
        RepairShopSeviceMainActivity shop = open(RepairShopSeviceMainActivity.class, new Intent().putExtra("id", 1));
        waitUntil("the shop header", () -> !text(shop, R.id.title).isEmpty());
        shop.findViewById(R.id.top_root).performClick();
        ShoesDetailActivity detail = open(ShoesDetailActivity.class, nextStarted(ShoesDetailActivity.class));
        waitUntil("the shop", () -> !text(detail, R.id.title).isEmpty());
        assertEquals("街角修鞋·人民广场店", text(detail, R.id.title));
        assertEquals("上海市黄浦区南京东路100号", text(detail, R.id.address_id));
        // Distance depends on the current position, so only its format is checked, and the actual
        // text is given as the failure message.
        assertTrue(text(detail, R.id.jl), text(detail, R.id.jl).matches("距离：\\d+(\\.\\d+)?米"));
        detail.findViewById(R.id.calll_click).performClick();
        // The call button starts an intent whose tel: URI carries the shop's phone number.
        assertEquals("tel:021-60000001", nextStarted().getDataString());
        // the wash and repair buttons open their own tabs; a shop from the 活动 list opens on the first
        detail.findViewById(R.id.ripair_xx_id).performClick();
        // The two reads use different defaults, -1 here and 0 below, so each assertion fails if
        // its extra is absent.
        assertEquals(0, nextStarted(RepairShopSeviceMainActivity.class).getIntExtra("type", -1));
        detail.findViewById(R.id.ripair_xuxie_id).performClick();
        assertEquals(1, nextStarted(RepairShopSeviceMainActivity.class).getIntExtra("type", 0));
        detail.findViewById(R.id.hd).performClick();
        RepairListActivity events = open(RepairListActivity.class, nextStarted(RepairListActivity.class));
        row(loaded(page(events, R.id.pp_id, 0)), 0).performClick();
        // Opening a shop from the 活动 list is only checked to start the service page; its tab is
        // not asserted.
        open(RepairShopSeviceMainActivity.class, nextStarted(RepairShopSeviceMainActivity.class));

        // The evaluations are on the detail's second page.
        RecyclerView evaluations = loaded(page(detail, R.id.page_id, 1));
        assertEquals(2, data(evaluations).size());
        assertEquals("推广大使阿芳", text(row(evaluations, 0), R.id.nick));
        assertEquals("老师傅手艺好，鞋跟修得看不出来", text(row(evaluations, 0), R.id.content));

        // the goods' evaluations, as a commodity's page opens them
        ShopCommentActivity goods = open(ShopCommentActivity.class, new Intent().putExtra("id", 1));
        RecyclerView list = loaded(goods.getSupportFragmentManager().getFragments().get(0));
        assertEquals("清洁效果不错，泡沫细腻", text(row(list, 0), R.id.content));
        assertEquals("小明", text(row(list, 0), R.id.nick));
    }
}
