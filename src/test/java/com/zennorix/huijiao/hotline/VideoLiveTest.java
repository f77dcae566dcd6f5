package com.zennorix.huijiao.hotline;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoRoom;
import com.irpcservice.server.HuijiaoVideoLive;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.hotline.creation.view.VideoPreLiveActivity;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.MakeFriendFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's video live from the main screen: a user the server has not granted it gets the fast live
 * button, not the live button, and with no video live open it answers the code's refusal. A granted user's
 * live button opens the video pre-live page: while the server offers no video live category the page still
 * opens, naming none, and he closes it; once one is offered the page starts his video room. Then the other
 * user finds it in the make-friend tab's video list, sees its users' number grow on a pull once another
 * user enters, and enters it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveTest {
    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void aGrantedUserStartsAVideoLiveAnotherEntersIt() throws InterruptedException {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        HuijiaoDriver.initService();
        int lin = Huijiao.signUp("86", "13800007101", "Lin", 0);
        MainActivity main = HuijiaoDriver.logIn("13800007101");
        View fast = videoTab(main, R.id.fast_live_btn);
        assertFalse(main.findViewById(R.id.tab_play).isShown());
        HuijiaoDriver.tap(fast);
        HuijiaoDriver.await(() -> "加入失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        int kai = Huijiao.signUp("86", "13800007102", "Kai", 1);
        HuijiaoVideoLive.grant(kai);
        main = HuijiaoDriver.logIn("13800007102");
        View live = videoTab(main, R.id.tab_play);
        HuijiaoDriver.tap(live);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPreLiveActivity bare = Robolectric.buildActivity(VideoPreLiveActivity.class,
                HuijiaoDriver.awaitStarted(VideoPreLiveActivity.class)).setup().get(); // no category offered: an empty list
        HuijiaoDriver.await(() -> bare.findViewById(R.id.start_live).isEnabled());
        HuijiaoDriver.tap(bare.findViewById(R.id.bt_close));
        assertEquals("", ((TextView) bare.findViewById(R.id.textTypeName)).getText().toString());
        HuijiaoVideoLive.addCategory(3, "聊天");
        HuijiaoDriver.tap(live);
        VideoPreLiveActivity pre = Robolectric.buildActivity(VideoPreLiveActivity.class,
                HuijiaoDriver.awaitStarted(VideoPreLiveActivity.class)).setup().get();
        HuijiaoDriver.await(() -> pre.findViewById(R.id.start_live).isEnabled());
        AppDriver.type(pre.findViewById(R.id.et_title), "Kai live");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap within 0.8 s of the last counts as a repeat
        HuijiaoDriver.tap(pre.findViewById(R.id.start_live));
        HuijiaoDriver.awaitStarted(AudioRoomActivity.class);
        HuijiaoDriver.await(() -> HuijiaoVideoLive.isLive(kai));

        main = HuijiaoDriver.logIn("13800007101");
        videoTab(main, R.id.fast_live_btn);
        MakeFriendFragment friends = HuijiaoDriver.find(main.getSupportFragmentManager().getFragments(), MakeFriendFragment.class);
        RecyclerView list = friends.getView().findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = HuijiaoDriver.shownRow(list, 0);
        assertEquals("Kai li...", ((TextView) row.itemView.findViewById(R.id.live_title)).getText().toString());
        String users = ((TextView) row.itemView.findViewById(R.id.room_man_num)).getText().toString();
        HuijiaoRoom.enter(kai, Huijiao.signUp("86", "13800007103", "Mo", 1)); // another user enters Kai's room
        ((SmartRefreshLayout) friends.getVideoTabFragment().getView().findViewById(R.id.smartRefreshLayout)).autoRefresh(); // Lin pulls the list down
        String more = (Integer.parseInt(users.replace("人", "")) + 1) + "人";
        HuijiaoDriver.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(0);
            return shown != null && more.equals(((TextView) shown.itemView.findViewById(R.id.room_man_num)).getText().toString());
        });
        row = HuijiaoDriver.shownRow(list, 0);
        HuijiaoDriver.tap(row.itemView);
        Intent room = HuijiaoDriver.awaitStarted(AudioRoomActivity.class);
        Robolectric.buildActivity(AudioRoomActivity.class, room).setup();
        HuijiaoDriver.await(() -> HuijiaoRoom.isIn(kai, lin));
    }

    /** The make-friend tab's video page, as a user opens it; returns the main screen's control id once it shows. */
    private static View videoTab(MainActivity main, int id) throws InterruptedException {
        HuijiaoDriver.tap(main.findViewById(R.id.tab_make_friend));
        MakeFriendFragment friends = HuijiaoDriver.find(main.getSupportFragmentManager().getFragments(), MakeFriendFragment.class);
        HuijiaoDriver.tap(friends.getView().findViewById(R.id.tab_video));
        View control = main.findViewById(id);
        HuijiaoDriver.await(control::isShown);
        return control;
    }
}
