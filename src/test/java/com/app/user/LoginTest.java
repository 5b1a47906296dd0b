/*
 * Drives the SMS-code login screen against the test server. The first test types a phone number,
 * asks for a code, reads back the code the server issued, ticks the check box and submits; it then
 * expects the stored login to name user 1 and loginOut to clear it. The second test submits a code
 * that cannot match and expects an error toast, an open screen and no login.
 */
package com.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.app.AppTestCase;
import com.app.ui.activity.user.UserRegisterActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void smsCodeLoginStoresTheTokenThatNamesTheUser() {
        UserRegisterActivity screen = open(UserRegisterActivity.class);
        ((EditText) screen.findViewById(R.id.tel)).setText("13800000001");
        screen.findViewById(R.id.send_code_click).performClick();
        // Both the issued code and the success toast are awaited, so no code is typed before the
        // app has handled the send reply.
        waitUntil("the code to be sent", () -> server.smsCode("13800000001") != null && "发送成功，请注意查收！".equals(lastToast()));

        ((EditText) screen.findViewById(R.id.code)).setText(server.smsCode("13800000001"));
        ((CheckBox) screen.findViewById(R.id.check)).setChecked(true);
        screen.findViewById(R.id.login_click).performClick();
        waitUntil("the login screen to close", screen::isFinishing);

        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        assertTrue(prefs.getIsLogin());
        // For 13800000001 the id 1 is expected; getUserId takes it from the stored token, as
        // PreferencesTest shows.
        assertEquals(1, prefs.getUserId());

        prefs.loginOut();
        assertFalse(prefs.getIsLogin());
        assertEquals(0, prefs.getUserId());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        UserRegisterActivity screen = open(UserRegisterActivity.class);
        ((EditText) screen.findViewById(R.id.tel)).setText("13800000001");
        screen.findViewById(R.id.send_code_click).performClick();
        // Only the code's presence is awaited, because the code typed next is chosen to differ
        // from it: 111111 if the server issued 000000, else 000000.
        waitUntil("the code to be sent", () -> server.smsCode("13800000001") != null);

        ((EditText) screen.findViewById(R.id.code)).setText("000000".equals(server.smsCode("13800000001")) ? "111111" : "000000");
        ((CheckBox) screen.findViewById(R.id.check)).setChecked(true);
        screen.findViewById(R.id.login_click).performClick();
        waitUntil("the error toast", () -> "验证码错误".equals(lastToast()));
        assertFalse(screen.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance().getIsLogin());
    }
}
