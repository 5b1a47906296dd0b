/*
 * Robolectric tests of the user's account screens: settings reached from the profile tab, and
 * logout; changing the mobile with an SMS code; editing nick, gender and face; the help pages; and
 * feedback. Screens are opened directly or followed from the intent the previous screen started.
 * Each result is checked both on screen and in the backend, through me() or call.
 */
package com.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppTestCase;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.activity.user.AbortDetailActivity;
import com.app.ui.activity.user.AppHelpActivity;
import com.app.ui.activity.user.SettingMainActivity;
import com.app.ui.activity.user.UserChangeInfoMainActivity;
import com.app.ui.activity.user.UserChangeTelMainActivity;
import com.app.ui.activity.user.UserHelpMainActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.runjia.dingdang.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestCase {

    /**
     * Takes the next activity start the application recorded and removes it, so each start is seen
     * once; returns null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Asserts the started screen's class and builds it from that same intent through setup, so the
     * caller's extras reach the new screen; throws a NullPointerException if nothing was started.
     */
    private <A extends Activity> A follow(Class<A> expected) {
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * The current user's record as the backend holds it, fetched through call.
     */
    private JsonObject me() throws Exception {
        return JsonParser.parseString(call("GET", "/users", null)).getAsJsonObject();
    }

    @Test
    public void settingsShowTheUserFromTheMyTabAndLogoutResetsIt() throws Exception {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        loginAs("13800000001");
        DingdangMainActivity main = open(DingdangMainActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(4).performClick(); // 我的
        TextView nick = main.findViewById(R.id.user_nick_id);
        // The nick is not set at once, so the test waits for it.
        waitUntil("the 我的 tab's user", () -> "小明".equals(nick.getText().toString()));
        main.findViewById(R.id.user_setting_click).performClick();
        // Settings is followed from the intent the tab started and must show the same nick and
        // mobile.
        SettingMainActivity settings = follow(SettingMainActivity.class);
        assertEquals("小明", ((TextView) settings.findViewById(R.id.u_nick_id)).getText().toString());
        assertEquals("13800000001", ((TextView) settings.findViewById(R.id.u_tel_id)).getText().toString());

        settings.findViewById(R.id.u_abort_root_id).performClick();
        AbortDetailActivity about = follow(AbortDetailActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.app_title_txt_id)).getText().toString());
        WebView aboutText = about.findViewById(R.id.abort_webview_id);
        // The about text arrives through loadDataWithBaseURL, which the WebView shadow records;
        // the wait ends once that call has been made.
        waitUntil("the about page", () -> shadowOf(aboutText).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(aboutText).getLastLoadDataWithBaseURL().data.contains("上门取送服务"));

        settings.findViewById(R.id.logout_id).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // labelled 确定
        // Idling the main looper runs the work the dialog click posted before any state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertFalse(prefs.getIsLogin());
        assertEquals(0, prefs.getUserId());
        // The profile tab's nick view, captured earlier, resets to the sign-in prompt, so logout
        // reaches the main screen without reopening it.
        assertEquals("点击登录", nick.getText().toString());
    }

    @Test
    public void changingTheMobileNeedsTheCodeSentToTheNewNumber() throws Exception {
        loginAs("13800000001");
        UserChangeTelMainActivity screen = open(UserChangeTelMainActivity.class);
        ((EditText) screen.findViewById(R.id.tel)).setText("13900000009");
        screen.findViewById(R.id.send_code_id).performClick();
        waitUntil("the code", () -> "发送成功，请注意查收！".equals(lastToast()));

        ((EditText) screen.findViewById(R.id.code)).setText(server.smsCode("13900000009"));
        screen.findViewById(R.id.login_click).performClick();
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals("13900000009", SharedPreferencesUtil.getInstance().getUserTel());
        assertEquals(1, SharedPreferencesUtil.getInstance().getUserId()); // the new token names the same user
        assertEquals("13900000009", me().get("mobile").getAsString());
    }

    @Test
    public void theUserChangesNickGenderAndFaceFromTheAlbum() throws Exception {
        loginAs("13800000001");
        UserChangeInfoMainActivity screen = open(UserChangeInfoMainActivity.class);
        screen.findViewById(R.id.face).performClick();
        assertEquals(AlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
        File picture = File.createTempFile("face", ".jpg");
        // The file holds plain text, not image data; only its bytes matter, because they are
        // compared after download.
        picture.deleteOnExit();
        Files.write(picture.toPath(), "JPEG face".getBytes(StandardCharsets.UTF_8));
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        picked.setThumbPath(picture.getPath());
        // The pick is handed back through the album's static result callback, the way the album
        // screen returns a choice.
        AlbumActivity.sResult.onAction(new ArrayList<>(List.of(picked))); // what the album hands back
        // Once the upload has finished, the face view's tag holds the uploaded file's server path,
        // which starts with /files/.
        waitUntil("the upload", () -> String.valueOf(screen.findViewById(R.id.face).getTag()).startsWith("/files/"));

        ((EditText) screen.findViewById(R.id.nick)).setText("鞋匠小明");
        ((RadioButton) screen.findViewById(R.id.rb2)).setChecked(true);
        screen.findViewById(R.id.click).performClick();
        waitUntil("the save", () -> "修改成功".equals(lastToast()));
        JsonObject me = me();
        assertEquals("鞋匠小明", me.get("nick").getAsString());
        // Checking rb2 saves gender 0.
        assertEquals(0, me.get("gender").getAsInt());
        String face = me.get("face").getAsString();
        assertEquals(screen.findViewById(R.id.face).getTag(), face);
        // Fetching the saved face path returns exactly the bytes that were written.
        assertEquals("JPEG face", call("GET", face, null)); // the uploaded file
    }

    @Test
    public void theHelpListOpensEachHelpPage() {
        // The help list opens without any sign-in.
        AppHelpActivity help = open(AppHelpActivity.class);
        RecyclerView list = help.findViewById(R.id.view_holder);
        waitUntil("the help list", () -> list.getChildCount() > 2);
        // rows: the pull-to-refresh header, then the helps in order (用户协议, 隐私政策, ...)
        TextView title = list.getChildAt(2).findViewById(R.id.title);
        assertEquals("隐私政策", title.getText().toString());
        // Clicking the row opens the detail screen, titled with that row's title and loaded with
        // the matching page.
        list.getChildAt(2).performClick();
        AbortDetailActivity page = follow(AbortDetailActivity.class);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.app_title_txt_id)).getText().toString());
        WebView web = page.findViewById(R.id.abort_webview_id);
        waitUntil("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("不会向第三方出售"));
    }

    @Test
    public void feedbackIsSentOnlyWithContent() throws Exception {
        loginAs("13800000001");
        UserHelpMainActivity screen = open(UserHelpMainActivity.class);
        screen.findViewById(R.id.click).performClick();
        // The refusal toast is checked right after the click, with no wait.
        assertEquals("请输入反馈内容！", lastToast());
        ((EditText) screen.findViewById(R.id.edit_id)).setText("希望增加夜间取送");
        screen.findViewById(R.id.click).performClick();
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals("反馈成功！", lastToast());
        JsonObject sent = JsonParser.parseString(call("GET", "/feedback", null)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("希望增加夜间取送", sent.get("content").getAsString());
        // The stored feedback is the first entry of the list and belongs to user 1, the signed-in
        // account.
        assertEquals(1, sent.get("user_id").getAsInt());
    }
}
