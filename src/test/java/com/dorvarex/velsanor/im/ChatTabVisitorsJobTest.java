package com.dorvarex.velsanor.im;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.im.ui.session.SessionListFragment;
import com.irpcservice.server.BackendServerTest;
import com.velsanor.proto.nano.VelsanorUser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The chat tab's visitors row, from the visitors the backend keeps (getRecentVisitorsTips at login). */
@RunWith(RobolectricTestRunner.class)
public class ChatTabVisitorsJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab(); // the bottom tabs hold the chat tab with its sessions
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void theChatTabsVisitorsRowTellsWhoVisitedAndHowMany() throws Exception {
        long ida = BackendServerTest.login("008613800009701");
        long emil = BackendServerTest.login("008613800009702");
        BackendServerTest.signUp(emil, "Emilio", "");
        VelsanorUser.SaveVisitorReq visit = new VelsanorUser.SaveVisitorReq(); // Emil opened Ida's profile
        visit.targetUid = ida;
        HomeScreen.call(emil, "velsanorUser", "saveVisitor", visit);

        View chats = HomeScreen.tab(HomeScreen.logIn("13800009701", "Ida"), SessionListFragment.class).requireView();
        RecyclerView sessions = AppDriver.await(() -> chats.findViewById(R.id.rv_all_session));
        View row = HomeScreen.rowShowing(sessions, "Emilio visited you");
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_entrance_unread)).getText().toString());
    }
}
