package com.zennorix.huijiao.hotline;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoRoom;
import com.irpcservice.server.HuijiaoRoomPlay;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.view.AudioLinkDialog;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.search.SearchTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A room's settings and plays: the owner ticks automatic mic in his room's mic dialog, and a user who then
 * applies takes a seat at once; a user in another's room praises it by touching its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPlayTest {
    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @After
    public void reset() {
        RoomData.releaseInstance(); // the room he was in is the process's: each test starts anew
        BLHJApplication.app.setCallCategory(CallCategory.NONE);
    }

    @Test
    public void theOwnerSetsAutomaticMicAndAnApplicantIsSeated() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800009101", "Kai", 1);
        ActivityController<AudioRoomActivity> inRoom = RoomPagesTest.ownRoom(me, "13800009101");
        AudioRoomActivity room = inRoom.get();
        int lin = Huijiao.signUp("86", "13800009102", "Lin", 0);
        assertEquals(0, HuijiaoRoom.enter(me, lin));
        assertEquals(0, HuijiaoRoom.linkMic(me, lin, 0)); // Lin applies for the mic and waits
        TextView waiting = room.findViewById(R.id.link_person_tv);
        HuijiaoDriver.await(() -> waiting.isShown() && "1人".equals(waiting.getText().toString()));

        // The owner's mic button opens his mic dialog: he ticks automatic mic.
        HuijiaoDriver.tap(room.findViewById(R.id.link_short_iv));
        AudioLinkDialog dialog = HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog() instanceof AudioLinkDialog
                ? (AudioLinkDialog) ShadowDialog.getLatestDialog() : null);
        HuijiaoDriver.tap(dialog.findViewById(R.id.cbx_audio_dialog_head));
        HuijiaoDriver.await(() -> HuijiaoRoomPlay.autoToMike(me));
        dialog.dismiss();

        // Mei applies now: she takes the first seat at once, and his stage shows her there; Lin still waits.
        int mei = Huijiao.signUp("86", "13800009103", "Mei", 0);
        assertEquals(0, HuijiaoRoom.enter(me, mei));
        assertEquals(0, HuijiaoRoom.linkMic(me, mei, 0));
        TextView seat = room.findViewById(R.id.stageView1).findViewById(R.id.nickName);
        HuijiaoDriver.await(() -> seat.isShown() && "Mei".equals(seat.getText().toString()));
        assertEquals("1人", waiting.getText().toString());
        assertEquals(java.util.Collections.singletonList((long) mei), HuijiaoRoom.stageOf(me));

        // He leaves through the room's quit dialog, as RoomPagesTest does.
        room.onBackPressed();
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ib_cfpoq_quit)));
        inRoom.pause().stop().destroy();
        HuijiaoDriver.await(() -> !HuijiaoRoom.isIn(me, me));
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone's height: the messages area has room below his entering message
    public void aUserPraisesTheRoomHeIsIn() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800009105", "Tan", 1);
        int host = Huijiao.signUp("86", "13800009104", "Wen", 0);
        HuijiaoRoom.openRoom(host, "");
        HuijiaoRoom.setTitle(host, "Wen's talk");
        AudioRoomActivity room = SearchTest.enterFound("13800009105", "Wen's", host, me).get();
        HuijiaoDriver.await(RoomData::isInRoom);

        // His entering message shows; two touches on the room's messages below it (a touch on a message is the
        // message's own): the praises go to the room together a second on.
        RecyclerView messages = room.findViewById(R.id.recycler_comment);
        HuijiaoDriver.await(() -> messages.getChildCount() > 0);
        int y = messages.getHeight() - 20;
        assertNull(messages.findChildViewUnder(20, y));
        for (int i = 0; i < 2; i++) {
            AppDriver.onWindow(messages);
            long now = SystemClock.uptimeMillis();
            messages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
            messages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        HuijiaoDriver.await(() -> HuijiaoRoomPlay.praises(host) == 2);
    }
}
