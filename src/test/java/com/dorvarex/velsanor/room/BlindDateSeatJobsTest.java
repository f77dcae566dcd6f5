package com.dorvarex.velsanor.room;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.BlinddateActivity;
import com.dorvarex.velsanor.BlinddateViewModel;
import com.dorvarex.velsanor.blinddate.IBlinddate;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.usercard.ui.UserCardDialog;
import com.dorvarex.velsanor.video.living.seat.SeatListView;
import com.dorvarex.velsanor.video.living.seat.SeatView;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Room;
import com.lorranex.renlera.R;
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The blind date room's seats (BlinddateLivingFragment's seat taps); a class of its own, as its owner stays in her room. */
@RunWith(RobolectricTestRunner.class)
public class BlindDateSeatJobsTest {

    private static final long ROOM = 5_000_001_331L;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void theOwnerTapsASeatedUserAndTurnsOffHisAudioFromHisCard() throws Exception {
        long a = BackendServerTest.login("008613800008431");
        long b = BackendServerTest.login("008613800008432");
        BackendServerTest.signUp(b, "Bert", "");
        Room.openRoom(ROOM, a, "Anna's Evening", "");
        BlindDateJobsTest.liveOnSeat(ROOM, b, 2);
        MainActivity home = HomeScreen.logIn("13800008431", "Anna");
        Axis.getService(IBlinddate.class).toBlinddate(home, "9", ROOM, "-1", false, false, false, false);
        BlinddateActivity room = HomeScreen.follow(BlinddateActivity.class);
        // the page knows her for the room's owner (its managers' list), and Bert on his seat
        BlinddateViewModel page = new ViewModelProvider(room).get(BlinddateViewModel.class);
        assertTrue(AppDriver.await(page::isMicConnected));
        SeatListView seats = room.findViewById(R.id.seatListView);
        SeatView seat = AppDriver.await(() -> seats.findSeatViewWithUid(b));

        // she taps his seat: his card opens; its ban button turns his audio off in the room
        AppDriver.tap(seat.findViewById(R.id.rl_root));
        View card = AppDriver.await(() -> card(room.getSupportFragmentManager()));
        assertTrue(AppDriver.await(() -> HomeScreen.shows(card.findViewById(R.id.usercard_nick_name), "Bert")));
        AppDriver.tap(card.findViewById(R.id.tv_mic_ban_operate));
        assertTrue(AppDriver.await(() -> audioControlStatus(a, 2) == 1));
    }

    /** The view of the user card that a fragment of the page shows, if any. */
    private static View card(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            View v = f instanceof UserCardDialog ? f.getView() : card(f.getChildFragmentManager());
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The audio control status of a seat of the room, as the backend gives it to uid. */
    private static int audioControlStatus(long uid, int position) {
        try {
            LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2 req = new LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2();
            req.bzSid = String.valueOf(ROOM);
            Message answer = RemoteLink.call(uid, new ServiceId("lpfLiveRoomTemplateV2", "getLiveRoomInfoV2"),
                    new Message.Builder().setProtoData(MessageNano.toByteArray(req)).build(), 5000L);
            LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2 resp =
                    MessageNano.mergeFrom(new LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2(), answer.getBody().getData());
            assertEquals(0, resp.code);
            return resp.liveRoomInfo.liveInterconnectStreamInfos[position - 1].audioControlStatus;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
