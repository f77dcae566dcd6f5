package com.dorvarex.velsanor.wellato;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.wellato.api.IWellato;
import com.irpcservice.server.Infra;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
