package com.dorvarex.velsanor.room;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.room.roomuserinfo.ui.usercard.UserCardDialog;
import com.duowan.voice.videochat.R;
import com.duowan.voice.zeus.ThunderManager;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.LiveMedia;
import com.irpcservice.server.Room;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice room's public screen, written to from the room's chat bar and showing the room's texts. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    private LiveRoomActivity room;

    @After
    public void leaveAndLogOut() throws InterruptedException {
        if (room != null) {
            leave(room);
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
        HomeScreen.tapRow(home.findViewById(com.dorvarex.velsanor.home.R.id.match_room_recycler_view), title);
        room = HomeScreen.follow(LiveRoomActivity.class);
        return room;
    }

    private static void send(LiveRoomActivity room, String text) {
        AppDriver.type(room.findViewById(R.id.et_chat_input), text);
        AppDriver.tap(room.findViewById(R.id.iv_send));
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
        View screen = room.findViewById(R.id.publicScreenView);
        assertTrue(listed(screen, "hi Anna"));
        assertTrue(HomeScreen.shows(screen, "Bert"));
        assertTrue(listed(screen, "hello everyone")); // her own text, on her own screen

        // A long press on his text offers Copy, which puts it on her clipboard.
        HomeScreen.pressInRow(list(screen), "hi Anna", R.id.tv_message, AppDriver::longPress);
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_chat_menu_copy));
        assertEquals("hi Anna", room.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping his name opens his user card, which shows his name.
        AppDriver.tap(named(screen, "Bert"));
        shadowOf(Looper.getMainLooper()).idle();
        UserCardDialog card = (UserCardDialog) room.getSupportFragmentManager().findFragmentByTag(UserCardDialog.Companion.getDialogTag());
        assertEquals(b, card.getParams().getMTargetUid());
        TextView name = card.requireView().findViewById(R.id.usercard_nick_name);
        assertEquals("Bert", AppDriver.await(() -> name.getText().length() == 0 ? null : name.getText().toString()));
    }

    /** Whether the screen's list shows text; the screen takes in new texts every half second. */
    private static boolean listed(View screen, String text) throws InterruptedException {
        RecyclerView list = list(screen);
        return AppDriver.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return HomeScreen.shows(list, text);
        });
    }

    private static RecyclerView list(View view) {
        for (int i = 0; !(view instanceof RecyclerView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof RecyclerView ? (RecyclerView) view : null;
    }

    /** The name view (R.id.tv_nick_name) of the row showing name. */
    static View named(View view, String name) {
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

    /**
     * The room's page is finished, which leaves the room, once its media room is joined; then waits until the client
     * is out of it: a logout while it is joined waits for a chat room leave that the voice room never sends.
     */
    static void leave(Activity room) throws InterruptedException {
        AppDriver.await(ThunderManager.INSTANCE::hasJoinRoom);
        room.finish();
        AppDriver.await(() -> !ThunderManager.INSTANCE.hasJoinRoom());
    }

    /** The owner leaves her own room once she is live: a leave while her stream starts would see it join the media room again (RoomOwnerJobsTest.ownRoom). */
    public static void leaveLive(Activity room, long owner) throws InterruptedException {
        AppDriver.await(() -> LiveMedia.streaming(owner, owner));
        leave(room);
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
