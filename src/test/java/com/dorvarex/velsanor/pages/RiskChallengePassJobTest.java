package com.dorvarex.velsanor.pages;

import android.content.Intent;
import android.webkit.WebView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.platform.riskcontrol.sdk.core.ui.H5Activity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The risk control's verification page (the asset page: the challenge, a field for the code and a
 * button) passes a challenge the server pushes. A class of its own, as RiskChallengeJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskChallengePassJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void theCodeTypedOnTheVerificationPagePassesTheChallengeAndAnEmptyOneDoesNot() throws Exception {
        long uid = AppDriver.logInToHome("13800031103", "Vera");
        JSONObject cainfo = new JSONObject().put("h5mode", "h5").put("methods", 3).put("h5modeval", "type-the-code")
                .put("type", "h5").put("reqstate", "s-1");
        JSONObject extension = new JSONObject().put("cainfo", cainfo.toString()).put("extjson", "")
                .put("uiheight", 300).put("uiwidth", 300).put("rid", 12);
        String push = new JSONObject().put("uid", String.valueOf(uid)).put("challenge_extension", extension.toString()).toString();
        LocalServer.push(new ServiceId("riskmp", "challenge"), new Message.Builder().setProtoData(push.getBytes(StandardCharsets.UTF_8)).build());

        Intent started = AppDriver.awaitStarted(H5Activity.class);
        H5Activity page = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        WebView web = page.findViewById(com.platform.riskcontrol.sdk.core.R.id.webview_verify);
        String shown = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains("<p>type-the-code</p>")); // the challenge
        assertTrue(shown.contains("jsi.verifyCallback(document.getElementById('code').value, 0)")); // the button
        Object bridge = shadowOf(web).getJavascriptInterface("jsi");
        Method verified = bridge.getClass().getMethod("verifyCallback", String.class, int.class);
        verified.setAccessible(true);
        verified.invoke(bridge, "", 0); // the button tapped with the field left empty
        assertFalse(page.isFinishing());
        verified.invoke(bridge, "4711", 0); // the code typed, as the button hands it on
        assertTrue(page.isFinishing());
    }
}
