package com.dorvarex.velsanor.home;

import android.Manifest;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.quick.dialog.VMPopWindow;
import com.dorvarex.velsanor.home.quick.view.QuickMatchActivity;
import com.dorvarex.velsanor.home.quick.view.QuickMatchRedirectActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.duowan.voice.videochat.VideoChatActivity;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Match;
import com.irpcservice.server.VideoChat;
import com.velsanor.proto.nano.VelsanorUser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quick video match from the home page's match button, a man's side and a woman's. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the backend pushes a call invite to the client that last called VideoChat: the man's test first
public class QuickMatchJobsTest {
    private static final int MAN = 1;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    /** The startup provider of the manifest, which starts the process lifecycle (Robolectric creates none by itself). */
    @Before
    public void processLifecycle() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorranex.renlera.androidx-startup");
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    /** A man with personalized recommendation on (a setting he saved earlier) logs in; his home page's match button. */
    private static View manLogsIn(String phone, String nickName) throws Exception {
        VelsanorUser.SavePersonalizedRecommendReq on = new VelsanorUser.SavePersonalizedRecommendReq();
        on.recommendStatus = 1;
        HomeScreen.call(BackendServerTest.login("0086" + phone), "velsanorUser", "savePersonalizedRecommend", on);
        MainActivity home = HomeScreen.logIn(phone, nickName, MAN);
        HomeScreen.homeUsers(home);
        return AppDriver.await(() -> home.findViewById(R.id.iv_default_icon) == null ? null
                : home.findViewById(R.id.home_quick_match_btn_male));
    }

    @Test
    public void aManWhoAsksForAQuickMatchIsCalledByTheWomanWhoGrabsIt() throws Exception {
        long anna = BackendServerTest.login("008613800008702");
        BackendServerTest.signUp(anna, "Anna", "");
        long bert = BackendServerTest.login("008613800008701");
        AppDriver.tap(manLogsIn("13800008701", "Bert"));
        HomeScreen.follow(QuickMatchActivity.class);
        long match = AppDriver.await(() -> Match.waitingMatch(bert) == 0 ? null : Match.waitingMatch(bert));

        // Anna, on her phone, opens her priority match, is offered Bert's wait, grabs it and calls him
        Match.openPriority(anna, true);
        assertEquals(match, Match.offeredMatch(anna));
        assertEquals(0, Match.rob(anna, match));
        assertTrue(VideoChat.invite(anna, bert, 5_000_001_701L, 30, 0, "{}"));

        AppDriver.awaitStarted(VideoChatActivity.class); // Bert's phone rings
        assertEquals(0, Match.waitingMatch(bert));
    }

    @Test
    public void aWomanWhoOpensHerQuickMatchGrabsTheManOfferedAndCallsHim() throws Exception {
        long bert = BackendServerTest.login("008613800008712");
        HomeScreen.signUp(bert, "Bert", MAN);
        long anna = BackendServerTest.login("008613800008711");
        MainActivity home = HomeScreen.logIn("13800008711", "Anna");
        // she has let the app use the microphone and the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        HomeScreen.homeUsers(home);
        AppDriver.tap(AppDriver.<View>await(() -> home.findViewById(R.id.ll_switch)));
        assertTrue(AppDriver.await(() -> Match.priorityOpen(anna)));
        assertEquals(0, Match.start(bert)); // Bert asks on his phone

        View pop = MeTab.dialog(home, VMPopWindow.class); // the man offered: Bert
        AppDriver.tap(AppDriver.<View>await(() -> pop.findViewById(R.id.tv_pick)));
        HomeScreen.follow(QuickMatchRedirectActivity.class);
        HomeScreen.follow(VideoChatActivity.class);

        assertEquals(anna, (long) AppDriver.await(() -> VideoChat.pendingInviter(bert) == anna ? anna : null));
        assertEquals(0, Match.waitingMatch(bert));
    }

    @Test
    public void aQuickMatchQuitFromItsPageIsOfferedToNoWoman() throws Exception {
        long anna = BackendServerTest.login("008613800008722");
        BackendServerTest.signUp(anna, "Anna", "");
        long bert = BackendServerTest.login("008613800008721");
        AppDriver.tap(manLogsIn("13800008721", "Bert"));
        QuickMatchActivity page = HomeScreen.follow(QuickMatchActivity.class);
        AppDriver.await(() -> Match.waitingMatch(bert) != 0);

        AppDriver.tap(page.findViewById(R.id.tv_quit_quick_match));
        AppDriver.tap(MeTab.dialog(page, com.dorvarex.velsanor.commonresource.dialog.CommonDialog.class)
                .findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_cancel)); // "quit"

        assertTrue(AppDriver.await(page::isFinishing));
        assertTrue(AppDriver.await(() -> Match.waitingMatch(bert) == 0));
        Match.openPriority(anna, true);
        assertEquals(0, Match.offeredMatch(anna));
    }
}
