/*
 * Covers the splash screen DingdangGuideActivity for a user who already accepted the privacy text
 * and holds background location permission, both set before each test: the two-second fallback
 * when no ad exists, the skip button, declining the privacy dialog, and tapping the ad. Started
 * screens are read from the application shadow, and virtual time is advanced on the main looper to
 * check when, and whether, the main screen opens.
 */
package com.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.app.AppTestCase;
import com.app.ui.activity.repair.RepairShopSeviceMainActivity;
import com.app.ui.activity.guide.DingdangGuideActivity;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.view.banner.AppImageBanner;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The splash's other ways to the main screen (AppStartTest takes the first launch with an ad). */
public class SplashTest extends AppTestCase {

    @Before
    public void returningUser() {
        // With privacy already accepted no privacy dialog appears, which the first test checks
        // through its tag.
        SharedPreferencesUtil.getInstance().setFirstPrivacy(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withoutAnAdTheSplashOpensTheMainScreenAfterTwoSeconds() throws Exception {
        call("DELETE", "/ads/1", null); // the only loading ad
        long before = SystemClock.uptimeMillis();
        DingdangGuideActivity splash = open(DingdangGuideActivity.class);
        long after = SystemClock.uptimeMillis(); // setting up takes some (virtual) time
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("privacy"));
        // Advances to ten milliseconds short of two seconds after the moment before opening; with
        // before at 1000 and setup ending at 1300, this idles 1000 + 1990 - 1300 = 1690 ms, so
        // nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(before + 1990 - SystemClock.uptimeMillis()));
        settle(); // the empty ad list comes back meanwhile
        assertNull(nextStarted());
        // Then advances to two seconds after setup ended, when the delayed start must have run;
        // timing from both before and after brackets the moment the countdown began.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(after + 2000 - SystemClock.uptimeMillis()));
        assertEquals(DingdangMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingSkipLeavesTheAdAtOnce() {
        DingdangGuideActivity splash = open(DingdangGuideActivity.class);
        View skip = splash.findViewById(R.id.guide_tg_click_id);
        // The skip button turning visible is the sign the ad has loaded.
        waitUntil("the ad", () -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        assertEquals(DingdangMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // neither the countdown nor the fallback opens it again
        assertNull(nextStarted());
    }

    @Test
    public void decliningThePrivacyTextRecordsNothingAndClosesTheSplash() {
        // Overrides the setting made before each test so the privacy dialog is shown.
        SharedPreferencesUtil.getInstance().setFirstPrivacy(false);
        DingdangGuideActivity splash = open(DingdangGuideActivity.class);
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("privacy");
        // After this tap the accepted flag must stay false and the splash must finish without
        // starting any screen.
        privacy.getDialog().findViewById(R.id.app_privacy_ll_id).performClick();
        assertFalse(SharedPreferencesUtil.getInstance().getFirstPrivacy());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted());
    }

    @Test
    public void tappingTheAdOpensItsTargetOverTheMainScreen() {
        DingdangGuideActivity splash = open(DingdangGuideActivity.class);
        AppImageBanner ad = splash.findViewById(R.id.guide_page_id);
        waitUntil("the ad", () -> ad.getViewPager().getChildCount() > 0);
        ad.getViewPager().getChildAt(0).performClick(); // the loading ad points at shop 1
        // the last started is on top
        assertEquals(RepairShopSeviceMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The main screen was started before the ad's target, so it is read second.
        assertEquals(DingdangMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
