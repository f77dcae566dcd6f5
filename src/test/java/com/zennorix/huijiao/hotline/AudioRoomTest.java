package com.zennorix.huijiao.hotline;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.hotline.room.bean.RoomMsg;
import com.zennorix.huijiao.hotline.room.bean.RoomMsgType;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bilin.HeaderOuterClass;
import bilin.bcserver.Bcserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's hotline room: a logged-in user enters a room, the room server's public-screen notice
 * shows on the room's public screen, so does another user's message in the room, and leaving
 * through the quit dialog takes him out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomTest {
    private static final int ME = 70001;
    private static final int SID = 880001;

    @Rule
    public final TestRule signedIn = HuijiaoDriver.signedIn(ME);

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void enterSeeTheScreenNoticeAndLeave() throws InterruptedException {
        HuijiaoDriver.initService();
        HuijiaoRoom.openRoom(SID, "welcome to room " + SID);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRoomActivity.skipAudioRoom(from, new RoomIds.Builder().setSid(SID).build(), false);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertNotNull(open);
        ActivityController<AudioRoomActivity> room = Robolectric.buildActivity(AudioRoomActivity.class, open).setup();
        assertTrue(HuijiaoRoom.awaitCall("EnterBroRoom", SID, ME, 15_000));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HuijiaoRoom.isIn(SID, ME));

        // The room asks for its public-screen notice 5-10 s after the entry succeeded.
        HuijiaoDriver.await(() -> {
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            try {
                return HuijiaoRoom.awaitCall("GetScreenNotice", SID, ME, 50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        View screen = room.get().findViewById(R.id.recycler_comment);
        assertShown(screen, "公告：welcome to room " + SID);

        // Another user in the room writes: the room pushes it to him and it shows on his public screen.
        int other = Huijiao.signUp("86", "13900" + SID, "Lin", 0);
        assertEquals(0, HuijiaoRoom.enter(SID, other));
        RoomMsg said = new RoomMsg();
        said.setUserId(other);
        said.setNickname("Lin");
        said.setType(RoomMsgType.CHAT_MESSAGE);
        said.setContent("hello from Lin");
        assertTrue(HuijiaoRoom.send(Bcserver.SendRoomMsgReq.newBuilder().setMsgJson(JsonUtil.toJsonString(said))
                .setHeader(HeaderOuterClass.Header.newBuilder().setUserid(other).setRoomid(SID)).build()));
        assertShown(screen, "hello from Lin");

        room.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        HuijiaoDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ib_cfpoq_quit));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy(); // as the system does with a finished page
        assertTrue(HuijiaoRoom.awaitCall("ExitBroRoom", SID, ME, 15_000));
        assertFalse(HuijiaoRoom.isIn(SID, ME));
    }

    private static void assertShown(View screen, String text) {
        List<String> shown = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end && !shown.toString().contains(text); ) {
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            collect(screen, shown);
        }
        assertTrue(shown.toString(), shown.toString().contains(text));
    }

    private static void collect(View v, List<String> into) {
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
