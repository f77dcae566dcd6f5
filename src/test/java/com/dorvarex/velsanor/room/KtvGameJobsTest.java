package com.dorvarex.velsanor.room;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.dorvarex.velsanor.ktv.dialog.KtvCommonDialog;
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletDialog;
import com.dorvarex.velsanor.profile.MeTab;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.videochat.R;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Games;
import com.irpcservice.server.Ktv;
import com.irpcservice.server.LiveMedia;
import com.irpcservice.server.Revenue;
import com.irpcservice.server.Room;
import com.irpcservice.server.RoomLink;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The room's games (dice, rock-paper-scissors) and its KTV songs. */
@RunWith(RobolectricTestRunner.class)
public class KtvGameJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
        Ktv.addSong("k-1", "Blue Night", 200, "Mia");
        Ktv.addSong("k-2", "Red Sky", 180, "Leo");
        Ktv.addSong("k-3", "Green Field", 150, "Ada");
        Ktv.addToCategory("Hits", "k-1", "k-2");
    }

    private ActivityController<LiveRoomActivity> room;

    @After
    public void leaveAndLogOut() throws InterruptedException {
        if (room != null) {
            RoomChatJobsTest.leave(room.get());
            room.pause().stop().destroy(); // closed, as on a device: the next room does not share the process with it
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
        HomeScreen.tapRow(home.findViewById(com.dorvarex.velsanor.home.R.id.match_room_recycler_view), title);
        room = Robolectric.buildActivity(LiveRoomActivity.class, AppDriver.awaitStarted(LiveRoomActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return room.get();
    }

    @Test
    public void aKtvRoomsSongListShowsTheCataloguesSongsByCategory() throws Exception {
        long a = BackendServerTest.login("008613800008433");
        long b = BackendServerTest.login("008613800008434");
        Room.openRoom(5_000_001_333L, b, "Song Corner", "");
        Room.setBusinessType(5_000_001_333L, 23); // a KTV room
        LiveRoomActivity room = enterRoom(5_000_001_333L, "13800008433", b, "Song Corner");
        assertTrue(AppDriver.await(() -> Room.isIn(5_000_001_333L, a)));

        RecyclerView list = songList(room);
        assertTrue(HomeScreen.shows(HomeScreen.rowShowing(list, "Blue Night"), "Mia"));
        assertTrue(HomeScreen.shows(HomeScreen.rowShowing(list, "Red Sky"), "Leo"));

        // She searches a word of a song's name, then clears it: the search's rows go with it.
        View wantToSing = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ChoseMusicInteractiveDialog")).getChildFragmentManager().getFragments().get(0).requireView();
        RecyclerView found = wantToSing.findViewById(com.dorvarex.velsanor.ktv.R.id.rv_searchMusic);
        AppDriver.type(wantToSing.findViewById(com.dorvarex.velsanor.ktv.R.id.et_input), "Blue");
        assertTrue(HomeScreen.shows(HomeScreen.rowShowing(found, "Blue Night"), "Mia"));
        AppDriver.type(wantToSing.findViewById(com.dorvarex.velsanor.ktv.R.id.et_input), "");
        assertTrue(AppDriver.await(() -> !HomeScreen.shows(found, "Blue Night")));
    }

    /** The KTV area's order button (once the room has set it up) opens the song dialog: its first tab's list. */
    private static RecyclerView songList(LiveRoomActivity room) throws InterruptedException {
        DialogFragment songs = AppDriver.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = room.getSupportFragmentManager().findFragmentByTag("ChoseMusicInteractiveDialog");
            View order = room.findViewById(com.dorvarex.velsanor.ktv.R.id.ktv_order_song_btn);
            if (shown == null && order != null) { // the KTV area comes once the room has set it up
                AppDriver.tap(order);
            }
            return (DialogFragment) shown;
        });
        View wantToSing = songs.getChildFragmentManager().getFragments().get(0).requireView(); // with the catalogue's categories
        return AppDriver.await(() -> wantToSing.findViewById(com.dorvarex.velsanor.ktv.R.id.rv_musicDetail));
    }

    @Test
    public void aSingerOnASeatOrdersASongWithoutTheLicenceAndNothingIsOrdered() throws Exception {
        long a = BackendServerTest.login("008613800008435");
        long b = BackendServerTest.login("008613800008436");
        Room.openRoom(5_000_001_335L, b, "Sing Along", "");
        Room.setBusinessType(5_000_001_335L, 23);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveRoomActivity room = enterRoom(5_000_001_335L, "13800008435", b, "Sing Along");
        assertTrue(AppDriver.await(() -> Room.isIn(5_000_001_335L, a)));
        assertEquals(0, RoomLink.inviteToSeat(b, 5_000_001_335L, a, 2, 1)); // Bert invites her to a seat; she agrees
        AppDriver.tap(MeTab.dialog(room, CommonDialog.class).findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));
        assertTrue(AppDriver.await(() -> LiveMedia.streaming(5_000_001_335L, a)));

        // She orders the second song (the first is the day's free one): its download needs the
        // copyrighted-media licence, which is not given.
        ShadowToast.reset();
        AppDriver.tap(HomeScreen.rowShowing(songList(room), "Red Sky").findViewById(com.dorvarex.velsanor.ktv.R.id.pb_downloadMusic));
        assertEquals("Music chose download failure", AppDriver.await(ShadowToast::getTextOfLatestToast));
        assertTrue(Ktv.orders(5_000_001_335L).isEmpty());
    }

    @Test
    public void aSongOfHersPutOnTopIsSungNextAndPaidFromHerDiamonds() throws Exception {
        long a = BackendServerTest.login("008613800008437");
        long b = BackendServerTest.login("008613800008438");
        Room.openRoom(5_000_001_337L, b, "Top Songs", "");
        Room.setBusinessType(5_000_001_337L, 23);
        Ktv.setPrices(0, 20);
        Revenue.credit(a, Revenue.DIAMOND, 10); // too few for the top
        Ktv.order(5_000_001_337L, b, "k-1"); // sung now
        Ktv.order(5_000_001_337L, b, "k-2");
        Ktv.order(5_000_001_337L, a, "k-3"); // hers, ordered before
        LiveRoomActivity room = enterRoom(5_000_001_337L, "13800008437", b, "Top Songs");

        // the song dialog's second tab: the songs ordered
        songList(room);
        DialogFragment songs = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ChoseMusicInteractiveDialog");
        com.google.android.material.tabs.TabLayout tabs = songs.requireView().findViewById(com.dorvarex.velsanor.ktv.R.id.tl_choseMusicTab);
        AppDriver.tap(tabs.getTabAt(1).view);
        View picked = songs.getChildFragmentManager().getFragments().get(1).requireView();
        RecyclerView list = AppDriver.await(() -> picked.findViewById(com.dorvarex.velsanor.ktv.R.id.rv_musicDetail));
        AppDriver.tap(HomeScreen.rowShowing(list, "Green Field").findViewById(com.dorvarex.velsanor.ktv.R.id.tv_orderTop));
        View confirm = MeTab.dialog(room, KtvCommonDialog.class);
        assertTrue(HomeScreen.shows(confirm, String.format(room.getString(com.dorvarex.velsanor.ktv.R.string.ktv_music_order_top_consume), 20)));
        AppDriver.tap(confirm.findViewById(com.dorvarex.velsanor.ktv.R.id.tv_btnRightContent));
        MeTab.dialog(room, WalletDialog.class); // the code's answer to a short balance: recharge
        assertEquals(asList("k-1", "k-2", "k-3"), Ktv.orders(5_000_001_337L));

        Revenue.credit(a, Revenue.DIAMOND, 20); // she recharged; the top again
        AppDriver.tap(HomeScreen.rowShowing(list, "Green Field").findViewById(com.dorvarex.velsanor.ktv.R.id.tv_orderTop));
        AppDriver.tap(AppDriver.<View>await(() -> {
            for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof KtvCommonDialog && f.isResumed()) {
                    return f.requireView().findViewById(com.dorvarex.velsanor.ktv.R.id.tv_btnRightContent);
                }
            }
            return null;
        }));
        assertEquals(asList("k-1", "k-3", "k-2"), AppDriver.await(() -> Ktv.orders(5_000_001_337L).get(1).equals("k-3") ? Ktv.orders(5_000_001_337L) : null));
        assertEquals(10, Revenue.balance(a, Revenue.DIAMOND));
    }

    @Test
    public void theDiceBertThrowsShowsItsFaceInAnnasRoomsGameRecords() throws Exception {
        long a = BackendServerTest.login("008613800008431");
        long b = BackendServerTest.login("008613800008432");
        LiveRoomActivity room = enterRoom(5_000_001_331L, "13800008431", b, "Dice Corner");
        assertTrue(AppDriver.await(() -> Room.isIn(5_000_001_331L, a)));

        assertEquals(0, Games.send(b, a, 1, 2, "4")); // Bert throws a four (dice, in the room)

        RecyclerView records = room.findViewById(R.id.rv_game_records);
        ImageView face = AppDriver.await(() -> records.findViewById(R.id.game_record_result));
        assertTrue(face.isShown() && face.getHeight() > 0);
        assertEquals(com.dorvarex.velsanor.game.R.drawable.icon_dice_four, shadowOf(face.getDrawable()).getCreatedFromResId());
    }
}
