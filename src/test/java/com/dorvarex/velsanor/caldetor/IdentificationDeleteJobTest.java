package com.dorvarex.velsanor.caldetor;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorReviewSuccessFragment;
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorStartFragment;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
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

/** A passed identification, deleted from its page, is gone: the page of no identification shows. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationDeleteJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void deletingAPassedIdentificationShowsTheStartPage() throws Exception {
        long uid = logInToHome("13800005011", "Dora");
        Infra.setIdentificationStatus(uid, 1); // the server passed the user's identification
        Axis.getService(IUriService.class).handlerUri("velsanor://Me/CaldeTor?from=1", null);
        Robolectric.buildActivity(SchemeActivity.class, awaitStarted(SchemeActivity.class)).setup();
        CaldeTorActivity page = Robolectric.buildActivity(CaldeTorActivity.class, awaitStarted(CaldeTorActivity.class)).setup().get();
        Fragment passed = await(() -> {
            Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            return f instanceof CaldeTorReviewSuccessFragment && f.getView() != null ? f : null;
        });

        AppDriver.tap(passed.getView().findViewById(R.id.tv_delete_identification));
        View ask = await(() -> {
            for (Fragment f : passed.getChildFragmentManager().getFragments()) {
                if (f instanceof CommonDialog && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
        AppDriver.tap(ask.findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));
        assertTrue(await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof CaldeTorStartFragment));
    }
}
