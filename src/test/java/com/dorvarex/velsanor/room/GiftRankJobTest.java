package com.dorvarex.velsanor.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.ConsumeAndUseRequest;
import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.BlinddateActivity;
import com.dorvarex.velsanor.blinddate.IBlinddate;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.revenue.rank.RankDialog;
import com.dorvarex.velsanor.video.living.seat.SeatListView;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Revenue;
import com.irpcservice.server.Room;
import com.lorranex.renlera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertTrue;

/** A blind date seat's gift rank, the senders of gifts to its user, most given first. */
@RunWith(RobolectricTestRunner.class)
public class GiftRankJobTest {

    private static final long ROOM = 5_000_001_391L;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void theHostSeatsGiftRankListsHerGiversMostFirst() throws Exception {
        BackendServerTest.login("008613800008491");
        long b = BackendServerTest.login("008613800008492");
        long c = BackendServerTest.login("008613800008493");
        long d = BackendServerTest.login("008613800008494");
        BackendServerTest.signUp(b, "Bert", "");
        BackendServerTest.signUp(c, "Cara", "");
        BackendServerTest.signUp(d, "Dina", "");
        Room.openRoom(ROOM, b, "Rank Evening", "");
        BlindDateJobsTest.liveOnSeat(ROOM, b, 1); // Bert is live on the host's seat
        Revenue.addGift(4391, "rose", 10, "", 0);
        Revenue.credit(c, Revenue.DIAMOND, 10);
        Revenue.credit(d, Revenue.DIAMOND, 30);
        send(c, b, 1); // Cara gives Bert one rose, Dina three
        send(d, b, 3);
        MainActivity home = HomeScreen.logIn("13800008491", "Anna");
        Axis.getService(IBlinddate.class).toBlinddate(home, "9", ROOM, "-1", false, false, false, false);
        BlinddateActivity room = HomeScreen.follow(BlinddateActivity.class);
        SeatListView seats = room.findViewById(R.id.seatListView);
        View rank = AppDriver.await(() -> seats.getHostSeatView() != null && seats.getHostSeatView().getOnSeatClickListener() != null
                && HomeScreen.shows(seats.getHostSeatView(), "Bert") ? seats.getHostSeatView().findViewById(R.id.ll_gift_rank) : null);
        assertTrue(rank.isShown());

        AppDriver.tap(rank);
        View dialog = MeTab.dialog(room, RankDialog.class);
        assertTrue(AppDriver.await(() -> HomeScreen.shows(dialog, "Rank roses 40"))); // 10 from Cara, 30 from Dina
        RecyclerView list = dialog.findViewById(R.id.recycleView);
        HomeScreen.rowShowing(list, "Dina"); // the one who gave most comes first
        assertTrue(HomeScreen.shows(list.getChildAt(0), "Dina") && HomeScreen.shows(list.getChildAt(0), "30"));
    }

    private static void send(long from, long to, int count) throws Exception {
        ConsumeAndUseRequest send = new ConsumeAndUseRequest();
        send.propsId = 4391;
        send.senderUid = from;
        send.recverUid = to;
        send.realRecverUid = to;
        send.count = count;
        HomeScreen.call(from, "TurnoverSvcYrpcService", "ConsumeAndUse", send);
    }
}
