package com.dorvarex.velsanor.room;

import android.widget.TextView;

import app.model2.ConsumeAndUseRequest;
import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.BlinddateActivity;
import com.dorvarex.velsanor.blinddate.IBlinddate;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Revenue;
import com.irpcservice.server.Room;
import com.lorranex.renlera.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertTrue;

/** The room's day score in the blind date room's header, from the gifts received in the room today. */
@RunWith(RobolectricTestRunner.class)
public class RoomScoreJobsTest {

    private static final long ROOM = 5_000_001_381L;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void aGiftReceivedInTheRoomRaisesTheRoomsDayScore() throws Exception {
        BackendServerTest.login("008613800008481");
        long b = BackendServerTest.login("008613800008482");
        long c = BackendServerTest.login("008613800008483");
        Room.openRoom(ROOM, b, "Score Evening", "");
        Room.enter(ROOM, c);
        Revenue.addGift(4381, "rose", 30, "", 0);
        Revenue.credit(c, Revenue.DIAMOND, 50);
        MainActivity home = HomeScreen.logIn("13800008481", "Anna");
        Axis.getService(IBlinddate.class).toBlinddate(home, "9", ROOM, "-1", false, false, false, false);
        BlinddateActivity room = HomeScreen.follow(BlinddateActivity.class);
        TextView score = AppDriver.await(() -> room.findViewById(R.id.living_room_header_rank_entrance));
        assertTrue(AppDriver.await(() -> score.getText().toString().equals("0")));

        // Cara's client sends the host a rose in this room (its sid in the X-Sid header, as the gift panel sends it)
        ConsumeAndUseRequest send = new ConsumeAndUseRequest();
        send.propsId = 4381;
        send.senderUid = c;
        send.recverUid = b;
        send.realRecverUid = b;
        send.count = 1;
        send.channelId = 10002;
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Sid", String.valueOf(ROOM));
        RemoteLink.call(c, new ServiceId("TurnoverSvcYrpcService", "ConsumeAndUse"),
                new Message.Builder().setHeaders(headers).setProtoData(MessageNano.toByteArray(send)).build(), 5000L);
        assertTrue(AppDriver.await(() -> score.getText().toString().equals("30")));
    }
}
