/*
 * Robolectric tests of URL navigation. NavigationUtils.openUrl with a web address starts
 * WebViewActivity, whose fragment's WebView loads that exact URL and whose back press finishes the
 * page. UrlOpener.openUrl with a custom-scheme address resolves to IdCardOcrDemoActivity, and an
 * address that no activity handles shows an alert dialog instead. Each test builds a bare caller
 * activity and reads the intent it started back from its shadow.
 */
package com.meituan.android.paybase.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.meituan.android.paybase.idcard.IdCardOcrDemoActivity;
import com.meituan.android.paybase.utils.NavigationUtils;
import com.meituan.android.paybase.utils.UrlOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewAndUrlTest {
    @Test
    public void webPageLoadsItsUrlAndBackCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openUrl(caller, "https://pay.example.test/help?x=1", false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The query string must survive unchanged from the intent to the URL the WebView last
        // loaded.
        assertEquals("https://pay.example.test/help?x=1", shadowOf(page.fragment.webView).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void urlOpenerStartsTheScreenOfTheUrl() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlOpener.openUrl(caller, "examplepay://identify/idcard?bizId=7&needHandIdPhoto=0", true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check holds whether the
        // intent names its component or only carries the URL.
        assertEquals(IdCardOcrDemoActivity.class.getName(),
                caller.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void urlNobodyOpensShowsAlert() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With activity checking on, Robolectric refuses intents that no registered activity
        // resolves, which is the case in which the test expects the alert.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UrlOpener.openUrl(caller, "examplepay://nowhere", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("无法打开该页面", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
