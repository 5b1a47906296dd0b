/*
 * These tests drive the find tab and the post detail screens against the server through real
 * views. They cover the square and nearby feeds, and the likes, follows, collects, comments,
 * replies and shares on a post. They also cover comment paging and the complaint and delete paths
 * of the more button. Each step clicks a view, then polls with waitUntil until the asynchronous
 * load is visible. It reads the result through the FindTestCase helpers adapter, items, row and
 * shown. Server state is checked afterwards with call. The tests that set a location or locale
 * restore them in finally blocks so later tests see the defaults.
 */
package com.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.app.bean.comment.CommentListBean;
import com.app.bean.find.FindListBean;
import com.app.bean.user.UserAddFxInfo;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.activity.find.FindDynamicJyListActivity;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.fragment.find.FindListFragment;
import com.app.ui.fragment.main.MainFindFragment;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.ButtonUtils;
import com.app.ui.view.banner.AppImageListBanner;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FeedTest extends FindTestCase {

    /**
     * The device is placed near post 3, so the nearby feed must list post 3 first.
     */
    @Test
    public void findTabListsPublicPostsNewestFirstAndNearbyByTheDevicesPlace() {
        // the device stands by post 3 (漕溪北路)
        System.setProperty("amap.latitude", "31.194");
        System.setProperty("amap.longitude", "121.4365");
        try {
            // Child 2 of the bottom indicator is the find tab.
            DingdangMainActivity main = open(DingdangMainActivity.class);
            ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(2).performClick();
            List<FindListFragment> tabs = new ArrayList<>();
            // The list is cleared on every poll because the lambda gathers the child fragments
            // afresh each time. Without the clear, tabs found on earlier polls would pile up.
            waitUntil("the square feed", () -> {
                tabs.clear();
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof MainFindFragment) for (Fragment c : f.getChildFragmentManager().getFragments()) tabs.add((FindListFragment) c);
                }
                // The check waits for both tabs, and for the first tab (the square feed) to hold
                // its four public posts.
                return tabs.size() == 2 && items(tabs.get(0)).size() == 4;
            });
            // the nearby tab loads when it is chosen in the tab strip
            ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_right_slidtab_id)).getChildAt(0)).getChildAt(1).performClick();
            // The nearby tab is the second child fragment.
            waitUntil("the nearby feed", () -> items(tabs.get(1)).size() == 4);
            assertEquals("精彩推荐", tabs.get(0).getmTitle());
            // The ids are in adapter order, which is newest first.
            assertEquals("[5, 3, 2, 1]", ids(tabs.get(0)));   // the private post 4 is left out
            assertEquals(3, ((FindListBean) items(tabs.get(1)).get(0)).getId());

            // Row 0 is post 5, the newest, so the detail screen must be started with id 5.
            row(tabs.get(0), 0).performClick();
            Intent next = nextStarted();
            assertEquals(FindDynamicDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(5, next.getIntExtra("id", 0));
        } finally {
            System.clearProperty("amap.latitude");
            System.clearProperty("amap.longitude");
        }
    }

    @Test
    public void theNearbyFeedFindsItsPlaceUnderACommaLocale() {
        // Locale.setDefault is JVM-wide, so the old default is kept and put back in finally.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);   // 31,194 rather than 31.194
        System.setProperty("amap.latitude", "31.194");
        System.setProperty("amap.longitude", "121.4365");
        try {
            DingdangMainActivity main = open(DingdangMainActivity.class);
            ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(2).performClick();
            List<Fragment> tabs = new ArrayList<>();
            waitUntil("the feed tabs", () -> {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainFindFragment) tabs.addAll(f.getChildFragmentManager().getFragments());
                return tabs.size() == 2;
            });
            ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_right_slidtab_id)).getChildAt(0)).getChildAt(1).performClick();
            // The check passes only if the coordinates were read correctly under the comma decimal
            // separator.
            waitUntil("the nearby feed", () -> items(tabs.get(1)).size() == 4);
            assertEquals(3, ((FindListBean) items(tabs.get(1)).get(0)).getId());
        } finally {
            Locale.setDefault(before);
            System.clearProperty("amap.latitude");
            System.clearProperty("amap.longitude");
        }
    }

    @Test
    public void aPostTakesLikesFollowsCommentsAndShares() throws Exception {
        loginAs("13800000001");   // follows the author (5) and likes post 1
        FindDynamicDetailActivity screen = open(FindDynamicDetailActivity.class, new Intent().putExtra("id", 1));
        Fragment detail = screen.getSupportFragmentManager().findFragmentByTag("dynamic");
        // The post itself (author, text, follow button, pictures) is rendered in the adapter's
        // header layout, not as a list item.
        ViewGroup head = adapter(detail).getHeaderLayout();
        // the featured comment (liked) comes first, then the page of all comments
        waitUntil("the post and its comments", () -> items(detail).size() == 3);
        // shown joins every visible text in brackets, so the checks can look for whole pieces of
        // text.
        String top = shown(head);
        assertTrue(top, top.contains("[推广大使阿芳]") && top.contains("[刚洗完的小白鞋，焕然一新！]") && top.contains("[已关注]"));
        assertEquals("欢迎到人民广场店体验", ((CommentListBean) items(detail).get(2)).getContent());
        // The post carries two pictures, and both reach the banner.
        assertEquals(2, ((AppImageListBanner) head.findViewById(R.id.convenientBanner_id)).getSource().size());

        head.findViewById(R.id.dynamic_detail_head_jy_click_id).performClick();
        // This user already liked post 1, so the click withdraws the like, and the button's tag
        // turns FALSE once the server has answered.
        waitUntil("the like to go", () -> Boolean.FALSE.equals(head.findViewById(R.id.dynamic_detail_head_jy_click_id).getTag()));
        head.findViewById(R.id.dynamic_detail_head_gz_id).performClick();
        // The user followed the author, so the click unfollows. The server's follow list is
        // checked right after.
        waitUntil("the follow to go", () -> shown(head).contains("[关注]"));
        assertFalse(call("GET", "/users/1/follows", null).contains("推广大使阿芳"));

        View fave = screen.findViewById(R.id.dynamic_detail_head_fave_click_id);
        fave.performClick();
        // Collecting toggles: the first click sets 已收藏 and the server reports hasCollect true, and
        // the second click takes it back.
        waitUntil("the collect to go", () -> "[已收藏]".equals(shown(fave)));
        assertTrue(call("GET", "/journals/1", null).contains("\"hasCollect\":true"));
        fave.performClick();
        waitUntil("the collect to be taken back", () -> "[收藏]".equals(shown(fave)));

        screen.findViewById(R.id.dynamic_comment_click_id).performClick();
        // An empty comment is refused with a toast before anything is sent, so no waiting is
        // needed.
        assertEquals("请输入评论内容", lastToast());
        ((EditText) screen.findViewById(R.id.dynamic_comment_edit_id)).setText("在哪家店洗的？");
        screen.findViewById(R.id.dynamic_comment_click_id).performClick();
        // The new comment is appended after the three items already shown, at index 3.
        waitUntil("the comment to show", () -> items(detail).size() == 4);
        assertEquals("在哪家店洗的？", ((CommentListBean) items(detail).get(3)).getContent());
        // The input box is emptied after a successful comment.
        assertEquals("", ((EditText) screen.findViewById(R.id.dynamic_comment_edit_id)).getText().toString());
        assertTrue(call("GET", "/journals/1/comments", null).contains("在哪家店洗的？"));
        // a reply shows the comment it answers above its own text; a plain comment shows no quote
        row(detail, 3).performClick();
        ((EditText) screen.findViewById(R.id.dynamic_comment_edit_id)).setText("人民广场店");
        setStatic(ButtonUtils.class, "lastClickTime", 0L); // a second later, not a double tap
        screen.findViewById(R.id.dynamic_comment_click_id).performClick();
        waitUntil("the reply to show", () -> items(detail).size() == 5);
        // The reply row quotes the answered comment as the nick of its author, a full-width colon,
        // then its text.
        assertEquals("[小明：在哪家店洗的？]", shown(row(detail, 4).findViewById(R.id.dynamic_comment_other_txt_id)));
        assertEquals("[人民广场店]", shown(row(detail, 4).findViewById(R.id.dynamic_comment_txt_id)));
        // The plain comment hides its quote view, so shown gives an empty string.
        assertEquals("", shown(row(detail, 3).findViewById(R.id.dynamic_comment_other_txt_id)));

        head.findViewById(R.id.dynamic_detail_head_fx_click_id).performClick();
        // This lets the share dialog fragment be committed before it is looked up by tag.
        shadowIdle();
        DialogFragment share = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SHARED");
        ((CustomSharedDialog) share).copy(); // every channel shares the post's web page
        assertEquals("http://www.app.example/journals/1", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        share.getDialog().findViewById(R.id.shared_wx_id).performClick();
        // The test expects the WeChat channel to end with the failure toast.
        waitUntil("the share to fail", () -> "分享失败".equals(lastToast()));

        // who liked it: only 店长陈师傅 now
        head.findViewById(R.id.dynamic_detail_head_jy_root_id).performClick();
        // The liker list is opened from the intent the header click started.
        FindDynamicJyListActivity likers = open(FindDynamicJyListActivity.class, nextStarted());
        Fragment list = fragmentIn(likers, R.id.dynamic_detail_fg_id);
        // One liker is left because this user's like was withdrawn above.
        waitUntil("the likers", () -> items(list).size() == 1);
        assertEquals("店长陈师傅", ((UserAddFxInfo) items(list).get(0)).getNick());
    }

    @Test
    public void commentsComeTenAtATimeWithoutRepeats() throws Exception {
        loginAs("13800000001");
        // Twelve comments are added through the server before the screen opens.
        for (int i = 1; i <= 12; i++) call("POST", "/journals/3/comments", "{\"content\":\"第" + i + "条\"}");
        FindDynamicDetailActivity screen = open(FindDynamicDetailActivity.class, new Intent().putExtra("id", 3));
        Fragment detail = screen.getSupportFragmentManager().findFragmentByTag("dynamic");
        // The first page stops at ten comments.
        waitUntil("the first page", () -> items(detail).size() == 10);
        ((SuperRecyclerView) detail.getView().findViewById(R.id.view_holder)).scrollBy(0, 100000);
        // 13 is ten from the first page plus the remaining three. Any repeated comment from page
        // one would push the count above 13.
        waitUntil("the second page", () -> items(detail).size() == 13);
        // The comments run oldest first, so the last of the thirteen is the twelfth posted.
        assertEquals("第12条", ((CommentListBean) items(detail).get(12)).getContent());
    }

    @Test
    public void moreOffersOthersAComplaintAndTheAuthorTheDelete() throws Exception {
        loginAs("13800000001");
        // Post 1 belongs to another user, so its more button offers the complaint reasons.
        FindDynamicDetailActivity other = open(FindDynamicDetailActivity.class, new Intent().putExtra("id", 1));
        Fragment detail = other.getSupportFragmentManager().findFragmentByTag("dynamic");
        // The more button gets a tag once the post has loaded. Clicking before then would have no
        // post to act on.
        waitUntil("the post", () -> adapter(detail).getHeaderLayout().findViewById(R.id.dynamic_detail_head_more_click_id).getTag() != null);
        adapter(detail).getHeaderLayout().findViewById(R.id.dynamic_detail_head_more_click_id).performClick();
        shadowIdle();
        // The reasons dialog is a child fragment of the detail fragment, tagged "gender".
        DialogFragment reasons = (DialogFragment) detail.getChildFragmentManager().findFragmentByTag("gender");
        reasons.getDialog().findViewById(R.id.dynamic_select_dialog_5).performClick();
        waitUntil("the thanks", () -> lastToast() != null && lastToast().startsWith("感谢您的举报"));
        // Reason 5 reaches the server as 广告骚扰.
        assertTrue(call("GET", "/complaint", null).contains("\"reason\":\"广告骚扰\""));

        // Post 3 is this user's own, so the follow button is hidden and more asks to delete.
        FindDynamicDetailActivity mine = open(FindDynamicDetailActivity.class, new Intent().putExtra("id", 3));
        Fragment myDetail = mine.getSupportFragmentManager().findFragmentByTag("dynamic");
        waitUntil("my post", () -> adapter(myDetail).getHeaderLayout().findViewById(R.id.dynamic_detail_head_more_click_id).getTag() != null);
        assertEquals(View.GONE, adapter(myDetail).getHeaderLayout().findViewById(R.id.dynamic_detail_head_gz_id).getVisibility());
        adapter(myDetail).getHeaderLayout().findViewById(R.id.dynamic_detail_head_more_click_id).performClick();
        // For the author, more shows a plain AlertDialog rather than the reasons fragment.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 确定
        waitUntil("the post to close", mine::isFinishing);
        // After deletion the server answers 动态不存在 for the post.
        assertTrue(call("GET", "/journals/3", null).contains("动态不存在"));
    }

    /**
     * This runs queued main-thread work, such as showing a dialog fragment. The condition is
     * always true, so it returns after one pass.
     */
    private void shadowIdle() {
        waitUntil("the main looper", () -> true);
    }

    /**
     * The result is the feed's post ids in adapter order, as List.toString, for example "[5, 3, 2,
     * 1]".
     */
    private static String ids(Fragment feed) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : items(feed)) ids.add(((FindListBean) o).getId());
        return ids.toString();
    }
}
