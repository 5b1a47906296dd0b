/*
 * Walks the order confirmation flow that starts on a shop's service page: picking services, a
 * time, a coupon or a membership card, then submitting. Each flow checks both the totals the
 * screen shows and the order the test server stores. Each test fills the cart by clicking rows of
 * the serviceGroup lists, then opens the confirm screen with the intent that checkout returns, and
 * opens every later screen from the intent nextStarted returns. Service orders are counted before
 * and after submitting to tell whether an order was created. Further cases cover empty service
 * maps, a shop header that never arrives, and refusals of a coupon above the total and of an
 * address out of range.
 */
package com.app.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.business.BusinessServiceListBean;
import com.app.ui.activity.repair.RepairShopSeviceMainActivity;
import com.app.ui.activity.shoes.order.ShoesOrderConfirmActivity;
import com.app.ui.activity.shoes.order.ShoesOrderDetailActivity;
import com.app.ui.activity.shoes.order.ShoesOrderListActivity;
import com.app.ui.activity.shoes.order.ShoesOrderSelectTimeActivity;
import com.app.ui.activity.shop.AddressListMainActivity;
import com.app.ui.activity.vip.SelecCoupinListActivity;
import com.app.ui.activity.vip.SelectDingDangVipActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceOrderTest extends RepairCase {

    private static String total(ShoesOrderConfirmActivity screen) {
        // The total has no id of its own on this screen, so it is found through the pay button's
        // parent layout.
        return text((View) screen.findViewById(R.id.play_click_id).getParent(), R.id.price_id);
    }

    /**
     * Later tests read index 0 of this array as the order just created.
     */
    private JsonArray serviceOrders() throws Exception {
        return JsonParser.parseString(call("GET", "/orders/service", null)).getAsJsonArray();
    }

    @Test
    public void anOrderWithTimeAndCouponIsSubmittedAndStaysUnpaidWhenPaymentIsCancelled() throws Exception {
        loginAs("13800000001");
        RepairShopSeviceMainActivity shop = open(RepairShopSeviceMainActivity.class, new Intent().putExtra("id", 1).putExtra("type", 1));
        RecyclerView repair = serviceGroup(shop, 1);
        // Clicking the same repair row twice adds two units of that service. Group 3 row 0 then
        // adds one 羽绒服清洗, which is checked later among the stored commodities.
        row(repair, 0).performClick();
        row(repair, 0).performClick();
        row(serviceGroup(shop, 3), 0).performClick();
        ShoesOrderConfirmActivity confirm = open(ShoesOrderConfirmActivity.class, checkout(shop, ShoesOrderConfirmActivity.class));
        // Both the coupon count and the default address load asynchronously, so the test waits for
        // both before reading either.
        waitUntil("the coupons and the default address", () -> text(confirm, R.id.yhj_id).equals("您有1张券可用，请选择")
                && !text(confirm, R.id.name_id).isEmpty());
        assertEquals("小明   13800000001", text(confirm, R.id.name_id));
        // 219 is the cart total before any discount, and the coupon later takes 10 off it.
        assertEquals("￥219.0", total(confirm));

        // tomorrow 10:00-11:00
        confirm.findViewById(R.id.time_area_id).performClick();
        ShoesOrderSelectTimeActivity time = open(ShoesOrderSelectTimeActivity.class, nextStarted(ShoesOrderSelectTimeActivity.class));
        // Day row 1 is tomorrow and time row 2 is the 10:00 slot, as the date asserted below
        // shows.
        row(time.findViewById(R.id.day_id), 1).performClick();
        row(time.findViewById(R.id.time_id), 2).performClick();
        time.findViewById(R.id.confirm_click_id).performClick();
        // Confirming the time closes the picker at once, with no server reply to wait for.
        assertTrue(time.isFinishing());
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        assertEquals(tomorrow + " 10:00", text(confirm, R.id.time_id));

        confirm.findViewById(R.id.yhj_root_id).performClick();
        SelecCoupinListActivity coupons = open(SelecCoupinListActivity.class, nextStarted(SelecCoupinListActivity.class));
        RecyclerView list = loaded(coupons.getSupportFragmentManager().getFragments().get(0));
        assertEquals("立即使用", text(row(list, 0), R.id.sy_click_id));
        row(list, 0).findViewById(R.id.sy_click_id).performClick();
        assertTrue(coupons.isFinishing());
        assertEquals("满50减10", text(confirm, R.id.yhj_id));
        // The 满50减10 coupon applies because 219 reaches 50, so 219 - 10 = 209.
        assertEquals("￥209.0", total(confirm));
        // Once a coupon is chosen, the card entry is disabled; the card test below checks the
        // reverse.
        assertFalse(confirm.findViewById(R.id.user_vip_card_id).isEnabled());

        int before = serviceOrders().size();
        confirm.findViewById(R.id.play_click_id).performClick();
        // click2 takes the payment path that ends cancelled. The order must still be created, and
        // the screen stays open.
        dialog(confirm, "select").findViewById(R.id.click2).performClick();
        waitUntil("the payment to be cancelled", () -> "支付取消".equals(lastToast()));
        assertFalse(confirm.isFinishing());

        JsonArray orders = serviceOrders();
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        // total_amount keeps the undiscounted 219, while payable holds the 209 left after the
        // coupon.
        assertEquals(219, order.get("total_amount").getAsDouble(), 0);
        assertEquals(209, order.get("payable").getAsDouble(), 0);
        assertEquals(1, order.get("use_coupon_id").getAsInt());
        // delivery is stored in epoch seconds, so the expected value is tomorrow at 10:00
        // converted with the same system zone the app uses.
        assertEquals(tomorrow.atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), order.get("delivery").getAsLong());
        assertEquals("羽绒服清洗", order.getAsJsonArray("commodities").get(1).getAsJsonObject().get("title").getAsString());

        // the order list shows it first, unpaid; its detail too
        ShoesOrderListActivity mine = open(ShoesOrderListActivity.class);
        RecyclerView rows = loaded(page(mine, R.id.page_id, 0));
        assertEquals("待支付", text(row(rows, 0), R.id.type));
        assertEquals("￥209.0", text(row(rows, 0), R.id.price));
        row(rows, 0).performClick();
        ShoesOrderDetailActivity detail = open(ShoesOrderDetailActivity.class, nextStarted(ShoesOrderDetailActivity.class));
        waitUntil("the order", () -> !text(detail, R.id.bh).isEmpty());
        assertEquals("订单编号：" + order.get("id").getAsLong(), text(detail, R.id.bh));
        // The status icon is compared by the resource it was created from, since two Drawables
        // cannot be compared directly.
        assertEquals(R.mipmap.icon0, shadowOf(((ImageView) detail.findViewById(R.id.order_current_type_id)).getDrawable()).getCreatedFromResId());
        assertEquals("已使用", text(detail, R.id.yhj_id));
    }

    @Test
    public void aCardThatCoversTheServicesPaysTheWholeOrder() throws Exception {
        loginAs("13800000001");
        // The card covers services 4, 5 and 9 with 5 units, none used yet.
        ownCard(1, "[{\"services\":[4,5,9],\"have\":5,\"used\":0}]");
        RepairShopSeviceMainActivity shop = open(RepairShopSeviceMainActivity.class, new Intent().putExtra("id", 1));
        RecyclerView wash = serviceGroup(shop, 0);
        row(wash, 0).performClick();
        // Two units of wash row 0 at 29 each make 58, which the card covers in full.
        row(wash, 0).performClick();
        ShoesOrderConfirmActivity confirm = open(ShoesOrderConfirmActivity.class, checkout(shop, ShoesOrderConfirmActivity.class));
        waitUntil("the cards", () -> text(confirm, R.id.tyk_id).equals("您有1张卡可用，请选择"));

        confirm.findViewById(R.id.user_vip_card_id).performClick();
        SelectDingDangVipActivity cards = open(SelectDingDangVipActivity.class, nextStarted(SelectDingDangVipActivity.class));
        RecyclerView list = loaded(cards.getSupportFragmentManager().getFragments().get(0));
        assertEquals("使用", text(row(list, 0), R.id.click_id));
        row(list, 0).findViewById(R.id.click_id).performClick();
        assertTrue(cards.isFinishing());
        assertEquals("洗鞋月卡 抵扣58.0", text(confirm, R.id.tyk_id));
        assertEquals("￥0.0", total(confirm));
        // Choosing a card disables the coupon entry.
        assertFalse(confirm.findViewById(R.id.yhj_root_id).isEnabled());

        confirm.findViewById(R.id.play_click_id).performClick();
        // With nothing to pay, click1 completes at once: the order is stored with status 1 and the
        // list screen opens.
        dialog(confirm, "select").findViewById(R.id.click1).performClick();
        waitUntil("the order list", confirm::isFinishing);
        nextStarted(ShoesOrderListActivity.class);
        JsonObject order = serviceOrders().get(0).getAsJsonObject();
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(0, order.get("payable").getAsDouble(), 0);
        JsonObject card = JsonParser.parseString(call("GET", "/users/cards", null)).getAsJsonArray().get(0).getAsJsonObject();
        // used goes from 0 to 2, one for each unit in the order.
        assertEquals(2, card.getAsJsonArray("astricts").get(0).getAsJsonObject().get("used").getAsInt());
    }

    @Test
    public void aCardUsedBeforeCoversOnlyTheUnitsItHasLeft() throws Exception {
        loginAs("13800000001");
        // With 3 of 5 units used, 2 are left to cover a cart of three.
        ownCard(1, "[{\"services\":[4,5,9],\"have\":5,\"used\":3}]");
        RepairShopSeviceMainActivity shop = open(RepairShopSeviceMainActivity.class, new Intent().putExtra("id", 1));
        RecyclerView wash = serviceGroup(shop, 0);
        row(wash, 0).performClick();
        row(wash, 1).performClick();
        row(wash, 1).performClick();
        ShoesOrderConfirmActivity confirm = open(ShoesOrderConfirmActivity.class, checkout(shop, ShoesOrderConfirmActivity.class));
        waitUntil("the cards", () -> text(confirm, R.id.tyk_id).equals("您有1张卡可用，请选择"));
        confirm.findViewById(R.id.user_vip_card_id).performClick();
        SelectDingDangVipActivity cards = open(SelectDingDangVipActivity.class, nextStarted(SelectDingDangVipActivity.class));
        row(loaded(cards.getSupportFragmentManager().getFragments().get(0)), 0).findViewById(R.id.click_id).performClick();
        // two units left: the 运动鞋清洗 (29) and one of the two 帆布鞋清洗 (25)
        assertEquals("洗鞋月卡 抵扣54.0", text(confirm, R.id.tyk_id));
        // The cart is 29 + 25 + 25 = 79, and 79 - 54 leaves 25 to pay.
        assertEquals("￥25.0", total(confirm));
    }

    @Test
    public void theOrderScreenOpensOnEmptyServiceLists() throws Exception {
        loginAs("13800000001");
        HashMap<Integer, List<BusinessServiceListBean>> none = new HashMap<>();
        // Keys 0 to 3 each map to an empty list, one for each service group, so the screen has
        // nothing to total and shows 0.0.
        for (int i = 0; i < 4; i++) none.put(i, new ArrayList<>());
        ShoesOrderConfirmActivity confirm = open(ShoesOrderConfirmActivity.class, new Intent().putExtra("id", 1).putExtra("_data", none));
        assertEquals("￥0.0", total(confirm));
    }

    @Test
    public void noOrderScreenOpensBeforeTheShopHeaderHasCome() {
        RepairShopSeviceMainActivity shop;
        // The lock must cover both the open and the cancel, or the server could answer the header
        // between them.
        synchronized (server) {   // the stand-in answers nothing while the page opens
            shop = open(RepairShopSeviceMainActivity.class, new Intent().putExtra("id", 1).putExtra("type", 1));
            // The activity is the request tag, so cancelling by it drops the page's pending header
            // request and the title stays empty.
            OkGo.getInstance().cancelTag(shop);   // so the header never answers
        }
        row(serviceGroup(shop, 1), 0).performClick();
        shop.findViewById(R.id.click_qj_id).performClick();
        // The notice is an android.app.AlertDialog, and the instanceof wait tells it apart from
        // the screen's other dialogs.
        waitUntil("the order notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("", text(shop, R.id.title));
        // Confirming the notice before the header has loaded starts no screen, and the title stays
        // empty.
        assertNull(nextStarted());
    }

    @Test
    public void theOrderScreenRefusesACouponAboveTheTotalAndAnAddressOutOfRange() throws Exception {
        loginAs("13800000001");
        RepairShopSeviceMainActivity shop = open(RepairShopSeviceMainActivity.class, new Intent().putExtra("id", 1).putExtra("type", 1));
        // Repair row 1 alone comes to less than the coupon's 50 threshold, so the coupon will be
        // refused.
        row(serviceGroup(shop, 1), 1).performClick();
        ShoesOrderConfirmActivity confirm = open(ShoesOrderConfirmActivity.class, checkout(shop, ShoesOrderConfirmActivity.class));
        // Only the prefix is matched, because the test does not fix the coupon count here.
        waitUntil("the coupons and the default address", () -> text(confirm, R.id.yhj_id).startsWith("您有")
                && !text(confirm, R.id.name_id).isEmpty());
        int before = serviceOrders().size();

        confirm.findViewById(R.id.yhj_root_id).performClick();
        SelecCoupinListActivity coupons = open(SelecCoupinListActivity.class, nextStarted(SelecCoupinListActivity.class));
        RecyclerView list = loaded(coupons.getSupportFragmentManager().getFragments().get(0));
        row(list, 0).findViewById(R.id.sy_click_id).performClick();
        assertEquals("必须满50金额才可以使用此优惠券", lastToast());
        // The refusal leaves the coupon picker open.
        assertFalse(coupons.isFinishing());

        // the other address lies outside the shop's pickup area
        confirm.findViewById(R.id.address_root_id).performClick();
        AddressListMainActivity addresses = open(AddressListMainActivity.class, nextStarted(AddressListMainActivity.class));
        RecyclerView places = loaded(addresses.getSupportFragmentManager().getFragments().get(0));
        // Address row 1 is outside the shop's area. Choosing it is accepted, and the range check
        // happens only on pay.
        row(places, 1).performClick();
        assertEquals("上海市徐汇区漕溪北路88号", text(confirm, R.id.address_id));
        confirm.findViewById(R.id.play_click_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您选择的地址不在配送范围！", lastToast());
        // No payment chooser tagged "select" appears and the server's order count is unchanged, so
        // the range check stops submission before any order is created.
        assertNull(confirm.getSupportFragmentManager().findFragmentByTag("select"));
        assertEquals(before, serviceOrders().size());
    }
}
