/*
 * Checks how SharedPreferencesUtil derives the user id from the token and how it stores the token.
 * After a real login, a new SecurePreferences must read the same token back. The raw secure_prefs
 * file must contain neither the token nor the key name.
 */
package com.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.util.Base64;

import com.app.AppTestCase;
import com.app.utils.sharepreferences.SecurePreferences;
import com.app.utils.sharepreferences.SharedPreferencesUtil;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PreferencesTest extends AppTestCase {

    @Test
    public void theTokenNamesTheUserAndIsNotStoredAsPlainText() throws Exception {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // Each case is {decoded token, expected id}: 42-7-abc gives 42, while no dash or an empty
        // token gives 0.
        String[][] cases = {{"42-7-abc", "42"}, {"nodash", "0"}, {"", "0"}};
        for (String[] c : cases) {
            prefs.setToken(Base64.encodeToString(c[0].getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            assertEquals(c[0], Integer.parseInt(c[1]), prefs.getUserId());
        }
        prefs.setToken("not*base64");
        assertEquals(0, prefs.getUserId());

        loginAs("13800000005");
        String token = prefs.getToken();
        assertEquals(5, prefs.getUserId());
        // Kept in a private file, readable again by a new store, and not in plain text.
        assertEquals(token, new SecurePreferences(RuntimeEnvironment.getApplication()).getString("token", ""));
        String file = RuntimeEnvironment.getApplication().getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(file, file.contains(token) || file.contains("token"));
    }
}
