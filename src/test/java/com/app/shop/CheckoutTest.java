/*
 * Runs two purchase paths to the server's order record. In the first, the confirm screen is built
 * from the cart lines, another address is picked, points are applied, and the Alipay choice is
 * submitted, coming back cancelled and leaving the order unpaid. In the second, buy-now from the
 * picker is used, the points arithmetic is checked both ways, and the static outcome of WXPay is
 * swapped so that payment succeeds and a broadcast event can be observed.
 */
package com.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.app.bean.shop.ShopCartListBean;
import com.app.http.Convert;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.shop.ShopOrderDetailActivity;
import com.app.ui.fragment.shop.ShopSelectAttrDialogFragment;
import com.google.gson.JsonObject;
import com.runjia.dingdang.R;
import com.tsy.sdk.pay.weixin.WXPay;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.junit.Test;

import de.greenrobot.event.EventBus;

public class CheckoutTest extends MallTestCase {

    @Test
    public void cartCheckoutTakesThePickedAddressAndLeavesTheOrderUnpaidOnItsDetail() throws Exception {
        loginAs("13800000001");
        // Convert turns the cart JSON into beans; the ArrayList is passed as a serializable extra,
        // the same way the cart tab hands its selection over.
        ArrayList<ShopCartListBean> lines = new ArrayList<>(Convert.getListFromJSON(call("GET", "/mall/carts", null), ShopCartListBean[].class));
        OrderConfirmPayActivity confirm = open(OrderConfirmPayActivity.class, new Intent().putExtra("_data", lines));
        assertEquals("共2件", textOf(confirm, R.id.order_detail_zg_num_id));
        // The cart holds two insoles at 29: 2 × 29 = 58.
        assertEquals("￥58.0", textOf(confirm, R.id.order_detail_zg_sjjg_id));
        // The default address loads asynchronously after the screen opens.
        waitUntil("the default address", () -> "收货地址：上海市黄浦区人民大道200号".equals(textOf(confirm, R.id.order_detail_sh_area_id)));

        pickAddress(confirm, "上海市徐汇区漕溪北路88号");
        assertEquals("收货地址：上海市徐汇区漕溪北路88号", textOf(confirm, R.id.order_detail_sh_area_id));
        // all 605 points, worth ￥6.05 (the box is tapped until the points have loaded)
        View box = confirm.findViewById(R.id.shop_order_detail_jf_check_id), used = confirm.findViewById(R.id.shop_order_detail_syjf_id);
        // The box is tapped on every poll because a tap before the points have loaded does not
        // show the usage line.
        waitUntil("the points", () -> {
            box.performClick();
            return used.getVisibility() == View.VISIBLE;
        });
        assertEquals("使用：605.0积分,抵扣：6.05元", textOf(confirm, R.id.shop_order_detail_syjf_id));
        // 605 points are worth 6.05, and 58 − 6.05 = 51.95.
        assertEquals("￥51.95", textOf(confirm, R.id.order_detail_zg_sjjg_id));
        confirm.findViewById(R.id.order_detail_zfb_check_id).performClick();
        confirm.findViewById(R.id.order_detail_click_id).performClick();
        waitUntil("the payment to come back", confirm::isFinishing);
        // In this environment the payment comes back cancelled, yet the confirm screen still
        // finishes.
        assertEquals("支付取消", lastToast());

        JsonObject order = newestOrder();
        // Status 0 with the picked address and payment type 1, the Alipay option tapped above.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(2, order.get("address_id").getAsInt());
        assertEquals(1, order.get("payment_type").getAsInt());
        assertEquals(605, order.get("integral").getAsInt());
        assertEquals(51.95, order.get("payable").getAsDouble(), 0);
        assertEquals("the cart lines became the order", 0, json("/mall/carts").getAsJsonArray().size());

        // On finishing, the confirm screen opens the new order's detail, passing its id as a long
        // extra.
        Intent next = nextStarted();
        assertEquals(order.get("id").getAsLong(), next.getLongExtra("id", 0));
        ShopOrderDetailActivity detail = open(ShopOrderDetailActivity.class, next);
        waitUntil("the order", () -> "支付方式：支付宝".equals(textOf(detail, R.id.order_zftype_id)));
        assertEquals("收货人：小明", textOf(detail, R.id.order_detail_sh_title_id));
        assertEquals("￥51.95", textOf(detail, R.id.order_detail_zg_sjjg_id));
        assertEquals("unpaid: cancel and pay are offered", View.VISIBLE, detail.findViewById(R.id.order_detail_buttom_root_id).getVisibility());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void buyNowFromThePickerOrdersTheStockAndAPaymentOpensTheOrder() throws Exception {
        loginAs("13800000001");
        ShopDetailActivity shop = open(ShopDetailActivity.class, new Intent().putExtra("id", 3));
        waitUntil("the detail", () -> "轻跑运动鞋".equals(textOf(shop, R.id.shop_detail_title_id)));
        shop.findViewById(R.id.shop_detail_pay_click_id).performClick();
        idle();
        View sheet = fragment(shop.getSupportFragmentManager(), ShopSelectAttrDialogFragment.class).getView();
        text(sheet, "白色").performClick();
        text(sheet, "41").performClick();
        // The count starts at 1, so one tap gives two pairs: 2 × 299 = 598.
        sheet.findViewById(R.id.shop_cart_item_add_id).performClick();
        sheet.findViewById(R.id.shop_detail_select_attr_confirm_id).performClick();
        OrderConfirmPayActivity confirm = open(OrderConfirmPayActivity.class, nextStarted());
        assertEquals("￥598.0", textOf(confirm, R.id.order_detail_zg_sjjg_id));
        // two at 299: the points come off the whole 598, and unticked the whole is back
        View box = confirm.findViewById(R.id.shop_order_detail_jf_check_id);
        waitUntil("the points", () -> {
            box.performClick();
            return confirm.findViewById(R.id.shop_order_detail_syjf_id).getVisibility() == View.VISIBLE;
        });
        // The same 6.05 comes off the whole amount: 598 − 6.05 = 591.95.
        assertEquals("￥591.95", textOf(confirm, R.id.order_detail_zg_sjjg_id));
        box.performClick();
        assertEquals("￥598.0", textOf(confirm, R.id.order_detail_zg_sjjg_id));
        pickAddress(confirm, "上海市黄浦区人民大道200号");

        Events events = new Events();
        EventBus.getDefault().register(events);
        // WXPay's static outcome is saved and replaced by a consumer that reports success, then
        // restored in finally so that later tests see the previous outcome.
        Object cancel = getStatic(WXPay.class, "outcome");
        setStatic(WXPay.class, "outcome", (Consumer<WXPay.WXPayResultCallBack>) WXPay.WXPayResultCallBack::onSuccess);
        try {
            confirm.findViewById(R.id.order_detail_click_id).performClick();
            waitUntil("the payment to come back", confirm::isFinishing);
        } finally {
            setStatic(WXPay.class, "outcome", cancel);
        }
        assertEquals("支付成功", lastToast());
        // Events collects the type of every AppConstant posted while it is registered.
        assertTrue("paySuccess is broadcast", events.types.contains(1010));

        JsonObject order = newestOrder();
        assertEquals(ShopOrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject line = order.getAsJsonArray("commodities").get(0).getAsJsonObject();
        // Stock 301 is the white 41 picked on the sheet.
        assertEquals(301, line.get("stock_id").getAsInt());
        assertEquals(2, line.get("quantity").getAsInt());
        assertEquals(598.0, order.get("payable").getAsDouble(), 0);
        // No payment option was tapped, so the order records type 0.
        assertEquals("WeChat, the preset choice", 0, order.get("payment_type").getAsInt());
    }
}
