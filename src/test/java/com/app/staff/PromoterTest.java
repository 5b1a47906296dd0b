/*
 * Tests the promoter screens: the promotion summary with its friends, orders and commission tabs,
 * and the withdrawal dialog. It also covers the promoter application form and the promoted goods
 * and sales lists. Screens are driven through the UI. The backend's records are read with get() to
 * check what was stored, such as the wallet after a withdrawal or the application's review state.
 * User 13800000005 is an approved promoter with a balance of 4.0. User 13800000001 has no
 * application until one is sent here.
 */
package com.app.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.app.ui.activity.fx.UserFxDetailListActivity;
import com.app.ui.activity.fx.UserFxShopListActivity;
import com.app.ui.activity.promotion.ProMotionApplyActivity;
import com.app.ui.activity.promotion.PrompotionMyInfoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.runjia.dingdang.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PromoterTest extends StaffCase {

    /**
     * Reads a TextView's text by id; throws if the view is missing or is not a TextView.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sends a GET to the backend and parses the answer as a JSON object; an answer that is not an
     * object throws.
     */
    private JsonObject get(String path) throws Exception {
        return JsonParser.parseString(call("GET", path, null)).getAsJsonObject();
    }

    /** Opens the withdrawal dialog and asks for the amount. */
    private Dialog withdraw(PrompotionMyInfoActivity info, String amount) {
        info.findViewById(R.id.user_jfqd_root_id).performClick();
        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // may only capture effectively final locals.
        DialogFragment[] tx = new DialogFragment[1];
        // Waits for both the fragment and its dialog, since the fragment can be found before its
        // dialog exists.
        waitUntil("the withdrawal dialog", () -> (tx[0] = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("tx")) != null && tx[0].getDialog() != null);
        Dialog dialog = tx[0].getDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(amount);
        // app_privacy_ty_id submits the entered amount.
        dialog.findViewById(R.id.app_privacy_ty_id).performClick();
        return dialog;
    }

    @Test
    public void myPromotionListsFriendsOrdersAndCommissionsAndWithdrawsUpToTheBalance() throws Exception {
        loginAs("13800000005");
        PrompotionMyInfoActivity info = open(PrompotionMyInfoActivity.class);
        View screen = info.getWindow().getDecorView();
        // The summary has loaded once the balance reads 4.0.
        waitUntil("the promoter's figures", () -> text(screen, R.id.jfye).equals("4.0"));
        assertEquals("1", text(screen, R.id.yhjs));
        assertEquals("2", text(screen, R.id.vipk));
        // Each tab page is checked by counting the rows built from its own item layout.
        View friends = page(info, R.id.view_page_id, 0);
        waitUntil("the friends", () -> rows(friends, R.layout.promotion_my_list_layout) == 1);
        info.findViewById(R.id.user_my_click2).performClick();
        View sales = page(info, R.id.view_page_id, 1);
        waitUntil("the friends' orders", () -> rows(sales, R.layout.promotion_my_order_list_item_layout) == 2);
        info.findViewById(R.id.user_my_click3).performClick();
        View records = page(info, R.id.view_page_id, 2);
        waitUntil("the commission records", () -> rows(records, R.layout.promotion_my_yj_list_item_layout) == 2);

        // A lone "." is refused as no amount at all.
        withdraw(info, ".");
        assertEquals("请输入金额！", lastToast());
        Dialog tooMuch = withdraw(info, "5");
        // 5 exceeds the shown balance of 4.0, so the app refuses it and keeps the dialog open.
        assertEquals("余额不足！", lastToast());
        assertTrue(tooMuch.isShowing());
        // app_privacy_ll_id dismisses the dialog, after which the "tx" fragment is removed.
        tooMuch.findViewById(R.id.app_privacy_ll_id).performClick();
        waitUntil("the dialog to close", () -> info.getSupportFragmentManager().findFragmentByTag("tx") == null);
        withdraw(info, "3");
        waitUntil("the withdrawal", () -> "申请提交成功，等待审核".equals(lastToast()));
        // After 3 is withdrawn from 4.0, the backend's wallet history reads 1.0 (4.0 − 3).
        assertEquals(1.0, get("/users/agent/show").getAsJsonObject("wallet").get("history").getAsDouble(), 1e-9);
        // The screen still shows 4.0, so it lets 3 more through; the backend refuses.
        withdraw(info, "3");
        waitUntil("the refusal", () -> "可提现余额不足".equals(lastToast()));
    }

    @Test
    public void aPromoterApplicationNeedsBothIdPicturesAndTheAgreementThenWaitsForReview() throws Exception {
        loginAs("13800000001");
        ProMotionApplyActivity form = open(ProMotionApplyActivity.class);
        ((EditText) form.findViewById(R.id.name)).setText("小明");
        ((EditText) form.findViewById(R.id.tel)).setText("13800000001");
        form.findViewById(R.id.click).performClick();
        // Name and phone are filled, so the first missing item reported is the front ID picture.
        assertEquals("请选择法人身份证正面", lastToast());
        form.findViewById(R.id.bg1).performClick();
        pickPhoto("id-front.jpg");
        form.findViewById(R.id.bg2).performClick();
        pickPhoto("id-back.jpg");
        form.findViewById(R.id.click).performClick();
        // With both pictures chosen, the agreement check comes next.
        assertEquals("请认真阅读入驻协议，并勾选同意！", lastToast());
        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        latestFirst(() -> form.findViewById(R.id.click).performClick());
        waitUntil("the application to be sent", form::isFinishing);
        assertEquals("提交成功，等待审核！", lastToast());
        JsonObject sent = get("/users/agent");
        // The stored application has examine 0, and the form reopened below reports it as under
        // review.
        assertEquals(0, sent.get("examine").getAsInt());
        assertEquals("小明", sent.get("name").getAsString());
        assertTrue(String.valueOf(sent.get("cert_positive")).endsWith("id-front.jpg\""));
        ProMotionApplyActivity again = open(ProMotionApplyActivity.class);
        waitUntil("the review state", () -> "正在审核！".equals(lastToast()));
        // While under review, the form's button shows 正在审核.
        assertEquals("正在审核", ((Button) again.findViewById(R.id.click)).getText().toString());

        loginAs("13800000005");
        ProMotionApplyActivity approved = open(ProMotionApplyActivity.class);
        waitUntil("the approval", () -> "审核通过了！".equals(lastToast()));
        // For an approved promoter the form hides its bottom bar.
        assertEquals(View.INVISIBLE, approved.findViewById(R.id.buttom_root_id).getVisibility());
    }

    @Test
    public void anApplicationWhoseFrontPictureFailsToUploadIsNotSent() throws Exception {
        loginAs("13800000001");
        ProMotionApplyActivity form = open(ProMotionApplyActivity.class);
        ((EditText) form.findViewById(R.id.name)).setText("小明");
        ((EditText) form.findViewById(R.id.tel)).setText("13800000001");
        form.findViewById(R.id.bg1).performClick();
        pickPhoto("id-front.jpg");
        form.findViewById(R.id.bg2).performClick();
        pickPhoto("id-back.jpg");
        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        // The front picture is gone from the cache by the time it is sent, so only its upload fails.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "id-front.jpg").delete());
        form.findViewById(R.id.click).performClick();
        settle();
        // The failed upload keeps the form open, and the backend still reports that no application
        // was sent.
        assertFalse(form.isFinishing());
        assertTrue(call("GET", "/users/agent", null).contains("还没有提交申请"));
    }

    @Test
    public void thePromotedGoodsAndTheSalesMadeThroughThemLoadFromTheBackend() throws Exception {
        loginAs("13800000005");
        // Turning the phone recreates the screens; each keeps one list.
        FragmentActivity shop = Robolectric.buildActivity(UserFxShopListActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) shop.findViewById(R.id.fg_id)).getChildCount());
        View goods = shop.findViewById(R.id.fg_id);
        waitUntil("the goods with a commission", () -> rows(goods, R.layout.user_fx_list_item_layout) == 2);
        // Row 2 of the holder is the goods checked here; title and price are joined with a space
        // so one comparison covers both.
        View good = row(goods.findViewById(R.id.view_holder), 2);
        assertEquals("轻跑运动鞋 ￥299.0", text(good, R.id.title) + " " + text(good, R.id.price));
        FragmentActivity detail = Robolectric.buildActivity(UserFxDetailListActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.fg_id)).getChildCount());
        View sales = detail.findViewById(R.id.fg_id);
        waitUntil("the sales", () -> rows(sales, R.layout.user_fx_detail_item_layout) == 2);
        // Row 1 is read the same way from the sales list.
        View sale = row(sales.findViewById(R.id.view_holder), 1);   // the newest: order 10
        assertEquals("轻跑运动鞋 x1 +20", text(sale, R.id.title) + " " + text(sale, R.id.price));
        assertTrue(text(sale, R.id.time).startsWith("小明 "));
    }
}
