package com.dorvarex.velsanor.room;

import android.os.Looper;
import android.view.View;

import app.model2.ConsumeAndUseRequest;
import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.BlinddateActivity;
import com.dorvarex.velsanor.blinddate.IBlinddate;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService;
import com.dorvarex.velsanor.video.living.dialog.BackCheckDialog;
import com.dorvarex.velsanor.video.living.seat.SeatListView;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Revenue;
import com.irpcservice.server.Room;
import com.lorranex.renlera.R;
import com.yy.liveplatform.proto.nano.LpfMedia;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import tv.athena.core.axis.Axis;
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The blind date room (BlinddateActivity), opened through the program's IBlinddate service. */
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
        liveOnSeat(ROOM, b, 1); // Bert is live on the host's seat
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
        AppDriver.tap(room.findViewById(R.id.living_room_header_iv_close));
        View leave = MeTab.dialog(room, BackCheckDialog.class).findViewById(R.id.tv_back_check_leave);
        AppDriver.tap(leave);
        assertTrue(room.isFinishing());
        assertTrue(AppDriver.await(() -> !Room.isIn(ROOM, a)));
    }

    @Test
    public void theOwnerEndsHerRoomAndLeavesItsChannel() throws Exception {
        long a = BackendServerTest.login("008613800008423");
        Room.openRoom(ROOM + 1, a, "Anna's Evening", "");
        MainActivity home = HomeScreen.logIn("13800008423", "Anna");
        Axis.getService(IBlinddate.class).toBlinddate(home, "9", ROOM + 1, "-1", false, false, false, false);
        ActivityController<BlinddateActivity> page =
                Robolectric.buildActivity(BlinddateActivity.class, AppDriver.awaitStarted(BlinddateActivity.class)).setup();
        BlinddateActivity room = page.get();
        assertTrue(AppDriver.await(() -> Room.isIn(ROOM + 1, a) && ThunderHandleManager.INSTANCE.getHasJoinRoom()));
        // the room's info (its title in the header) tells the page that she owns it
        assertTrue(AppDriver.await(() -> HomeScreen.shows(room.findViewById(R.id.living_room_header_host_info_name), "Anna's Evening")));

        // close, "leave": as the room's owner she gets the end page; its done button closes the page, and she is out
        AppDriver.tap(room.findViewById(R.id.living_room_header_iv_close));
        AppDriver.tap(MeTab.dialog(room, BackCheckDialog.class).findViewById(R.id.tv_back_check_leave));
        AppDriver.tap(AppDriver.await(() -> room.<View>findViewById(R.id.tv_end_done)));
        assertTrue(room.isFinishing());
        AppDriver.await(() -> !ThunderHandleManager.INSTANCE.getHasJoinRoom()); // the end page's leave of the media room
        page.pause().stop().destroy();
        assertTrue(AppDriver.await(() -> !Room.isIn(ROOM + 1, a)));
    }

    @Test
    public void aGiftSentToTheHostShowsOnThePublicScreen() throws Exception {
        long a = BackendServerTest.login("008613800008424");
        long b = BackendServerTest.login("008613800008425");
        long c = BackendServerTest.login("008613800008426");
        Room.openRoom(ROOM + 2, b, "Gift Evening", "");
        Room.enter(ROOM + 2, c);
        Revenue.addGift(4321, "tulip", 10, "", 0);
        Revenue.credit(c, Revenue.DIAMOND, 50);
        MainActivity home = HomeScreen.logIn("13800008424", "Anna");
        Axis.getService(IBlinddate.class).toBlinddate(home, "9", ROOM + 2, "-1", false, false, false, false);
        BlinddateActivity room = HomeScreen.follow(BlinddateActivity.class);
        // she is in, with the room's gift list (the room's business type, 10002, as its channel)
        assertTrue(AppDriver.await(() -> Room.isIn(ROOM + 2, a) && Axis.getService(IGiftUIService.class).findLoadedGift(4321, 10002) != null));

        // Cara's client sends the host a tulip in this room (its sid in the X-Sid header, as the gift panel sends it)
        ConsumeAndUseRequest send = new ConsumeAndUseRequest();
        send.propsId = 4321;
        send.senderUid = c;
        send.senderNickName = "Cara";
        send.recverUid = b;
        send.realRecverUid = b;
        send.recverNickName = "Bert";
        send.realRecverNickName = "Bert";
        send.count = 1;
        send.channelId = 10002;
        send.expand = "{}";
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Sid", String.valueOf(ROOM + 2));
        RemoteLink.call(c, new ServiceId("TurnoverSvcYrpcService", "ConsumeAndUse"),
                new Message.Builder().setHeaders(headers).setProtoData(MessageNano.toByteArray(send)).build(), 5000L);
        // the public screen, as its page lays it out, takes in new lines every half second; a row shows hers
        View screen = room.findViewById(R.id.public_screen_container);
        assertTrue(AppDriver.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return HomeScreen.shows(screen, "Cara");
        }));
        AppDriver.tap(room.findViewById(R.id.living_room_header_iv_close)); // she leaves
        AppDriver.tap(MeTab.dialog(room, BackCheckDialog.class).findViewById(R.id.tv_back_check_leave));
        assertTrue(AppDriver.await(() -> !Room.isIn(ROOM + 2, a)));
    }

    /** A user of the room, live on the given seat as his client makes him. */
    static void liveOnSeat(long sid, long uid, int position) throws Exception {
        Room.enter(sid, uid);
        LpfMedia.StartLiveReq live = new LpfMedia.StartLiveReq();
        live.sid = sid;
        live.interconnectPosition = new int[]{position};
        HomeScreen.call(uid, "lpfMedia", "startLive", live);
    }
}
