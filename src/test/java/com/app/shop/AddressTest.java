/*
 * Drives the address screens through Robolectric against the server behind MallTestCase. The tests
 * add an address with the region picker and a map point, edit one into the default and then delete
 * it, and check that the map picker holds an early confirm and survives a failed reverse lookup.
 * Each step opens the next screen from the intent the previous one started (nextStarted, or the
 * for-result request passed back with receiveResult). The server's state is then read through json
 * on /users/address.
 */
package com.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.ui.activity.map.SelectMapToAddressActivity;
import com.app.ui.activity.shop.AddressEditActivity;
import com.app.ui.activity.shop.AddressListMainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.runjia.dingdang.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AddressTest extends MallTestCase {

    /**
     * Scans the server's address list and returns the first record whose contact matches exactly,
     * or null when none does; the deletion test relies on that null.
     */
    private JsonObject address(String contact) {
        for (JsonElement e : json("/users/address").getAsJsonArray()) {
            if (e.getAsJsonObject().get("contact").getAsString().equals(contact)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Depth-first, in child order, so the picker's three wheels land in the list as province, city
     * and district; a ListView's own children are not searched.
     */
    private static void lists(View v, List<ListView> found) {
        if (v instanceof ListView) found.add((ListView) v);
        else if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) lists(((ViewGroup) v).getChildAt(k), found);
    }

    /** Taps the row showing this name in the picker's list. */
    private static void pick(ListView list, String name) {
        // getView(k, null, list) builds a fresh row because performItemClick needs a view. Every
        // matching row is clicked, and a name with no match clicks nothing, which surfaces later
        // as a wrong region text.
        for (int k = 0; k < list.getCount(); k++) {
            if (name.equals(String.valueOf(list.getItemAtPosition(k)))) list.performItemClick(list.getAdapter().getView(k, null, list), k, k);
        }
    }

    @Test
    public void aNewAddressTakesARegionAndAMapPointAndJoinsTheList() throws Exception {
        loginAs("13800000001");
        AddressListMainActivity addresses = open(AddressListMainActivity.class);
        View screen = addresses.getWindow().getDecorView();
        addresses.findViewById(R.id.add_address_id).performClick();
        AddressEditActivity edit = open(AddressEditActivity.class, nextStarted());
        assertEquals("新增收货地址", textOf(edit, R.id.app_title_txt_id));
        // With the form empty the contact is checked first; after name and phone are filled, the
        // detailed address is the next field refused.
        edit.findViewById(R.id.confirm_click_id).performClick();
        assertEquals("请输入联系人", lastToast());
        ((EditText) edit.findViewById(R.id.name)).setText("小芳");
        ((EditText) edit.findViewById(R.id.tel)).setText("13900000009");
        edit.findViewById(R.id.confirm_click_id).performClick();
        assertEquals("请输入详细地址", lastToast());

        edit.findViewById(R.id.address_select_root_id).performClick();
        // The latest dialog is the region picker that the tap just showed.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> wheels = new ArrayList<>();
        lists(picker.getWindow().getDecorView(), wheels);
        pick(wheels.get(0), "广东省");
        pick(wheels.get(1), "深圳市");
        pick(wheels.get(2), "南山区");
        text(picker.getWindow().getDecorView(), "确定").performClick();
        // The region field joins the three picks with single spaces.
        assertEquals("广东省 深圳市 南山区", textOf(edit, R.id.select_qy_id));

        edit.findViewById(R.id.select_address_id).performClick();
        // The map screen is started for a result, so the request is kept to hand its intent back
        // to the edit screen.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        SelectMapToAddressActivity map = open(SelectMapToAddressActivity.class, request.intent);
        // The label gains its three-character prefix only once the point's address arrives, and
        // substring(3) strips that prefix.
        waitUntil("the point's address", () -> textOf(map, R.id.address_id).startsWith("选中："));
        String picked = textOf(map, R.id.address_id).substring(3);
        map.findViewById(R.id.confirm_click_id).performClick();
        assertEquals(101, shadowOf(map).getResultCode());
        // Robolectric does not deliver results on its own; receiveResult passes the map's code and
        // intent to the edit screen.
        shadowOf(edit).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(picked, ((EditText) edit.findViewById(R.id.address)).getText().toString());

        edit.findViewById(R.id.confirm_click_id).performClick();
        // Saving is asynchronous, and the screen finishing marks that the server answered.
        waitUntil("the save", edit::isFinishing);
        assertEquals("保存成功！", lastToast());
        JsonObject saved = address("小芳");
        assertEquals(picked, saved.get("address").getAsString());
        // The delta is 0, so the saved coordinates must be exactly the doubles the map point
        // carried.
        assertEquals("the fix of the location stand-in", 31.2304, saved.get("location_lat").getAsDouble(), 0);
        assertEquals(121.4737, saved.get("location_lng").getAsDouble(), 0);
        // The list screen was captured before the editor opened, and it reloads after the save; a
        // row shows the name and the phone joined by one space.
        waitUntil("the list to reload", () -> row(list(screen), "小芳 13900000009") != null);
    }

    @Test
    public void anAddressIsEditedIntoTheDefaultAndThenDeleted() throws Exception {
        loginAs("13800000001");
        AddressListMainActivity addresses = open(AddressListMainActivity.class);
        RecyclerView rows = list(addresses.getWindow().getDecorView());
        // Rows load asynchronously, so the test waits for the row before tapping its edit button.
        waitUntil("the addresses", () -> row(rows, "上海市徐汇区漕溪北路88号") != null);
        row(rows, "上海市徐汇区漕溪北路88号").findViewById(R.id.address_edit_id).performClick();
        AddressEditActivity edit = open(AddressEditActivity.class, nextStarted());
        assertEquals("编辑收货地址", textOf(edit, R.id.app_title_txt_id));
        assertEquals("小明", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.name)).setText("小红");
        edit.findViewById(R.id.default_swith_id).performClick();
        edit.findViewById(R.id.confirm_click_id).performClick();
        waitUntil("the save", edit::isFinishing);
        // Turning the edited record into the default clears the flag on the earlier default, which
        // still has the old contact name.
        assertEquals(1, address("小红").get("def").getAsInt());
        assertEquals("the former default", 0, address("小明").get("def").getAsInt());
        waitUntil("the list to reload", () -> row(rows, "小红 13800000001") != null);
        assertEquals(View.VISIBLE, row(rows, "小红 13800000001").findViewById(R.id.address_item_default_id).getVisibility());

        row(rows, "小红 13800000001").findViewById(R.id.address_edit_id).performClick();
        AddressEditActivity again = open(AddressEditActivity.class, nextStarted());
        again.findViewById(R.id.del_address_id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("the deletion", again::isFinishing);
        assertEquals("删除成功！", lastToast());
        // Only the edited record goes; the other record with the old name stays.
        assertEquals(null, address("小红"));
        assertTrue(address("小明") != null);
    }

    @Test
    public void theMapPickerWaitsForItsPointAndOutlivesAFailedLookup() throws Exception {
        // Created but not started, so no location fix has arrived when confirm is tapped, and the
        // screen must not finish.
        ActivityController<SelectMapToAddressActivity> opening = Robolectric.buildActivity(SelectMapToAddressActivity.class).create();
        SelectMapToAddressActivity map = opening.get();
        map.findViewById(R.id.confirm_click_id).performClick(); // the first fix has not come yet
        assertFalse(map.isFinishing());
        opening.start().resume().visible();
        // The private search object and its listener are reached by reflection so that a failed
        // lookup can be injected.
        Field search = SelectMapToAddressActivity.class.getDeclaredField("geocodeSearch");
        Field listener = GeocodeSearch.class.getDeclaredField("listener");
        search.setAccessible(true);
        listener.setAccessible(true);
        // a lookup that failed for want of a network (AMap code 1804) answers no result
        ((GeocodeSearch.OnGeocodeSearchListener) listener.get(search.get(map))).onRegeocodeSearched(null, 1804);
        // A null result with an error code still leads to a labelled point rather than a crash or
        // a stuck screen.
        waitUntil("the point's address", () -> textOf(map, R.id.address_id).startsWith("选中："));
        map.findViewById(R.id.confirm_click_id).performClick();
        assertEquals(101, shadowOf(map).getResultCode());
        assertEquals(31.2304, shadowOf(map).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
    }
}
