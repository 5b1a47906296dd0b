/*
 * Covers membership cards: buying one through the payment chooser, listing usable and used cards,
 * giving a card to another number with an SMS code, and keeping a single list fragment after the
 * screen is recreated. Each test logs in, may grant cards with ownCard, and checks both the
 * screens and the test server's records through call. newOrderId reads the server's seed to work
 * out the id of the next new order, so the purchase test can look up the order it caused.
 */
package com.app.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.vip.DingDangVipActivity;
import com.app.ui.activity.vip.SelectDingDangVipActivity;
import com.app.ui.activity.vip.UserVipMainActivity;
import com.app.ui.activity.vip.VipIncreaseActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.runjia.dingdang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class VipCardTest extends RepairCase {

    /**
     * One wash card for services 4, 5 and 9 with 5 units, none used, shared by several tests.
     */
    private static final String WASH_CARD = "[{\"services\":[4,5,9],\"have\":5,\"used\":0}]";

    private JsonArray myCards() throws Exception {
        return JsonParser.parseString(call("GET", "/users/cards", null)).getAsJsonArray();
    }

    /** The id of the first order made on a fresh server: the server numbers on from the largest id of its seed. */
    private static long newOrderId() throws Exception {
        // Starts at 0, so a seed with no orders yields id 1.
        long max = 0;
        try (Reader seed = new InputStreamReader(VipCardTest.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            for (JsonElement order : JsonParser.parseReader(seed).getAsJsonObject().getAsJsonArray("orders")) {
                max = Math.max(max, order.getAsJsonObject().get("id").getAsLong());
            }
        }
        // The result holds only if no other order has been made earlier in the same test.
        return max + 1;
    }

    @Test
    public void aCardOnSaleIsBoughtThroughThePaymentAndNotOwnedWhenCancelled() throws Exception {
        loginAs("13800000001");
        DingDangVipActivity screen = open(DingDangVipActivity.class);
        RecyclerView list = loaded(screen.getSupportFragmentManager().getFragments().get(0));
        // Two cards are on sale, and row 1 is the year card at 399.
        assertEquals(2, data(list).size());
        View year = row(list, 1);
        assertEquals("养护年卡", text(year, R.id.title));
        assertEquals("￥:399", text(year, R.id.price));
        assertEquals("有效期：365天", text(year, R.id.time));
        assertEquals("立即购买", text(year, R.id.click_id));

        year.findViewById(R.id.click_id).performClick();
        // click1 picks the payment kind stored as payment_type 0, and the payment then ends
        // cancelled.
        dialog(screen, "select").findViewById(R.id.click1).performClick();
        waitUntil("the payment to be cancelled", () -> "支付取消".equals(lastToast()));
        // what the server recorded: a new order for the card, its pay info made for WeChat (mode 0)
        JsonObject order = JsonParser.parseString(call("GET", "/orders/" + newOrderId(), null)).getAsJsonObject();
        assertEquals("card", order.get("kind").getAsString());
        assertEquals("养护年卡", order.get("subject").getAsString());
        assertEquals(0, order.get("payment_type").getAsInt());
        assertEquals(2, order.get("card_id").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        // The order stays unpaid: status 0, and payable is the card's full 399.
        assertEquals(399, order.get("payable").getAsDouble(), 0);
        // nor do plain writes own a card or pay the order
        for (String[] write : new String[][]{{"POST", "/users/user_cards", "{\"card_id\":2}"}, {"PUT", "/orders/" + newOrderId(), "{\"status\":1}"}, {"PUT", "/cards/2", "{\"price\":0}"}}) {
            // Each direct write (adding a user card, marking the order paid, zeroing the card's
            // price) must answer with an error body carrying "message", and the path is used as
            // the failure message.
            assertTrue(write[1], call(write[0], write[1], write[2]).contains("\"message\""));
        }
        assertEquals(0, JsonParser.parseString(call("GET", "/orders/" + newOrderId(), null)).getAsJsonObject().get("status").getAsInt());
        // After those writes the order is still unpaid and the user owns no card.
        assertEquals(0, myCards().size());
    }

    @Test
    public void myCardsShowUsableAndUsedOnesAndAUsableOneIsGivenBySmsCode() throws Exception {
        loginAs("13800000001");
        ownCard(1, WASH_CARD);
        // Card 2 has every unit of both its groups used, so it belongs on the used page, while
        // card 1 is usable.
        ownCard(2, "[{\"services\":[4,5,9],\"have\":20,\"used\":20},{\"services\":[7,10],\"have\":10,\"used\":10}]");
        UserVipMainActivity screen = open(UserVipMainActivity.class, new Intent().putExtra("type", 1));
        Fragment usablePage = page(screen, R.id.page_id, 0);
        RecyclerView usable = loaded(usablePage);
        assertEquals(1, data(usable).size());
        assertEquals("洗鞋月卡", text(row(usable, 0), R.id.title));
        // Validity shows today plus 30 days.
        assertEquals("有效期：" + LocalDate.now().plusDays(30), text(row(usable, 0), R.id.time));
        assertEquals("转增", text(row(usable, 0), R.id.click_id));

        row(usable, 0).findViewById(R.id.remark_id).performClick();
        // The remark dialog is a DialogFragment tagged "remark" that the page fragment shows, so
        // it exists only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment remark = (DialogFragment) usablePage.getChildFragmentManager().findFragmentByTag("remark");
        WebView content = remark.getDialog().findViewById(R.id.content);
        // The text is loaded with loadDataWithBaseURL, so the shadow's record of the last such
        // call holds it.
        assertEquals("30天内运动鞋、帆布鞋清洗共5次", shadowOf(content).getLastLoadDataWithBaseURL().data);
        remark.getDialog().findViewById(R.id.click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(remark.isAdded());

        // click2 switches to the used-cards tab.
        screen.findViewById(R.id.click2).performClick();
        RecyclerView used = loaded(page(screen, R.id.page_id, 1));
        assertEquals("养护年卡", text(row(used, 0), R.id.title));
        // Used cards show no action button.
        assertEquals(View.GONE, row(used, 0).findViewById(R.id.click_id).getVisibility());

        row(usable, 0).findViewById(R.id.click_id).performClick();
        Intent give = nextStarted(VipIncreaseActivity.class);
        assertEquals(1, give.getIntExtra("id", 0));
        // The give screen reads the sender's number from shared preferences, so the test sets it
        // there directly.
        SharedPreferencesUtil.getInstance().setUserTel("13800000001"); // as the 我的 page stores it
        VipIncreaseActivity increase = open(VipIncreaseActivity.class, give);
        increase.findViewById(R.id.send_code).performClick();
        waitUntil("the code to be sent", () -> "发送成功，请注意查收！".equals(lastToast()));
        ((EditText) increase.findViewById(R.id.tel)).setText("13800000002");
        ((EditText) increase.findViewById(R.id.code)).setText(server.smsCode("13800000001"));
        increase.findViewById(R.id.comfirm_id).performClick();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the card to be given", increase::isFinishing);
        assertEquals("转增成功！", lastToast());
        // After the only usable card is given away, the usable list is hidden.
        waitUntil("my cards to refresh", () -> usable.getVisibility() == View.GONE);

        assertEquals(1, myCards().size());
        loginAs("13800000002");
        // The sender keeps only the used card, and the receiver now owns the wash card.
        assertEquals("洗鞋月卡", myCards().get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void aCardIsNotGivenToAnUnknownNumberNorWithAWrongCode() throws Exception {
        loginAs("13800000001");
        ownCard(1, WASH_CARD);
        VipIncreaseActivity increase = open(VipIncreaseActivity.class, new Intent().putExtra("id", 1));
        increase.findViewById(R.id.comfirm_id).performClick(); // no number: /users//exists, answered 404, not a list to parse
        ((EditText) increase.findViewById(R.id.tel)).setText("13900000000");
        increase.findViewById(R.id.comfirm_id).performClick();
        waitUntil("the refusal", () -> "对方手机号不存在！".equals(lastToast()));
        // An unknown number is refused before any confirm dialog appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        call("GET", "/users/13800000001/login", null);
        ((EditText) increase.findViewById(R.id.tel)).setText("13800000002");
        ((EditText) increase.findViewById(R.id.code)).setText("000000".equals(server.smsCode("13800000001")) ? "111111" : "000000");
        increase.findViewById(R.id.comfirm_id).performClick();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the server's refusal", () -> "验证码错误".equals(lastToast()));
        // The wrong code leaves the screen open and the card with its owner.
        assertFalse(increase.isFinishing());
        assertEquals(1, myCards().size());
        assertTrue(myCards().get(0).getAsJsonObject().get("title").getAsString().contains("洗鞋"));
    }

    @Test
    public void theCardListsStayOneListOfTheirKindWhenTurned() throws Exception {
        loginAs("13800000001");
        ownCard(1, WASH_CARD);
        assertEquals("立即购买", text(row(turned(DingDangVipActivity.class, new Intent()), 0), R.id.click_id));
        // s_id "4" is one of the wash card's services, so that card is offered with 使用.
        assertEquals("使用", text(row(turned(SelectDingDangVipActivity.class, new Intent().putExtra("id", 1).putExtra("s_id", "4")), 0), R.id.click_id));
    }

    /** Opens the screen, recreates it (as on rotation) and answers the one list left in fg_id, once loaded. */
    private RecyclerView turned(Class<? extends FragmentActivity> screen, Intent intent) {
        // setClass gives the caller's bare intent the component that buildActivity needs.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup runs the activity to resumed, then recreate destroys and rebuilds it as a
        // configuration change would.
        FragmentActivity turned = Robolectric.buildActivity(screen, intent).setup().recreate().get();
        // After recreation a restored fragment and a newly added one could share fg_id, so the
        // test requires exactly one.
        List<Fragment> lists = turned.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fg_id).collect(Collectors.toList());
        assertEquals(screen.getSimpleName(), 1, lists.size());
        return loaded(lists.get(0));
    }
}
