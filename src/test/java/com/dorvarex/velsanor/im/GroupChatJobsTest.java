package com.dorvarex.velsanor.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.session.SessionListFragment;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Im;
import com.irpcservice.server.Revenue;
import com.dorvarex.velsanor.im.impl.groupchat.ui.GroupChatAlbumActivity;
import com.dorvarex.velsanor.im.impl.groupchat.ui.GroupChatCropActivity;
import com.norvino.voicegroup.chat.GroupChatActivity;
import com.norvino.voicegroup.chat.ui.view.GroupChatRedpacketView;
import com.norvino.voicegroup.chat.viewModel.GroupChatViewModel;
import com.norvino.voicegroup.detail.GroupDetailActivity;
import com.norvino.voicegroup.redpacket.RedPacketDetailActivity;
import com.norvino.voicegroup.redpacket.record.RedPacketGrabRecordActivity;
import com.norvino.voicegroup.setting.GroupSettingActivity;
import com.norvino.voicegroup.squaregroup.SquareGroupActivity;
import com.yy.imagepicker.image.crop.CropActivity;
import com.yy.spf.ClientSpfCommon;
import com.yy.spf.groupchat.client.ClientChat;
import com.yy.spf.redpacket.RedpacketEnums;
import com.yy.spf.redpacket.client.ClientRedPacket;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice groups, from the chat list's group square entrance: joining a group of the square, a text and a red packet in my group's chat, another member's red packet grabbed there; leaving, disbanding and do-not-disturb from the group's settings. */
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
    public static String createGroup(long uid, String name) throws Exception {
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

    /** The user logs in and opens the voice group square from the chat list's entrance (which operations have opened). */
    static SquareGroupActivity openSquare(String phone, String nickName) throws Exception {
        Im.startActivity(5, 1L);
        MainActivity home = HomeScreen.logIn(phone, nickName);
        Fragment chats = HomeScreen.tab(home, SessionListFragment.class);
        RecyclerView sessions = AppDriver.await(() -> chats.requireView().findViewById(R.id.rv_all_session));
        HomeScreen.tapRow(sessions, "Group square");
        return HomeScreen.follow(SquareGroupActivity.class);
    }

    /** The group owner opens the square and there their group's card, which opens its chat. */
    public static GroupChatActivity openMyGroupChat(String phone, String nickName) throws Exception {
        SquareGroupActivity square = openSquare(phone, nickName);
        AppDriver.tap(AppDriver.await(() -> { // my group's card, once the square's detail came
            View card = square.findViewById(com.norvino.voicegroup.R.id.groupCardLayout);
            return card instanceof FrameLayout ? card : null;
        }));
        return HomeScreen.follow(GroupChatActivity.class);
    }

    @Test
    public void aRedPacketSentInTheGroupChatIsPaidFromTheSendersDiamonds() throws Exception {
        long a = BackendServerTest.login("008613800009104");
        BackendServerTest.signUp(a, "Jutta", "");
        createGroup(a, "Lucky friends");
        Revenue.credit(a, Revenue.DIAMOND, 100);
        GroupChatActivity chat = openMyGroupChat("13800009104", "Jutta");

        AppDriver.tap(chat.findViewById(com.norvino.voicegroup.R.id.ivFeatureRedPacket));
        View dialog = AppDriver.<View>await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(com.norvino.voicegroup.R.id.tvRedPacketSend) : null).getRootView();
        AppDriver.type(dialog.findViewById(com.norvino.voicegroup.R.id.etRedPacketAmount), "10");
        AppDriver.type(dialog.findViewById(com.norvino.voicegroup.R.id.etRedPacketQuantity), "2");
        AppDriver.tap(dialog.findViewById(com.norvino.voicegroup.R.id.tvRedPacketSend));

        assertTrue(AppDriver.await(() -> Revenue.balance(a, Revenue.DIAMOND) == 90));
    }

    @Test
    public void anotherMembersRedPacketGrabbedInTheChatPaysTheShareAndIsInTheRecords() throws Exception {
        long a = BackendServerTest.login("008613800009106");
        BackendServerTest.signUp(a, "Lotte", "");
        ClientSpfCommon.BaseReq2 base = ClientSpfCommon.BaseReq2.newBuilder().setGroupId2(createGroup(a, "Red lanterns")).build();
        long b = BackendServerTest.login("008613800009107");
        BackendServerTest.signUp(b, "Mia", "");
        RemoteLink.call(b, new ServiceId("spfGroupChat", "applyJoinGroup"), new Message.Builder().setHeaders(new HashMap<>())
                .setProtoData(ClientChat.ApplyJoinGroupReq.newBuilder().setBaseReq(base).build().toByteArray()).build(), 5000L);
        Revenue.credit(b, Revenue.DIAMOND, 10);
        RemoteLink.call(b, new ServiceId("spfRedPacket", "sendRedPacket"), new Message.Builder().setHeaders(new HashMap<>())
                .setProtoData(ClientRedPacket.SendRedPacketReq.newBuilder().setBaseReq(base).setAmount(10).setQuantity(2)
                        .setAmountType(RedpacketEnums.AmountType.IDENTICAL_AMOUNT).build().toByteArray()).build(), 5000L);
        GroupChatActivity chat = openMyGroupChat("13800009106", "Lotte");
        long before = Revenue.balance(a, Revenue.DIAMOND);

        ViewGroup page = (ViewGroup) chat.findViewById(com.norvino.voicegroup.R.id.skswMain).getParent();
        AppDriver.tap(AppDriver.<View>await(() -> { // the chat's red packet entry, once the group's valid red packets came
            for (int i = 0; i < page.getChildCount(); i++) {
                if (page.getChildAt(i) instanceof GroupChatRedpacketView && ((GroupChatRedpacketView) page.getChildAt(i)).getRedPacketInfo() != null) {
                    return page.getChildAt(i);
                }
            }
            return null;
        }));
        AppDriver.tap(AppDriver.<View>await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(com.norvino.voicegroup.R.id.ivOpenIcon) : null));
        RedPacketDetailActivity detail = HomeScreen.follow(RedPacketDetailActivity.class);
        assertEquals(before + 5, Revenue.balance(a, Revenue.DIAMOND));

        AppDriver.tap(detail.findViewById(com.norvino.voicegroup.R.id.tvRecordList));
        RedPacketGrabRecordActivity records = HomeScreen.follow(RedPacketGrabRecordActivity.class);
        assertNotNull(HomeScreen.rowShowing(records.findViewById(com.norvino.voicegroup.R.id.recordRecyclerView), "Mia的红包"));
    }

    @Test
    public void aUserJoinsAGroupFromTheSquareAndEntersItsChat() throws Exception {
        long a = BackendServerTest.login("008613800009102");
        BackendServerTest.signUp(a, "Hilde", "");
        String groupId = createGroup(a, "Morning choir");
        long b = BackendServerTest.login("008613800009103");
        SquareGroupActivity square = openSquare("13800009103", "Ida");

        View row = HomeScreen.rowShowing(square.findViewById(com.norvino.voicegroup.R.id.groupRecyclerView), "Morning choir");
        AppDriver.tap(row.findViewById(com.norvino.voicegroup.R.id.tvApplyStatus));
        AppDriver.tap(AppDriver.<View>await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(com.norvino.voicegroup.R.id.btnCommit) : null)); // the join's result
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
        GroupChatViewModel model = new ViewModelProvider(chat).get(GroupChatViewModel.class);
        AppDriver.await(() -> model.getDisableChatLive().getValue() != null); // her chat ban status: until it comes, a send is refused
        AppDriver.type(input, "Good evening, group!");
        AppDriver.tap(chat.findViewById(com.norvino.voicegroup.R.id.tvSend));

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

    @Test
    public void aGroupCreatedOnTheSquareWithAPickedLogoIsTheUsersGroup() throws Exception {
        long a = BackendServerTest.login("008613800009105");
        SquareGroupActivity square = openSquare("13800009105", "Karla");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.tap(AppDriver.<View>await(() -> square.findViewById(com.norvino.voicegroup.R.id.tvCreate).isShown()
                ? square.findViewById(com.norvino.voicegroup.R.id.tvCreate) : null));
        AppDriver.tap(AppDriver.<View>await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(com.norvino.voicegroup.R.id.tvNext) : null));
        View dialog = AppDriver.<View>await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(com.norvino.voicegroup.R.id.ivAddLogo) : null).getRootView();
        AppDriver.type(dialog.findViewById(com.norvino.voicegroup.R.id.etName), "Owl club");
        AppDriver.tap(dialog.findViewById(com.norvino.voicegroup.R.id.ivAddLogo));

        // the album: the user picks a photo of the phone's gallery, then the crop page answers with its cut
        Intent albumStart = AppDriver.awaitStarted(GroupChatAlbumActivity.class);
        GroupChatAlbumActivity album = Robolectric.buildActivity(GroupChatAlbumActivity.class, albumStart).setup().get();
        File photo = HomeScreen.pickPhoto(album, "owl.png");
        AppDriver.await(album::isFinishing); // the picker's answer reaches the album off the main thread
        shadowOf(square).receiveResult(albumStart, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Intent cropStart = AppDriver.awaitStarted(GroupChatCropActivity.class);
        GroupChatCropActivity crop = Robolectric.buildActivity(GroupChatCropActivity.class, cropStart).setup().get();
        shadowOf(crop).receiveResult(AppDriver.awaitStarted(CropActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(CropActivity.KEY_RESULT_PATH, photo.getPath()));
        AppDriver.await(crop::isFinishing);
        shadowOf(square).receiveResult(cropStart, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        View confirm = dialog.findViewById(com.norvino.voicegroup.R.id.tvConfirm);
        AppDriver.await(confirm::isClickable); // once the logo is uploaded
        AppDriver.tap(confirm);

        Message joined = AppDriver.await(() -> {
            try {
                Message m = RemoteLink.call(a, new ServiceId("spfGroupChat", "getMyJoinedGroup"), new Message.Builder()
                        .setHeaders(new HashMap<>()).setProtoData(ClientChat.GetMyJoinedGroupReq.newBuilder().build().toByteArray()).build(), 5000L);
                return ClientChat.GetMyJoinedGroupResp.parseFrom(m.getBody().getData()).getGroupInfoCount() > 0 ? m : null;
            } catch (Exception e) {
                return null;
            }
        });
        ClientChat.GroupInfo group = ClientChat.GetMyJoinedGroupResp.parseFrom(joined.getBody().getData()).getGroupInfo(0);
        assertEquals("Owl club", group.getName());
        assertTrue(group.getLogoUrl(), group.getLogoUrl().contains("/groupchat/" + a + "/")); // the upload's url
    }

    // ---- the group's settings, from its chat's detail page: leave, disband, do-not-disturb ----

    /** The member opens the group's settings: the chat's title bar opens its detail (whose info comes after the member's role), then its settings. */
    private static GroupSettingActivity openSettings(String phone, String nickName, String groupId) throws Exception {
        GroupChatActivity chat = openMyGroupChat(phone, nickName);
        AppDriver.tap(AppDriver.<View>await(() -> chat.findViewById(com.norvino.voicegroup.R.id.ivToolbarMore)));
        GroupDetailActivity detail = HomeScreen.follow(GroupDetailActivity.class);
        AppDriver.await(() -> ((TextView) detail.findViewById(com.norvino.voicegroup.R.id.tvId)).getText().toString().contains(groupId));
        AppDriver.tap(detail.findViewById(com.norvino.voicegroup.R.id.ivSetting));
        return HomeScreen.follow(GroupSettingActivity.class);
    }

    /** The settings' last row (leave, or disband for the owner), confirmed in its dialog. */
    private static void leaveOrDisband(GroupSettingActivity settings) throws InterruptedException {
        AppDriver.tap(settings.findViewById(com.norvino.voicegroup.R.id.viewDissolve));
        AppDriver.tap(AppDriver.<View>await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(com.norvino.voicegroup.R.id.tvConfirm) : null));
        assertTrue(AppDriver.await(settings::isFinishing)); // back to the square
    }

    private static int myGroupCount(long uid) throws Exception {
        Message joined = RemoteLink.call(uid, new ServiceId("spfGroupChat", "getMyJoinedGroup"), new Message.Builder()
                .setHeaders(new HashMap<>()).setProtoData(ClientChat.GetMyJoinedGroupReq.newBuilder().build().toByteArray()).build(), 5000L);
        return ClientChat.GetMyJoinedGroupResp.parseFrom(joined.getBody().getData()).getGroupInfoCount();
    }

    @Test
    public void aMemberLeavesTheGroupFromItsSettings() throws Exception {
        long a = BackendServerTest.login("008613800009108");
        BackendServerTest.signUp(a, "Nele", "");
        String groupId = createGroup(a, "Sunday hikers");
        long b = BackendServerTest.login("008613800009109");
        RemoteLink.call(b, new ServiceId("spfGroupChat", "applyJoinGroup"), new Message.Builder().setHeaders(new HashMap<>())
                .setProtoData(ClientChat.ApplyJoinGroupReq.newBuilder().setBaseReq(ClientSpfCommon.BaseReq2.newBuilder()
                        .setGroupId2(groupId)).build().toByteArray()).build(), 5000L);

        leaveOrDisband(openSettings("13800009109", "Olga", groupId));

        assertEquals(0, myGroupCount(b));
        assertEquals(1, myGroupCount(a));
    }

    @Test
    public void theOwnerDisbandsTheGroupFromItsSettings() throws Exception {
        long a = BackendServerTest.login("008613800009110");
        BackendServerTest.signUp(a, "Paula", "");
        String groupId = createGroup(a, "Night readers");

        leaveOrDisband(openSettings("13800009110", "Paula", groupId));

        assertEquals(0, myGroupCount(a)); // the owner can't leave: the group is gone
    }

    @Test
    public void doNotDisturbTurnedOnInTheSettingsIsKeptForTheMember() throws Exception {
        long a = BackendServerTest.login("008613800009111");
        BackendServerTest.signUp(a, "Rosa", "");
        String groupId = createGroup(a, "Quiet hours");
        GroupSettingActivity settings = openSettings("13800009111", "Rosa", groupId);

        CompoundButton box = settings.findViewById(com.norvino.voicegroup.R.id.viewMessage).findViewById(com.norvino.voicegroup.R.id.checkboxView);
        AppDriver.tap(box);

        assertTrue(AppDriver.await(() -> { // "1": the member's messages of the group are not pushed
            try {
                Message reply = RemoteLink.call(a, new ServiceId("spfGroupChat", "getGroupUserSettings"), new Message.Builder()
                        .setHeaders(new HashMap<>()).setProtoData(ClientChat.GetGroupUserSettingsReq.newBuilder().setBaseReq(
                                ClientSpfCommon.BaseReq2.newBuilder().setGroupId2(groupId)).addColumns("disablePush").build().toByteArray()).build(), 5000L);
                return "1".equals(ClientChat.GetGroupUserSettingsResp.parseFrom(reply.getBody().getData()).getDataMap().get("disablePush"));
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
