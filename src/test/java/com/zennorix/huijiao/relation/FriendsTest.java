package com.zennorix.huijiao.relation;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoHome;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.call.direct.DirectCallActivity;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.chat.ContactsFragment;
import com.zennorix.huijiao.service.Push.BLPush;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.zennorix.huijiao.relation.RelationsTest.find;
import static com.zennorix.huijiao.relation.RelationsTest.onlineList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's friends: a user likes another on the home tab's online list; she likes him back, the
 * server's push tells his phone, and the chat tab's friends list shows her; its call button opens
 * the direct call page for her.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void aFriendOnTheFriendsListIsCalled() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800009191", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800009292", "Mei", 0);
        MainActivity main = HuijiaoDriver.logIn("13800009191");
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(onlineList(main), 1).itemView.findViewById(R.id.btn_like)); // 喜欢
        HuijiaoDriver.await(() -> HuijiaoHome.likers(mei).contains((long) me));
        HuijiaoHome.like(mei, me); // she likes him back on her phone
        for (long[] push : HuijiaoHome.takePushes(me)) { // the pushes reach his phone
            BLPush.onPush((int) push[0], (int) push[1], "", "");
        }

        HuijiaoDriver.tap(main.findViewById(R.id.tab_chat));
        ChatFragment chat = HuijiaoDriver.await(() -> find(main.getSupportFragmentManager().getFragments(), ChatFragment.class));
        ((ViewPager) chat.getView().findViewById(R.id.chat_viewpager)).setCurrentItem(0);
        ContactsFragment contacts = HuijiaoDriver.await(() -> find(chat.getChildFragmentManager().getFragments(), ContactsFragment.class));
        RecyclerView friends = contacts.getView().findViewById(R.id.contacts_recycler_view);
        HuijiaoDriver.await(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder her = HuijiaoDriver.shownRow(friends, 0);
        assertEquals("Mei", ((TextView) her.itemView.findViewById(R.id.tv_name)).getText().toString());

        // On Wi-Fi (calls are refused on 2G), with the microphone allowed.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setActiveNetworkInfo(wifi);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        HuijiaoDriver.tap(her.itemView.findViewById(R.id.iv_call_icon_layout));
        Intent call = HuijiaoDriver.awaitStarted(DirectCallActivity.class);
        assertEquals(mei, call.getIntExtra("TARGET_USER_ID", 0));
    }
}
