/*
 * Tests the courier's work screens: the taken queue, receiving goods, handing an order back with a
 * reason, the pickup queue's sorting and shop filter, shoe code lookup, and the finished
 * deliveries tab. Receiving means scanning barcodes with chosen services, photos and remarks. Most
 * tests first take seed order 1 through the backend with takenPage and open its receiving screen
 * from row 1. Codes are then fed in through the capture screen with scan. Results are checked on
 * screen and in the order record read back with order(), whose items hold barcode, services,
 * remark and pictures.
 */
package com.app.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.activity.factory.CourierReceivingGoodListActivity;
import com.app.ui.activity.factory.MyCourierMainActivity;
import com.app.ui.activity.factory.ShoesCodeDetailActivity;
import com.app.ui.view.MultiLineChooseLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.runjia.dingdang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import server.Records;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CourierTest extends StaffCase {

    /** The courier's 已接 page, with seed order 1 taken by the courier. */
    private View takenPage(MyCourierMainActivity courier) throws Exception {
        call("POST", "/business/waiter/courier", "{\"order_id\":1,\"give\":0}");
        View taken = page(courier, R.id.page, 2);
        courier.findViewById(R.id.buttom_click3_id).performClick();
        waitUntil("the taken queue", () -> orders(taken).equals(Collections.singletonList("1")));
        return taken;
    }

    /**
     * Opens the scanner from the receiving screen and feeds the code straight to its result
     * handler, as a camera decode would.
     */
    private void scan(CourierReceivingGoodListActivity receiving, String code) {
        receiving.findViewById(R.id.scan_img_id).performClick();
        CaptureActivity scanner = open(CaptureActivity.class, started());
        scanner.getCaptureHelper().onResult(code);
    }

    @Test
    public void receivingGoodsTakesOneScanPerChosenServiceWithPicturesAndRemarks() throws Exception {
        loginAs("13800000002");
        // Row 1 of the taken page is order 1, and its click2 button opens the receiving screen.
        tap(takenPage(open(MyCourierMainActivity.class)), 1, R.id.click2);
        CourierReceivingGoodListActivity receiving = open(CourierReceivingGoodListActivity.class, started());
        RecyclerView scanned = receiving.findViewById(R.id.receiving_good_recy_id);
        MultiLineChooseLayout services = receiving.findViewById(R.id.tag_item_id);
        // With nothing scanned, confirming is refused with a prompt to scan and photograph.
        receiving.findViewById(R.id.confirm).performClick();
        assertEquals("请扫码，拍照上传照片！", lastToast());
        receiving.findViewById(R.id.scan_img_id).performClick();
        assertEquals("请选择服务类型!", lastToast());
        // Without a chosen service, the scanner is not opened.
        assertNull(started());

        services.getChildAt(0).performClick();
        scan(receiving, "100200398");
        // A successful scan clears the chosen services, so the next scan needs a service picked
        // again.
        assertTrue(services.getAllItemSelectedTextWithListArray().isEmpty());
        services.getChildAt(1).performClick();
        scan(receiving, "100200398");
        scan(receiving, "100200399");
        // The four adapter items are the refresh row and the header plus two goods, so one of the
        // three scans added no row.
        assertEquals(4, scanned.getAdapter().getItemCount());
        View first = row(scanned, 2);
        ((EditText) first.findViewById(R.id.remark_id)).setText("鞋跟磨损");
        first.findViewById(R.id.pz_img_id).performClick();
        pickPhoto("shoe1.jpg");
        waitUntil("the picture to be uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        row(scanned, 3).findViewById(R.id.del).performClick();
        // Deleting row 3 leaves only the goods in row 2, which carries the remark and the photo.
        assertEquals(3, scanned.getAdapter().getItemCount());

        receiving.findViewById(R.id.confirm).performClick();
        waitUntil("the goods to be received", receiving::isFinishing);
        JsonArray items = order(1).getAsJsonArray("items");
        // Only the remaining goods is sent, with barcode 100200398, its one service, the remark
        // and the uploaded picture.
        assertEquals(1, items.size());
        JsonObject item = items.get(0).getAsJsonObject();
        assertEquals("100200398", item.get("barcode").getAsString());
        assertEquals("[\"运动鞋清洗\"]", item.get("services").toString());
        assertEquals("鞋跟磨损", item.get("remark").getAsString());
        assertTrue(item.getAsJsonArray("pictures").get(0).getAsString().endsWith("shoe1.jpg"));
    }

    @Test
    public void eachRemarkStaysWithItsGoodsAsRowsAreAddedReboundAndDeleted() throws Exception {
        loginAs("13800000002");
        tap(takenPage(open(MyCourierMainActivity.class)), 1, R.id.click2);
        CourierReceivingGoodListActivity receiving = open(CourierReceivingGoodListActivity.class, started());
        RecyclerView scanned = receiving.findViewById(R.id.receiving_good_recy_id);
        MultiLineChooseLayout services = receiving.findViewById(R.id.tag_item_id);
        List<Integer> inserted = new ArrayList<>();
        // Records the start position of each insertion, to check where new goods rows land.
        scanned.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        for (String code : new String[]{"100200397", "100200398"}) {
            services.getChildAt(0).performClick();
            scan(receiving, code);
        }
        // Rows 0 and 1 are the list's refresh row and the header.
        assertEquals(Arrays.asList(2, 3), inserted);
        ((EditText) row(scanned, 2).findViewById(R.id.remark_id)).setText("鞋跟磨损");
        // The photo is taken for row 2, the first goods (100200397), which also holds the remark.
        row(scanned, 2).findViewById(R.id.pz_img_id).performClick();
        pickPhoto("shoe1.jpg");
        waitUntil("the picture to be uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        services.getChildAt(0).performClick();
        // The third goods is added after the other two, at row 4.
        scan(receiving, "100200399");
        row(scanned, 4);
        // Deleting row 3 (100200398) moves 100200399 up into row 3, so the remark set next must go
        // to 100200399 rather than stay with the deleted goods.
        row(scanned, 3).findViewById(R.id.del).performClick();
        ((EditText) row(scanned, 3).findViewById(R.id.remark_id)).setText("鞋面开胶");

        receiving.findViewById(R.id.confirm).performClick();
        waitUntil("the goods to be received", receiving::isFinishing);
        List<String> remarks = new ArrayList<>();
        for (JsonElement item : order(1).getAsJsonArray("items")) remarks.add(item.getAsJsonObject().get("barcode").getAsString() + item.getAsJsonObject().get("remark"));
        // Each remark must travel with its own barcode: 100200397 keeps 鞋跟磨损, 100200399 gets 鞋面开胶,
        // and the deleted 100200398 is absent.
        assertEquals(Arrays.asList("100200397\"鞋跟磨损\"", "100200399\"鞋面开胶\""), remarks);
    }

    @Test
    public void anOrderWithoutCommodityLinesStillOpensForReceiving() throws Exception {
        // Sets order 1's commodities to null in the backend records before the courier logs in.
        Records.put(server, "orders", 1, "{\"commodities\":null}");
        loginAs("13800000002");
        tap(takenPage(open(MyCourierMainActivity.class)), 1, R.id.click2);
        CourierReceivingGoodListActivity receiving = open(CourierReceivingGoodListActivity.class, started());
        // No commodity lines means no service choices, but the receiving screen must still open.
        assertEquals(0, ((MultiLineChooseLayout) receiving.findViewById(R.id.tag_item_id)).getChildCount());
    }

    @Test
    public void aTakenOrderHandedBackWithAReasonReturnsToThePickupQueue() throws Exception {
        loginAs("13800000002");
        MyCourierMainActivity courier = open(MyCourierMainActivity.class);
        View taken = takenPage(courier);
        // Row 1's click1 asks to hand the order back and shows a list of reasons.
        tap(taken, 1, R.id.click1);
        waitUntil("the reasons", () -> ShadowDialog.getLatestDialog() != null);
        // click2 picks the reason recorded below, 距离太远.
        ShadowDialog.getLatestDialog().findViewById(R.id.click2).performClick();
        waitUntil("the order to be handed back", () -> "转单成功！".equals(lastToast()) && orders(taken).isEmpty());
        JsonObject back = order(1);
        // Handing back returns the order to stage 0 and adds the reason as the last logistics
        // entry's remark.
        assertEquals(0, back.get("stage").getAsInt());
        JsonArray log = back.getAsJsonArray("logistics");
        assertEquals("快递员转单：距离太远", log.get(log.size() - 1).getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void thePickupQueueSortsByDistanceAndFiltersByShop() throws Exception {
        // The shop owner orders a wash at another shop from farther away than order 1; the test marks it paid in the records as a
        // completed payment would (the pay stand-in answers unpaid).
        loginAs("13800000006");
        // Places a service order with business 2 and takes its id from the response.
        String id = JsonParser.parseString(call("POST", "/orders/service", "{\"business_id\":2,\"address_id\":3,\"services\":[{\"id\":9,\"quantity\":1}]}"))
                .getAsJsonObject().get("id").getAsString();
        // Setting status 1 and stage 0 in the records makes the order eligible for the pickup
        // queue.
        Records.put(server, "orders", id, "{\"status\":1,\"stage\":0}");
        loginAs("13800000002");
        MyCourierMainActivity courier = open(MyCourierMainActivity.class);
        View pickups = page(courier, R.id.page, 0);
        // The default order is newest first, so the new order comes before order 1.
        waitUntil("the newest first", () -> orders(pickups).equals(Arrays.asList(id, "1")));
        pickups.findViewById(R.id.sort_2).performClick();
        // sort_2 sorts by distance, and the new order was placed from farther away.
        waitUntil("the nearest first", () -> orders(pickups).equals(Arrays.asList("1", id)));
        pickups.findViewById(R.id.sort_4).performClick();
        // sort_4 opens the shop list; waiting for a non-zero height makes sure it is laid out
        // before its rows are read.
        RecyclerView shops = pickups.findViewById(R.id.more_shop_id);
        waitUntil("the shops", () -> shops.getHeight() > 0);
        // The shop list has four items, and row 2 is the shop chosen below.
        assertEquals(4, shops.getAdapter().getItemCount());
        View second = row(shops, 2);
        assertEquals("洁净洗鞋·徐家汇店", ((TextView) second.findViewById(R.id.name)).getText().toString());
        second.performClick();
        // Choosing a shop hides the list and keeps only that shop's orders, here the new one.
        assertFalse(shops.isShown());
        waitUntil("the shop's orders", () -> orders(pickups).equals(Collections.singletonList(id)));
    }

    @Test
    public void scanningAShoeCodeShowsWhatTheCourierRecordedAndLeadsToItsOrder() throws Exception {
        loginAs("13800000002");
        MyCourierMainActivity courier = open(MyCourierMainActivity.class);
        courier.findViewById(R.id.seach_id).performClick();
        CaptureActivity scanner = open(CaptureActivity.class, started());
        // An unknown code is looked up first and must not open a detail screen.
        scanner.getCaptureHelper().onResult("999999");
        settle();
        // The camera goes on decoding the code it sees until the lookup answers: one detail screen opens.
        scanner.getCaptureHelper().onResult("100200301");
        scanner.getCaptureHelper().onResult("100200301");
        waitUntil("the code's detail", scanner::isFinishing);
        settle();
        // The scanner has finished, and the one detail screen started for the code is opened.
        ShoesCodeDetailActivity detail = open(ShoesCodeDetailActivity.class, started());
        assertEquals("条形码：100200301", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.remark_id)).getText().toString().startsWith("备注：左脚鞋跟磨损严重"));
        // A further started screen would mean the repeated decode opened a second detail.
        assertNull(started());
        detail.findViewById(R.id.click).performClick();
        Intent next = started();
        // The detail's button leads to the shoe order detail of order 2, the order the code
        // belongs to.
        assertEquals("ShoesOrderDetailActivity", screen(next));
        assertEquals(2, next.getLongExtra("id", 0));
    }

    @Test
    public void myDeliveriesListTheCouriersFinishedLegsByTab() throws Exception {
        loginAs("13800000002");
        MyCourierMainActivity courier = open(MyCourierMainActivity.class);
        View mine = page(courier, R.id.page, 3);
        courier.findViewById(R.id.buttom_click4_id).performClick();
        // The unfiltered tab lists five finished legs in this order.
        waitUntil("every finished leg", () -> orders(mine).equals(Arrays.asList("2", "6", "7", "3", "4")));
        settle(); // no earlier load may answer after the filtered one
        mine.findViewById(R.id.usort_3).performClick();
        // usort_3 keeps only the finished deliveries, orders 3 and 4.
        waitUntil("the finished deliveries", () -> orders(mine).equals(Arrays.asList("3", "4")));
    }
}
