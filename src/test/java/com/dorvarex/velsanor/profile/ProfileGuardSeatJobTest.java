package com.dorvarex.velsanor.profile;

import android.view.View;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.personal.R;
import com.dorvarex.velsanor.profile.dialog.GuardInfoDialog;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Revenue;
import com.velsanor.proto.relation.nano.Guard;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The own profile's guard seat shows the user's top guardian (queryTop1GuardMe, from the guards kept). */
@RunWith(RobolectricTestRunner.class)
public class ProfileGuardSeatJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        MeTab.logOut();
    }

    @Test
    public void theOwnProfilesGuardSeatNamesWhoGuardsTheUser() throws Exception {
        long gina = BackendServerTest.login("008613800007720");
        long hugo = BackendServerTest.login("008613800007721");
        BackendServerTest.signUp(hugo, "Hugo", "");
        Revenue.addGuardGift(4202, "shield", 20, 7);
        Revenue.credit(hugo, Revenue.DIAMOND, 50);
        Guard.SendGuardByCoinReq guard = new Guard.SendGuardByCoinReq(); // Hugo sent Gina a guard gift
        guard.targetUid = gina;
        guard.giftId = 4202;
        HomeScreen.call(hugo, "renleRaRelation", "sendGuardByCoin", guard);
        BackendServerTest.signUp(gina, "Gina", "");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800007720");
        AppDriver.tap(MeTab.open().findViewById(R.id.cl_to_profile));
        ProfileActivity profile = MeTab.follow(ProfileActivity.class);

        View seat = profile.findViewById(R.id.civ_avatar_new);
        AppDriver.await(seat::isShown);
        AppDriver.tap(seat);
        View dialog = MeTab.dialog(profile, GuardInfoDialog.class);
        assertEquals("Hugo成为了你的守护", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }
}
