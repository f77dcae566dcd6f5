package com.dorvarex.velsanor.room;

import android.view.View;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.BlinddateActivity;
import com.dorvarex.velsanor.blinddate.IBlinddate;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.video.living.dialog.BackCheckDialog;
import com.dorvarex.velsanor.video.living.seat.SeatListView;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Room;
import com.lorranex.renlera.R;
import com.yy.liveplatform.proto.nano.LpfMedia;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertTrue;

/** Issue 13: the blind date room (BlinddateActivity), opened through the program's IBlinddate service. */
@RunWith(RobolectricTestRunner.class)
public class BlindDateJobsTest {

    private static final long ROOM = 5_000_001_321L;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void aBlindDateRoomShowsItsTitleAndHostAndIsLeft() throws Exception {
        long a = BackendServerTest.login("008613800008421");
        long b = BackendServerTest.login("008613800008422");
        BackendServerTest.signUp(b, "Bert", "");
        Room.openRoom(ROOM, b, "Blind Evening", "");
        Room.enter(ROOM, b);
        LpfMedia.StartLiveReq live = new LpfMedia.StartLiveReq(); // Bert is live on the host's seat
        live.sid = ROOM;
        live.interconnectPosition = new int[]{1};
        HomeScreen.call(b, "lpfMedia", "startLive", live);
        MainActivity home = HomeScreen.logIn("13800008421", "Anna");

        // as the recommended-room dialog (home.page.home.DiversionDialog) opens a room
        Axis.getService(IBlinddate.class).toBlinddate(home, "9", ROOM, "-1", false, false, false, false);
        BlinddateActivity room = HomeScreen.follow(BlinddateActivity.class);

        assertTrue(AppDriver.await(() -> Room.isIn(ROOM, a))); // the channel the backend keeps
        // the room's title in the page's header, its host on the host's seat
        assertTrue(AppDriver.await(() -> HomeScreen.shows(room.findViewById(R.id.living_room_header_host_info_name), "Blind Evening")));
        SeatListView seats = room.findViewById(R.id.seatListView);
        assertTrue(AppDriver.await(() -> HomeScreen.shows(seats.getHostSeatView(), "Bert")));

        // the header's close button, then "leave" on the dialog that asks: the backend's room no longer has her
        room.findViewById(R.id.living_room_header_iv_close).performClick();
        View leave = MeTab.dialog(room, BackCheckDialog.class).findViewById(R.id.tv_back_check_leave);
        leave.performClick();
        assertTrue(room.isFinishing());
        assertTrue(AppDriver.await(() -> !Room.isIn(ROOM, a)));
    }
}
