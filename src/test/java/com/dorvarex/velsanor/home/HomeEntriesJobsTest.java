package com.dorvarex.velsanor.home;

import android.Manifest;
import android.view.View;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.ad.AdContainerActivity;
import com.dorvarex.velsanor.ad.RewardAdRetryFragment;
import com.dorvarex.velsanor.home.exclusiverecommend.ExclusiveRecommendActivity;
import com.dorvarex.velsanor.home.videomatch.VideoMatchActivity;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.dorvarex.velsanor.webview.JsSupportWebActivity;
import com.duowan.voice.videochat.VideoChatActivity;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Configs;
import com.irpcservice.server.Home;
import com.irpcservice.server.Match;
import com.irpcservice.server.Missions;
import com.irpcservice.server.Revenue;
import com.irpcservice.server.VideoChat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's other entries (exclusive recommend, the task centre's entrance and page, the entrances: the one-to-one video match, the ad container), reached from the home page. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the backend keeps the entrances added: the one-entrance test first
public class HomeEntriesJobsTest {
    private static final int MAN = 1;
    /** BusinessType.VIDEO_1V1 */
    private static final int VIDEO_1V1 = 7;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
        Configs.put("YOUR_APP_NAME", "exclusive_recommend_visible_status", "2"); // the entrance shown to every woman
        Configs.put("YOUR_APP_NAME", "person_tab_config", "{\"taskCenterItem\":{\"jumpUrl\":\"https://task.example/centre\"}}");
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void theExclusiveRecommendOfTheHomePageListsAManToWriteTo() throws Exception {
        HomeScreen.signUp(BackendServerTest.login("008613800008732"), "Bert", MAN);
        MainActivity home = HomeScreen.logIn("13800008731", "Anna");
        HomeScreen.homeUsers(home);
        AppDriver.tap(AppDriver.<View>await(() -> {
            View entrance = home.findViewById(R.id.iv_exs_recommend_entrance);
            return entrance != null && entrance.isShown() ? entrance : null;
        }));
        ExclusiveRecommendActivity page = HomeScreen.follow(ExclusiveRecommendActivity.class);

        assertTrue(HomeScreen.listShows(page.getWindow().getDecorView(), "Bert"));
    }

    @Test
    public void aMissionTheBackendHoldsShowsTheTaskEntranceOfTheHomePageWhichOpensTheTaskCentre() throws Exception {
        Missions.addMission(2, "Share a room with a friend", "Share a room", 1, "", Missions.BY_REPORT, false);
        MainActivity home = HomeScreen.logIn("13800008741", "Anna");
        HomeScreen.homeUsers(home);

        // the top right entries of the home tab (the tab bar of this UI config has no centre tab)
        View entries = AppDriver.await(() -> home.findViewById(R.id.al_ad_top_right));
        assertTrue(AppDriver.await(() -> entries.findViewById(R.id.fl_task_entrance).isShown()));
        AppDriver.tap(entries.findViewById(R.id.fl_task_entrance));
        assertTrue(AppDriver.awaitStarted(JsSupportWebActivity.class).getStringExtra("yyweburl").startsWith("https://task.example/centre"));
    }

    @Test
    public void aHomeEntranceOfTheVideoMatchPairsItsAskerWithAUserAskingTooAndCallsHim() throws Exception {
        Home.addEntrance("", "velsanor://videoMatch");
        Revenue.setCallPrice(VIDEO_1V1, 30);
        long bert = BackendServerTest.login("008613800008752");
        HomeScreen.signUp(bert, "Bert", MAN);
        long anna = BackendServerTest.login("008613800008751");
        Revenue.credit(anna, Revenue.DIAMOND, 30); // enough for the price
        MainActivity home = HomeScreen.logIn("13800008751", "Anna");
        // she has let the app use the microphone and the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        HomeScreen.homeUsers(home);
        assertEquals(0, Match.askVideoMatch(bert)); // Bert asks on his phone first and waits

        View entries = AppDriver.await(() -> home.findViewById(R.id.al_ad_top_right));
        AppDriver.tap(AppDriver.<View>await(() -> entries.findViewById(R.id.av_ad1).isShown() ? entries.findViewById(R.id.av_ad1) : null));
        HomeScreen.follow(SchemeActivity.class); // the app's link screen
        HomeScreen.follow(VideoMatchActivity.class); // it asks 2 s after it opens
        HomeScreen.follow(VideoChatActivity.class);

        assertEquals(anna, (long) AppDriver.await(() -> VideoChat.pendingInviter(bert) == anna ? anna : null));
    }

    @Test
    public void anAdLinkOfAHomeEntranceOpensTheAdContainerWhichOffersARetryWhenNoAdLoads() throws Exception {
        // the second slot when another test of the class added an entrance before
        int slot = Home.addEntrance("", "velsanor://showAd?source=1") == 0 ? R.id.av_ad1 : R.id.av_ad2;
        MainActivity home = HomeScreen.logIn("13800008761", "Anna");
        HomeScreen.homeUsers(home);

        View entries = AppDriver.await(() -> home.findViewById(R.id.al_ad_top_right));
        AppDriver.tap(AppDriver.<View>await(() -> entries.findViewById(slot).isShown() ? entries.findViewById(slot) : null));
        HomeScreen.follow(SchemeActivity.class);
        AdContainerActivity ad = HomeScreen.follow(AdContainerActivity.class);

        // the ad SDK has no ad to show
        assertTrue(AppDriver.await(() -> ad.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof RewardAdRetryFragment));
    }
}
