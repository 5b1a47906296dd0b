/*
 * Drives the shop order history screens through the app's UI against the backend, then checks both
 * what the rows show and what the backend recorded. Each test logs in, opens a history tab or a
 * detail screen, and clicks as a user would. It then waits for the asynchronous answer before
 * asserting. Order 8 starts unpaid and order 10 awaits signature, and tests that change them read
 * the order back through order(). The last test drives the comment screen instead, with the server
 * stopped before sending.
 */
package com.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.comment.ShopSendCommentActivity;
import com.app.ui.activity.shop.OrderShopHistoryActivity;
import com.app.ui.activity.shop.ShopOrderDetailActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.dialog.PlaySelectDialog;
import com.app.ui.fragment.shop.OrderHistoryListFragment;
import com.runjia.dingdang.R;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderHistoryTest extends MallTestCase {

    /**
     * Opens the history with the given tab index as the "type" extra and waits until a row
     * carrying rowText has loaded, then returns that tab's list. Waiting on a known row keeps
     * callers from asserting on a list that is still loading.
     */
    private RecyclerView openTab(int type, String rowText) {
        OrderShopHistoryActivity history = open(OrderShopHistoryActivity.class, new Intent().putExtra("type", type));
        OrderHistoryListFragment tab = fragment(history.getSupportFragmentManager(), OrderHistoryListFragment.class);
        waitUntil("the orders", () -> row(list(tab.getView()), rowText) != null);
        return list(tab.getView());
    }

    @Test
    public void anUnpaidOrderIsPaidAgainFromTheListAndCancelledOnItsDetail() throws Exception {
        loginAs("13800000001");
        RecyclerView unpaid = openTab(0, "订单编号：8");
        // The count of 2 is one order plus the refresh header, so any further unpaid order in the
        // data fails this.
        assertEquals("the refresh header and the one unpaid order", 2, unpaid.getChildCount());
        View row = row(unpaid, "订单编号：8");
        assertEquals("待支付", textOf(row, R.id.user_shop_history_type_id));
        assertEquals("总共：1件 ￥19.9元", textOf(row, R.id.user_shop_history_price_id));

        text(row, "立即支付").performClick();
        idle();
        // The list's context is the hosting history activity, whose fragment manager holds the
        // payment choice dialog tagged "select".
        OrderShopHistoryActivity history = (OrderShopHistoryActivity) unpaid.getContext();
        PlaySelectDialog choice = (PlaySelectDialog) history.getSupportFragmentManager().findFragmentByTag("select");
        choice.getView().findViewById(R.id.click2).performClick();
        waitUntil("the payment", () -> "支付取消".equals(lastToast()));
        // Choosing click2 made the app request payment with payment_type 1, and the 支付取消 toast is
        // the cancelled result the test waits for.
        assertEquals("asked to pay by Alipay", 1, order(8).get("payment_type").getAsInt());

        row.performClick();
        Intent next = nextStarted();
        assertEquals(8L, next.getLongExtra("id", 0));
        ShopOrderDetailActivity detail = open(ShopOrderDetailActivity.class, next);
        waitUntil("the order", () -> "支付方式：支付宝".equals(textOf(detail, R.id.order_zftype_id)));
        // The earlier payment already left 支付取消 as the last toast, so the count is saved first.
        // Requiring it to grow makes the wait see a new toast from the detail screen rather than
        // the old one.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.order_detail_click_id).performClick();
        waitUntil("the payment from the detail", () -> ShadowToast.shownToastCount() > toasts && "支付取消".equals(lastToast()));

        // Cancelling from the detail closes the screen and sets the order's status to -1.
        detail.findViewById(R.id.order_detail_cencal_click_id).performClick();
        waitUntil("the detail to close", detail::isFinishing);
        assertEquals(-1, order(8).get("status").getAsInt());
    }

    @Test
    public void signingADeliveredOrderCompletesItAndOffersAComment() throws Exception {
        loginAs("13800000001");
        RecyclerView delivering = openTab(2, "订单编号：10");
        View row = row(delivering, "订单编号：10");
        assertEquals("待签收", textOf(row, R.id.user_shop_history_type_id));
        // The signing confirmation is an AlertDialog whose negative button performs the signing.
        text(row, "立即签收").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("the signature", () -> "签收成功!".equals(lastToast()));
        // Status 4 follows the signing, and the app then shows a second dialog asking whether to
        // comment.
        assertEquals(4, order(10).get("status").getAsInt());
        TextView ask = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("签收成功，是否需要评论！", ask.getText().toString());
        // the 已签收 tab lists it without a manual refresh
        ViewPager tabs = ((OrderShopHistoryActivity) delivering.getContext()).findViewById(R.id.comment_page_id);
        // Page 3 of the pager is the signed tab; its fragment is taken from the adapter so its own
        // list can be watched.
        View signed = ((NewsFragmentStatePagerAdapter) tabs.getAdapter()).getItem(3).getView();
        waitUntil("the signed order", () -> row(list(signed), "订单编号：10") != null);
    }

    @Test
    public void aRefreshedListShowsEachOrderWithItsOwnButtonAndItems() throws Exception {
        loginAs("13800000001");
        RecyclerView all = openTab(5, "订单编号：8");
        ViewPager tabs = ((OrderShopHistoryActivity) all.getContext()).findViewById(R.id.comment_page_id);
        // Page 5 is the all-orders tab already opened by openTab, taken as its fragment so
        // onRefresh can be called directly.
        OrderHistoryListFragment tab = (OrderHistoryListFragment) ((NewsFragmentStatePagerAdapter) tabs.getAdapter()).getItem(5);
        // order 8 is cancelled elsewhere; pulled down, its row shows it closed
        call("DELETE", "/orders/8", null);
        tab.onRefresh();
        waitUntil("the closed order", () -> "已关闭".equals(textOf(row(all, "订单编号：8"), R.id.user_shop_history_type_id)));
        // A closed order's pay button is hidden.
        assertEquals(View.GONE, row(all, "订单编号：8").findViewById(R.id.user_shop_history_zf_id).getVisibility());
        // a new order comes first and takes the row that showed order 8
        call("POST", "/orders/buy", "{\"commodityID\":7,\"stockID\":0,\"quantity\":1,\"address_id\":1,\"payment_type\":0}");
        tab.onRefresh();
        // Waits for both rows, since the new order 11 moves order 8 down and both must be bound
        // before asserting.
        waitUntil("the new order", () -> row(all, "订单编号：11") != null && row(all, "订单编号：8") != null);
        View row = row(all, "订单编号：11");
        assertEquals(View.VISIBLE, row.findViewById(R.id.user_shop_history_zf_id).getVisibility());
        assertEquals("立即支付", textOf(row, R.id.user_shop_history_zf_id));
        assertEquals("小白鞋擦", textOf(row, R.id.user_shop_history_item_title_id));
        // Order 8's row must be rebound with its own item 黑色鞋油, not left showing 小白鞋擦 from the
        // order that now sits above it.
        assertEquals("黑色鞋油", textOf(row(all, "订单编号：8"), R.id.user_shop_history_item_title_id));
    }

    @Test
    public void aCommentWhosePictureCannotGoUpFreesTheScreen() throws Exception {
        loginAs("13800000001");
        ShopSendCommentActivity send = open(ShopSendCommentActivity.class, new Intent().putExtra("id", 9L).putExtra("type", 1));
        // Writes a real 40×30 JPEG into the cache so the picked album file points at a readable
        // picture.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shoe.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        // Hands the picked file to the screen as an album result, the way the picker returns it.
        send.onAction(new ArrayList<>(Collections.singletonList(picked)));
        ((TextView) send.findViewById(R.id.content_id)).setText("很好用");
        server.stop(); // the network is gone when the picture is sent
        send.findViewById(R.id.click).performClick();
        // Right after the click, the latest dialog is the progress dialog shown while sending.
        ProgressDialog busy = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil("the busy dialog to close", () -> !busy.isShowing());
        // The failed upload must dismiss the progress dialog without finishing the screen.
        assertFalse(send.isFinishing());
    }
}
