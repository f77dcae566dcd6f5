package com.zennorix.huijiao.relation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.MessageLite;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoCall;
import com.irpcservice.server.HuijiaoHome;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.call.direct.DirectCallActivity;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.chat.ContactsFragment;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.ui.activity.CallRecordActivity;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.activity.ChatSettingActivity;
import com.zennorix.huijiao.ui.activity.LabelActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineAdapter;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineUser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import bilin.ccserver.Cctalking;

import static com.zennorix.huijiao.HuijiaoDriver.find;
import static com.zennorix.huijiao.HuijiaoDriver.onlineList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's friends: a user likes another on the home tab's online list; she likes him back, the
 * server's push tells his phone, and the chat tab's friends list shows her; its call button opens
 * the direct call page for her. A call she does not answer is kept in our call records; a talk
 * a woman has with a man ends in her labelling him.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void aFriendOnTheFriendsListIsCalled() throws Exception {
        Friends we = friends("13800009191", "Lan", 1, "13800009292", "Mei");
        assertEquals("Mei", ((TextView) we.row.findViewById(R.id.tv_name)).getText().toString());
        HuijiaoDriver.tap(we.row.findViewById(R.id.iv_call_icon_layout));
        Intent call = HuijiaoDriver.awaitStarted(DirectCallActivity.class);
        assertEquals(we.friend, call.getIntExtra("TARGET_USER_ID", 0));
    }

    /** He calls his friend and cancels before she answers: our chat's settings list the call in our call records. */
    @Test
    public void aCallNotAnsweredIsKeptInOurCallRecords() throws Exception {
        Friends we = friends("13800009393", "Lan", 1, "13800009494", "Mei");
        HuijiaoDriver.tap(we.row.findViewById(R.id.iv_call_icon_layout));
        DirectCallActivity call = Robolectric.buildActivity(DirectCallActivity.class,
                HuijiaoDriver.awaitStarted(DirectCallActivity.class)).setup().get();
        HuijiaoDriver.tap(call.findViewById(R.id.wait_cancel));
        HuijiaoDriver.await(() -> { // the page closes shortly after
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return call.isFinishing();
        });

        HuijiaoDriver.tap(we.main.findViewById(R.id.tab_index));
        HuijiaoDriver.tap(rowOf(we.main, we.friend).findViewById(R.id.btn_like)); // 聊天
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, HuijiaoDriver.awaitStarted(ChatActivity.class)).setup().get();
        HuijiaoDriver.tap(chat.findViewById(R.id.bar_setting));
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class,
                HuijiaoDriver.awaitStarted(ChatSettingActivity.class)).setup().get();
        HuijiaoDriver.tap(settings.findViewById(R.id.check_call_log));
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class,
                HuijiaoDriver.awaitStarted(CallRecordActivity.class)).setup().get();
        ListView calls = records.findViewById(com.zennelia.baseall.R.id.listView);
        HuijiaoDriver.await(() -> calls.getAdapter() != null && calls.getCount() == 1);
    }

    /**
     * She calls her friend and he answers from his phone: the talk starts on her call page; he
     * hangs up after a talk of callTimeoutMs, and back on her main screen she is asked to label him.
     */
    @Test
    public void anAnsweredTalkEndsInLabellingHim() throws Exception {
        Friends we = friends("13800009595", "Mei", 0, "13800009696", "Lan");
        int me = we.me;
        int lan = we.friend;
        MainActivity main = we.main;
        HuijiaoDriver.tap(we.row.findViewById(R.id.iv_call_icon_layout));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main); // the call page covers it
        DirectCallActivity call = Robolectric.buildActivity(DirectCallActivity.class,
                HuijiaoDriver.awaitStarted(DirectCallActivity.class)).setup().get();
        long applyId = HuijiaoDriver.await(() -> HuijiaoCall.applicationTo(lan) == 0 ? null : HuijiaoCall.applicationTo(lan));
        hisPhone(lan, "ApplyTalking", Cctalking.ApplyTalkingReq.newBuilder().setUserid(lan).setTargetuid(me).setApplyid(applyId).build());
        hisPhone(lan, "StartTalking", Cctalking.StartTalkingReq.newBuilder().setUserid(lan).setTargetuid(me).setCalltype(1).build());
        TextView length = HuijiaoDriver.await(() -> call.findViewById(R.id.talk_time));
        HuijiaoDriver.await(() -> length.isShown() && length.getText().length() > 0);
        long talk = CallActivity.callTimeoutMs;
        CallActivity.callTimeoutMs = 1000; // the talk that asks for a label, a second long here
        try {
            Thread.sleep(CallActivity.callTimeoutMs);
            hisPhone(lan, "StartTalking", Cctalking.StartTalkingReq.newBuilder().setUserid(lan).setTargetuid(me).setOperation(1).build());
            HuijiaoDriver.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return call.isFinishing();
            });
        } finally {
            CallActivity.callTimeoutMs = talk;
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Dialog ask = HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog() instanceof DialogToast ? ShadowDialog.getLatestDialog() : null);
        HuijiaoDriver.tap(ask.findViewById(R.id.dialog_toast_button_positive)); // 好呀
        assertEquals(lan, HuijiaoDriver.awaitStarted(LabelActivity.class).getIntExtra("userId", 0));
    }

    /** His phone calls the call server, as his own client does. */
    private static void hisPhone(int user, String function, MessageLite request) throws Exception {
        RemoteLink.call(user, new ServiceId("bilin.ccserver.CCServantObj", function),
                new Message.Builder().setHeaders(new HashMap<>()).setProtoData(request.toByteArray()).build(), 5000L);
    }

    /** Me and my friend: my home screen, and the friend's row on my chat tab's friends list. */
    private static final class Friends {
        final int me;
        final int friend;
        final MainActivity main;
        final View row;

        Friends(int me, int friend, MainActivity main, View row) {
            this.me = me;
            this.friend = friend;
            this.main = main;
            this.row = row;
        }
    }

    /**
     * I (of the given gender) and the friend (of the other) sign up and I log in; I like the friend on the online list,
     * the friend likes me back (the server's push reaches my phone), and I am on Wi-Fi with the microphone allowed.
     */
    private static Friends friends(String myPhone, String myName, int myGender, String friendPhone, String friendName) throws Exception {
        int me = Huijiao.signUp("86", myPhone, myName, myGender);
        int friend = Huijiao.signUp("86", friendPhone, friendName, 1 - myGender);
        MainActivity main = HuijiaoDriver.logIn(myPhone);
        HuijiaoDriver.initService(); // the channel the server's pushes come on
        HuijiaoDriver.tap(rowOf(main, friend).findViewById(R.id.btn_like)); // 喜欢
        HuijiaoDriver.await(() -> HuijiaoHome.likers(friend).contains((long) me));
        HuijiaoDriver.post("/addAttentionUser.html", "userId", friend, "targetUserId", me); // her like, from her phone: the server pushes it to his
        HuijiaoDriver.tap(main.findViewById(R.id.tab_chat));
        ChatFragment chat = HuijiaoDriver.await(() -> find(main.getSupportFragmentManager().getFragments(), ChatFragment.class));
        ((ViewPager) chat.getView().findViewById(R.id.chat_viewpager)).setCurrentItem(0);
        ContactsFragment contacts = HuijiaoDriver.await(() -> find(chat.getChildFragmentManager().getFragments(), ContactsFragment.class));
        RecyclerView friends = contacts.getView().findViewById(R.id.contacts_recycler_view);
        HuijiaoDriver.await(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 1);
        View row = HuijiaoDriver.shownRow(friends, 0).itemView;
        onWifiWithTheMicrophone();
        return new Friends(me, friend, main, row);
    }

    /** The user's row on the home tab's online list, as shown. */
    private static View rowOf(MainActivity main, int user) throws InterruptedException {
        RecyclerView list = onlineList(main, 2);
        List<OnlineUser> users = ((OnlineAdapter) list.getAdapter()).getData();
        int at = HuijiaoDriver.await(() -> users.stream().filter(u -> u.getUserId() == user).findFirst().map(users::indexOf).orElse(null));
        return HuijiaoDriver.shownRow(list, at).itemView;
    }

    /** On Wi-Fi (calls are refused on 2G), with the microphone allowed. */
    private static void onWifiWithTheMicrophone() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
    }
}
