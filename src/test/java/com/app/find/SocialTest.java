/*
 * Exercises the social screens of the find section against the test server: a user's profile with
 * its counts, posts, follows and fans; unfollowing and refollowing from a follow list; the liked
 * posts and comments reached from the my tab; and three list screens that must keep a single list
 * fragment after being recreated. Each test logs in, opens a screen, waits for its fragment's data
 * to arrive, then compares the rendered text or the class of the next started intent. The follow
 * test also reads the server's follow list through call, so a change must be stored and not just
 * redrawn.
 */
package com.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.bean.find.DynamicListBean;
import com.app.bean.find.FindListBean;
import com.app.ui.activity.comment.UserCommentActivity;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.activity.find.FindDynamicJyListActivity;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserFindListActivity;
import com.app.ui.activity.user.UserFollowListActivity;
import com.app.ui.activity.user.UserFsActivity;
import com.app.ui.activity.user.UserGzActivity;
import com.app.ui.fragment.comment.FindCommentListFragment;
import com.runjia.dingdang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SocialTest extends FindTestCase {

    @Test
    public void aUsersPageShowsTheirCountsPostsFollowsAndFans() throws Exception {
        loginAs("13800000001");
        // The id extra picks user 5, whose name, ID, counts and single post the assertions below
        // expect in the header and list.
        UserCenterActivity page = open(UserCenterActivity.class, new Intent().putExtra("id", 5));
        Fragment center = fragmentIn(page, R.id.fg_id);
        // The header and the post list fill asynchronously, so the test waits for both before
        // reading either; reading the header early would meet a null layout.
        waitUntil("the profile and posts", () -> adapter(center).getHeaderLayout() != null && items(center).size() == 1);
        String head = shown(adapter(center).getHeaderLayout());
        assertTrue(head, head.contains("[推广大使阿芳][ID:5]") && head.contains("[2][粉丝][1][关注][1][动态]"));
        assertFalse(head, head.contains("编辑资料"));
        assertEquals("刚洗完的小白鞋，焕然一新！", ((DynamicListBean) items(center).get(0)).getContent());
        // Tapping the post row is checked only by the class of the intent it starts; the detail
        // screen itself is not opened.
        row(center, 0).performClick();
        assertEquals(FindDynamicDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The follows and fans entries of the header both start UserFollowListActivity; each
        // started intent is passed to open, so the list receives the extras the header chose, and
        // listed then expects one row and two rows respectively.
        adapter(center).getHeaderLayout().findViewById(R.id.user_gz_click_id).performClick();
        assertEquals("[店长陈师傅]", listed(open(UserFollowListActivity.class, nextStarted()), 1));
        adapter(center).getHeaderLayout().findViewById(R.id.user_fs_click_id).performClick();
        assertEquals("[店长陈师傅][小明]", listed(open(UserFollowListActivity.class, nextStarted()), 2));
    }

    @Test
    public void fromMyFollowsIUnfollowAndFollowAgain() throws Exception {
        loginAs("13800000001");
        // Type 1 with id 1 opens user 1's follow list, whose two rows both start in the followed
        // state.
        UserFollowListActivity mine = open(UserFollowListActivity.class, new Intent().putExtra("type", 1).putExtra("id", 1));
        assertEquals("[店长陈师傅][已关注][推广大使阿芳][已关注]", listed(mine, 2));
        Fragment list = fragmentIn(mine, R.id.fg_id);
        // The same row button toggles: the first tap unfollows and the second follows again, and
        // after each the server's follows of user 1 are read to confirm the change was stored.
        row(list, 0).findViewById(R.id.user_fs_item_add_id).performClick();
        waitUntil("the unfollow", () -> shown(row(list, 0)).equals("[店长陈师傅][关注]"));
        assertFalse(call("GET", "/users/1/follows", null).contains("店长陈师傅"));
        row(list, 0).findViewById(R.id.user_fs_item_add_id).performClick();
        waitUntil("the follow", () -> shown(row(list, 0)).equals("[店长陈师傅][已关注]"));
        assertTrue(call("GET", "/users/1/follows", null).contains("店长陈师傅"));
    }

    @Test
    public void myTabOpensThePostsILikedAndMyComments() throws Exception {
        loginAs("13800000001");
        DingdangMainActivity main = open(DingdangMainActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(4).performClick();
        // The my tab is the fifth indicator child; its counters load asynchronously, so the liked
        // counter reaching two is the sign the data arrived.
        waitUntil("my counts", () -> shown(main.findViewById(R.id.dz_click_id)).equals("[点赞2]"));

        main.findViewById(R.id.dz_click_id).performClick();
        Fragment liked = fragmentIn(open(UserFindListActivity.class, nextStarted()), R.id.fg_id);
        waitUntil("the liked posts", () -> items(liked).size() == 2);
        // The liked posts must come as post 5 then post 1, so the order the server answers is part
        // of the check.
        assertEquals(5, ((FindListBean) items(liked).get(0)).getId());
        assertEquals(1, ((FindListBean) items(liked).get(1)).getId());

        main.findViewById(R.id.comment_click_id).performClick();
        UserCommentActivity comments = open(UserCommentActivity.class, nextStarted());
        ((ViewPager) comments.findViewById(R.id.comment_page_id)).setCurrentItem(1);
        // A one-slot array lets the lambda keep the fragment it finds, since a lambda may only
        // capture effectively final locals.
        Fragment[] feed = new Fragment[1];
        waitUntil("my feed comments", () -> {
            for (Fragment f : comments.getSupportFragmentManager().getFragments()) if (f instanceof FindCommentListFragment) feed[0] = f;
            return feed[0] != null && items(feed[0]).size() == 1;
        });
        // Only the start of the row text is matched, so the rest of the comment's time text does
        // not need a fixed value.
        assertTrue(shown(row(feed[0], 0)).startsWith("[太干净了！在哪洗的？][2024-"));
    }

    @Test
    public void theLikersFollowsAndFansListsStayOneListWhenTurned() throws Exception {
        loginAs("13800000001");
        oneListWhenTurned(FindDynamicJyListActivity.class, 1);   // who liked post 1
        // The follows screen is given user 1 and the fans screen user 5; each must have at least
        // one entry, or the wait in oneListWhenTurned never ends.
        oneListWhenTurned(UserGzActivity.class, 1);
        oneListWhenTurned(UserFsActivity.class, 5);
    }

    /**
     * Builds the screen, runs it through setup and then recreate, which destroys and rebuilds it
     * the way a configuration change does, and counts the fragments in the list container; a
     * screen that added its list fragment again on every create without looking at saved state
     * would show two.
     */
    private void oneListWhenTurned(Class<? extends FragmentActivity> screen, int id) {
        ActivityController<? extends FragmentActivity> turned = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id)).setup().recreate();
        // turned.get() answers the recreated instance, so the fragment is looked up in the new
        // activity and not in the destroyed one.
        Fragment list = fragmentIn(turned.get(), R.id.dynamic_detail_fg_id);
        waitUntil("the list of " + screen.getSimpleName(), () -> !items(list).isEmpty());
        assertEquals(screen.getSimpleName(), 1, turned.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.dynamic_detail_fg_id).count());
    }

    /** Waits for count people in the list screen and answers the names and buttons its rows show. */
    private String listed(UserFollowListActivity screen, int count) {
        Fragment list = fragmentIn(screen, R.id.fg_id);
        // Waiting for the exact count, not just a non-empty list, keeps the comparison off a
        // half-loaded list.
        waitUntil("the people", () -> items(list).size() == count);
        StringBuilder b = new StringBuilder();
        // Row texts are joined without separators, so each expected string is the rows' shown
        // texts run together.
        for (int i = 0; i < count; i++) b.append(shown(row(list, i)));
        return b.toString();
    }
}
