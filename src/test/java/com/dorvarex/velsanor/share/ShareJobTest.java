package com.dorvarex.velsanor.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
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

import java.io.File;
import java.io.FileOutputStream;

import static com.dorvarex.velsanor.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: a web page asks to share; the share dialog opens, and sharing to QQ copies the link and shows QQ's answer. */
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
        MeTab.open().findViewById(com.dorvarex.velsanor.personal.R.id.ll_mall).performClick();
        web[0] = MeTab.follow(JsSupportWebActivity.class);
        WebView view = await(() -> MeTab.webView(web[0].getWindow().getDecorView()));
        return (JavaScriptInterface) shadowOf(view).getJavascriptInterface("AndroidJSInterfaceV2");
    }

    @Test
    public void thePagesShareToQqCopiesTheLinkAndTellsThatQqIsNotThere() throws Exception {
        JsSupportWebActivity[] opened = new JsSupportWebActivity[1];
        JavaScriptInterface js = openPage(opened, "13800008201", "Sana");
        JsSupportWebActivity web = opened[0];
        File cover = new File(web.getCacheDir(), "cover.png"); // the page's cover image, here a local file
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String link = page + "?inviter=Sana";
        js.invoke("ui", "showShareDialog", new JSONObject().put("title", "Join me at ").put("url", link)
                .put("imageUrl", cover.toURI().toString()).put("description", "A party").toString(), "cb1");
        View dialog = MeTab.dialog(web, ShareNormalDialog.class);

        dialog.findViewById(R.id.qq_share).performClick();
        String fail = web.getString(R.string.share_share_fail);
        assertTrue(await(() -> fail.equals(ShadowToast.getTextOfLatestToast()))); // QQ's SDK: client not available
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Join me at " + link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(await(() -> web.getSupportFragmentManager().findFragmentByTag("ShareDialog") == null));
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
