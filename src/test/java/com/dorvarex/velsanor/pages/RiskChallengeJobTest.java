package com.dorvarex.velsanor.pages;

import android.content.Intent;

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

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The risk control's verification page, opened by the challenge the server pushes (riskmp challenge). A
 * class of its own: the login SDK keeps the RPC link of the process's first start, as a phone's process does.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskChallengeJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void aChallengeTheServerPushesOpensTheVerificationPageAndBackCancelsIt() throws Exception {
        long uid = AppDriver.logInToHome("13800031102", "Wanda");
        JSONObject cainfo = new JSONObject().put("h5mode", "h5").put("methods", 3).put("h5modeval", "slide-7")
                .put("type", "h5").put("reqstate", "s-1");
        JSONObject extension = new JSONObject().put("cainfo", cainfo.toString()).put("extjson", "")
                .put("uiheight", 300).put("uiwidth", 300).put("rid", 12);
        String push = new JSONObject().put("uid", String.valueOf(uid)).put("challenge_extension", extension.toString()).toString();
        LocalServer.push(new ServiceId("riskmp", "challenge"), new Message.Builder().setProtoData(push.getBytes(StandardCharsets.UTF_8)).build());

        Intent started = AppDriver.awaitStarted(H5Activity.class);
        assertEquals("slide-7", started.getStringExtra("challenge_param"));
        H5Activity page = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        page.onBackPressed(); // the phone's back key
        assertTrue(page.isFinishing());
    }
}
