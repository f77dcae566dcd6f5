package com.dorvarex.velsanor.room;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.videochat.R;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Games;
import com.irpcservice.server.Ktv;
import com.irpcservice.server.Room;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the room's games (dice, rock-paper-scissors) and its KTV songs. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the KTV room first: entered after another room, its order button opens nothing (not mended)
public class KtvGameJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    private LiveRoomActivity room;

    @After
    public void leaveAndLogOut() {
        if (room != null) {
            room.finish();
        }
        HomeScreen.logOut();
    }

    /** Anna enters Bert's room from the room tab; Bert is in it. */
    private LiveRoomActivity enterRoom(long sid, String phone, long bert, String title) throws Exception {
        BackendServerTest.signUp(bert, "Bert", "");
        Room.openRoom(sid, bert, title, ""); // unless open already
        Room.enter(sid, bert);
        MainActivity home = HomeScreen.logIn(phone, "Anna");
        HomeScreen.tab(home, MatchRoomFragment.class);
        HomeScreen.rowShowing(home.findViewById(com.dorvarex.velsanor.home.R.id.match_room_recycler_view), title).performClick();
        room = HomeScreen.follow(LiveRoomActivity.class);
        return room;
    }

    @Test
    public void aKtvRoomsSongListShowsTheCataloguesSongsByCategory() throws Exception {
        Ktv.addSong("k-1", "Blue Night", 200, "Mia");
        Ktv.addSong("k-2", "Red Sky", 180, "Leo");
        Ktv.addToCategory("Hits", "k-1", "k-2");
        long a = BackendServerTest.login("008613800008433");
        long b = BackendServerTest.login("008613800008434");
        Room.openRoom(5_000_001_333L, b, "Song Corner", "");
        Room.setBusinessType(5_000_001_333L, 23); // a KTV room
        LiveRoomActivity room = enterRoom(5_000_001_333L, "13800008433", b, "Song Corner");
        assertTrue(AppDriver.await(() -> Room.isIn(5_000_001_333L, a)));

        DialogFragment songs = AppDriver.await(() -> { // the KTV area's order button, once the room has set it up
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = room.getSupportFragmentManager().findFragmentByTag("ChoseMusicInteractiveDialog");
            if (shown == null) {
                room.findViewById(com.dorvarex.velsanor.ktv.R.id.ktv_order_song_btn).performClick();
            }
            return (DialogFragment) shown;
        });
        View wantToSing = songs.getChildFragmentManager().getFragments().get(0).requireView(); // its first tab, with the catalogue's categories
        RecyclerView list = AppDriver.await(() -> wantToSing.findViewById(com.dorvarex.velsanor.ktv.R.id.rv_musicDetail));
        assertTrue(HomeScreen.shows(HomeScreen.rowShowing(list, "Blue Night"), "Mia"));
        assertTrue(HomeScreen.shows(HomeScreen.rowShowing(list, "Red Sky"), "Leo"));
    }

    @Test
    public void theDiceBertThrowsShowsItsFaceInAnnasRoomsGameRecords() throws Exception {
        long a = BackendServerTest.login("008613800008431");
        long b = BackendServerTest.login("008613800008432");
        LiveRoomActivity room = enterRoom(5_000_001_331L, "13800008431", b, "Dice Corner");
        assertTrue(AppDriver.await(() -> Room.isIn(5_000_001_331L, a)));

        assertEquals(0, Games.send(b, a, 1, 2, "4")); // Bert throws a four (dice, in the room)

        RecyclerView records = room.findViewById(R.id.rv_game_records);
        ImageView face = AppDriver.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            records.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            records.layout(0, 0, 1080, 1920);
            return records.findViewById(R.id.game_record_result);
        });
        assertTrue(room.findViewById(R.id.ll_game_record).isShown());
        assertEquals(com.dorvarex.velsanor.game.R.drawable.icon_dice_four, shadowOf(face.getDrawable()).getCreatedFromResId());
    }
}
