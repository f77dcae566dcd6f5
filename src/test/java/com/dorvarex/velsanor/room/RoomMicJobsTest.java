package com.dorvarex.velsanor.room;

import android.Manifest;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.dorvarex.velsanor.profile.MeTab;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.room.roomlink.seat.SeatListView;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.LiveMedia;
import com.irpcservice.server.Room;
import com.irpcservice.server.RoomLink;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user in the voice room's audience takes a seat, in a process of its own. */
@RunWith(RobolectricTestRunner.class)
public class RoomMicJobsTest {

    private static final long ROOM = 5_000_001_303L;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void aUserAppliesForAFreeSeatTheOwnerAcceptsAndSheIsOnItWithHerMic() throws Exception {
        long a = BackendServerTest.login("008613800008411");
        long b = BackendServerTest.login("008613800008412");
        long c = BackendServerTest.login("008613800008413");
        BackendServerTest.signUp(b, "Bert", "");
        BackendServerTest.signUp(c, "Carl", "");
        Room.openRoom(ROOM, b, "Open Mic", "");
        Room.enter(ROOM, b);
        Room.enter(ROOM, c);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity home = HomeScreen.logIn("13800008411", "Anna");
        HomeScreen.tab(home, MatchRoomFragment.class);
        HomeScreen.tapRow(home.findViewById(com.dorvarex.velsanor.home.R.id.match_room_recycler_view), "Open Mic");
        LiveRoomActivity room = HomeScreen.follow(LiveRoomActivity.class);
        assertTrue(AppDriver.await(() -> Room.isIn(ROOM, a)));
        SeatListView seats = room.findViewById(com.duowan.voice.videochat.R.id.room_seat_list);
        assertTrue(AppDriver.await(() -> HomeScreen.shows(seats, "Bert")));

        // Anna taps the free second seat: she applies for it.
        AppDriver.tap(seats.getSeatViewList().get(1).findViewById(com.duowan.voice.videochat.R.id.rl_root));
        assertTrue(AppDriver.await(() -> RoomLink.applicants(ROOM).contains(a)));

        // Bert accepts: his client invites her to that seat. Carl takes it before she agrees:
        // her accept does not take a seat that is taken.
        assertEquals(0, RoomLink.inviteToSeat(b, ROOM, a, 2, 1));
        assertEquals(0, Room.takeSeat(ROOM, c, 2));
        AppDriver.tap(MeTab.dialog(room, CommonDialog.class).findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));
        assertTrue(AppDriver.await(() -> !RoomLink.seatInvited(a, ROOM) && HomeScreen.shows(seats.getSeatViewList().get(1), "Carl")));

        // Bert invites her to the third seat; she agrees: she is on it, publishing.
        assertEquals(0, RoomLink.inviteToSeat(b, ROOM, a, 3, 1));
        AppDriver.tap(MeTab.dialog(room, CommonDialog.class).findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));
        assertTrue(AppDriver.await(() -> HomeScreen.shows(seats.getSeatViewList().get(2), "Anna")));
        assertTrue(AppDriver.await(() -> LiveMedia.streaming(ROOM, a)));
        assertTrue(HomeScreen.shows(seats.getSeatViewList().get(1), "Carl"));
        assertTrue(RoomLink.applicants(ROOM).isEmpty());
        RoomChatJobsTest.leave(room);
    }
}
