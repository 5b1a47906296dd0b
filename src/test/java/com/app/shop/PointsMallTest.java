/*
 * Tests the points mall: listing gifts with the user's points, and redeeming a gift through the
 * shop detail and order confirmation screens. It also checks that a gift costing more than the
 * balance is refused, and that recreated screens keep a single copy of each fragment. Redemption
 * runs through the shared redeem helper. Balances are read back from the backend through points(),
 * so each test checks the stored figure and not only the toasts. The user starts every test here
 * with 605 points.
 */
package com.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.integral.IntegralShoppingMailListActivity;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.user.UserJfListActivity;
import com.app.ui.fragment.integral.IntegralShoppingMainListFragment;
import com.app.ui.fragment.user.UserJfListFragment;
import com.app.ui.view.EmptyLayout;
import com.google.gson.JsonObject;
import com.runjia.dingdang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PointsMallTest extends MallTestCase {

    /**
     * Reads the current balance from the "integral" field of the /users response.
     */
    private int points() {
        return json("/users").getAsJsonObject().get("integral").getAsInt();
    }

    /** From a gift's detail: 立即兑换 on the confirmation, to an address, confirmed in the dialog. */
    private OrderConfirmPayActivity redeem(ShopDetailActivity shop) {
        shop.findViewById(R.id.shop_detail_pay_click_id).performClick();
        OrderConfirmPayActivity confirm = open(OrderConfirmPayActivity.class, nextStarted());
        assertEquals("立即兑换", textOf(confirm, R.id.order_detail_click_id));
        assertEquals(View.GONE, confirm.findViewById(R.id.pay_root_id).getVisibility());
        pickAddress(confirm, "上海市黄浦区人民大道200号");
        // The alert that follows is confirmed through its negative button.
        confirm.findViewById(R.id.order_detail_click_id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return confirm;
    }

    @Test
    public void aGiftOfThePointsMallIsRedeemedWithPoints() throws Exception {
        loginAs("13800000001");
        IntegralShoppingMailListActivity mall = open(IntegralShoppingMailListActivity.class);
        View screen = mall.getWindow().getDecorView();
        // Waits for the list, the 鞋刷套装 row and the 605 balance together, since they load
        // separately and list() may return null before the list exists.
        waitUntil("the gifts and my points", () -> list(screen) != null && row(list(screen), "鞋刷套装") != null && text(screen, "605") != null);
        RecyclerView gifts = list(screen);
        // The list is limited to one gift group, so 运动鞋清洁剂 must not appear.
        assertNull("group 16 only", row(gifts, "运动鞋清洁剂"));
        text(row(gifts, "鞋刷套装"), "立即兑换").performClick();
        Intent toDetail = nextStarted();
        assertEquals(5, toDetail.getIntExtra("id", 0));
        ShopDetailActivity shop = open(ShopDetailActivity.class, toDetail);
        waitUntil("the gift", () -> "鞋刷套装".equals(textOf(shop, R.id.shop_detail_title_id)));
        // Gifts hide the add-to-cart button.
        assertEquals("no cart for gifts", View.INVISIBLE, shop.findViewById(R.id.shop_detail_add_click_id).getVisibility());

        OrderConfirmPayActivity confirm = redeem(shop);
        waitUntil("the redemption", confirm::isFinishing);
        assertEquals("兑换成功~！", lastToast());
        JsonObject order = newestOrder();
        // A points order is paid at once: status 1, 500 points charged and nothing left payable in
        // money.
        assertEquals("paid with points at once", 1, order.get("status").getAsInt());
        assertEquals(500, order.get("integral").getAsInt());
        assertEquals(0.0, order.get("payable").getAsDouble(), 0);
        // 605 − 500 leaves 105 points after the redemption.
        assertEquals(105, points());
    }

    @Test
    public void aGiftBeyondMyPointsIsRefused() throws Exception {
        loginAs("13800000001");
        int orders = json("/orders").getAsJsonArray().size();
        // Opens gift 6's detail directly, with the extras the list passes for a points gift.
        ShopDetailActivity shop = open(ShopDetailActivity.class, new Intent().putExtra("id", 6).putExtra("type", -1).putExtra("isjf", 1));
        waitUntil("the gift", () -> "防水喷雾".equals(textOf(shop, R.id.shop_detail_title_id)));
        OrderConfirmPayActivity confirm = redeem(shop);
        waitUntil("the refusal", () -> "积分不足".equals(lastToast()));
        // On refusal the confirmation stays open, the balance stays at 605 and the number of
        // orders is unchanged.
        assertFalse(confirm.isFinishing());
        assertEquals(605, points());
        assertEquals("no order made", orders, json("/orders").getAsJsonArray().size());
    }

    /**
     * Counts the activity's attached fragments of the given class. A count above 1 after a
     * recreation means the activity added a fragment on top of the one it restored.
     */
    private static long count(FragmentActivity screen, Class<?> cls) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).count();
    }

    @Test
    public void thePointsMallKeepsOneListAndOneProfileThroughARotationAndARetry() throws Exception {
        loginAs("13800000001");
        ActivityController<IntegralShoppingMailListActivity> mall = Robolectric.buildActivity(IntegralShoppingMailListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegralShoppingMailListActivity.class)).setup();
        // Recreation simulates a rotation, so a restored fragment and any newly added one would
        // both be counted below.
        mall.recreate();
        assertEquals(1, count(mall.get(), IntegralShoppingMainListFragment.class));
        View screen = mall.get().getWindow().getDecorView();
        waitUntil("the gifts and my points", () -> list(screen) != null && row(list(screen), "鞋刷套装") != null && text(screen, "605") != null);

        // Signing in through the backend raises the balance from 605 to 610, which only a reload
        // can show.
        call("GET", "/users/sign", null);
        EmptyLayout empty = screen.findViewById(R.id.error_layout);
        // Forces the error state so the click triggers the retry load.
        empty.setErrorType(EmptyLayout.NETWORK_ERROR); // as a failed load leaves it, tapped to retry
        empty.performClick();
        waitUntil("my points after signing in", () -> text(screen, "610") != null);
        // After the retry, the old 605 figure must be gone rather than left in a second profile
        // header.
        assertNull("one profile header", text(screen, "605"));

        ActivityController<UserJfListActivity> mine = Robolectric.buildActivity(UserJfListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserJfListActivity.class)).setup();
        // UserJfListActivity gets the same recreate-and-count check for its own fragment.
        mine.recreate();
        assertEquals(1, count(mine.get(), UserJfListFragment.class));
    }
}
