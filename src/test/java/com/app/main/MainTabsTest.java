/*
 * Drives the bottom tab bar of DingdangMainActivity: each indicator child must show the pager page
 * at the same index and be the only one selected, the shop shortcut on the home header must jump
 * to the MainFragmentThree page, and on the my tab a guest's taps on gated items must start the
 * register screen while settings and shoe orders open without login.
 */
package com.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTestCase;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.activity.shoes.order.ShoesOrderListActivity;
import com.app.ui.activity.user.SettingMainActivity;
import com.app.ui.activity.user.UserRegisterActivity;
import com.app.ui.fragment.main.MainFindFragment;
import com.app.ui.fragment.main.MainFragmentFour;
import com.app.ui.fragment.main.MainFragmentOne;
import com.app.ui.fragment.main.MainFragmentThree;
import com.app.ui.fragment.main.MainFragmentTwo;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainTabsTest extends AppTestCase {

    private String nextStarted() {
        // Removes and answers the class name of the most recently started intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachBottomTabShowsItsPageAndTheShopShortcutOpensTheFourth() {
        DingdangMainActivity main = open(DingdangMainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.alphaIndicator);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        Class<?>[] pages = {MainFragmentOne.class, MainFragmentTwo.class, MainFindFragment.class, MainFragmentThree.class, MainFragmentFour.class};
        assertEquals(pages.length, tabs.getChildCount());
        // Walking backwards from the last tab makes each click move the selection, so tab 0 is
        // reached from tab 1 and not clicked while it may already be current.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            // Compares the adapter's class for each index, so the order of pages is checked along
            // with the click.
            assertEquals(pages[i], ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getClass());
            // Exactly one indicator child may be selected after each click.
            for (int k = 0; k < pages.length; k++) assertEquals(k == i, tabs.getChildAt(k).isSelected());
        }
        main.findViewById(R.id.main_shop_id).performClick(); // 商城 on the home header posts event 1016
        // Index 3 holds MainFragmentThree in the default five-page order.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
    }

    @Test
    public void withTheCategoryTabRemovedTheShopShortcutStillOpensTheCart() {
        // With this flag set the page order can differ, so the check uses the class of the current
        // page and not a fixed index.
        SharedPreferencesUtil.getInstance().setInitStart(true);
        DingdangMainActivity main = open(DingdangMainActivity.class);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        main.findViewById(R.id.main_shop_id).performClick();
        assertEquals(MainFragmentThree.class, ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass());
    }

    @Test
    public void aGuestTappingAGatedItemOfTheMyTabGetsTheLoginScreen() {
        DingdangMainActivity main = open(DingdangMainActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(4).performClick();
        // Each of these ids must send a guest to UserRegisterActivity; the id's entry name labels
        // any failure.
        int[] gated = {R.id.user_nick_id, R.id.user_face_id, R.id.fav_click_id, R.id.dz_click_id, R.id.comment_click_id,
                R.id.user_my_click1, R.id.user_my_click2, R.id.user_my_click3, R.id.user_shop_click_1, R.id.user_xxfw_click,
                R.id.user_jfsc_click, R.id.user_my_ddxt_click, R.id.user_fx_click1, R.id.user_rz_click3, R.id.message_click_id};
        for (int id : gated) {
            main.findViewById(id).performClick();
            assertEquals(main.getResources().getResourceEntryName(id), UserRegisterActivity.class.getName(), nextStarted());
        }
        // Settings and shoe orders must open without logging in.
        main.findViewById(R.id.user_setting_click).performClick();
        assertEquals(SettingMainActivity.class.getName(), nextStarted());
        main.findViewById(R.id.user_shoes_click_1).performClick();
        assertEquals(ShoesOrderListActivity.class.getName(), nextStarted());
    }
}
