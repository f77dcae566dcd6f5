package com.zennorix.huijiao;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.irpcservice.server.Huijiao;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.dynamic.tab.DynamicFragment;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.MakeFriendFragment;
import com.zennorix.huijiao.ui.maintabs.bilin.BLFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** huijiao's main screen after sign-in: the home tab's online list from the backend, and each tab's page. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void tabsShowTheirPagesAndHomeListsTheOnlineUsers() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800002222", "Lan", 1);
        Huijiao.signUp("86", "13800003333", "Mei", 0);
        MainActivity main = HuijiaoDriver.logIn("13800002222");

        // Home: the online users the backend lists, the signed-in user first.
        RecyclerView list = HuijiaoDriver.onlineList(main, 2);
        RecyclerView.Adapter adapter = list.getAdapter();
        Map<String, String> call = Huijiao.awaitCall("/v2/home/onLineUsers.do", 1000);
        assertEquals(String.valueOf(me), call.get("userId"));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("Mei", ((TextView) row.itemView.findViewById(R.id.tv_nickname)).getText().toString());

        // The tab bar switches the pages.
        int[] tabs = {R.id.tab_make_friend, R.id.tab_dynamic, R.id.tab_chat, R.id.tab_index};
        Class<?>[] pages = {MakeFriendFragment.class, DynamicFragment.class, ChatFragment.class, BLFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            HuijiaoDriver.tap(main.findViewById(tabs[i]));
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = (Fragment) HuijiaoDriver.find(main.getSupportFragmentManager().getFragments(), pages[i]);
            assertTrue(pages[i].getSimpleName(), page != null && page.isAdded() && page.getUserVisibleHint());
        }
    }

}
