package com.dorvarex.velsanor.screens;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.dialogs.FaceMaskLiveInviteDialog;
import com.lorranex.renlera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tv.athena.auth.api.AuthApi;
import tv.athena.util.pref.CommonPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The face mask invite dialog: nothing in the program shows it (the home page shows QuickVideoInviteGuideDialog in its place), so it is started by class. */
@RunWith(RobolectricTestRunner.class)
public class FaceMaskInviteDialogTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void closeButtonClosesTheDialogAndCountsTheClose() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FaceMaskLiveInviteDialog dialog = new FaceMaskLiveInviteDialog().withShowReason("1");
        dialog.show(page.getSupportFragmentManager(), dialog.getDialogTag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // throttled clicks

        AppDriver.tap(dialog.requireView().findViewById(R.id.close_btn));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag(dialog.getDialogTag()));
        assertEquals(1, CommonPref.instance().getInt("FACE_MASK_USER_CLOSE_TIMES_" + AuthApi.getUid(), 0));
    }
}
