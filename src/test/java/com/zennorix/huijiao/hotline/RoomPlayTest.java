package com.zennorix.huijiao.hotline;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoProfit;
import com.irpcservice.server.HuijiaoRoom;
import com.irpcservice.server.HuijiaoRoomPlay;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.hotline.creation.view.HotLineCreationActivity;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.view.AudioLinkDialog;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.manager.AccountManager2;
import com.zennorix.huijiao.search.SearchActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        ActivityController<AudioRoomActivity> inRoom = ownRoom(me, "13800009101");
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
    public void aUserPraisesTheRoomHeIsIn() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800009105", "Tan", 1);
        int host = Huijiao.signUp("86", "13800009104", "Wen", 0);
        HuijiaoRoom.openRoom(host, "");
        HuijiaoRoom.setTitle(host, "Wen's talk");
        HuijiaoDriver.initService();
        MainActivity main = HuijiaoDriver.logIn("13800009105");
        HuijiaoDriver.tap(main.findViewById(R.id.tab_chat));
        ChatFragment chat = HuijiaoDriver.await(() -> HuijiaoDriver.find(main.getSupportFragmentManager().getFragments(), ChatFragment.class));
        HuijiaoDriver.tap(chat.getView().findViewById(R.id.rl_search));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, HuijiaoDriver.awaitStarted(SearchActivity.class)).setup().get();
        EditText key = search.findViewById(R.id.search_edit);
        key.setText("Wen's");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        android.support.v7.widget.RecyclerView results = search.findViewById(R.id.search_result_recyclerview);
        HuijiaoDriver.await(() -> results.getAdapter().getItemCount() == 2); // the rooms found: his
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(results, 1).itemView);
        AudioRoomActivity room = Robolectric.buildActivity(AudioRoomActivity.class, HuijiaoDriver.awaitStarted(AudioRoomActivity.class)).setup().get();
        HuijiaoDriver.await(() -> HuijiaoRoom.isIn(host, me) && RoomData.isInRoom());

        // Two touches on the room's messages: the praises go to the room together a second on.
        View messages = room.findViewById(R.id.recycler_comment);
        for (int i = 0; i < 2; i++) {
            AppDriver.onWindow(messages);
            long now = SystemClock.uptimeMillis();
            messages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
            messages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        HuijiaoDriver.await(() -> HuijiaoRoomPlay.praises(host) == 2);
    }

    /** A user with a verified account starts his own room from the live tab's button, as RoomPagesTest does; he is in it. */
    private static ActivityController<AudioRoomActivity> ownRoom(int me, String mobile) throws InterruptedException {
        HuijiaoDriver.initService();
        HuijiaoProfit.putAccount(me, mobile);
        MainActivity main = HuijiaoDriver.logIn(mobile);
        HuijiaoDriver.await(() -> AccountManager2.getInstance().getZmxyBindInfo() != null);
        HuijiaoDriver.tap(main.findViewById(R.id.tab_make_friend));
        MakeFriendFragment friends = HuijiaoDriver.find(main.getSupportFragmentManager().getFragments(), MakeFriendFragment.class);
        HuijiaoDriver.tap(friends.getView().findViewById(R.id.tab_audio));
        LiveFragment live = HuijiaoDriver.await(() -> HuijiaoDriver.find(friends.getChildFragmentManager().getFragments(), LiveFragment.class));
        View button = HuijiaoDriver.await(() -> live.getView() == null ? null : (View) live.getView().findViewById(R.id.iv_control));
        assertTrue(button.isShown());
        button.performClick(); // HorizontalExpandMenu's button lies past the collapsed menu's edge (README): clicked, not tapped
        HotLineCreationActivity create = Robolectric.buildActivity(HotLineCreationActivity.class,
                HuijiaoDriver.awaitStarted(HotLineCreationActivity.class)).setup().get();
        HuijiaoDriver.await(() -> create.findViewById(R.id.bt_start).isEnabled());
        AppDriver.tap(create.findViewById(R.id.tv_hotline_create_edit));
        ((EditText) create.findViewById(R.id.et_title)).setText("Kai's room");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a tap within 0.8 s of the last counts as a repeat
        HuijiaoDriver.tap(create.findViewById(R.id.bt_start));
        ActivityController<AudioRoomActivity> room = Robolectric.buildActivity(AudioRoomActivity.class,
                HuijiaoDriver.awaitStarted(AudioRoomActivity.class)).setup();
        HuijiaoDriver.await(() -> HuijiaoRoom.isIn(me, me));
        return room;
    }
}
