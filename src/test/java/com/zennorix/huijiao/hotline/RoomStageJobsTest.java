package com.zennorix.huijiao.hotline;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.view.AnchorInviteDialog;
import com.zennorix.huijiao.hotline.room.view.adapter.InvitedOnMikeAdapter;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.search.SearchTest;
import com.zennorix.huijiao.support.widget.CustomViewPager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stage of a user's own room, from its owner's page: he invites a user of the room from the mic button's
 * invite tab and, once the user accepts, both see him seated; he forbids a user on the stage to speak from the
 * seat's menu, and lets him again.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomStageJobsTest {
    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RoomData.releaseInstance();
        BLHJApplication.app.setCallCategory(CallCategory.NONE); // out of the room he was in
    }

    @Test
    public void theOwnerInvitesAUserOnStageAndHeAccepts() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007101", "Kai", 1);
        ActivityController<AudioRoomActivity> inRoom = RoomPagesTest.ownRoom(me, "13800007101");
        AudioRoomActivity room = inRoom.get();
        int lin = Huijiao.signUp("86", "13800007102", "Lin", 0);
        assertEquals(0, HuijiaoRoom.enter(me, lin));

        // His tap on his empty first seat chooses a listener for it: with nobody waiting, the invite tab lists Lin.
        View seat = room.findViewById(R.id.stageView1);
        TextView name = seat.findViewById(R.id.nickName);
        HuijiaoDriver.await(() -> name.isShown() && "1号麦".equals(name.getText().toString()));
        HuijiaoDriver.tap(seat);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        CustomViewPager pages = HuijiaoDriver.await(() -> HuijiaoDriver.viewIn(dialog, CustomViewPager.class));
        RecyclerView invitable = HuijiaoDriver.await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (pages.getChildAt(i) instanceof RecyclerView && ((RecyclerView) pages.getChildAt(i)).getAdapter() instanceof InvitedOnMikeAdapter
                        && ((RecyclerView) pages.getChildAt(i)).getAdapter().getItemCount() > 0) {
                    return (RecyclerView) pages.getChildAt(i);
                }
            }
            return null;
        });
        View row = HuijiaoDriver.shownRow(invitable, 0).itemView;
        assertEquals("Lin", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        TextView invite = row.findViewById(R.id.btn_item_audiodialog);
        HuijiaoDriver.tap(invite);
        HuijiaoDriver.await(() -> "邀请已发送".equals(invite.getText().toString()));

        // Lin accepts (his ReplyInvite): he is seated, and the owner's first seat shows him.
        assertEquals(0, HuijiaoRoom.replyInvite(me, lin, 0));
        assertEquals(Collections.singletonList((long) lin), HuijiaoRoom.stageOf(me));
        HuijiaoDriver.await(() -> "Lin".equals(name.getText().toString()));
        assertEquals(1, HuijiaoRoom.replyInvite(me, lin, 0)); // an invitation is answered once
        RoomPagesTest.leave(inRoom, me);
    }

    @Test
    public void theOwnerInvitesTheUsersWaitingAtOnce() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007107", "Kai", 1);
        ActivityController<AudioRoomActivity> inRoom = RoomPagesTest.ownRoom(me, "13800007107");
        int lin = Huijiao.signUp("86", "13800007108", "Lin", 0);
        int mei = Huijiao.signUp("86", "13800007109", "Mei", 0);
        for (int user : new int[]{lin, mei}) {
            assertEquals(0, HuijiaoRoom.enter(me, user));
            assertEquals(0, HuijiaoRoom.linkMic(me, user, 0)); // each applies for the mic
        }

        // His empty first seat opens the mic list on its waiting tab; its invite tab invites the users waiting, two of them.
        TextView name = inRoom.get().findViewById(R.id.stageView1).findViewById(R.id.nickName);
        HuijiaoDriver.await(() -> name.isShown() && "1号麦".equals(name.getText().toString())
                && inRoom.get().findViewById(R.id.link_people_rl).isShown());
        HuijiaoDriver.tap(inRoom.get().findViewById(R.id.stageView1));
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HuijiaoDriver.tap((View) HuijiaoDriver.await(() -> textIn(list, "邀请上麦")).getParent()); // its tab
        HuijiaoDriver.tap(list.findViewById(R.id.ll_host_invite_mike)); // 一键邀请
        View batch = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HuijiaoDriver.tap(batch.findViewById(R.id.batch_invite_plus));
        HuijiaoDriver.tap(batch.findViewById(R.id.batch_invite_confirm));

        // Both were invited: each accepts (once the invitation came) and is seated.
        HuijiaoDriver.await(() -> HuijiaoRoom.replyInvite(me, lin, 0) == 0);
        HuijiaoDriver.await(() -> HuijiaoRoom.replyInvite(me, mei, 0) == 0);
        assertEquals(java.util.Arrays.asList((long) lin, (long) mei), HuijiaoRoom.stageOf(me));
        RoomPagesTest.leave(inRoom, me);
    }

    /** The view showing text in view's tree, or null. */
    private static View textIn(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theOwnerForbidsAUserOnStageToSpeakAndLetsHimAgain() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007103", "Kai", 1);
        ActivityController<AudioRoomActivity> inRoom = RoomPagesTest.ownRoom(me, "13800007103");
        AudioRoomActivity room = inRoom.get();
        int lin = Huijiao.signUp("86", "13800007104", "Lin", 0);
        assertEquals(0, HuijiaoRoom.enter(me, lin));
        assertEquals(0, HuijiaoRoom.invite(me, lin, 1));
        assertEquals(0, HuijiaoRoom.replyInvite(me, lin, 0));
        View seat = room.findViewById(R.id.stageView1);
        HuijiaoDriver.await(() -> "Lin".equals(((TextView) seat.findViewById(R.id.nickName)).getText().toString()));

        HuijiaoDriver.tap(seat);
        RoomPagesTest.tapMenuItem("禁麦");
        HuijiaoDriver.await(() -> HuijiaoRoom.isGagged(me, lin) && seat.findViewById(R.id.bannedImg).isShown());

        HuijiaoDriver.tap(seat);
        RoomPagesTest.tapMenuItem("取消禁麦");
        HuijiaoDriver.await(() -> !HuijiaoRoom.isGagged(me, lin) && !seat.findViewById(R.id.bannedImg).isShown());
        RoomPagesTest.leave(inRoom, me);
    }

    @Test
    public void anInvitedUserAcceptsFromTheRoomHeIsInAndObeysAMute() throws InterruptedException {
        int kai = Huijiao.signUp("86", "13800007105", "Kai", 1);
        int lin = Huijiao.signUp("86", "13800007106", "Lin", 0);
        HuijiaoRoom.openRoom(kai, "");
        HuijiaoRoom.setTitle(kai, "Evening with Kai");
        ActivityController<AudioRoomActivity> inRoom = SearchTest.enterFound("13800007106", "Evening", kai, lin);

        // Kai invites him to seat 2 (his AnchorInvite): the invitation shows, and its OK takes him there.
        assertEquals(0, HuijiaoRoom.invite(kai, lin, 2));
        Dialog invited = HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog() instanceof AnchorInviteDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HuijiaoDriver.tap(invited.findViewById(R.id.anchor_invite_ok));
        TextView seat = inRoom.get().findViewById(R.id.stageView2).findViewById(R.id.nickName);
        HuijiaoDriver.await(() -> seat.isShown() && "Lin".equals(seat.getText().toString()));
        assertEquals(Collections.singletonList((long) lin), HuijiaoRoom.stageOf(kai));

        // Kai forbids him to speak (his MuteUser): his page carries the order out (MuteResult) and marks his seat.
        assertEquals(0, HuijiaoRoom.mute(kai, lin, 1));
        HuijiaoDriver.await(() -> inRoom.get().findViewById(R.id.stageView2).findViewById(R.id.bannedImg).isShown());
        assertTrue(HuijiaoDriver.await(() -> calledFor("MuteResult", kai, lin)));
        inRoom.get().onBackPressed(); // he leaves through the quit dialog, off the stage too
        shadowOf(Looper.getMainLooper()).idle();
        HuijiaoDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ib_cfpoq_quit));
        inRoom.pause().stop().destroy();
        HuijiaoDriver.await(() -> !HuijiaoRoom.isIn(kai, lin) && HuijiaoRoom.stageOf(kai).isEmpty());
    }

    private static boolean calledFor(String function, long sid, long user) {
        try {
            return HuijiaoRoom.awaitCall(function, sid, user, 10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
