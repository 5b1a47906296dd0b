package com.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.app.AppTestCase;
import com.app.ui.activity.user.AbortDetailActivity;
import com.runjia.dingdang.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DeepLinkTest extends AppTestCase {

    @Test
    public void theAgreementLinkOfThePrivacyTextOpensTheHelpPageItNames() {
        // the link the splash's privacy text carries
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dingdangapp://dingdang/helps?id=privacy"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(AbortDetailActivity.class.getName(), target.activityInfo.name);

        AbortDetailActivity page = open(AbortDetailActivity.class, link);
        assertEquals("privacy", page.getIntent().getStringExtra("id"));
        WebView web = page.findViewById(R.id.abort_webview_id);
        waitUntil("the help page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("收集您的手机号"));
    }
}
