/*
 * Covers getting goods into the cart and using the cart tab. One test drives the attribute picker
 * on a detail screen, checking stock limits on the client and on the server. The others work the
 * cart tab that cartTab prepares, checking per-line counts, the selection total, deletion and
 * checkout. Every check on the screen is paired with the server's record read through cartLine.
 */
package com.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.shop.ShopCartListBean;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.fragment.main.MainFragmentThree;
import com.app.ui.fragment.shop.ShopSelectAttrDialogFragment;
import com.google.gson.JsonObject;
import com.runjia.dingdang.R;

import java.util.List;

import org.junit.Test;

public class CartTest extends MallTestCase {

    /** Signed in with two lines in the cart, the cart tab of the main screen once loaded. */
    private View cartTab() throws Exception {
        // Adds commodity 7 at quantity 1; together with the account's existing line, the cart
        // shows two rows.
        loginAs("13800000001");
        call("POST", "/mall/carts", "{\"commodityID\":7,\"stockID\":0,\"quantity\":1}");
        DingdangMainActivity main = open(DingdangMainActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(3).performClick();
        View tab = fragment(main.getSupportFragmentManager(), MainFragmentThree.class).getView();
        // The list may not exist yet and rows arrive asynchronously, so both the list and both
        // rows are awaited.
        waitUntil("the cart", () -> list(tab) != null && row(list(tab), "小白鞋擦") != null && row(list(tab), "记忆棉鞋垫") != null);
        return tab;
    }

    /**
     * Returns the first cart line for the commodity, or null once it is deleted.
     */
    private JsonObject cartLine(int commodityId) {
        for (com.google.gson.JsonElement e : json("/mall/carts").getAsJsonArray()) {
            if (e.getAsJsonObject().get("commodity_id").getAsInt() == commodityId) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void thePickerAddsTheChosenStockAndCountAndTheServerRefusesMoreThanItHolds() throws Exception {
        loginAs("13800000001");
        ShopDetailActivity detail = open(ShopDetailActivity.class, new Intent().putExtra("id", 3));
        waitUntil("the detail", () -> "轻跑运动鞋".equals(textOf(detail, R.id.shop_detail_title_id)));
        detail.findViewById(R.id.shop_detail_add_click_id).performClick();
        // Running the main looper commits the dialog fragment so that it can be found.
        idle();
        ShopSelectAttrDialogFragment picker = fragment(detail.getSupportFragmentManager(), ShopSelectAttrDialogFragment.class);
        View sheet = picker.getView();
        // Before any pick the label shows the total stock across all variants.
        assertEquals("库存：23", textOf(sheet, R.id.shop_detail_select_attr_kc_id));

        sheet.findViewById(R.id.shop_detail_select_attr_confirm_id).performClick();
        assertTrue("nothing picked yet: the sheet stays", picker.getDialog().isShowing());
        text(sheet, "黑色").performClick();
        // Black is not stocked in size 41, so that option is disabled once black is picked.
        assertFalse("no black 41 in stock", text(sheet, "41").isEnabled());
        text(sheet, "42").performClick();
        assertEquals("库存 5", textOf(sheet, R.id.shop_detail_select_attr_kc_id));
        assertEquals("￥309.0", textOf(sheet, R.id.shop_detail_select_attr_price_id));
        // The count starts at 1, so four taps reach the stock of 5 and the fifth is refused with
        // the maximum-stock toast.
        for (int k = 0; k < 5; k++) sheet.findViewById(R.id.shop_cart_item_add_id).performClick();
        assertEquals("5", textOf(sheet, R.id.shop_cart_item_num_id));
        assertEquals("已达到库存最大数", lastToast());
        sheet.findViewById(R.id.shop_detail_select_attr_confirm_id).performClick();
        waitUntil("the cart line", () -> "添加成功".equals(lastToast()));
        // The chosen colour and size come back to the detail screen, and the server stores them as
        // the line's remark.
        assertEquals("已选  黑色 42", textOf(detail, R.id.shop_xz_txt_id));
        JsonObject line = cartLine(3);
        assertEquals("黑色 42", line.get("commodity_remark").getAsString());
        assertEquals(309.0, line.get("commodity_price").getAsDouble(), 0);
        assertEquals(5, line.get("quantity").getAsInt());

        // The picker opens again on the same pick; five more exceed the stock.
        detail.findViewById(R.id.shop_detail_add_click_id).performClick();
        idle();
        // The picker keeps the pick and the count of 5, so confirming asks the server for 5 more
        // than the 5 already held, and the server refuses.
        picker.getView().findViewById(R.id.shop_detail_select_attr_confirm_id).performClick();
        waitUntil("the refusal", () -> "库存不足".equals(lastToast()));
        assertEquals(5, cartLine(3).get("quantity").getAsInt());
    }

    @Test
    public void theCartTabChangesCountsSumsTheSelectionDeletesAndChecksOut() throws Exception {
        View tab = cartTab();
        RecyclerView rows = list(tab);

        // With nothing selected, checkout only toasts and starts no screen.
        tab.findViewById(R.id.shop_cart_item_all_js_id).performClick();
        assertEquals("请选择商品！", lastToast());
        assertNull(nextStarted());

        row(rows, "记忆棉鞋垫").findViewById(R.id.shop_cart_item_add_id).performClick();
        row(rows, "小白鞋擦").findViewById(R.id.shop_cart_item_del_id).performClick();
        // One add takes the insole line from 2 to 3. Removing one from the brush line at 1 leaves
        // it at 1.
        waitUntil("the new count", () -> cartLine(4).get("quantity").getAsInt() == 3);
        assertEquals("3", textOf(row(rows, "记忆棉鞋垫"), R.id.shop_cart_item_num_id));
        assertEquals("a count never drops below 1", 1, cartLine(7).get("quantity").getAsInt());

        ((CheckBox) row(rows, "记忆棉鞋垫").findViewById(R.id.shop_cart_item_box_id)).performClick();
        idle();
        // Only the insoles are ticked: 3 × 29 = 87.
        assertEquals("￥87.0", textOf(tab, R.id.shop_cart_item_all_price_id));
        // One of two lines ticked leaves select-all off; ticking it adds the brush at 15, giving
        // 87 + 15 = 102.
        assertFalse(((CheckBox) tab.findViewById(R.id.shop_cart_item_all_box_id)).isChecked());
        tab.findViewById(R.id.shop_cart_item_all_box_id).performClick();
        idle();
        assertEquals("￥102.0", textOf(tab, R.id.shop_cart_item_all_price_id));

        // The swipe delete removes both the row and the server line.
        row(rows, "小白鞋擦").findViewById(R.id.btDelete).performClick();
        waitUntil("the row to go", () -> row(rows, "小白鞋擦") == null);
        assertNull(cartLine(7));
        // select all, off and on, rebinds the row that stood after the deleted one
        for (boolean on : new boolean[] {false, true}) {
            tab.findViewById(R.id.shop_cart_item_all_box_id).performClick();
            // Each pass waits for the row's box to follow the select-all state: first off, then
            // on.
            waitUntil("the rebound row", () -> ((CheckBox) row(rows, "记忆棉鞋垫").findViewById(R.id.shop_cart_item_box_id)).isChecked() == on);
        }

        tab.findViewById(R.id.shop_cart_item_all_js_id).performClick();
        // The checkout intent carries the selected lines as a serializable list under "_data",
        // each with its current quantity.
        Intent checkout = nextStarted();
        assertEquals(OrderConfirmPayActivity.class.getName(), checkout.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ShopCartListBean> lines = (List<ShopCartListBean>) checkout.getSerializableExtra("_data");
        assertEquals(1, lines.size());
        assertEquals(cartLine(4).get("ID").getAsInt(), lines.get(0).getID());
        assertEquals(3, lines.get(0).getQuantity());
    }

    @Test
    public void untickingOneLineOfAFullSelectionKeepsTheOtherLines() throws Exception {
        View tab = cartTab();
        RecyclerView rows = list(tab);
        CheckBox all = tab.findViewById(R.id.shop_cart_item_all_box_id);
        // Both lines: 2 × 29 + 15 = 73.
        all.performClick();
        idle();
        assertEquals("￥73.0", textOf(tab, R.id.shop_cart_item_all_price_id));

        ((CheckBox) row(rows, "小白鞋擦").findViewById(R.id.shop_cart_item_box_id)).performClick();
        idle();
        assertFalse(all.isChecked());
        assertTrue(((CheckBox) row(rows, "记忆棉鞋垫").findViewById(R.id.shop_cart_item_box_id)).isChecked());
        assertEquals("￥58.0", textOf(tab, R.id.shop_cart_item_all_price_id));
        // ticked again, the last line makes the selection full and the box follows
        ((CheckBox) row(rows, "小白鞋擦").findViewById(R.id.shop_cart_item_box_id)).performClick();
        idle();
        assertTrue(all.isChecked());
        assertEquals("￥73.0", textOf(tab, R.id.shop_cart_item_all_price_id));
    }
}
