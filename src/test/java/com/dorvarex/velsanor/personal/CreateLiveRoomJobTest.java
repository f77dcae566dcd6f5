package com.dorvarex.velsanor.personal;

import android.view.View;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.room.RoomChatJobsTest;
import com.duowan.voice.room.LiveRoomActivity;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Room;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The me tab shows the create-live-room row to a user who may go live (queryOpenLiveEntrance); it opens his own room. */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveRoomJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        MeTab.logOut();
    }

    @Test
    public void theMeTabsCreateLiveRoomRowOpensTheUsersOwnRoom() throws Exception {
        long uid = BackendServerTest.login("008613800042001");
        BackendServerTest.signUp(uid, "Lena", "");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800042001");
        View row = MeTab.open().findViewById(R.id.ll_create_live_room);
        AppDriver.await(row::isShown);
        AppDriver.tap(row);
        LiveRoomActivity room = MeTab.follow(LiveRoomActivity.class);
        assertTrue(AppDriver.await(() -> Room.isIn(uid, uid)));
        RoomChatJobsTest.leaveLive(room, uid);
    }
}
