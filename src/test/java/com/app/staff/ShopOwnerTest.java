/*
 * Robolectric tests of the shop owner's screens, run against the test backend. The first test
 * waits for the shop's order list, turns a status tag on and then off, and opens an order. The
 * second destroys the shop screen while latestFirst still holds its requests. The third takes the
 * shop application form through its refusals, submits it, reads the stored application back, and
 * reopens the form while it is pending approval.
 */
package com.app.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.stores.MyStoresListActivity;
import com.app.ui.activity.user.UserShoesSettledinActivity;
import com.app.ui.view.MultiLineChooseLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.runjia.dingdang.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShopOwnerTest extends StaffCase {

    @Test
    public void theOwnerSeesHisShopsOrdersAndFiltersThemByStatus() throws Exception {
        loginAs("13800000006");
        MyStoresListActivity shop = open(MyStoresListActivity.class);
        // The order list belongs to the fragment in fg_id rather than to a pager page, so its view
        // comes from the fragment manager.
        View orders = shop.getSupportFragmentManager().findFragmentById(R.id.fg_id).getView();
        RecyclerView list = orders.findViewById(R.id.view_holder);
        // The && means row(list, 1) runs only after all four orders are listed, so that row exists
        // when its tag layout is looked up.
        waitUntil("the shop's orders under the status tags", () -> orders(orders).equals(Arrays.asList("5", "1", "2", "6"))
                && row(list, 1).findViewById(R.id.tag_item_id) != null);
        MultiLineChooseLayout statuses = row(list, 1).findViewById(R.id.tag_item_id);
        TextView processing = (TextView) statuses.getChildAt(4);
        assertEquals("处理中", processing.getText().toString());
        processing.performClick();
        waitUntil("the orders being processed", () -> orders(orders).equals(Arrays.asList("2", "6")));
        // A second click on the same tag clears the filter, so the full list must come back.
        processing.performClick();
        waitUntil("every order again", () -> orders(orders).equals(Arrays.asList("5", "1", "2", "6")));
        // tap finds the row whose number text names order 6 and clicks its click view; it throws
        // an AssertionError if no row matches.
        tap(orders, 6, R.id.click);
        Intent detail = started();
        assertEquals("ShoesOrderDetailActivity", screen(detail));
        assertEquals(6, detail.getLongExtra("id", 0));
    }

    @Test
    public void leavingTheShopBeforeItsOrderStatusesArriveIsQuiet() throws Exception {
        loginAs("13800000006");
        // The requests made during setup are held until after destroy, so every reply reaches a
        // screen that is already gone, and they arrive in reverse order.
        latestFirst(() -> Robolectric.buildActivity(MyStoresListActivity.class).setup().pause().stop().destroy());
        // The gone screen's replies come now; none may reach its fragment with no activity left.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShopApplicationNeedsEveryPictureAndTheAgreementThenWaitsForReview() throws Exception {
        loginAs("13800000001");
        UserShoesSettledinActivity form = open(UserShoesSettledinActivity.class);
        ((EditText) form.findViewById(R.id.name)).setText("小明");
        ((EditText) form.findViewById(R.id.tel)).setText("13800000001");
        ((EditText) form.findViewById(R.id.dname)).setText("小明修鞋铺");
        // The address picker is not used; its result comes back under request code 101, carrying
        // the address, lat and log extras.
        form.findViewById(R.id.select_address_id).performClick();
        Intent place = new Intent().putExtra("address", "上海市徐汇区漕溪北路88号").putExtra("lat", 31.194).putExtra("log", 121.4365);
        shadowOf(form).receiveResult(started(), 101, place);
        form.findViewById(R.id.submit_click_id).performClick();
        // With no photo picked, the first refusal asks for the front of the ID card, ahead of the
        // agreement check.
        assertEquals("请选择法人身份证正面", lastToast());
        int[] slots = {R.id.bg1, R.id.bg2, R.id.bg3, R.id.bg4};
        for (int k = 0; k < slots.length; k++) {
            // Each slot click must open the album, which pickPhoto checks before it hands back a
            // new 40x30 JPEG named shop0 to shop3.
            form.findViewById(slots[k]).performClick();
            pickPhoto("shop" + k + ".jpg");
        }
        form.findViewById(R.id.submit_click_id).performClick();
        assertEquals("请认真阅读入驻协议，并勾选同意！", lastToast());
        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        latestFirst(() -> form.findViewById(R.id.submit_click_id).performClick());
        waitUntil("the application to be sent", form::isFinishing);
        assertEquals("提交成功，等待审核！", lastToast());
        JsonObject sent = JsonParser.parseString(call("GET", "/business/apply", null)).getAsJsonObject();
        assertEquals(0, sent.get("examine").getAsInt());
        assertEquals("小明修鞋铺", sent.get("name").getAsString());
        assertEquals("上海市徐汇区漕溪北路88号", sent.get("location_address").getAsString());
        assertEquals(121.4365, sent.get("location_lng").getAsDouble(), 1e-9);
        String[] photos = {"cert_positive", "cert_other", "logo", "license"};
        // Slots bg1 to bg4 map in order to these four fields. String.valueOf gives the JSON text,
        // so each value ends with its file name and a closing quote.
        for (int k = 0; k < photos.length; k++) assertTrue(photos[k], String.valueOf(sent.get(photos[k])).endsWith("shop" + k + ".jpg\""));

        UserShoesSettledinActivity again = open(UserShoesSettledinActivity.class);
        // Opening the form a second time reports the pending state, shows the stored shop name and
        // leaves submit unclickable.
        waitUntil("the review state", () -> "正在审核！".equals(lastToast()));
        assertEquals("小明修鞋铺", ((EditText) again.findViewById(R.id.dname)).getText().toString());
        assertFalse(again.findViewById(R.id.submit_click_id).isClickable());
    }
}
