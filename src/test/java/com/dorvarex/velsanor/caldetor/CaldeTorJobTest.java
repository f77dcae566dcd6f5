package com.dorvarex.velsanor.caldetor;

import com.dorvarex.velsanor.caldetor.fragment.CaldeTorReviewingFragment;
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorStartFragment;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Infra;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.athena.core.axis.Axis;

import static com.dorvarex.velsanor.AppDriver.await;
import static com.dorvarex.velsanor.AppDriver.awaitStarted;
import static com.dorvarex.velsanor.AppDriver.logInToHome;
import static org.junit.Assert.assertTrue;

/** The face-identification page opened by its app link shows the page of the account's status on the server. */
@RunWith(RobolectricTestRunner.class)
public class CaldeTorJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    private static CaldeTorActivity openByLink() throws Exception {
        Axis.getService(IUriService.class).handlerUri("velsanor://Me/CaldeTor?from=1", null);
        Robolectric.buildActivity(SchemeActivity.class, awaitStarted(SchemeActivity.class)).setup();
        return Robolectric.buildActivity(CaldeTorActivity.class, awaitStarted(CaldeTorActivity.class)).setup().get();
    }

    @Test
    public void linkOpensTheStartPageThenTheReviewOnceSubmitted() throws Exception {
        long uid = logInToHome("13800005001", "Cleo");

        CaldeTorActivity first = openByLink();
        assertTrue(await(() -> first.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof CaldeTorStartFragment));

        Infra.setIdentificationStatus(uid, 3); // the server has the user's identification under review
        CaldeTorActivity again = openByLink();
        assertTrue(await(() -> again.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof CaldeTorReviewingFragment));
    }
}
