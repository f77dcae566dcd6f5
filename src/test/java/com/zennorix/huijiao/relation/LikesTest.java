package com.zennorix.huijiao.relation;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoHome;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.chat.MessageFragment;
import com.zennorix.huijiao.ui.activity.attention.AttentionActivity;
import com.zennorix.huijiao.ui.activity.attention.ILikeFragment;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zennorix.huijiao.HuijiaoDriver.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's likes: a user likes another on the home tab's online list; the chat tab's likes row
 * opens the likes page, whose "I like" tab lists her.
 */
@RunWith(RobolectricTestRunner.class)
public class LikesTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void theUsersILikeAreListedOnTheChatTabsLikesPage() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007777", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800008888", "Mei", 0);
        MainActivity main = HuijiaoDriver.logIn("13800007777");
        RecyclerView list = HuijiaoDriver.onlineList(main, 2);
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(list, 1).itemView.findViewById(R.id.btn_like)); // 喜欢
        HuijiaoDriver.await(() -> HuijiaoHome.likers(mei).contains((long) me));

        HuijiaoDriver.tap(main.findViewById(R.id.tab_chat));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ChatFragment chat = find(main.getSupportFragmentManager().getFragments(), ChatFragment.class);
        ((ViewPager) chat.getView().findViewById(R.id.chat_viewpager)).setCurrentItem(1);
        MessageFragment messages = HuijiaoDriver.await(() -> find(chat.getChildFragmentManager().getFragments(), MessageFragment.class));
        RecyclerView rows = messages.getView().findViewById(R.id.message_recycler_view);
        int likes = HuijiaoDriver.await(() -> {
            for (int at = 0; rows.getAdapter() != null && at < rows.getAdapter().getItemCount(); at++) {
                if (rows.getAdapter().getItemViewType(at) == 3) { // the likes row
                    return at;
                }
            }
            return null;
        });
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(rows, likes).itemView.findViewById(R.id.ll_message_visitor_root));
        AttentionActivity page = Robolectric.buildActivity(AttentionActivity.class,
                HuijiaoDriver.awaitStarted(AttentionActivity.class)).setup().get();
        ((ViewPager) page.findViewById(com.zennelia.baseall.R.id.view_pager)).setCurrentItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ILikeFragment iLike = HuijiaoDriver.await(() -> find(page.getSupportFragmentManager().getFragments(), ILikeFragment.class));
        RecyclerView liked = HuijiaoDriver.await(() -> HuijiaoDriver.viewIn(iLike.getView(), RecyclerView.class));
        HuijiaoDriver.await(() -> liked.getAdapter() != null && liked.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder her = liked.getAdapter().createViewHolder(liked, liked.getAdapter().getItemViewType(0));
        liked.getAdapter().bindViewHolder(her, 0);
        assertEquals("Mei", ((TextView) her.itemView.findViewById(R.id.tv_name)).getText().toString());
    }

}
