/*
 * These tests check the "my" tab of the main screen: the daily sign-in and its points, the profile
 * of a seeded user, sign-in as a guest, and the school article list. Each test opens a fresh main
 * activity through myTab, logs in through loginAs where needed, and waits for the server's answers
 * to show in the views. Server state is checked with call after the click that should change it.
 */
package com.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.app.bean.user.UserJfListBean;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.activity.school.SchoolDetailActivity;
import com.app.ui.activity.school.SchoolListActivity;
import com.app.ui.activity.user.UserChangeInfoMainActivity;
import com.app.ui.activity.user.UserJfListActivity;
import com.app.ui.fragment.school.SchoolListFragment;
import com.app.ui.activity.user.UserRegisterActivity;
import com.runjia.dingdang.R;

import org.junit.Test;

public class MineTabTest extends FindTestCase {

    /**
     * Every call opens a new main activity, so its tab loads its state from the server again.
     * Child 4 of the bottom indicator is the "my" tab.
     */
    private DingdangMainActivity myTab() {
        DingdangMainActivity main = open(DingdangMainActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(4).performClick();
        return main;
    }

    @Test
    public void signingInOnceADayAddsFivePointsToTheBalanceAndHistory() throws Exception {
        loginAs("13800000001");
        DingdangMainActivity main = myTab();
        // The balance starts at 605 points for this user.
        waitUntil("my member info", () -> shown(main.findViewById(R.id.jfye)).equals("[605]"));
        assertEquals("[铂金]", shown(main.findViewById(R.id.lvt)));
        assertEquals("[积分签到]", shown(main.findViewById(R.id.qdtxt)));

        main.findViewById(R.id.user_jfqd_root_id).performClick();
        // Signing in changes the label and adds five points, so 605 becomes 610, as the server
        // confirms.
        waitUntil("the sign-in", () -> shown(main.findViewById(R.id.qdtxt)).equals("[已签到]"));
        assertEquals("签到成功，积分+5", lastToast());
        assertTrue(call("GET", "/users", null).contains("\"integral\":610"));

        // opened again the same day, the tab shows today's sign-in from the server
        DingdangMainActivity again = myTab();
        // The fresh activity shows 610 and 已签到 because the state comes from the server, not from
        // the first screen.
        waitUntil("the signed state", () -> shown(again.findViewById(R.id.jfye)).equals("[610]"));
        assertEquals("[已签到]", shown(again.findViewById(R.id.qdtxt)));

        again.findViewById(R.id.user_my_click3).performClick();
        Fragment history = fragmentIn(open(UserJfListActivity.class, nextStarted()), R.id.fg_id);
        // The history holds four entries, newest first. The sign-in (+5) is row 0, and the entry
        // at index 2 is worth 500.
        waitUntil("the points history", () -> items(history).size() == 4);
        assertEquals("[每日签到]", shown(row(history, 0).findViewById(R.id.jf_title_id)));
        assertEquals("[+5]", shown(row(history, 0).findViewById(R.id.remark)));
        assertEquals(500, ((UserJfListBean) items(history).get(2)).getAmount());
    }

    @Test
    public void aSeedWomanShowsAsAWomanAndHerLikesCountHerLikedPosts() throws Exception {
        loginAs("13800000005"); // she likes post 2 and comment 1
        DingdangMainActivity main = myTab();
        waitUntil("my member info", () -> shown(main.findViewById(R.id.user_nick_id)).equals("[推广大使阿芳]"));
        // She likes one post and one comment, and the count shows 1, so only liked posts are
        // counted.
        assertEquals("[点赞1]", shown(main.findViewById(R.id.dz_click_id)));
        // rb2 is the second gender button on the profile screen.
        assertTrue(((RadioButton) open(UserChangeInfoMainActivity.class).findViewById(R.id.rb2)).isChecked()); // 女
    }

    @Test
    public void signingInAsAGuestOpensTheLogin() {
        DingdangMainActivity main = myTab();
        // With no login, the sign-in click starts the register screen instead of signing in.
        main.findViewById(R.id.user_jfqd_root_id).performClick();
        assertEquals(UserRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The label stays unchanged because no sign-in took place.
        assertEquals("[积分签到]", shown(main.findViewById(R.id.qdtxt)));
    }

    @Test
    public void theSchoolListsArticlesByPageAndOpensOne() throws Exception {
        loginAs("13800000001");
        // Nine articles (4 to 12) are added to the ones already on the server, making twelve in
        // all.
        for (int k = 4; k <= 12; k++) call("POST", "/articles", "{\"title\":\"文章" + k + "\"}");
        DingdangMainActivity main = myTab();
        main.findViewById(R.id.user_my_ddxt_click).performClick();
        Fragment articles = fragmentIn(open(SchoolListActivity.class, nextStarted()), R.id.fg_id);
        // The first page holds ten articles.
        waitUntil("the first page", () -> items(articles).size() == 10);
        ((SchoolListFragment) articles).onLoadMore();
        waitUntil("the second page", () -> items(articles).size() == 12);
        // Row 0 shows title, author nick and view count, in the order of its text views.
        assertEquals("[小白鞋清洁的五个步骤][店长陈师傅][浏览：128]", shown(row(articles, 0)));
        row(articles, 0).performClick();
        SchoolDetailActivity article = open(SchoolDetailActivity.class, nextStarted());
        waitUntil("the article", () -> shown(article.findViewById(R.id.title)).equals("[小白鞋清洁的五个步骤]"));
        assertEquals("[店长陈师傅]", shown(article.findViewById(R.id.nick)));
        assertEquals("[浏览：128]", shown(article.findViewById(R.id.ll)));
    }
}
