package com.zennorix.huijiao.webview;

import android.app.Activity;

import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * huijiao's web page screen: it loads the page it was opened with, and a page's call to the app
 * (window.nativeApp.invoke) is answered through the page's callback; a payment asked by the page
 * answers "not paid".
 */
@RunWith(RobolectricTestRunner.class)
public class SingleWebPageTest {
    private static final int ME = 70006;

    @Rule
    public final TestRule signedIn = HuijiaoDriver.signedIn(ME);

    @Test
    public void pageLoadsAndItsCallIsAnswered() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = System.getProperty("backend.url") + "/event/page.html";

        SingleWebPageActivity.skipWithUrl(from, url, "活动");
        SingleWebPageActivity page = Robolectric.buildActivity(SingleWebPageActivity.class,
                HuijiaoDriver.awaitStarted(SingleWebPageActivity.class)).setup().get();
        BLWebView web = HuijiaoDriver.webViewOf(page, url);

        String answer = HuijiaoDriver.invoke(web, "mockPay", "onPaid", "{\"productId\":\"7\"}");
        assertTrue(answer, answer.contains("not paid"));
    }
}
