/*
 * Checks page-by-page loading of the message list. After login and eleven posted messages, the
 * fragment's adapter must hold ten items. A load-more with an emptied token must leave the page
 * index and the list as they were. Scrolling to the end must append the other three and mark the
 * list finished, and a refresh must bring back the first ten. The field helper reads private state
 * of the fragment and recycler by reflection.
 */
package com.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.app.AppTestCase;
import com.app.bean.user.UserMessageListBean;
import com.app.ui.activity.user.UserMessageListActivity;
import com.app.ui.fragment.user.UserMessageListFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The message list of the 我的 tab, and the paging of RecyclerViewBaseRefreshFragment it rests on. */
public class MessageListTest extends AppTestCase {

    @Test
    public void theMessageListPagesByTenAndRefreshesFromPageOne() throws Exception {
        loginAs("13800000001"); // two seed messages
        // k runs from 3 to 13, eleven posts; with the two seeds that makes thirteen, so page one
        // ends at 消息10 and page two holds 消息11 to 消息13.
        for (int k = 3; k <= 13; k++) call("POST", "/messages", "{\"content\":\"消息" + k + "\",\"param\":\"\",\"intime\":1717027200}");
        UserMessageListActivity screen = open(UserMessageListActivity.class);
        assertEquals("我的消息", ((TextView) screen.findViewById(R.id.app_title_txt_id)).getText().toString());
        UserMessageListFragment list = (UserMessageListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fg_id);
        // mSuperBaseAdapter is private, so it is read through field; the unchecked cast assumes
        // its items are UserMessageListBean.
        SuperBaseAdapter<UserMessageListBean> adapter = (SuperBaseAdapter<UserMessageListBean>) field(list, "mSuperBaseAdapter");
        waitUntil("the first page", () -> adapter.getAllData().size() == 10);
        assertEquals("您的订单3正在配送中，请注意签收", adapter.getItem(0).getContent());

        // A load-more that fails (the session has ended) steps the page back and keeps the list.
        String token = SharedPreferencesUtil.getInstance().getToken();
        SharedPreferencesUtil.getInstance().setToken("");
        list.onLoadMore();
        waitUntil("the refusal", () -> "请先登录".equals(lastToast()));
        // The page index is back at 1 after the failure, so the next load-more asks for page 2
        // again instead of skipping to page 3.
        assertEquals(1, field(list, "pageIndex"));
        assertEquals(10, adapter.getAllData().size());

        // Scrolling to the end loads page 2 (page=2&size=10): the last three, appended; a short page ends the list.
        SharedPreferencesUtil.getInstance().setToken(token);
        SuperRecyclerView recycler = screen.findViewById(R.id.view_holder);
        // A scroll far larger than the list reaches the bottom whatever the item heights, which
        // sets off the recycler's load-more.
        recycler.scrollBy(0, 100000);
        waitUntil("the second page", () -> adapter.getAllData().size() == 13);
        assertEquals("消息11 消息12 消息13", adapter.getAllData().subList(10, 13).stream().map(UserMessageListBean::getContent).collect(Collectors.joining(" ")));
        assertTrue((Boolean) field(recycler, "mIsNoMore"));

        list.onRefresh(); // pull to refresh: page 1 again, replacing the list
        waitUntil("the refresh", () -> adapter.getAllData().size() == 10);
        assertEquals(1, field(list, "pageIndex"));
        // Along with the size of 10, 消息10 at index 9 shows that the refreshed list is page one
        // again, not the thirteen items of before.
        assertEquals("消息10", adapter.getItem(9).getContent());
    }

    /**
     * Looks for the named field on the object's class and then on each superclass in turn, so
     * private fields of a base fragment or view can be read; setAccessible lifts the private
     * check.
     */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // Object's superclass is null, so the search ends there and rethrows, instead of
                // going on to a NullPointerException.
                if (c.getSuperclass() == null) throw e;
            }
        }
    }
}
