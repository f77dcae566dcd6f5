package com.dorvarex.velsanor.room;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.dorvarex.velsanor.profile.MeTab;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.room.more.settings.RoomManagersDialog;
import com.duowan.voice.room.more.view.MoreOptionSettingDialog;
import com.duowan.voice.videochat.R;
import com.duowan.voice.zeus.ZeusRoom;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Room;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The owner of a voice room takes a manager's role away on the managers page of the room's settings. */
@RunWith(RobolectricTestRunner.class)
public class RoomManagersJobTest {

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
    public void theOwnerTakesAManagersRoleAway() throws Exception {
        long b = BackendServerTest.login("008613800009462");
        BackendServerTest.signUp(b, "Bert", "");
        long a = BackendServerTest.login("008613800009461");
        Room.openRoom(a, a, "Old Talk", ""); // her room from before (its sid is her uid), Bert its manager
        Room.enter(a, b);
        Room.setManager(a, b, true);
        MainActivity home = HomeScreen.logIn("13800009461", "Anna");
        MatchRoomFragment tab = HomeScreen.tab(home, MatchRoomFragment.class);
        AppDriver.tap(tab.requireView().findViewById(com.dorvarex.velsanor.home.R.id.match_room_live_btn));
        LiveRoomActivity room = HomeScreen.follow(LiveRoomActivity.class);
        assertTrue(AppDriver.await(() -> ZeusRoom.INSTANCE.getManagers().getValue() != null
                && ZeusRoom.INSTANCE.getManagers().getValue().size() == 2));

        AppDriver.tap(AppDriver.await(() -> room.findViewById(R.id.tv_more_option)));
        View managersEntry = MeTab.dialog(room, MoreOptionSettingDialog.class).findViewById(R.id.sv_manager);
        AppDriver.tap(AppDriver.await(() -> managersEntry.getHeight() > 0 ? managersEntry : null));

        // the managers, by role: Bert first, then Anna; his row's remove, confirmed
        RecyclerView list = MeTab.dialog(room, RoomManagersDialog.class).findViewById(R.id.room_rv_managers);
        View bert = AppDriver.await(() -> list.getAdapter().getItemCount() == 2 ? list.getChildAt(0) : null);
        AppDriver.tap(bert.findViewById(R.id.manager_remove_tv));
        View confirm = MeTab.dialog(room, CommonDialog.class);
        assertEquals("Manager remove mgr Bert", // the question names him
                ((TextView) confirm.findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_content)).getText().toString());
        AppDriver.tap(confirm.findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));
        assertTrue(AppDriver.await(() -> !Room.isManager(a, b)));
        RoomChatJobsTest.leaveLive(room, a);
    }

    @Test
    public void aPlainUserSeesNoManagersEntry() throws Exception {
        long a = BackendServerTest.login("008613800009463");
        BackendServerTest.signUp(a, "Anna", "");
        BackendServerTest.login("008613800009464");
        Room.openRoom(a, a, "Her Talk", "");
        Room.enter(a, a);
        LiveRoomActivity room = RoomJobsTest.enter(HomeScreen.logIn("13800009464", "Bert"), "Her Talk");
        assertTrue(AppDriver.await(() -> ZeusRoom.INSTANCE.getManagers().getValue() != null));

        AppDriver.tap(AppDriver.await(() -> room.findViewById(R.id.tv_more_option)));
        View settings = MeTab.dialog(room, MoreOptionSettingDialog.class);
        assertEquals(View.GONE, settings.findViewById(R.id.sv_manager).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_room_setting).getVisibility());
        RoomChatJobsTest.leave(room);
    }
}
