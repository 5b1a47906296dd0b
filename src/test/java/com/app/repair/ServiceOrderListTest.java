/*
 * Drives the order list screen and checks how each row's status text and action button change as
 * the user signs for, evaluates, refunds or retries payment on an order. After each action it also
 * fetches the server's copy of the order through call, to confirm what was stored. The private
 * helpers look rows up by order id through the adapter data, because a row's position can change
 * when statuses change and lists reload. Dialog buttons act through the main looper, so
 * tapNegative idles the looper after clicking.
 */
package com.app.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.order.ServiceOrderListBean;
import com.app.ui.activity.comment.ShopSendCommentActivity;
import com.app.ui.activity.shoes.order.ShoesOrderListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.runjia.dingdang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderListTest extends RepairCase {

    /**
     * Fetches the server's JSON for one order, so a UI action is checked against the backend as
     * well as the screen.
     */
    private JsonObject order(long id) throws Exception {
        return JsonParser.parseString(call("GET", "/orders/" + id, null)).getAsJsonObject();
    }

    /**
     * Collects the ids in adapter order, so index i here matches row i, which rowOf relies on.
     */
    private static List<Long> ids(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (Object order : data(list)) ids.add(((ServiceOrderListBean) order).getId());
        return ids;
    }

    /** The row of the order with this id. */
    private static android.view.View rowOf(RecyclerView list, long id) {
        // An id that is not in the list gives index -1, which is passed to row unchanged.
        return row(list, ids(list).indexOf(id));
    }

    /** Taps the "negative" button of the latest dialog (its listener runs from the looper). */
    private static void tapNegative() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Without idling, the dialog's listener would not yet have run when the next assertion
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDeliveredOrderIsSignedThenEvaluatedAndShowsDone() throws Exception {
        loginAs("13800000001");
        ShoesOrderListActivity screen = open(ShoesOrderListActivity.class);
        RecyclerView list = loaded(page(screen, R.id.page_id, 0));
        assertEquals("送货中", text(rowOf(list, 3), R.id.type));

        // Order 3 is being delivered, so its action button signs for it, and the confirm dialog's
        // negative button is the one that goes ahead.
        rowOf(list, 3).findViewById(R.id.refund_click_id).performClick();
        tapNegative();
        waitUntil("the signing", () -> "签收成功!".equals(lastToast()));
        assertEquals("已签收", text(rowOf(list, 3), R.id.type));
        assertEquals(4, order(3).get("status").getAsInt());

        // Signing opens a second dialog, whose negative button starts the comment screen for the
        // same order id.
        tapNegative();
        Intent comment = nextStarted(ShopSendCommentActivity.class);
        assertEquals(3, comment.getLongExtra("id", 0));
        ShopSendCommentActivity send = open(ShopSendCommentActivity.class, comment);
        ((EditText) send.findViewById(R.id.content_id)).setText("送回来很干净");
        ((RatingBar) send.findViewById(R.id.rating_bar)).setRating(4.5f);
        send.findViewById(R.id.click).performClick();
        waitUntil("the evaluation to be sent", send::isFinishing);
        assertEquals("已完成", text(rowOf(list, 3), R.id.type));
        assertEquals(5, order(3).get("status").getAsInt());
        JsonArray evaluations = JsonParser.parseString(call("GET", "/business/2/evaluate", null)).getAsJsonArray();
        JsonObject evaluation = evaluations.get(evaluations.size() - 1).getAsJsonObject();
        assertEquals("送回来很干净", evaluation.get("content").getAsString());
        // The test expects the 4.5-star rating to be stored as score 9, twice the bar's value. The
        // newest evaluation is read as the last element of the shop's list.
        assertEquals(9, evaluation.get("score").getAsInt());
    }

    @Test
    public void rowButtonsFollowTheStatusAndTheTabsFilterByProgress() throws Exception {
        loginAs("13800000001");
        // pos 1 opens the screen on its second tab, which the next line reads as page 1.
        ShoesOrderListActivity screen = open(ShoesOrderListActivity.class, new Intent().putExtra("pos", 1));
        Fragment going = page(screen, R.id.page_id, 1);
        RecyclerView list = loaded(going);
        // The in-progress tab holds orders 5, 1 and 3 but not 4, which appears later on the
        // completed tab.
        assertTrue(ids(list).containsAll(List.of(5L, 1L, 3L)));
        assertFalse(ids(list).contains(4L));

        // waiting for pickup: a refund with the chosen reason
        assertEquals("请求退款", text(rowOf(list, 1), R.id.refund_click_id));
        rowOf(list, 1).findViewById(R.id.refund_click_id).performClick();
        // The reason picker is a DialogFragment tagged "refund" that the page fragment shows, so
        // it can only be found after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reasons = ((androidx.fragment.app.DialogFragment) going.getChildFragmentManager().findFragmentByTag("refund"))
                .getDialog().findViewById(R.id.refund_recy_id);
        // Reason row 1 is expected to be stored as the refund_reason checked below.
        row(reasons, 1).performClick();
        waitUntil("the refund", () -> "退款申请已提交!".equals(lastToast()));
        assertEquals("退款中", text(rowOf(list, 1), R.id.type));
        assertEquals(-2, order(1).get("status").getAsInt());
        assertEquals("临时有变化", order(1).get("refund_reason").getAsString());

        // unpaid: paying again asks the server for the order's payment; cancelled, it stays unpaid
        assertEquals("去支付", text(rowOf(list, 5), R.id.refund_click_id));
        rowOf(list, 5).findViewById(R.id.refund_click_id).performClick();
        // click2 in the payment chooser leads to a cancelled payment, after which the order must
        // keep status 0 while its payment_type becomes 1.
        dialog(screen, "select").findViewById(R.id.click2).performClick();
        waitUntil("the payment to be cancelled", () -> "支付取消".equals(lastToast()));
        assertEquals(0, order(5).get("status").getAsInt());
        assertEquals(1, order(5).get("payment_type").getAsInt());

        RecyclerView done = loaded(page(screen, R.id.page_id, 2));
        assertTrue(ids(done).contains(4L));
        // Order 3 was only signed and evaluated by the other test, and here it must be absent from
        // the completed tab.
        assertFalse(ids(done).contains(3L));
        assertEquals("已完成", text(rowOf(done, 4), R.id.type));
    }
}
