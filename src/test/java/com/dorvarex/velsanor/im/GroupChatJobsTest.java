package com.dorvarex.velsanor.im;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.session.SessionListFragment;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Im;
import com.irpcservice.server.Revenue;
import com.norvino.voicegroup.chat.GroupChatActivity;
import com.norvino.voicegroup.squaregroup.SquareGroupActivity;
import com.yy.spf.groupchat.client.ClientChat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.diff.GroupChatSquareData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 10: voice groups, from the chat list's group square entrance: joining a group of the square, a text and a red packet in my group's chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() throws InterruptedException {
        HomeScreen.logOut();
    }

    /** The given user creates a voice group on the backend; returns its id. */
    private static String createGroup(long uid, String name) throws Exception {
        byte[] req = ClientChat.CreateGroupInfoReq.newBuilder()
                .setGroupInfo(ClientChat.GroupInfo.newBuilder().setName(name)).build().toByteArray();
        Message reply = RemoteLink.call(uid, new ServiceId("spfGroupChat", "createGroupInfo"),
                new Message.Builder().setHeaders(new HashMap<>()).setProtoData(req).build(), 5000L);
        return ClientChat.CreateGroupInfoResp.parseFrom(reply.getBody().getData()).getGroupInfo().getGroupId();
    }

    /** The group channel's messages the backend holds (its history, as bytes read as text). */
    private static String channelHistory(long uid, String groupId) throws LocalServer.Failure {
        Message history = new Message.Builder().setHeaders(new HashMap<>(Map.of("target", "channel_" + groupId + "/region_cn",
                "anchor", "0", "direction", "0", "limit", "100"))).setProtoData(new byte[0]).build();
        return new String(RemoteLink.call(uid, new ServiceId("im", "history"), history, 5000L).getBody().getData(), StandardCharsets.UTF_8);
    }

    /** The user logs in and opens the voice group square from the chat list's entrance (which operations open meanwhile). */
    private static SquareGroupActivity openSquare(String phone, String nickName) throws Exception {
        MainActivity home = HomeScreen.logIn(phone, nickName);
        Fragment chats = HomeScreen.tab(home, SessionListFragment.class);
        RecyclerView sessions = AppDriver.await(() -> chats.requireView().findViewById(R.id.rv_all_session));
        Im.startActivity(5, 1L);
        AppDriver.await(() -> {
            sessions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            sessions.layout(0, 0, 1080, 1920);
            for (int i = 0; i < sessions.getChildCount(); i++) {
                RecyclerView.ViewHolder row = sessions.getChildViewHolder(sessions.getChildAt(i));
                if (((PagingAdapter<?>) row.getBindingAdapter()).getData(row.getBindingAdapterPosition()) instanceof GroupChatSquareData) {
                    return row.itemView;
                }
            }
            return null;
        }).performClick();
        return HomeScreen.follow(SquareGroupActivity.class);
    }

    /** The group owner opens the square and there their group's card, which opens its chat. */
    private static GroupChatActivity openMyGroupChat(String phone, String nickName) throws Exception {
        SquareGroupActivity square = openSquare(phone, nickName);
        AppDriver.await(() -> { // my group's card, once the square's detail came
            View card = square.findViewById(com.norvino.voicegroup.R.id.groupCardLayout);
            return card instanceof FrameLayout ? card : null;
        }).performClick();
        return HomeScreen.follow(GroupChatActivity.class);
    }

    @Test
    public void aRedPacketSentInTheGroupChatIsPaidFromTheSendersDiamonds() throws Exception {
        long a = BackendServerTest.login("008613800009104");
        BackendServerTest.signUp(a, "Jutta", "");
        createGroup(a, "Lucky friends");
        Revenue.credit(a, Revenue.DIAMOND, 100);
        GroupChatActivity chat = openMyGroupChat("13800009104", "Jutta");

        chat.findViewById(com.norvino.voicegroup.R.id.ivFeatureRedPacket).performClick();
        View dialog = AppDriver.<View>await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(com.norvino.voicegroup.R.id.tvRedPacketSend) : null).getRootView();
        ((EditText) dialog.findViewById(com.norvino.voicegroup.R.id.etRedPacketAmount)).setText("10");
        ((EditText) dialog.findViewById(com.norvino.voicegroup.R.id.etRedPacketQuantity)).setText("2");
        dialog.findViewById(com.norvino.voicegroup.R.id.tvRedPacketSend).performClick();

        assertTrue(AppDriver.await(() -> Revenue.balance(a, Revenue.DIAMOND) == 90));
    }

    @Test
    public void aUserJoinsAGroupFromTheSquareAndEntersItsChat() throws Exception {
        long a = BackendServerTest.login("008613800009102");
        BackendServerTest.signUp(a, "Hilde", "");
        String groupId = createGroup(a, "Morning choir");
        long b = BackendServerTest.login("008613800009103");
        SquareGroupActivity square = openSquare("13800009103", "Ida");

        View row = HomeScreen.rowShowing(square.findViewById(com.norvino.voicegroup.R.id.groupRecyclerView), "Morning choir");
        row.findViewById(com.norvino.voicegroup.R.id.tvApplyStatus).performClick();
        AppDriver.<View>await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(com.norvino.voicegroup.R.id.btnCommit) : null).performClick(); // the join's result
        HomeScreen.follow(GroupChatActivity.class);

        Message joined = RemoteLink.call(b, new ServiceId("spfGroupChat", "getMyJoinedGroup"),
                new Message.Builder().setHeaders(new HashMap<>()).setProtoData(ClientChat.GetMyJoinedGroupReq.newBuilder().build().toByteArray()).build(), 5000L);
        assertEquals(groupId, ClientChat.GetMyJoinedGroupResp.parseFrom(joined.getBody().getData()).getGroupInfo(0).getGroupId());
    }

    @Test
    public void aTextSentInTheGroupChatIsTheGroupsMessage() throws Exception {
        long a = BackendServerTest.login("008613800009101");
        BackendServerTest.signUp(a, "Greta", "");
        String groupId = createGroup(a, "Evening voices");
        GroupChatActivity chat = openMyGroupChat("13800009101", "Greta");
        EditText input = AppDriver.await(() -> chat.findViewById(com.norvino.voicegroup.R.id.etInput));
        input.setText("Good evening, group!");
        chat.findViewById(com.norvino.voicegroup.R.id.tvSend).performClick();

        assertTrue(AppDriver.await(() -> input.getText().length() == 0)); // after the bind-phone check's answer
        assertTrue(AppDriver.await(() -> {
            try {
                String held = channelHistory(a, groupId);
                return held.contains("Good evening, group!") && held.contains("user_" + a);
            } catch (LocalServer.Failure e) {
                return false;
            }
        }));
    }
}
