package com.dorvarex.velsanor.room;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.im.R;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.room.roomlink.seat.SeatListView;
import com.duowan.voice.room.roomuserinfo.ui.usercard.UserCardDialog;
import com.dorvarex.velsanor.revenue.gift.giftbar.GiftBarDialog;
import com.dorvarex.velsanor.revenue.gift.giftbar.GiftNormalFragment;
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.MicUsersAdapter;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Revenue;
import com.irpcservice.server.Room;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice room's seats, in a process of its own (no late step of another room test reaches it). */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatsJobsTest {

    private static final long ROOM = 5_000_001_302L;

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
    public void aSeatAnotherUserTakesShowsOnTheRoomsSeats() throws Exception {
        long a = BackendServerTest.login("008613800008405");
        long b = BackendServerTest.login("008613800008406");
        long c = BackendServerTest.login("008613800008407");
        BackendServerTest.signUp(b, "Bert", "");
        BackendServerTest.signUp(c, "Carl", "");
        Revenue.addGift(4301, "tulip", 10, "", 0);
        Revenue.credit(a, Revenue.DIAMOND, 50);
        Room.openRoom(ROOM, b, "Night Talk", "");
        Room.enter(ROOM, b);
        Room.enter(ROOM, c);
        LiveRoomActivity room = RoomJobsTest.enter(HomeScreen.logIn("13800008405", "Anna"), "Night Talk");
        assertTrue(AppDriver.await(() -> Room.isIn(ROOM, a)));
        View seats = room.findViewById(com.duowan.voice.videochat.R.id.room_seat_list);
        assertTrue(AppDriver.await(() -> HomeScreen.shows(seats, "Bert"))); // the owner on his seat

        assertEquals(0, Room.takeSeat(ROOM, c, 2)); // Carl takes the second seat
        assertTrue(AppDriver.await(() -> HomeScreen.shows(seats, "Carl")));

        // A taken seat is not applied for: a tap on it opens its user's card.
        View seat = ((SeatListView) seats).getSeatViewList().get(1).findViewById(com.duowan.voice.videochat.R.id.rl_root);
        AppDriver.tap(seat);
        shadowOf(Looper.getMainLooper()).idle();
        UserCardDialog card = (UserCardDialog) room.getSupportFragmentManager().findFragmentByTag(UserCardDialog.Companion.getDialogTag());
        assertEquals(c, card.getParams().getMTargetUid());

        // The card's gift opens the gift panel for Carl.
        AppDriver.await(() -> card.getParams().getMUserInfo()); // his profile has reached the card
        AppDriver.tap(card.requireView().findViewById(com.duowan.voice.videochat.R.id.tv_gift));
        shadowOf(Looper.getMainLooper()).idle();
        GiftBarDialog gifts = (GiftBarDialog) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftBarDialog).findFirst().orElse(null);
        RecyclerView receivers = gifts.requireView().findViewById(com.dorvarex.velsanor.revenue.R.id.rv_mic_users);
        assertTrue(receivers.isShown());
        assertEquals(1, receivers.getAdapter().getItemCount());
        assertEquals(c, ((MicUsersAdapter) receivers.getAdapter()).getItem(0).uid);

        // A tap on the tulip and on send: Anna's diamonds pay for it, Carl's income gains it.
        View normal = gifts.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftNormalFragment).findFirst().get().requireView();
        ViewPager pages = normal.findViewById(com.dorvarex.velsanor.revenue.R.id.vp_gifts);
        RecyclerView page = AppDriver.await(() -> (RecyclerView) pages.getChildAt(0));
        HomeScreen.tapRow(page, "tulip");
        AppDriver.tap(gifts.requireView().findViewById(com.dorvarex.velsanor.revenue.R.id.tv_send));
        assertTrue(AppDriver.await(() -> Revenue.balance(c, Revenue.GOLD) == 10));
        assertEquals(40, Revenue.balance(a, Revenue.DIAMOND));

        // The card's chat opens the one-to-one chat with Carl.
        AppDriver.tap(seat);
        shadowOf(Looper.getMainLooper()).idle();
        UserCardDialog again = (UserCardDialog) room.getSupportFragmentManager().findFragmentByTag(UserCardDialog.Companion.getDialogTag());
        AppDriver.await(() -> again.getParams().getMUserInfo());
        AppDriver.tap(again.requireView().findViewById(com.duowan.voice.videochat.R.id.tv_chat));
        assertEquals(c, HomeScreen.follow(ChatActivity.class).getIntent().getLongExtra(ChatActivity.KEY_SESSION_UID, 0));
        RoomChatJobsTest.leave(room);
    }
}
