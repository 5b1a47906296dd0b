package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.ui.activity.guide.DingdangGuideActivity;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: opens the app from its launcher icon against the backend stand-in, as a user does,
 * and prints what each screen shows (`mvn -q test -Dtest=AppStartTest`).
 */
public class AppStartTest extends AppTestCase {

    @Test
    @Config(qualifiers = "h3000dp") // a tall screen, so the whole home list is laid out and printed
    public void theLauncherOpensThroughThePrivacyDialogAndTheAdToTheHomeTab() {
        // The user also allows background location, part of the location group the splash asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        DingdangGuideActivity splash = (DingdangGuideActivity) Robolectric.buildActivity(DingdangGuideActivity.class, launch).setup().get();
        print("splash", splash);

        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("privacy");
        print("privacy dialog", privacy.getDialog().getWindow().getDecorView());
        privacy.getDialog().findViewById(R.id.app_privacy_ty_id).performClick();
        assertTrue(SharedPreferencesUtil.getInstance().getFirstPrivacy());

        TextView countDown = splash.findViewById(R.id.guide_tg_click_id);
        waitUntil("the ad from /ads/loading", () -> countDown.getVisibility() == View.VISIBLE);
        print("countdown ad", splash);
        List<String> ticks = new ArrayList<>(List.of(countDown.getText().toString()));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (splash.isFinishing()) continue;
            ticks.add(countDown.getText().toString());
            System.out.println("  then " + countDown.getText());
        }
        assertEquals(List.of("3 跳过", "2 跳过", "1 跳过"), ticks); // the seed ad plays 3 s, then the main screen
        assertEquals(DingdangMainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(DingdangMainActivity.class, next).setup().get();
        // the seed's notice, recommended commodity and shop
        waitUntil("the home tab's data", () -> texts(main.getWindow().getDecorView(), 1).contains("端午期间正常营业"));
        String home = texts(main.getWindow().getDecorView(), 1);
        assertTrue(home.contains("运动鞋清洁剂") && home.contains("街角修鞋·人民广场店"));
        System.out.println("== main screen, home tab\n" + home);
    }

    private static void print(String screen, Activity activity) {
        print(screen, activity.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        String texts = texts(root, 1);
        System.out.println("== " + screen + "\n" + (texts.isEmpty() ? "  (no text)\n" : texts));
    }

    /** The texts on screen under v, one a line, indented by depth (off-screen pager pages are left out). */
    private static String texts(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() > 0 && !v.getGlobalVisibleRect(new Rect())) return "";
        String text = v instanceof TextView ? ((TextView) v).getText().toString()
                : v instanceof WebView ? Html.fromHtml(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data.replaceAll("(?s)<style[^>]*>.*?</style>", ""), 0).toString() : "";
        StringBuilder out = new StringBuilder(text.trim().isEmpty() ? "" : "  ".repeat(depth) + text.trim().replaceAll("\\s*\\n\\s*", " / ") + "\n");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i), depth + 1));
        return out.toString();
    }
}
