/*
 * Moves seeded orders through the courier, station and factory screens by switching logins, and
 * checks the backend record after key steps. One test blanks the commodity lines of orders 2 and 6
 * and expects both still listed with a bare quantity label. The other follows order 1 from pickup,
 * through receipt with a scanned barcode, station confirmation, factory washing and station
 * dispatch, to courier delivery, and ends on the customer's view of the order. Each step taps a
 * row by order number and waits until both the toast and the queue reflect the change.
 */
package com.app.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.activity.factory.CourierReceivingGoodListActivity;
import com.app.ui.activity.factory.MyCourierMainActivity;
import com.app.ui.activity.factory.MyFactoryMainActivity;
import com.app.ui.activity.factory.MyTransferMainActivity;
import com.app.ui.view.MultiLineChooseLayout;
import com.google.gson.JsonObject;
import com.runjia.dingdang.R;

import java.util.Arrays;
import java.util.Collections;
import server.Records;

import org.junit.Test;

/** Seed order 1, paid and waiting for pickup, walks through every staff queue to the customer's door. */
public class StaffPipelineTest extends StaffCase {

    @Test
    public void ordersWithoutCommodityLinesStillListAtTheStationAndTheFactory() throws Exception {
        // Records.put gives orders 2 and 6 a null commodities field in the backend.
        Records.put(server, "orders", 2, "{\"commodities\":null}");
        Records.put(server, "orders", 6, "{\"commodities\":null}");
        loginAs("13800000003");
        View waiting = page(open(MyTransferMainActivity.class), R.id.page, 0);
        waitUntil("the station's incoming queue", () -> orders(waiting).equals(Collections.singletonList("2")));
        // With no commodity lines, the count field shows only its label with nothing after it.
        assertEquals("订单数量：", ((TextView) row(waiting.findViewById(R.id.view_holder), 1).findViewById(R.id.num)).getText().toString());
        loginAs("13800000004");
        View incoming = page(open(MyFactoryMainActivity.class), R.id.page, 0);
        waitUntil("the factory's queue", () -> orders(incoming).equals(Collections.singletonList("6")));
        assertEquals("订单数量：", ((TextView) row(incoming.findViewById(R.id.view_holder), 1).findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void aPaidOrderPassesCourierStationFactoryStationAndCourierBack() throws Exception {
        loginAs("13800000002");
        MyCourierMainActivity courier = open(MyCourierMainActivity.class);
        View pickups = page(courier, R.id.page, 0);
        waitUntil("the pickup queue", () -> orders(pickups).equals(Collections.singletonList("1")));
        // click2 on the pickup row takes the order; the wait needs both the toast and the row
        // leaving the queue.
        tap(pickups, 1, R.id.click2);
        waitUntil("the order to be taken", () -> "接单成功！".equals(lastToast()) && orders(pickups).isEmpty());
        View taken = page(courier, R.id.page, 2);
        // Page 2 holds the taken orders; the bottom button switches the screen to it before its
        // list is read.
        courier.findViewById(R.id.buttom_click3_id).performClick();
        waitUntil("the taken queue", () -> orders(taken).equals(Collections.singletonList("1")));
        tap(taken, 1, R.id.click2);
        // The taken row's click2 starts the receiving screen, which is then built from that same
        // intent.
        CourierReceivingGoodListActivity receiving = open(CourierReceivingGoodListActivity.class, started());
        MultiLineChooseLayout services = receiving.findViewById(R.id.tag_item_id);
        assertEquals(2, services.getChildCount());
        // Exactly two service tags are offered; the first is chosen before scanning.
        services.getChildAt(0).performClick();
        receiving.findViewById(R.id.scan_img_id).performClick();
        CaptureActivity scanner = open(CaptureActivity.class, started());
        // The barcode goes to the capture helper's result callback; the scanner then finishes and
        // the barcode appears in row 2 of the receiving list.
        scanner.getCaptureHelper().onResult("100200398");
        assertTrue(scanner.isFinishing());
        assertEquals("条形码：100200398", ((TextView) row(receiving.findViewById(R.id.receiving_good_recy_id), 2).findViewById(R.id.name)).getText().toString());
        receiving.findViewById(R.id.confirm).performClick();
        waitUntil("the goods to be received", receiving::isFinishing);
        assertEquals("收货成功！", lastToast());
        JsonObject picked = order(1);
        // After receipt, the backend has the order at stage 2 and the barcode stored on its first
        // item.
        assertEquals(2, picked.get("stage").getAsInt());
        assertEquals("100200398", picked.getAsJsonArray("items").get(0).getAsJsonObject().get("barcode").getAsString());
        waitUntil("the taken queue to empty", () -> orders(taken).isEmpty());

        loginAs("13800000003");
        MyTransferMainActivity station = open(MyTransferMainActivity.class);
        View waiting = page(station, R.id.page, 0);
        assertTrue(waiting.findViewById(R.id.top_root).isShown());
        assertEquals("待确定取货", ((TextView) waiting.findViewById(R.id.top1)).getText().toString());
        assertEquals("待确定送货", ((TextView) waiting.findViewById(R.id.top2)).getText().toString());
        waitUntil("the station's incoming queue", () -> orders(waiting).equals(Arrays.asList("1", "2")));
        // click1 on order 1 confirms it at the station, leaving order 2 in the queue.
        tap(waiting, 1, R.id.click1);
        waitUntil("the station to confirm", () -> "接单成功！".equals(lastToast()) && orders(waiting).equals(Collections.singletonList("2")));

        loginAs("13800000004");
        MyFactoryMainActivity factory = open(MyFactoryMainActivity.class);
        View incoming = page(factory, R.id.page, 0);
        waitUntil("the factory's queue", () -> orders(incoming).equals(Arrays.asList("1", "6")));
        tap(incoming, 1, R.id.click1);
        waitUntil("the factory to take it", () -> "接单成功！".equals(lastToast()) && orders(incoming).equals(Collections.singletonList("6")));
        // Page 1 is the washing queue, reached through the second bottom button; top2 there
        // switches to the washed list.
        View washing = page(factory, R.id.page, 1);
        factory.findViewById(R.id.buttom_click2_id).performClick();
        waitUntil("the washing queue", () -> orders(washing).equals(Collections.singletonList("1")));
        tap(washing, 1, R.id.click1);
        waitUntil("the washing to finish", () -> "清洗完成了！".equals(lastToast()) && orders(washing).isEmpty());
        washing.findViewById(R.id.top2).performClick();
        waitUntil("the washed list", () -> orders(washing).equals(Collections.singletonList("1")));

        loginAs("13800000003");
        station = open(MyTransferMainActivity.class);
        View back = page(station, R.id.page, 0);
        waitUntil("the incoming queue", () -> orders(back).equals(Collections.singletonList("2")));
        // Back at the station, top2 switches the same page to the outgoing list, where the washed
        // order waits; sending it moves the order to stage 6.
        back.findViewById(R.id.top2).performClick();
        waitUntil("the outgoing queue", () -> orders(back).equals(Collections.singletonList("1")));
        tap(back, 1, R.id.click1);
        waitUntil("the station to send it out", () -> orders(back).isEmpty());
        assertEquals(6, order(1).get("stage").getAsInt());

        loginAs("13800000002");
        courier = open(MyCourierMainActivity.class);
        View mine = page(courier, R.id.page, 2);
        courier.findViewById(R.id.buttom_click3_id).performClick();
        // The courier's own page is switched to its top2 list first; that is the list where order
        // 1 appears once its delivery is taken.
        mine.findViewById(R.id.top2).performClick();
        View deliveries = page(courier, R.id.page, 1);
        courier.findViewById(R.id.buttom_click2_id).performClick();
        // Order 7 is also waiting for delivery and must stay listed after order 1 is taken.
        waitUntil("the delivery queue", () -> orders(deliveries).equals(Arrays.asList("1", "7")));
        tap(deliveries, 1, R.id.click1);
        waitUntil("the delivery to be taken", () -> orders(deliveries).equals(Collections.singletonList("7")));
        courier.findViewById(R.id.buttom_click3_id).performClick();
        waitUntil("the courier's deliveries", () -> orders(mine).equals(Collections.singletonList("1")));
        tap(mine, 1, R.id.click1);
        waitUntil("the delivery to be confirmed", () -> "确认送货！".equals(lastToast()) && orders(mine).isEmpty());

        loginAs("13800000001");
        JsonObject arriving = order(1);
        // Signed in as the customer, order 1 shows status 3, and its tenth logistics entry carries
        // the courier's delivery remark.
        assertEquals(3, arriving.get("status").getAsInt());
        assertEquals("快递员正在送货，请注意签收", arriving.getAsJsonArray("logistics").get(9).getAsJsonObject().get("remark").getAsString());
    }
}
