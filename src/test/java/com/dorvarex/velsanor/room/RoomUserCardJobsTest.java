package com.dorvarex.velsanor.room;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.dorvarex.velsanor.profile.MeTab;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.room.roomlink.seat.SeatListView;
import com.duowan.voice.room.roomuserinfo.ui.usercard.PermissionOperateDialog;
import com.duowan.voice.room.roomuserinfo.ui.usercard.UserCardDialog;
import com.duowan.voice.videochat.R;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Room;
import com.irpcservice.server.RoomLink;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice room's owner or a manager acts on a user through his user card, opened from the public screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardJobsTest {

    private static final long ROOM = 5_000_001_341L;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    private LiveRoomActivity room;

    @After
    public void leaveAndLogOut() throws InterruptedException {
        if (room != null) {
            RoomChatJobsTest.leave(room);
        }
        HomeScreen.logOut();
    }

    /**
     * Anna, a manager of Bert's room (the card's seat actions are the owner's and the managers'), enters
     * it from the room tab; Carl, in it, says hi: his name on her public screen opens his card.
     */
    private UserCardDialog carlsCard(long sid, String phone, long anna, long bert, long carl) throws Exception {
        BackendServerTest.signUp(bert, "Bert", "");
        BackendServerTest.signUp(carl, "Carl", "");
        Room.openRoom(sid, bert, "Room " + sid % 1000, "");
        Room.enter(sid, bert);
        Room.enter(sid, carl);
        Room.setManager(sid, anna, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity home = HomeScreen.logIn(phone, "Anna");
        HomeScreen.tab(home, MatchRoomFragment.class);
        HomeScreen.tapRow(home.findViewById(com.dorvarex.velsanor.home.R.id.match_room_recycler_view), "Room " + sid % 1000);
        room = HomeScreen.follow(LiveRoomActivity.class);
        assertTrue(AppDriver.await(() -> HomeScreen.shows(room.findViewById(R.id.room_seat_list), "Bert")));
        Room.talk(carl, sid, "hi");
        AppDriver.tap(named(room.findViewById(R.id.publicScreenView), "Carl"));
        return card(carl);
    }

    /** The user card the room shows, once it shows uid's profile. */
    private UserCardDialog card(long uid) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        UserCardDialog card = (UserCardDialog) room.getSupportFragmentManager().findFragmentByTag(UserCardDialog.Companion.getDialogTag());
        assertEquals(uid, card.getParams().getMTargetUid());
        AppDriver.await(() -> card.getParams().getMUserInfo());
        return card;
    }

    /** The name view of the public screen's row showing name; the screen takes in new texts every half second. */
    private static View named(View screen, String name) throws InterruptedException {
        return AppDriver.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return RoomChatJobsTest.named(screen, name);
        });
    }

    @Test
    public void aManagerInvitesAUserToASeatTurnsHisAudioOffTakesHimOffAndKicksHimOut() throws Exception {
        long a = BackendServerTest.login("008613800008441");
        long b = BackendServerTest.login("008613800008442");
        long c = BackendServerTest.login("008613800008443");
        UserCardDialog card = carlsCard(ROOM, "13800008441", a, b, c);

        // Invite: Carl gets it; he agrees and is on the first free seat.
        AppDriver.tap(card.requireView().findViewById(R.id.tv_mic_operate));
        assertTrue(AppDriver.await(() -> RoomLink.seatInvited(c, ROOM)));
        assertEquals(0, RoomLink.answerSeatInvite(c, true));
        SeatListView seats = room.findViewById(R.id.room_seat_list);
        View seat = seats.getSeatViewList().get(1);
        assertTrue(AppDriver.await(() -> HomeScreen.shows(seat, "Carl")));

        // His seat's card: his audio off, then his link closed: the seat is free.
        AppDriver.tap(seat.findViewById(R.id.rl_root));
        UserCardDialog seated = card(c);
        AppDriver.tap(seated.requireView().findViewById(R.id.tv_mic_ban_operate));
        assertTrue(AppDriver.await(() -> RoomLink.audioBanned(ROOM, c)));
        AppDriver.tap(seated.requireView().findViewById(R.id.tv_mic_operate));
        assertTrue(AppDriver.await(() -> !HomeScreen.shows(seat, "Carl")));

        // His card's more: the permission sheet; its kick, confirmed, puts him out of the room.
        AppDriver.tap(named(room.findViewById(R.id.publicScreenView), "Carl"));
        AppDriver.tap(card(c).requireView().findViewById(R.id.usercard_more));
        AppDriver.tap(MeTab.dialog(room, PermissionOperateDialog.class).findViewById(R.id.tv_kick1));
        AppDriver.tap(MeTab.dialog(room, CommonDialog.class).findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));
        assertTrue(AppDriver.await(() -> !Room.isIn(ROOM, c)));
    }

    @Test
    public void noUserIsInvitedToAFullRoom() throws Exception {
        long a = BackendServerTest.login("008613800008444");
        long b = BackendServerTest.login("008613800008445");
        long c = BackendServerTest.login("008613800008446");
        long[] others = new long[6];
        for (int position = 2; position <= 5; position++) {
            others[position] = BackendServerTest.login("00861380000845" + position);
            BackendServerTest.signUp(others[position], "User" + position, "");
        }
        UserCardDialog card = carlsCard(ROOM + 1, "13800008444", a, b, c);
        for (int position = 2; position <= 5; position++) { // the others take every free seat
            Room.enter(ROOM + 1, others[position]);
            assertEquals(0, Room.takeSeat(ROOM + 1, others[position], position));
        }
        assertTrue(AppDriver.await(() -> HomeScreen.shows(room.findViewById(R.id.room_seat_list), "User5")));

        AppDriver.tap(card.requireView().findViewById(R.id.tv_mic_operate));
        assertTrue(AppDriver.await(() -> "麦位已满".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(RoomLink.seatInvited(c, ROOM + 1));
    }
}
