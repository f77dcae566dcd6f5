package com.dorvarex.velsanor.room;

import android.os.Looper;
import android.view.View;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.dorvarex.velsanor.login.activity.LoginActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.room.exitminimize.view.RoomExitOptionDialog;
import com.duowan.voice.videochat.R;
import com.duowan.voice.zeus.ThunderManager;
import com.duowan.voice.zeus.ZeusRoom;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Room;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import app.account.AccountManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice room minimized to its floating window: it goes on after its page closes, and a logout leaves it. */
@RunWith(RobolectricTestRunner.class)
public class RoomMinimizeJobsTest {

    private static final long ROOM = 5_000_001_391L;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    @Test
    public void aMinimizedRoomGoesOnAndALogoutLeavesIt() throws Exception {
        long a = BackendServerTest.login("008613800008491");
        long b = BackendServerTest.login("008613800008492");
        BackendServerTest.signUp(b, "Bert", "");
        Room.openRoom(ROOM, b, "Small Window", "");
        Room.enter(ROOM, b);
        MainActivity home = HomeScreen.logIn("13800008491", "Anna");
        HomeScreen.tab(home, MatchRoomFragment.class);
        HomeScreen.tapRow(home.findViewById(com.dorvarex.velsanor.home.R.id.match_room_recycler_view), "Small Window");
        LiveRoomActivity room = HomeScreen.follow(LiveRoomActivity.class);
        assertTrue(AppDriver.await(() -> Room.isIn(ROOM, a) && ThunderManager.INSTANCE.hasJoinRoom()));

        // The user has let the app draw over other apps; the header's more button offers to minimize the room.
        ShadowSettings.setCanDrawOverlays(true);
        AppDriver.await(() -> room.findViewById(R.id.icon_more).isShown());
        AppDriver.tap(room.findViewById(R.id.icon_more));
        AppDriver.tap(MeTab.dialog(room, RoomExitOptionDialog.class).findViewById(R.id.ll_minimize));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(room.isFinishing());
        View small = ZeusRoom.INSTANCE.getMiniRoomView();
        assertTrue(small.isAttachedToWindow()); // the room goes on in the small window
        assertTrue(Room.isIn(ROOM, a) && ThunderManager.INSTANCE.hasJoinRoom());

        HomeScreen.backHome();
        HomeScreen.logOut();

        AppDriver.awaitStarted(LoginActivity.class);
        assertFalse(AccountManager.INSTANCE.isLoggedIn());
        assertTrue(AppDriver.await(() -> !Room.isIn(ROOM, a) && !ThunderManager.INSTANCE.hasJoinRoom()));
        assertFalse(small.isAttachedToWindow());
    }
}
