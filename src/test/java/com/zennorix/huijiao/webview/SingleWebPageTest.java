package com.zennorix.huijiao.webview;

import android.app.Activity;
import android.view.ViewGroup;

import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.webview.jsinterface.NativeAppInterface;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        ViewGroup container = page.findViewById(R.id.webview_container);
        BLWebView web = HuijiaoDriver.await(() -> container.getChildCount() > 0
                && container.getChildAt(0) instanceof BLWebView ? (BLWebView) container.getChildAt(0) : null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(url));

        NativeAppInterface app = (NativeAppInterface) shadowOf(web).getJavascriptInterface("nativeApp");
        app.invoke("mockPay", "{\"callback\":\"onPaid\",\"params\":{\"productId\":\"7\"}}");
        String answer = HuijiaoDriver.await(() -> {
            String last = shadowOf(web).getLastEvaluatedJavascript();
            return last != null && last.contains("onPaid(") ? last : null;
        });
        assertTrue(answer, answer.contains("not paid"));
    }
}
