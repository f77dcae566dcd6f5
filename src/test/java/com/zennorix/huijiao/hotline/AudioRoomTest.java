package com.zennorix.huijiao.hotline;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.dorvarex.velsanor.service.IRPCService;
import com.irpcservice.server.BackendServer;
import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.manager.AccountManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import tv.athena.core.axis.Axis;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's hotline room: a logged-in user enters a room, the room server's public-screen notice
 * shows on the room's public screen, and leaving through the quit dialog takes him out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomTest {
    private static final int ME = 70001;
    private static final int SID = 880001;

    @BeforeClass
    public static void startServers() throws java.io.IOException {
        BackendServer.start();
    }

    @After
    public void resetRxAndLogOut() {
        RxJavaPlugins.reset();
        AccountManager.getInstance().clearCurrentAccount(); // the manager keeps the account across tests
    }

    @Test
    public void enterSeeTheScreenNoticeAndLeave() throws InterruptedException {
        // As the program's start does once the privacy consent is given: its service channel runs.
        Axis.INSTANCE.getService(IRPCService.class).initService();
        Account me = new Account();
        me.setUserId(ME);
        me.setAccessToken("token-" + ME);
        AccountManager.getInstance().updateAccount(me);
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
        List<String> shown = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end && !shown.contains("公告：welcome to room " + SID); ) {
            shadowOf(Looper.getMainLooper()).idle();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1600); // lays the rows out as a frame does
            shown.clear();
            collect(screen, shown);
        }
        assertTrue(shown.toString(), shown.contains("公告：welcome to room " + SID));

        room.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_cfpoq_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy(); // as the system does with a finished page
        assertTrue(HuijiaoRoom.awaitCall("ExitBroRoom", SID, ME, 15_000));
        assertFalse(HuijiaoRoom.isIn(SID, ME));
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
