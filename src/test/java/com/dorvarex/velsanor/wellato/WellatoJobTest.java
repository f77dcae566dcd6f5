package com.dorvarex.velsanor.wellato;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.wellato.api.IWellato;
import com.irpcservice.server.Infra;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.api.WellatoSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.statistics.WellatoServiceImpl;
import app.stats.StatsParams;

import tv.athena.core.axis.Axis;

import static com.dorvarex.velsanor.AppDriver.await;
import static com.dorvarex.velsanor.AppDriver.logInToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The statistics SDK's device id (hdid) names the device in the common header of the user's calls. */
@RunWith(RobolectricTestRunner.class)
public class WellatoJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void theCallsOfALoggedInUserNameTheDevice() throws Exception {
        long uid = logInToHome("13800008301", "Dara");

        String hdid = Axis.getService(IWellato.class).getHdid();
        assertFalse(hdid.isEmpty());
        assertEquals(hdid, await(() -> Infra.devices(uid).isEmpty() ? null : String.join(",", Infra.devices(uid))));
    }

    @Test
    public void theSdkIsLaunchedUnderTheAppIdGiven() throws Exception {
        StatsParams params = new StatsParams();
        params.setAppKey("key");
        params.setAppId("app-id");
        params.setChannel("official");
        new WellatoServiceImpl().init(RuntimeEnvironment.getApplication(), params);

        Field launched = WellatoSDK.class.getDeclaredField("mStatisOption");
        launched.setAccessible(true);
        assertEquals("app-id", ((StatisOption) launched.get(WellatoSDK.instance())).getAppId());
    }
}
