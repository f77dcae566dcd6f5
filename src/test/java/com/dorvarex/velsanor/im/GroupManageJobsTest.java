package com.dorvarex.velsanor.im;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.dorvarex.velsanor.im.ui.session.SessionListFragment;
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation;
import com.duowan.voice.family.protocol.svc.FamilySvcCommon;
import com.google.protobuf.MessageLite;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Im;
import com.norvino.voicegroup.R;
import com.norvino.voicegroup.apply.ApplyManagerActivity;
import com.norvino.voicegroup.chat.GroupChatActivity;
import com.norvino.voicegroup.chat.memberselect.MemberSelectActivity;
import com.norvino.voicegroup.detail.GroupDetailActivity;
import com.norvino.voicegroup.detail.GroupEditActivity;
import com.norvino.voicegroup.detail.GroupMemberManagerActivity;
import com.norvino.voicegroup.detail.viewmodel.MemberManagerViewModel;
import com.norvino.voicegroup.invite.InviteActivity;
import com.norvino.voicegroup.role.RoleManager;
import com.norvino.voicegroup.search.SearchActivity;
import com.norvino.voicegroup.setting.GroupSettingActivity;
import com.norvino.voicegroup.squaregroup.SquareGroupActivity;
import com.yy.spf.ClientSpfCommon;
import com.yy.spf.groupchat.client.ClientChat;
import com.yy.spf.proto.nano.SpfRelationshipchain;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A voice group's members (roles, chat bans, removal), applications, invites, settings, name, search and convene, from the pages its chat leads to. */
@RunWith(RobolectricTestRunner.class)
public class GroupManageJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        Im.startActivity(5, 1L); // the chat list's group square entrance is open before the first login asks for it
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    /** A call of uid's client to the voice group servers (what the user did on the phone before the test); the reply's body. */
    private static byte[] call(long uid, String service, String function, MessageLite req) throws Exception {
        return RemoteLink.call(uid, new ServiceId(service, function), new Message.Builder().setHeaders(new HashMap<>())
                .setProtoData(req.toByteArray()).build(), 5000L).getBody().getData();
    }

    private static ClientSpfCommon.BaseReq2 group(String groupId) {
        return ClientSpfCommon.BaseReq2.newBuilder().setGroupId2(groupId).build();
    }

    /** A signed-up user asks to join the group; the application's audit status. */
    private static int apply(long uid, String groupId) throws Exception {
        return ClientChat.ApplyJoinGroupResp.parseFrom(call(uid, "spfGroupChat", "applyJoinGroup",
                ClientChat.ApplyJoinGroupReq.newBuilder().setBaseReq(group(groupId)).build())).getApplyJoinGroupInfo().getAuditStatusValue();
    }

    /** The group's members, as its owner's client lists them. */
    private static List<Long> members(long owner, String groupId) throws Exception {
        FamilySvcAggregation.GetFamilyMemberListResp resp = FamilySvcAggregation.GetFamilyMemberListResp.parseFrom(call(owner,
                "family_biz_aggregation", "getFamilyMemberList", FamilySvcAggregation.GetFamilyMemberListReq.newBuilder()
                        .setBaseReq(FamilySvcCommon.BaseReq.newBuilder().setGroupId(groupId)).build()));
        List<Long> uids = new ArrayList<>();
        for (FamilySvcAggregation.FamilyMemberInfo m : resp.getFamilyMemberInfoList()) {
            uids.add(m.getUserInfo().getUid());
        }
        return uids;
    }

    private static long signUp(String phone, String nickName) throws Exception {
        long uid = BackendServerTest.login("0086" + phone);
        BackendServerTest.signUp(uid, nickName, "");
        return uid;
    }

    /** The member opens the group's detail page from the title bar of the group's chat (once the group's info came). */
    private static GroupDetailActivity openDetail(String phone, String nickName, String groupId) throws Exception {
        return openDetail(GroupChatJobsTest.openMyGroupChat(phone, nickName), groupId);
    }

    private static GroupDetailActivity openDetail(GroupChatActivity chat, String groupId) throws Exception {
        AppDriver.tap(AppDriver.<View>await(() -> chat.findViewById(R.id.ivToolbarMore)));
        GroupDetailActivity detail = HomeScreen.follow(GroupDetailActivity.class);
        AppDriver.await(() -> ((TextView) detail.findViewById(R.id.tvId)).getText().toString().contains(groupId));
        return detail;
    }

    /** The shown dialog's text view that reads text, once there is one. */
    private static View dialogText(String text) throws InterruptedException {
        return AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) : null);
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The owner opens the member list from the detail page and the member menu of the member named, once the menu knows
     * the roles' names and counts (its role items) and whether the member is banned (its chat item).
     */
    private static void memberMenu(GroupDetailActivity detail, String name) throws InterruptedException {
        AppDriver.tap(AppDriver.<View>await(() -> detail.findViewById(R.id.tvAdmin).isShown() ? detail.findViewById(R.id.tvAdmin) : null));
        GroupMemberManagerActivity manager = HomeScreen.follow(GroupMemberManagerActivity.class);
        MemberManagerViewModel menu = new ViewModelProvider(manager).get(MemberManagerViewModel.class);
        AppDriver.await(() -> menu.getDisabledAdminCount() > 0 && RoleManager.INSTANCE.getRoleNames().containsKey(200));
        AppDriver.tap(HomeScreen.rowShowing(manager.findViewById(R.id.recyclerView), name).findViewById(R.id.ivMore));
        AppDriver.await(() -> menu.getDisableChatLiveData() != null && menu.getDisableChatLiveData().getValue() != null);
    }

    /** Whether the member's own client finds him banned from chatting in the group. */
    private static boolean banned(long uid, String groupId) throws Exception {
        return ClientChat.GetDisableUserChatStatusResp.parseFrom(call(uid, "spfGroupChat", "getDisableUserChatStatus",
                ClientChat.GetDisableUserChatStatusReq.newBuilder().setBaseReq(group(groupId)).build())).getDisabled();
    }

    /** The member's role in the group, as the owner's client reads it. */
    private static int role(long owner, long uid, String groupId) throws Exception {
        return ClientChat.GetRoleByUidResp.parseFrom(call(owner, "spfGroupChat", "getRoleByUid",
                ClientChat.GetRoleByUidReq.newBuilder().setBaseReq(group(groupId)).setUid(uid).build())).getRoleId();
    }

    @Test
    public void theOwnerMakesAMemberAdminAndBansAnotherFromChattingInTheMemberMenu() throws Exception {
        long a = signUp("13800009218", "Sina");
        String groupId = GroupChatJobsTest.createGroup(a, "Folk dancers");
        long b = signUp("13800009219", "Tove");
        long c = signUp("13800009220", "Ulla");
        apply(b, groupId);
        apply(c, groupId);
        GroupDetailActivity detail = openDetail("13800009218", "Sina", groupId);

        memberMenu(detail, "Tove");
        AppDriver.tap(dialogText(detail.getString(R.string.groupchat_set_role_name, "管理员"))); // the admin's role (200)
        assertTrue(AppDriver.await(() -> {
            try {
                return role(a, b, groupId) == 200; // the sub-owner's role: an admin
            } catch (Exception e) {
                return false;
            }
        }));
        memberMenu(detail, "Ulla");
        AppDriver.tap(dialogText(detail.getString(R.string.groupchat_disable_chat)));
        assertTrue(AppDriver.await(() -> {
            try {
                return banned(c, groupId);
            } catch (Exception e) {
                return false;
            }
        }));
        assertFalse(banned(b, groupId));
    }

    @Test
    public void theOwnerConvenesAllMembersFromTheDetailPageAndWaitsForTheCoolDown() throws Exception {
        // a new process's cooldown: this JVM keeps the one an earlier test's detail page saved, at a time of a clock
        // each test starts anew, which here would read as a cooldown still to run
        com.norvino.voicegroup.detail.utils.CDTimeCache.INSTANCE.saveRemainingCDTime(0);
        long a = signUp("13800009221", "Vera");
        String groupId = GroupChatJobsTest.createGroup(a, "Bell ringers");
        GroupDetailActivity detail = openDetail("13800009221", "Vera", groupId);
        View convene = detail.findViewById(R.id.rLayoutConvene);

        AppDriver.await(() -> convene.isShown() && convene.isEnabled());
        AppDriver.tap(convene);

        assertTrue(AppDriver.await(() -> "30s".contentEquals(((TextView) detail.findViewById(R.id.tvConveneTime)).getText())));
        assertTrue(detail.findViewById(R.id.conveneTimeLayout).isShown());
        assertFalse(convene.isEnabled());
    }

    @Test
    public void theOwnerRemovesAMemberFromTheMemberList() throws Exception {
        long a = signUp("13800009201", "Anja");
        String groupId = GroupChatJobsTest.createGroup(a, "Rowing club");
        long b = signUp("13800009202", "Berit");
        apply(b, groupId);
        GroupDetailActivity detail = openDetail("13800009201", "Anja", groupId);

        memberMenu(detail, "Berit");
        AppDriver.tap(dialogText(detail.getString(R.string.groupchat_remove_from_group)));

        assertTrue(AppDriver.await(() -> {
            try {
                return !members(a, groupId).contains(b);
            } catch (Exception e) {
                return false;
            }
        }));
        assertTrue(members(a, groupId).contains(a));
    }

    /** The group's setting of the given name, as its owner's client reads it ("" while unset). */
    private static String setting(long owner, String groupId, String name) throws Exception {
        return ClientChat.GetGroupSettingsResp.parseFrom(call(owner, "spfGroupChat", "getGroupSettings",
                ClientChat.GetGroupSettingsReq.newBuilder().setBaseReq(group(groupId)).build())).getDataMap().getOrDefault(name, "");
    }

    @Test
    public void theOwnerHasApplicationsReviewedFromTheGroupSettings() throws Exception {
        long a = signUp("13800009203", "Clara");
        String groupId = GroupChatJobsTest.createGroup(a, "Chess evenings");
        GroupDetailActivity detail = openDetail("13800009203", "Clara", groupId);

        AppDriver.tap(AppDriver.<View>await(() -> detail.findViewById(R.id.ivSetting)));
        GroupSettingActivity settings = HomeScreen.follow(GroupSettingActivity.class);
        AppDriver.tap(settings.findViewById(R.id.viewRequestSetting));
        AppDriver.tap(AppDriver.<RadioButton>await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(R.id.rbReview) : null));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));

        assertTrue(AppDriver.await(() -> {
            try {
                return "2".equals(setting(a, groupId, "applyCondition"));
            } catch (Exception e) {
                return false;
            }
        }));
        long b = signUp("13800009204", "Dora");
        assertEquals(1, apply(b, groupId)); // PENDING_AUDIT: the application waits for the owner
        assertFalse(members(a, groupId).contains(b));
    }

    @Test
    public void theConditionChoiceIsNotOfferedWhenTheGroupsConditionsDoNotLoad() throws Exception {
        long a = signUp("13800009250", "Wanda");
        String groupId = GroupChatJobsTest.createGroup(a, "Kite flyers");
        GroupDetailActivity detail = openDetail("13800009250", "Wanda", groupId);
        AppDriver.tap(AppDriver.<View>await(() -> detail.findViewById(R.id.ivSetting)));
        GroupSettingActivity settings = HomeScreen.follow(GroupSettingActivity.class);
        // the owner disbands the group from her other phone: the server now refuses the group's threshold settings
        call(a, "spfGroupChat", "disbandGroup", ClientChat.DisbandGroupReq.newBuilder().setBaseReq(group(groupId)).build());

        AppDriver.tap(settings.findViewById(R.id.viewRequestSetting));
        RadioButton condition = AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(R.id.rbCondition) : null);

        assertTrue(AppDriver.await(() -> condition.getVisibility() == View.GONE)); // as for a group with no conditions to choose
    }

    @Test
    public void theOwnerRenamesTheGroupOnItsDetailPage() throws Exception {
        long a = signUp("13800009205", "Edda");
        String groupId = GroupChatJobsTest.createGroup(a, "Early birds");
        GroupDetailActivity detail = openDetail("13800009205", "Edda", groupId);

        AppDriver.tap(detail.findViewById(R.id.ivEdit));
        GroupEditActivity edit = HomeScreen.follow(GroupEditActivity.class);
        EditText name = AppDriver.await(() -> {
            EditText field = edit.findViewById(R.id.etGroupName);
            return "Early birds".contentEquals(field.getText()) ? field : null;
        });
        AppDriver.type(name, "Night owls");
        AppDriver.tap(edit.findViewById(R.id.tvGroupEditSave));

        assertTrue(AppDriver.await(edit::isFinishing));
        assertEquals("Night owls", ClientChat.GetGroupInfoResp.parseFrom(call(a, "spfGroupChat", "getGroupInfo",
                ClientChat.GetGroupInfoReq.newBuilder().setBaseReq(group(groupId)).build())).getGroupInfo().getName());
    }

    @Test
    public void anEmptyGroupNameIsNotSaved() throws Exception {
        long a = signUp("13800009206", "Frida");
        String groupId = GroupChatJobsTest.createGroup(a, "Quiet corner");
        GroupDetailActivity detail = openDetail("13800009206", "Frida", groupId);
        AppDriver.tap(detail.findViewById(R.id.ivEdit));
        GroupEditActivity edit = HomeScreen.follow(GroupEditActivity.class);
        EditText name = AppDriver.await(() -> {
            EditText field = edit.findViewById(R.id.etGroupName);
            return field.getText().length() > 0 ? field : null;
        });

        AppDriver.type(name, "  ");
        AppDriver.tap(edit.findViewById(R.id.tvGroupEditSave));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertFalse(edit.isFinishing());
        assertEquals("Quiet corner", ClientChat.GetGroupInfoResp.parseFrom(call(a, "spfGroupChat", "getGroupInfo",
                ClientChat.GetGroupInfoReq.newBuilder().setBaseReq(group(groupId)).build())).getGroupInfo().getName());
    }

    @Test
    public void aMemberWhoIsNotTheOwnerFindsNoEditOnTheDetailPage() throws Exception {
        long a = signUp("13800009207", "Gisela");
        String groupId = GroupChatJobsTest.createGroup(a, "Tea time");
        long b = signUp("13800009208", "Hanna");
        apply(b, groupId);
        SquareGroupActivity square = GroupChatJobsTest.openSquare("13800009208", "Hanna");
        AppDriver.tap(AppDriver.<View>await(() -> square.findViewById(R.id.groupCardLayout) instanceof android.widget.FrameLayout
                ? square.findViewById(R.id.groupCardLayout) : null));
        GroupDetailActivity detail = openDetail(HomeScreen.follow(GroupChatActivity.class), groupId);

        assertFalse(detail.findViewById(R.id.ivEdit).isShown());
        assertFalse(detail.findViewById(R.id.tvAdmin).isShown());
        assertFalse(detail.findViewById(R.id.rLayoutConvene).isShown());
    }

    @Test
    public void theOwnerAgreesToOneApplicationAndRefusesAnother() throws Exception {
        long a = signUp("13800009209", "Ines");
        String groupId = GroupChatJobsTest.createGroup(a, "Choir of the north");
        call(a, "spfGroupChat", "editGroupSettings", ClientChat.EditGroupSettingsReq.newBuilder().setBaseReq(group(groupId))
                .putProps("applyCondition", "2").build()); // the owner had applications reviewed
        long b = signUp("13800009210", "Jana");
        long c = signUp("13800009211", "Kira");
        apply(b, groupId);
        apply(c, groupId);
        MainActivity home = HomeScreen.logIn("13800009209", "Ines");
        Fragment chats = HomeScreen.tab(home, SessionListFragment.class);
        RecyclerView sessions = AppDriver.await(() -> chats.requireView().findViewById(com.dorvarex.velsanor.im.R.id.rv_all_session));
        AppDriver.tap(HomeScreen.rowShowing(sessions, home.getString(com.dorvarex.velsanor.im.R.string.im_session_group_apply, 2)) // once the count came
                .findViewById(com.dorvarex.velsanor.im.R.id.tv_group_chat_session_apply));
        ApplyManagerActivity manage = HomeScreen.follow(ApplyManagerActivity.class);
        RecyclerView list = manage.findViewById(R.id.recyclerViewApply);
        AppDriver.tap(HomeScreen.rowShowing(list, "Jana").findViewById(R.id.ivAgree));
        assertTrue(HomeScreen.listShows(list, "已同意"));
        AppDriver.tap(HomeScreen.rowShowing(list, "Kira").findViewById(R.id.ivRefuse));
        assertTrue(HomeScreen.listShows(list, "已拒绝"));

        assertTrue(members(a, groupId).contains(b));
        assertFalse(members(a, groupId).contains(c));
    }

    @Test
    public void anAgreedApplicationStaysAgreedWhenTheOwnerScrollsAwayAndBack() throws Exception {
        long a = signUp("13800009240", "Liv");
        String groupId = GroupChatJobsTest.createGroup(a, "Hill walkers");
        call(a, "spfGroupChat", "editGroupSettings", ClientChat.EditGroupSettingsReq.newBuilder().setBaseReq(group(groupId))
                .putProps("applyCondition", "2").build()); // the owner had applications reviewed
        String[] names = {"Maja", "Nele", "Odile", "Petra", "Quinn", "Runa", "Saga", "Tilde", "Ursel"};
        for (int i = 0; i < names.length; i++) {
            apply(signUp("1380000924" + (i + 1), names[i]), groupId); // the newest application is listed first
        }
        MainActivity home = HomeScreen.logIn("13800009240", "Liv");
        Fragment chats = HomeScreen.tab(home, SessionListFragment.class);
        RecyclerView sessions = AppDriver.await(() -> chats.requireView().findViewById(com.dorvarex.velsanor.im.R.id.rv_all_session));
        AppDriver.tap(HomeScreen.rowShowing(sessions, home.getString(com.dorvarex.velsanor.im.R.string.im_session_group_apply, names.length))
                .findViewById(com.dorvarex.velsanor.im.R.id.tv_group_chat_session_apply));
        ApplyManagerActivity manage = HomeScreen.follow(ApplyManagerActivity.class);
        RecyclerView list = manage.findViewById(R.id.recyclerViewApply);
        AppDriver.tap(HomeScreen.rowShowing(list, "Ursel").findViewById(R.id.ivAgree));
        assertTrue(HomeScreen.listShows(list, "已同意"));

        HomeScreen.rowShowing(list, "Maja"); // down to the oldest application, which takes Ursel's row off the screen
        View ursel = HomeScreen.rowShowing(list, "Ursel"); // and back to the top, where her row is bound again

        assertTrue(HomeScreen.shows(ursel, "已同意"));
        assertFalse(ursel.findViewById(R.id.ivAgree).isShown());
        assertFalse(ursel.findViewById(R.id.ivRefuse).isShown());
    }

    /** uid's client follows other (spfRelationshipChain: type 1 follow, opeType 1 add). */
    private static void follow(long uid, long other) throws Exception {
        SpfRelationshipchain.OpeFollowRelationshipReq add = new SpfRelationshipchain.OpeFollowRelationshipReq();
        add.operatorUid = uid;
        add.oppositeUid = other;
        add.relationshipType = 1;
        add.opeType = 1;
        HomeScreen.call(uid, "spfRelationshipChain", "opeFollowRelationship", add);
    }

    @Test
    public void theOwnerInvitesAFriendWhoGetsTheInviteMessage() throws Exception {
        long a = signUp("13800009212", "Lena");
        String groupId = GroupChatJobsTest.createGroup(a, "Lake swimmers");
        long b = signUp("13800009213", "Mona");
        follow(a, b);
        follow(b, a);
        GroupDetailActivity detail = openDetail("13800009212", "Lena", groupId);

        AppDriver.tap(AppDriver.<View>await(() -> detail.findViewById(R.id.tvInvite)));
        InviteActivity invite = HomeScreen.follow(InviteActivity.class);
        HomeScreen.tapRow(invite.findViewById(R.id.recyclerViewInvite), "Mona"); // the friends' tab

        assertTrue(AppDriver.await(() -> { // the invite message, with the group's id and name, is what Mona's client fetches
            try {
                String inbox = new String(RemoteLink.call(b, new ServiceId("im", "fetch"), new Message.Builder()
                        .setHeaders(new HashMap<>(Map.of("after", "0"))).setProtoData(new byte[0]).build(), 5000L).getBody().getData(), StandardCharsets.UTF_8);
                return inbox.contains(groupId) && inbox.contains("Lake swimmers");
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals(b, AppDriver.awaitStarted(ChatActivity.class).getLongExtra(ChatActivity.KEY_SESSION_UID, 0)); // the send reported back: Mona's chat opens
    }

    @Test
    public void aGroupFoundBySearchOnTheSquareOpensItsDetail() throws Exception {
        long a = signUp("13800009214", "Nora");
        String groupId = GroupChatJobsTest.createGroup(a, "Harbour singers");
        SquareGroupActivity square = GroupChatJobsTest.openSquare("13800009215", "Olga");

        AppDriver.tap(AppDriver.<View>await(() -> square.findViewById(R.id.ivSearch)));
        SearchActivity search = HomeScreen.follow(SearchActivity.class);
        EditText field = search.findViewById(R.id.etSearch);
        AppDriver.type(field, "Harbour");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeScreen.tapRow(search.findViewById(R.id.searchRecyclerview), "Harbour singers");

        assertEquals(groupId, AppDriver.awaitStarted(GroupDetailActivity.class).getStringExtra("key_group_id"));
    }

    @Test
    public void aMemberPickedAfterAnAtSignIsMentionedInTheChatInput() throws Exception {
        long a = signUp("13800009216", "Pia");
        String groupId = GroupChatJobsTest.createGroup(a, "Morning runners");
        long b = signUp("13800009217", "Rita");
        apply(b, groupId);
        GroupChatActivity chat = GroupChatJobsTest.openMyGroupChat("13800009216", "Pia");
        EditText input = AppDriver.await(() -> chat.findViewById(R.id.etInput));

        input.append("@");
        Intent pick = AppDriver.awaitStarted(MemberSelectActivity.class);
        MemberSelectActivity select = Robolectric.buildActivity(MemberSelectActivity.class, pick).setup().get();
        HomeScreen.tapRow(select.findViewById(R.id.recyclerView), "Rita");
        shadowOf(chat).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        assertTrue(AppDriver.await(() -> input.getText().toString().contains("@Rita")));
    }
}
