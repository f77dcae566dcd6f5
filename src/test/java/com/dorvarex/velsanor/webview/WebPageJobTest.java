package com.dorvarex.velsanor.webview;

import android.webkit.WebView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.webview.jsapi.JavaScriptInterface;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Configs;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page the app config names opens from the me tab, and its JS modules answer from the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    private static String page;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        page = System.getProperty("backend.url") + "/web/mall.html";
        Configs.put("YOUR_APP_NAME", "person_tab_config", "{\"mallItem\":{\"jumpUrl\":\"" + page + "\"}}");
    }

    @After
    public void logOut() {
        MeTab.logOut();
    }

    @Test
    public void theMallEntryOpensThePageAndItsDataModuleAnswersWithTheUser() throws Exception {
        long uid = BackendServerTest.login("008613800008101");
        BackendServerTest.signUp(uid, "Wendy", "");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800008101");
        AppDriver.tap(MeTab.open().findViewById(com.dorvarex.velsanor.personal.R.id.ll_mall));
        JsSupportWebActivity web = MeTab.follow(JsSupportWebActivity.class);

        WebView view = AppDriver.await(() -> MeTab.webView(web.getWindow().getDecorView()));
        assertTrue(AppDriver.await(() -> shadowOf(view).getLastLoadedUrl()).startsWith(page));
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(view).getJavascriptInterface("AndroidJSInterfaceV2");
        assertEquals(String.valueOf(uid), js.invoke("data", "myUid", null, null));
        js.invoke("data", "getUserInfo", null, "cb1");
        String answer = AppDriver.await(() -> {
            String url = shadowOf(view).getLastLoadedUrl();
            return url.startsWith("javascript:") && url.contains("'cb1'") ? url : null;
        });
        assertTrue(answer, answer.contains("\"uid\":" + uid) && answer.contains("\"nickName\":\"Wendy\""));

        // Only a page on the cross-business middle page's host gets the user's parameters.
        String outside = page + "?from=midpage.example&t=1&d=2";
        assertEquals(outside, WebViewUrlCommonParams.addCommonParams(outside));
        assertTrue(WebViewUrlCommonParams.addCommonParams("https://midpage.example/p?t=1").contains("&c="));

        // The page saves a video: it hears that the file was saved, as for an image.
        js.invoke("ui", "saveFile", "{\"type\":\"video\",\"data\":\"data:video/mp4;base64,AAAA\"}", "save");
        String saved = AppDriver.await(() -> {
            String url = shadowOf(view).getLastLoadedUrl();
            return url.startsWith("javascript:") && url.contains("'save'") ? url : null;
        });
        assertTrue(saved, saved.contains("\"code\":0"));
    }
}
