package com.zennorix.huijiao.hotline;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;


import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoProfit;
import com.irpcservice.server.HuijiaoRedPackets;
import com.irpcservice.server.HuijiaoRoom;
import com.irpcservice.server.HuijiaoHotline;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.hotline.creation.view.HotLineCreationActivity;
import com.zennorix.huijiao.hotline.forbid.ForbidHelper;
import com.zennorix.huijiao.hotline.room.audienceonline.AudienceOnlineActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.webview.jsinterface.NativeAppInterface;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.huijiao.hotline.forbid.UserForbidActivity;
import com.zennorix.huijiao.hotline.room.redpackets.RedPacketsApi;
import com.zennorix.huijiao.hotline.room.redpackets.model.GetLuckyMoneyDetailRsp;
import com.zennorix.huijiao.hotline.room.redpackets.view.RedPacketOpenDialogActivity;
import com.zennorix.huijiao.hotline.room.redpackets.view.RedPacketsRecordListActivity;
import com.zennorix.huijiao.hotline.room.redpackets.view.RedPacketsSendDialogActivity;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.network.loopj.handler.JsonResponseHandler;
import com.zennorix.huijiao.manager.ZmxyBindInfoManager;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.MakeFriendFragment;
import com.zennorix.huijiao.ui.maintabs.live.LiveFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import bilin.HeaderOuterClass;
import bilin.bcserver.Bcserver;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's own room: a user with a verified account opens the creation page from the live tab's
 * button, names his room and starts it: the server opens his room and he enters it as its host; a
 * web page's call opens the room's audience list, which shows him. A user the server forbade is
 * stopped at the start and lifts the forbid on its page. In his room he
 * sends a red packet from the room's menu, paid from his coins; grabbing a share adds it to his
 * coins and to his red packet record.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPagesTest {
    @Rule
    public final TestRule backend = HuijiaoDriver.backend();
    private static MainActivity main;
    private static long clock = System.currentTimeMillis();

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RoomData.releaseInstance(); // the room he was in is the process's: each test starts anew
        BLHJApplication.app.setCallCategory(CallCategory.NONE);
    }

    @Test
    public void aUserOpensHisOwnRoom() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007001", "Kai", 1);
        HotLineCreationActivity create = creationPage(me, "13800007001");
        AppDriver.tap(create.findViewById(R.id.bt_start));

        Intent room = HuijiaoDriver.awaitStarted(AudioRoomActivity.class);
        assertTrue(create.isFinishing());
        assertEquals("Kai's songs", HuijiaoHotline.ownRoomTitle(me));
        ActivityController<AudioRoomActivity> inRoom = Robolectric.buildActivity(AudioRoomActivity.class, room).setup();
        assertTrue(HuijiaoRoom.awaitCall("EnterBroRoom", me, me, 15_000));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HuijiaoRoom.isIn(me, me));

        // A web page's "onlineUsers" call opens the room's audience list: he is in it.
        DispatchPage.turnPage(main, System.getProperty("backend.url") + "/room/online.html");
        SingleWebPageActivity web = Robolectric.buildActivity(SingleWebPageActivity.class,
                HuijiaoDriver.awaitStarted(SingleWebPageActivity.class)).setup().get();
        ViewGroup container = web.findViewById(R.id.webview_container);
        BLWebView page = HuijiaoDriver.await(() -> container.getChildCount() > 0 && container.getChildAt(0) instanceof BLWebView
                ? (BLWebView) container.getChildAt(0) : null);
        ((NativeAppInterface) shadowOf(page).getJavascriptInterface("nativeApp"))
                .invoke("onlineUsers", "{\"callback\":\"onUsers\",\"params\":{\"totalNum\":1}}");
        AudienceOnlineActivity audience = Robolectric.buildActivity(AudienceOnlineActivity.class,
                HuijiaoDriver.awaitStarted(AudienceOnlineActivity.class)).setup().get();
        RecyclerView users = audience.findViewById(R.id.online_more_rv);
        View row = HuijiaoDriver.await(() -> users.getChildCount() > 0 ? users.getChildAt(0) : null);
        assertEquals("Kai", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        leave(inRoom, me);
    }

    @Test
    public void aForbiddenUserLiftsHisForbid() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007004", "Fei", 0);
        HuijiaoHotline.forbid(me, "涉嫌违规");
        HotLineCreationActivity create = creationPage(me, "13800007004");
        // The server's forbid reaches the phone with a message push (BLPush hands its parameter on).
        ForbidHelper.handleOnMessagePushComing(0, "{\"forbidStatus\":1,\"forbidMsg\":\"涉嫌违规\"}");
        assertTrue(ForbidHelper.isForbid());
        AppDriver.tap(create.findViewById(R.id.bt_start));
        HuijiaoDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_button_positive));

        UserForbidActivity page = Robolectric.buildActivity(UserForbidActivity.class,
                HuijiaoDriver.awaitStarted(UserForbidActivity.class)).setup().get();
        AppDriver.tap(page.findViewById(R.id.btn_remove_forbid));
        HuijiaoDriver.await(() -> !ForbidHelper.isForbid());
        assertFalse(HuijiaoHotline.isForbidden(me));
        assertTrue(HuijiaoRoom.roomInfo(me) == null); // no room was opened
    }

    @Test
    public void redPacketSentIntoHisRoomAndGrabbed() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007005", "Kai", 1);
        HuijiaoRoom.putBalance(me, 1000);
        AppDriver.tap(creationPage(me, "13800007005").findViewById(R.id.bt_start));
        AudioRoomActivity room = Robolectric.buildActivity(AudioRoomActivity.class,
                HuijiaoDriver.awaitStarted(AudioRoomActivity.class)).setup().get();
        HuijiaoDriver.await(() -> HuijiaoRoom.isIn(me, me));

        // The room's "more" menu: red packets.
        HuijiaoDriver.tap(room.findViewById(R.id.btn_room_more));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        RedPacketsSendDialogActivity send = Robolectric.buildActivity(RedPacketsSendDialogActivity.class,
                HuijiaoDriver.awaitStarted(RedPacketsSendDialogActivity.class)).setup().get();
        AppDriver.type(send.findViewById(R.id.packets_num_ev), "2");
        AppDriver.type(send.findViewById(R.id.packets_money_ev), "100");
        HuijiaoDriver.await(() -> send.findViewById(R.id.packets_send_ll).isEnabled());
        AppDriver.tap(send.findViewById(R.id.packets_send_ll));
        HuijiaoDriver.await(send::isFinishing);
        assertEquals(900, HuijiaoRoom.balanceOf(me));

        // The packet opened (by class: only a test page of the app opens it) and grabbed.
        GetLuckyMoneyDetailRsp[] detail = new GetLuckyMoneyDetailRsp[1];
        RedPacketsApi.getPacketDetail(HuijiaoRedPackets.lastPacket(me), new JsonResponseHandler<GetLuckyMoneyDetailRsp>(GetLuckyMoneyDetailRsp.class) {
            @Override
            protected boolean onSuccess(GetLuckyMoneyDetailRsp data) {
                detail[0] = data;
                return true;
            }

            @Override
            protected boolean onFail(String msg) {
                return true;
            }
        });
        RedPacketOpenDialogActivity open = Robolectric.buildActivity(RedPacketOpenDialogActivity.class, new Intent(room,
                RedPacketOpenDialogActivity.class).putExtra("KEY_RED_PACKETS_OPEN_INFO", HuijiaoDriver.await(() -> detail[0]))).setup().get();
        AppDriver.tap(open.findViewById(R.id.packets_open_grab_iv));
        HuijiaoDriver.await(open::isFinishing);
        long share = HuijiaoRoom.balanceOf(me) - 900;
        assertTrue(share >= 1 && share <= 99);

        // His record, from the send dialog's record button.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        RedPacketsSendDialogActivity again = Robolectric.buildActivity(RedPacketsSendDialogActivity.class,
                HuijiaoDriver.awaitStarted(RedPacketsSendDialogActivity.class)).setup().get();
        AppDriver.tap(again.findViewById(R.id.record_iv));
        RedPacketsRecordListActivity records = Robolectric.buildActivity(RedPacketsRecordListActivity.class,
                HuijiaoDriver.awaitStarted(RedPacketsRecordListActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.packets_record_list_cv);
        View row = HuijiaoDriver.await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        assertEquals("Kai的房间 +" + share, ((TextView) row.findViewById(R.id.packets_record_user_nick_tv)).getText() + " "
                + ((TextView) row.findViewById(R.id.packets_record_user_grab_count_tv)).getText());
    }

    @Test
    public void theOwnerTakesAnApplicantOnStageOffAndOut() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007006", "Kai", 1);
        HuijiaoDriver.tap(creationPage(me, "13800007006").findViewById(R.id.bt_start));
        ActivityController<AudioRoomActivity> inRoom = Robolectric.buildActivity(AudioRoomActivity.class,
                HuijiaoDriver.awaitStarted(AudioRoomActivity.class)).setup();
        AudioRoomActivity room = inRoom.get();
        HuijiaoDriver.await(() -> HuijiaoRoom.isIn(me, me));
        int lin = Huijiao.signUp("86", "13800007007", "Lin", 0);
        assertEquals(0, HuijiaoRoom.enter(me, lin));
        assertEquals(0, HuijiaoRoom.linkMic(me, lin, 0)); // Lin applies for the mic

        // The owner's mic button counts him waiting; its list takes him on stage.
        TextView waiting = room.findViewById(R.id.link_person_tv);
        HuijiaoDriver.await(() -> waiting.isShown() && "1人".equals(waiting.getText().toString()));
        HuijiaoDriver.tap(room.findViewById(R.id.link_short_iv));
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView users = HuijiaoDriver.await(() -> HuijiaoDriver.viewIn(list, RecyclerView.class));
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(users, 0).itemView.findViewById(R.id.btn_item_audiodialog));
        HuijiaoDriver.await(() -> HuijiaoRoom.stageOf(me).equals(java.util.Collections.singletonList((long) lin)));
        TextView seat = room.findViewById(R.id.stageView1).findViewById(R.id.nickName);
        HuijiaoDriver.await(() -> seat.isShown() && "Lin".equals(seat.getText().toString()));

        // His seat's menu takes him off.
        HuijiaoDriver.tap(room.findViewById(R.id.stageView1));
        tapMenuItem("下麦");
        HuijiaoDriver.await(() -> HuijiaoRoom.stageOf(me).isEmpty() && "1号麦".equals(seat.getText().toString()));

        // He writes in the room; his picture there opens his card (his number on it), whose manage menu puts him out.
        assertTrue(HuijiaoRoom.send(Bcserver.SendRoomMsgReq.newBuilder().setMsgJson("{\"type\":0,\"userId\":" + lin
                + ",\"nickname\":\"Lin\",\"content\":\"hi\"}").setHeader(HeaderOuterClass.Header.newBuilder()
                .setUserid(lin).setRoomid(me)).build()));
        ViewGroup screen = room.findViewById(R.id.recycler_comment);
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> {
            for (int i = 0; i < screen.getChildCount(); i++) {
                TextView said = screen.getChildAt(i).findViewById(R.id.room_msg_nickname);
                if (said != null && said.getText().toString().equals("Lin")) {
                    return screen.getChildAt(i).findViewById(R.id.room_msg_avatar);
                }
            }
            return null;
        }));
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HuijiaoDriver.await(() -> "Lin".equals(((TextView) card.findViewById(R.id.tv_host_name)).getText().toString()));
        assertEquals(String.valueOf(lin), ((TextView) card.findViewById(R.id.tv_bilin_id)).getText().toString());
        HuijiaoDriver.tap(card.findViewById(R.id.btn_report));
        tapMenuItem("踢出现场");
        HuijiaoDriver.await(() -> !HuijiaoRoom.isIn(me, lin));
        leave(inRoom, me);
    }

    /** Taps the item of the menu dialog shown last that reads word. */
    static void tapMenuItem(String word) throws InterruptedException {
        View menu = HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dynamic_big_picture_menu_convertview));
        for (int i = 0; i < ((ViewGroup) menu).getChildCount(); i++) {
            View item = ((ViewGroup) menu).getChildAt(i);
            if (item instanceof TextView && ((TextView) item).getText().toString().equals(word)) {
                HuijiaoDriver.tap(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + word);
    }

    /** He leaves the room through its quit dialog, as AudioRoomTest does. */
    static void leave(ActivityController<AudioRoomActivity> room, int me) throws InterruptedException {
        room.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        HuijiaoDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ib_cfpoq_quit));
        shadowOf(Looper.getMainLooper()).idle();
        room.pause().stop().destroy();
        assertTrue(HuijiaoRoom.awaitCall("ExitBroRoom", me, me, 15_000));
    }

    /** A user with a verified account starts his own room from the room creation page; he is in it. */
    static ActivityController<AudioRoomActivity> ownRoom(int me, String mobile) throws InterruptedException {
        HotLineCreationActivity create = creationPage(me, mobile);
        HuijiaoDriver.tap(create.findViewById(R.id.bt_start));
        ActivityController<AudioRoomActivity> room = Robolectric.buildActivity(AudioRoomActivity.class,
                HuijiaoDriver.awaitStarted(AudioRoomActivity.class)).setup();
        HuijiaoDriver.await(() -> HuijiaoRoom.isIn(me, me));
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    /** A user with a verified account logs in and opens the room creation page from the live tab's button. */
    static HotLineCreationActivity creationPage(int me, String mobile) throws InterruptedException {
        // The app's repeat-tap guard (AppPrefs) keeps the last tap's time while the test clock starts
        // again with each test: the clock is set on past it, as a device's goes on.
        clock += 3_600_000L;
        SystemClock.setCurrentTimeMillis(clock);
        HuijiaoDriver.initService();
        HuijiaoProfit.putAccount(me, mobile);
        main = HuijiaoDriver.logIn(mobile);
        HuijiaoDriver.await(() -> ZmxyBindInfoManager.getInstance().getZmxyBindInfo() != null);

        HuijiaoDriver.tap(main.findViewById(R.id.tab_make_friend));
        MakeFriendFragment friends = HuijiaoDriver.find(main.getSupportFragmentManager().getFragments(), MakeFriendFragment.class);
        HuijiaoDriver.tap(friends.getView().findViewById(R.id.tab_audio));
        LiveFragment live = HuijiaoDriver.await(() -> HuijiaoDriver.find(friends.getChildFragmentManager().getFragments(), LiveFragment.class));
        // HorizontalExpandMenu's own layout puts its button past the collapsed menu's edge (README): clicked, not tapped
        View button = HuijiaoDriver.await(() -> live.getView() == null ? null : (View) live.getView().findViewById(R.id.iv_control));
        assertTrue(button.isShown());
        button.performClick();

        HotLineCreationActivity create = Robolectric.buildActivity(HotLineCreationActivity.class,
                HuijiaoDriver.awaitStarted(HotLineCreationActivity.class)).setup().get();
        HuijiaoDriver.await(() -> create.findViewById(R.id.bt_start).isEnabled());
        AppDriver.tap(create.findViewById(R.id.tv_hotline_create_edit));
        AppDriver.type(create.findViewById(R.id.et_title), "Kai's songs");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a tap within 0.8 s of the last counts as a repeat
        return create;
    }
}
