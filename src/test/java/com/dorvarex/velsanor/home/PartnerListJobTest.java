package com.dorvarex.velsanor.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.page.home.HomeFragment;
import com.dorvarex.velsanor.home.page.home.PartnerFragment;
import com.dorvarex.velsanor.home.partner.PartnerApplyDialog;
import com.dorvarex.velsanor.im.ui.session.SessionListFragment;
import com.dorvarex.velsanor.profile.ProfileActivity;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.dorvarex.velsanor.webview.JsSupportWebActivity;
import com.google.android.material.tabs.TabLayout;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Home;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** With the app's own tabs (no UI config from the server), a man's home tab opens on the partner list; a woman is offered the partner application. */
@RunWith(RobolectricTestRunner.class)
public class PartnerListJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void aMansHomeTabListsThePartners() throws Exception {
        long petra = BackendServerTest.login("008613800008611");
        BackendServerTest.signUp(petra, "Petra", "");
        Home.addPartner(petra);
        MainActivity home = HomeScreen.logIn("13800008612", "Max", 1);
        HomeFragment homeTab = HomeScreen.tab(home, HomeFragment.class);
        PartnerFragment partners = AppDriver.await(() -> (PartnerFragment) homeTab.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PartnerFragment && f.getView() != null).findFirst().orElse(null));
        RecyclerView list = partners.requireView().findViewById(R.id.rlv_users);
        AppDriver.await(() -> list.getAdapter().getItemCount() == 1); // the one partner
        View page = homeTab.requireView();
        TabLayout tabs = page.findViewById(page.findViewById(R.id.tt_recomend_user).isShown() ? R.id.tt_recomend_user : R.id.tt_recomend_user_center);
        AppDriver.tap(tabs.getTabAt(0).view); // the partner tab, the first of a man's home tabs
        HomeScreen.tapRow(list, ""); // her row opens her profile
        assertEquals(petra, HomeScreen.follow(ProfileActivity.class).getIntent().getLongExtra("KEY_UID", 0));
    }

    @Test
    public void aWomanNotYetAPartnerIsOfferedTheApplicationOnTheChatTab() throws Exception {
        Home.openPartnerApplication("velsanor://web/h5?url=https://partner.example/apply", "Own home tab", "Badge");
        MainActivity home = HomeScreen.logIn("13800008613", "Nora");
        HomeScreen.tab(home, SessionListFragment.class);
        PartnerApplyDialog offer = AppDriver.await(() -> (PartnerApplyDialog) home.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PartnerApplyDialog && f.getView() != null).findFirst().orElse(null));
        HomeScreen.rowShowing(offer.requireView().findViewById(R.id.rv_privileges), "Own home tab");
        AppDriver.tap(offer.requireView().findViewById(R.id.tv_apply)); // her application's page opens
        HomeScreen.follow(SchemeActivity.class); // the app's link screen
        assertTrue(AppDriver.awaitStarted(JsSupportWebActivity.class).getStringExtra("yyweburl").startsWith("https://partner.example/apply"));
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }
}
