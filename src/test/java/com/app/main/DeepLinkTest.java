package com.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.app.AppTestCase;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.activity.user.AbortDetailActivity;
import com.app.ui.activity.shoes.order.ShoesOrderDetailActivity;
import com.app.ui.services.MyReceiver;
import com.runjia.dingdang.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DeepLinkTest extends AppTestCase {

    @Test
    public void theAgreementLinkOfThePrivacyTextOpensTheHelpPageItNames() {
        // the link the splash's privacy text carries
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dingdangapp://dingdang/helps?id=privacy"));
        // Resolving through the package manager tests the manifest's intent filter, not only how
        // the activity handles the intent.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(AbortDetailActivity.class.getName(), target.activityInfo.name);

        AbortDetailActivity page = open(AbortDetailActivity.class, link);
        // The link's id query parameter must be readable as the string extra named id.
        assertEquals("privacy", page.getIntent().getStringExtra("id"));
        WebView web = page.findViewById(R.id.abort_webview_id);
        waitUntil("the help page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("收集您的手机号"));
    }

    @Test
    public void anOpenedPushForAServiceOrderOpensThatOrder() {
        // Type 61 with Param 7 must open service order 7, and the id must arrive as a long extra,
        // not a string.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"Type\":61,\"Param\":\"7\"}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShoesOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7L, opened.getLongExtra("id", 0));
    }

    @Test
    public void anOpenedPushWithoutCustomFieldsOpensTheMainScreen() {
        // With no custom extra JSON, the receiver must fall back to the main screen.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "订单已完成");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DingdangMainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
