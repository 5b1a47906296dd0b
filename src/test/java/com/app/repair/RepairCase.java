package com.app.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTestCase;
import com.app.ui.activity.repair.RepairShopSeviceMainActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import server.Records;

/** Helpers for the shop, service-order, coupon and VIP-card tests. */
public abstract class RepairCase extends AppTestCase {

    /** The row of item index (0-based); a SuperRecyclerView's own refresh header is its row 0. */
    protected static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + (list instanceof SuperRecyclerView ? 1 : 0));
        assertNotNull("row " + index, holder);
        return holder.itemView;
    }

    /** The items the list's SuperBaseAdapter holds. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> data(RecyclerView list) {
        try {
            Object adapter = list.getAdapter();
            if (list instanceof SuperRecyclerView) {
                Field f = SuperRecyclerView.class.getDeclaredField("mAdapter");
                f.setAccessible(true);
                adapter = f.get(list);
            }
            return ((SuperBaseAdapter<T>) adapter).getAllData();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list (view_holder) of a fragment, once it holds items. */
    protected RecyclerView loaded(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.view_holder);
        waitUntil("the list of " + fragment, () -> !data(list).isEmpty());
        return list;
    }

    /** Page index of a ViewPager (built on NewsFragmentStatePagerAdapter), made current. */
    protected static Fragment page(Activity screen, int pagerId, int index) {
        ViewPager pager = screen.findViewById(pagerId);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((NewsFragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Intent nextStarted(Class<?> expected) {
        Intent next = nextStarted();
        assertNotNull("no screen started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The dialog fragment shown under tag. */
    protected static View dialog(FragmentActivity screen, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Taps the shop page's tab (0 wash, 1 repair, 2 maintain, 3 laundry, 4 coupons): answers its fragment. */
    protected static Fragment tab(RepairShopSeviceMainActivity shop, int tab) {
        ((ViewGroup) ((ViewGroup) shop.findViewById(R.id.tl_1)).getChildAt(0)).getChildAt(tab).performClick();
        return shop.getSupportFragmentManager().getFragments().get(tab);
    }

    /** The first service group's list on the shop page's tab (0 wash, 1 repair, 2 maintain, 3 laundry), once loaded. */
    protected RecyclerView serviceGroup(RepairShopSeviceMainActivity shop, int tab) {
        Fragment services = tab(shop, tab);
        waitUntil("the services", () -> ((ViewPager) services.getView().findViewById(R.id.shop_service_page_item_id)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return services.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.view_holder);
    }

    /** 去结算 on the shop page, then 确定 on the order notice: answers the order screen's intent. */
    protected Intent checkout(RepairShopSeviceMainActivity shop, Class<?> orderScreen) {
        waitUntil("the shop header", () -> !text(shop, R.id.title).isEmpty());
        shop.findViewById(R.id.click_qj_id).performClick();
        waitUntil("the order notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return nextStarted(orderScreen);
    }

    /** Gives the signed-in user an owned card, straight into the records as a completed card payment makes it. */
    protected void ownCard(int cardId, String astricts) throws Exception {
        Records.put(server, "user_cards", null, "{\"user_id\":" + SharedPreferencesUtil.getInstance().getUserId() + ",\"card_id\":" + cardId
                + ",\"astricts\":" + astricts + ",\"intime\":" + System.currentTimeMillis() / 1000 + "}");
    }
}
