package com.dorvarex.velsanor.room;

import android.Manifest;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.R;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.duowan.voice.videochat.VideoChatActivity;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.dorvarex.velsanor.profile.MeTab;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.commoncomponent.banner.view.BannerView;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Home;
import com.irpcservice.server.Room;
import com.irpcservice.server.VideoChat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice room and the one-to-one video call, entered the way the program leads there. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    private static final long ROOM = 5_000_001_301L;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    /** From the room tab, the user enters the live room of the given title. */
    static LiveRoomActivity enter(MainActivity home, String title) throws InterruptedException {
        HomeScreen.tab(home, MatchRoomFragment.class);
        HomeScreen.tapRow(home.findViewById(com.dorvarex.velsanor.home.R.id.match_room_recycler_view), title);
        return HomeScreen.follow(LiveRoomActivity.class);
    }

    @Test
    public void aLiveRoomOfTheRoomTabIsEnteredAndLeft() throws Exception {
        long a = BackendServerTest.login("008613800008403");
        long b = BackendServerTest.login("008613800008404");
        BackendServerTest.signUp(b, "Bert", "");
        Room.openRoom(ROOM, b, "Evening Songs", "");
        Room.enter(ROOM, b); // Bert is live in his room
        Home.addActivityWindow(ROOM, false, "https://act.example/spring", "Spring", ""); // the room's activity banner
        LiveRoomActivity room = enter(HomeScreen.logIn("13800008403", "Anna"), "Evening Songs");

        assertTrue(AppDriver.await(() -> Room.isIn(ROOM, a)));
        assertTrue(HomeScreen.shows(room.getWindow().getDecorView(), "Evening Songs"));
        BannerView banner = AppDriver.await(() -> room.getBannerComponent().getBannerView());
        assertTrue(AppDriver.await(() -> banner.getActivityBannerUrl().startsWith("https://act.example/spring?")));
        assertTrue(banner.isShown());

        // back, and no floating window for the room: the user leaves it
        room.onBackPressed();
        AppDriver.tap(MeTab.dialog(room, CommonDialog.class).findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_cancel));
        assertTrue(AppDriver.await(() -> !Room.isIn(ROOM, a)));
        assertTrue(room.isFinishing());
    }

    @Test
    public void aVideoCallFromTheChatIsAnInviteTheBackendHoldsForTheOtherUser() throws Exception {
        long a = BackendServerTest.login("008613800008401");
        long b = BackendServerTest.login("008613800008402");
        BackendServerTest.signUp(b, "Bert", "");
        MainActivity home = HomeScreen.logIn("13800008401", "Anna");
        HomeScreen.tapUserRow(HomeScreen.homeUsers(home), b);
        ChatActivity chat = HomeScreen.follow(ChatActivity.class);
        // the user has let the app use the microphone and the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        AppDriver.tap(chat.findViewById(R.id.iv_video_call));
        VideoChatActivity call = HomeScreen.follow(VideoChatActivity.class);

        assertEquals(a, (long) AppDriver.await(() -> VideoChat.pendingInviter(b) == a ? a : null));
        assertTrue(call.findViewById(com.duowan.voice.videochat.R.id.tv_calling).isShown());
    }
}
