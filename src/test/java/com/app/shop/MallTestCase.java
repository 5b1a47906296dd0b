package com.app.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppTestCase;
import com.app.ui.activity.shop.AddressListMainActivity;
import com.app.utils.AppConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.runjia.dingdang.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the mall tests: views by their text, fragments by class, server records. */
abstract class MallTestCase extends AppTestCase {

    /** The first TextView under root showing exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                TextView found = text(((ViewGroup) root).getChildAt(k), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String textOf(Activity screen, int id) {
        return textOf(screen.getWindow().getDecorView(), id);
    }

    /** The row of the list that shows this text, or null. */
    static View row(RecyclerView list, String text) {
        for (int k = 0; k < list.getChildCount(); k++) if (text(list.getChildAt(k), text) != null) return list.getChildAt(k);
        return null;
    }

    /** The first fragment of this class in the manager or its children's, depth first. */
    static <F extends Fragment> F fragment(FragmentManager fm, Class<F> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            F inner = fragment(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The list (view_holder) of a screen or fragment view. */
    static RecyclerView list(View root) {
        return root.findViewById(R.id.view_holder);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    JsonElement json(String path) {
        try {
            return JsonParser.parseString(call("GET", path, null));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    JsonObject order(long id) {
        return json("/orders/" + id).getAsJsonObject();
    }

    /** The newest order of the signed-in user in the mall. */
    JsonObject newestOrder() {
        JsonArray orders = json("/orders").getAsJsonArray();
        return orders.get(0).getAsJsonObject();
    }

    /** On an order confirmation: 收货地址 opens the address list, where tapping the address picks it. */
    void pickAddress(Activity confirm, String address) {
        confirm.findViewById(R.id.order_detail_address_click_id).performClick();
        AddressListMainActivity addresses = open(AddressListMainActivity.class, nextStarted());
        View screen = addresses.getWindow().getDecorView();
        waitUntil("the addresses", () -> list(screen) != null && row(list(screen), address) != null);
        row(list(screen), address).performClick();
        assertTrue(addresses.isFinishing());
    }

    static Object getStatic(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Records every EventBus event type posted while registered. */
    public static class Events {
        public final List<Integer> types = new ArrayList<>();

        public void onEvent(AppConstant event) {
            types.add(event.type);
        }
    }
}
