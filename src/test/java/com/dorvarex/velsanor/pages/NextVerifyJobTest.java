package com.dorvarex.velsanor.pages;

import android.content.Intent;
import android.webkit.WebView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.MainActivity;
import com.irpcservice.server.Accounts;
import com.irpcservice.server.BackendServerTest;
import com.yy.platform.loginlite.DialogActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login SDK's next-verify page, opened when the server holds an SMS login for a second verification.
 * A class of its own: the login SDK starts its pages from the context of the process's first start, as a phone's
 * process does.
 */
@RunWith(RobolectricTestRunner.class)
public class NextVerifyJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void aLoginTheServerHoldsForAVerificationGoesOnOnceTheVerificationPagePassesIt() throws Exception {
        BackendServerTest.signUp(BackendServerTest.login("008613800031104"), "Yara", "");
        String code = Accounts.askVerification("008613800031104");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800031104");

        Intent started = AppDriver.awaitStarted(DialogActivity.class);
        assertTrue(started.getStringExtra("function").contains(code)); // the server's verification script
        DialogActivity page = Robolectric.buildActivity(DialogActivity.class, started).setup().get();
        WebView web = page.findViewById(com.yy.platform.outudb.R.id.webview_verify);
        // the page shipped in the assets: a field for the code and a button handing it to the bridge
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("jsi.verifyCallback(document.getElementById('code').value)"));
        Object bridge = shadowOf(web).getJavascriptInterface("jsi");
        Method verified = bridge.getClass().getMethod("verifyCallback", String.class);
        verified.setAccessible(true);
        verified.invoke(bridge, code); // the code typed, as the page's button hands it on
        assertTrue(page.isFinishing());
        assertNotNull(AppDriver.awaitStarted(MainActivity.class)); // the login went on
    }
}
