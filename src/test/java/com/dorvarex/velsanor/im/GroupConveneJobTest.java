package com.dorvarex.velsanor.im;

import android.view.View;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.impl.groupchat.ui.VelsaNorConvenePopUpDialog;
import com.dorvarex.velsanor.personal.usermode.ui.TeenagerModeEntryDialog;
import com.dorvarex.velsanor.profile.MeTab;
import com.duowan.voice.family.protocol.svc.FamilySvcPlayConvene;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.norvino.voicegroup.chat.GroupChatActivity;
import com.yy.spf.ClientSpfCommon;
import com.yy.spf.groupchat.client.ClientChat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertTrue;

/** A voice group's convene, pushed to its members as the convene pop-up. */
@RunWith(RobolectricTestRunner.class)
public class GroupConveneJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    private static void call(long uid, String service, String function, byte[] request) throws Exception {
        RemoteLink.call(uid, new ServiceId(service, function), new Message.Builder().setHeaders(new HashMap<>())
                .setProtoData(request).build(), 5000L);
    }

    @Test
    public void aMemberSeesTheConvenePopUpOfHerGroupWhoseButtonOpensTheGroupsChat() throws Exception {
        long nora = BackendServerTest.login("008613800009121");
        BackendServerTest.signUp(nora, "Nora", "");
        String groupId = GroupChatJobsTest.createGroup(nora, "Evening choir");
        long olga = BackendServerTest.login("008613800009122");
        call(olga, "spfGroupChat", "applyJoinGroup", ClientChat.ApplyJoinGroupReq.newBuilder()
                .setBaseReq(ClientSpfCommon.BaseReq2.newBuilder().setGroupId2(groupId)).build().toByteArray());
        MainActivity home = HomeScreen.logIn("13800009122", "Olga");
        // the home screen's first dialog, the teenager mode's offer, closed
        AppDriver.tap(MeTab.dialog(home, TeenagerModeEntryDialog.class).findViewById(com.dorvarex.velsanor.personal.R.id.tv_ok));

        // Nora, the owner, convenes her group's members on her phone
        call(nora, "family_biz_play", "conveneAllMembers", FamilySvcPlayConvene.ConveneAllMembersReq.newBuilder().build().toByteArray());
        View popup = MeTab.dialog(home, VelsaNorConvenePopUpDialog.class);
        assertTrue(HomeScreen.shows(popup, "Evening choir convenes its members: come and join in!"));
        AppDriver.tap(popup.findViewById(R.id.btnConvene));
        HomeScreen.follow(GroupChatActivity.class);
    }
}
