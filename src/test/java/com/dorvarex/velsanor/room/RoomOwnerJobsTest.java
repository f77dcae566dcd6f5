package com.dorvarex.velsanor.room;

import android.view.View;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.profile.MeTab;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.zeus.ZeusHelper;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.LiveMedia;
import com.irpcservice.server.Room;
import com.irpcservice.server.RoomLink;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The owner of a voice room opens it himself, from the room tab's live button, and takes users' seat applications. */
@RunWith(RobolectricTestRunner.class)
public class RoomOwnerJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    /** Anna logs in and opens her own room from the room tab's live button. */
    private static LiveRoomActivity ownRoom(String phone) throws Exception {
        MainActivity home = HomeScreen.logIn(phone, "Anna");
        MatchRoomFragment tab = HomeScreen.tab(home, MatchRoomFragment.class);
        AppDriver.tap(tab.requireView().findViewById(com.dorvarex.velsanor.home.R.id.match_room_live_btn));
        LiveRoomActivity room = HomeScreen.follow(LiveRoomActivity.class);
        View seats = room.findViewById(com.duowan.voice.videochat.R.id.room_seat_list);
        // her room is up: she sits on her seat (an apply asks only then); until her room's info comes, the app may still
        // hold the info of the room the test before left (an answer that came after the leave), its own owner on a seat.
        // She is live once her stream is up: a leave while it starts would see it join the media room again
        long me = app.account.AccountManager.getCurrentUserId();
        AppDriver.await(() -> HomeScreen.shows(seats, "Anna") && com.duowan.voice.zeus.ZeusRoom.INSTANCE.getSelfMicInfo() != null
                && LiveMedia.streaming(me, me));
        return room;
    }

    /** Bert, in Anna's room from before (its sid is her uid): their uids, hers first. */
    private static long[] bertInAnnasRoom(String bertPhone, String annaPhone) throws Exception {
        long b = BackendServerTest.login(bertPhone);
        BackendServerTest.signUp(b, "Bert", "");
        long a = BackendServerTest.login(annaPhone);
        Room.openRoom(a, a, "Old Talk", "");
        Room.enter(a, b);
        return new long[]{a, b};
    }

    @Test
    public void theOwnerStartsLiveInHisOwnRoomFromTheRoomTab() throws Exception {
        long a = BackendServerTest.login("008613800008451");
        Room.openRoom(a, a, "Old Talk", ""); // his room from before (its sid is his uid)
        LiveRoomActivity room = ownRoom("13800008451");

        // he is in his room as its owner, live on his seat, and the room takes his name as its title
        assertTrue(AppDriver.await(() -> LiveMedia.streaming(a, a)));
        assertTrue(Room.isIn(a, a));
        assertTrue("Anna".equals(Room.title(a, a)));
        View seats = room.findViewById(com.duowan.voice.videochat.R.id.room_seat_list);
        assertTrue(AppDriver.await(() -> HomeScreen.shows(seats, "Anna")));
        RoomChatJobsTest.leave(room);
    }

    @Test
    public void theOwnerIsAskedWhenAUserAppliesForASeatAndInvitesHim() throws Exception {
        long[] ab = bertInAnnasRoom("008613800008453", "008613800008452");
        long a = ab[0], b = ab[1];
        LiveRoomActivity room = ownRoom("13800008452");
        assertTrue(AppDriver.await(ZeusHelper.INSTANCE::hasAnchorRole)); // she holds her room

        // Bert applies for seat 2 from his client: she is asked, accepts, and he gets her seat invite
        assertEquals(0, RoomLink.applyForSeat(b, a, 2));
        View asked = MeTab.dialog(room, CommonDialog.class);
        assertTrue(HomeScreen.shows(asked, "Bert"));
        AppDriver.tap(asked.findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));
        assertTrue(AppDriver.await(() -> RoomLink.seatInvited(b, a)));
        RoomChatJobsTest.leave(room);
    }

    @Test
    public void withQuickJoinOnAnApplicantIsInvitedWithoutAsking() throws Exception {
        long[] ab = bertInAnnasRoom("008613800008455", "008613800008454");
        long a = ab[0], b = ab[1];
        Lpfm2ClientLivepublish.ListMessage quickJoin = new Lpfm2ClientLivepublish.ListMessage(); // her room's settings, before
        quickJoin.seq = a;
        quickJoin.items = new Lpfm2ClientLivepublish.TypedText[]{new Lpfm2ClientLivepublish.TypedText()};
        quickJoin.items[0].kind = 3;
        quickJoin.items[0].text = "{\"isAutoAcceptLinkMic\":true}";
        HomeScreen.call(a, "lpfm2LivePublish", "updateLiveInfo", quickJoin);
        LiveRoomActivity room = ownRoom("13800008454");
        assertTrue(AppDriver.await(() -> ZeusHelper.INSTANCE.hasAnchorRole() && ZeusHelper.INSTANCE.isQuickJoinOpen()));

        // Bert's application gets him her seat invite at once: she is not asked
        assertEquals(0, RoomLink.applyForSeat(b, a, 2));
        assertTrue(AppDriver.await(() -> RoomLink.seatInvited(b, a)));
        RoomChatJobsTest.leave(room);
    }
}
