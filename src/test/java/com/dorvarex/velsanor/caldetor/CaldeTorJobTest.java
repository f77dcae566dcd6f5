package com.dorvarex.velsanor.caldetor;

import com.dorvarex.velsanor.caldetor.fragment.CaldeTorReviewingFragment;
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorStartFragment;
import com.dorvarex.velsanor.caldetor.fragment.FaceIdentifyingFragment;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.profile.MeTab;
import com.irpcservice.server.Infra;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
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

    @After
    public void logOut() {
        MeTab.logOut();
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

    /** Nothing in the program posts the identifying step (the start page certifies through the face SDK): posted by class, the page shows it. */
    @Test
    public void theIdentifyingStepShowsTheFaceIdentifyingPage() throws Exception {
        logInToHome("13800005002", "Ida");
        CaldeTorActivity page = openByLink();
        assertTrue(await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof CaldeTorStartFragment));

        new ViewModelProvider(page).get(CaldeTorViewModel.class).postFragment(CaldeTorViewModel.FragmentTag.IDENTIFYING, null);
        Fragment face = await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof FaceIdentifyingFragment
                ? page.getSupportFragmentManager().findFragmentById(R.id.fl_container) : null);
        assertTrue(face.requireView().findViewById(R.id.tv_tips_protocol).isShown());
    }
}
