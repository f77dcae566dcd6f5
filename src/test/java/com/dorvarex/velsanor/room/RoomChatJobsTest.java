package com.dorvarex.velsanor.room;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.room.roomuserinfo.ui.usercard.UserCardDialog;
import com.duowan.voice.videochat.R;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Room;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the voice room's public screen, written to from the room's chat bar and showing the room's texts. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    private LiveRoomActivity room;

    @After
    public void leaveAndLogOut() {
        if (room != null) {
            room.finish(); // the room is left
        }
        HomeScreen.logOut();
    }

    /** Anna enters Bert's room from the room tab; Bert is in it. */
    private LiveRoomActivity enterRoom(long sid, String phone, long bert, String title) throws Exception {
        BackendServerTest.signUp(bert, "Bert", "");
        Room.openRoom(sid, bert, title, "");
        Room.enter(sid, bert);
        MainActivity home = HomeScreen.logIn(phone, "Anna");
        HomeScreen.tab(home, MatchRoomFragment.class);
        HomeScreen.rowShowing(home.findViewById(com.dorvarex.velsanor.home.R.id.match_room_recycler_view), title).performClick();
        room = HomeScreen.follow(LiveRoomActivity.class);
        return room;
    }

    private static void send(LiveRoomActivity room, String text) {
        ((EditText) room.findViewById(R.id.et_chat_input)).setText(text);
        room.findViewById(R.id.iv_send).performClick();
    }

    @Test
    public void aTextSentInTheRoomReachesTheOthersInIt() throws Exception {
        long a = BackendServerTest.login("008613800008421");
        long b = BackendServerTest.login("008613800008422");
        LiveRoomActivity room = enterRoom(5_000_001_311L, "13800008421", b, "Chat Corner");
        assertTrue(AppDriver.await(() -> Room.isIn(5_000_001_311L, a)));

        send(room, "hello everyone");

        assertEquals(Collections.singletonList("hello everyone"), AppDriver.await(() -> Room.heard(b).isEmpty() ? null : Room.heard(b)));
        assertTrue(Room.heard(a).isEmpty());

        // Bert's answer shows on Anna's public screen, under his name.
        Room.talk(b, 5_000_001_311L, "hi Anna");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen takes in new texts every half second
        View screen = room.findViewById(R.id.publicScreenView);
        assertTrue(HomeScreen.listShows(screen, "hi Anna"));
        assertTrue(HomeScreen.shows(screen, "Bert"));

        // Tapping his name opens his user card.
        named(screen, "Bert").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserCardDialog card = (UserCardDialog) room.getSupportFragmentManager().findFragmentByTag(UserCardDialog.Companion.getDialogTag());
        assertEquals(b, card.getParams().getMTargetUid());
    }

    /** The name view (R.id.tv_nick_name) of the row showing name. */
    private static View named(View view, String name) {
        if (view.getId() == R.id.tv_nick_name && ((TextView) view).getText().toString().equals(name)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = named(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aBlankTextIsNotSentAndTheInputIsCleared() throws Exception {
        long a = BackendServerTest.login("008613800008423");
        long b = BackendServerTest.login("008613800008424");
        LiveRoomActivity room = enterRoom(5_000_001_312L, "13800008423", b, "Quiet Corner");
        assertTrue(AppDriver.await(() -> Room.isIn(5_000_001_312L, a)));

        send(room, "   ");
        assertEquals("", ((EditText) room.findViewById(R.id.et_chat_input)).getText().toString());
        send(room, "hi");

        assertEquals(Collections.singletonList("hi"), AppDriver.await(() -> Room.heard(b).isEmpty() ? null : Room.heard(b)));
    }
}
