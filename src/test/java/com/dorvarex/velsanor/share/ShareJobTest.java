package com.dorvarex.velsanor.share;

import android.os.Looper;
import android.webkit.WebView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.webview.JsSupportWebActivity;
import com.dorvarex.velsanor.webview.jsapi.JavaScriptInterface;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Configs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static com.dorvarex.velsanor.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A web page asks to share through the app's share dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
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

    /** A user logged in from the start opens the web page of the me tab's mall entry; returns its JS interface. */
    private static JavaScriptInterface openPage(JsSupportWebActivity[] web, String phone, String name) throws Exception {
        long uid = BackendServerTest.login("0086" + phone);
        BackendServerTest.signUp(uid, name, "");
        AppDriver.smsLogin(AppDriver.openLogin(), phone);
        AppDriver.tap(MeTab.open().findViewById(com.dorvarex.velsanor.personal.R.id.ll_mall));
        web[0] = MeTab.follow(JsSupportWebActivity.class);
        WebView view = await(() -> MeTab.webView(web[0].getWindow().getDecorView()));
        return (JavaScriptInterface) shadowOf(view).getJavascriptInterface("AndroidJSInterfaceV2");
    }

    @Test
    public void aShareWithoutALinkOpensNoDialog() throws Exception {
        JsSupportWebActivity[] opened = new JsSupportWebActivity[1];
        JavaScriptInterface js = openPage(opened, "13800008202", "Sami");
        js.invoke("ui", "showShareDialog", new JSONObject().put("title", "Join me").put("url", "").toString(), "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享信息为空，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(opened[0].getSupportFragmentManager().findFragmentByTag("ShareDialog"));
    }
}
