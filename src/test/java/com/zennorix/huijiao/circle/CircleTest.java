package com.zennorix.huijiao.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoCircle;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.chat.CircleItemListFragment;
import com.zennorix.huijiao.circle.bean.CircleInfo;
import com.zennorix.huijiao.circle.support.MembersFragment;
import com.zennorix.huijiao.ui.activity.EditMultitextActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's circles, reached from the chat tab's circles page: the owner's card opens his circle,
 * whose women's tab lists the member who joined; he renames it and the page shows the new name. A
 * woman joins a circle the page recommends and its page shows one member more. A circle is never
 * saved without a name.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void theOwnerOpensHisCircleFromTheChatTabSeesItsMemberAndRenamesIt() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800006666", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800007777", "Mei", 0);
        long circle = HuijiaoCircle.openCircle(me, "晴天圈", "每晚九点见");
        HuijiaoCircle.join(circle, mei);
        MainActivity main = HuijiaoDriver.logIn("13800006666");

        CircleActivity page = openFromChatTab(main, "晴天圈", "2人");
        TextView title = page.findViewById(R.id.actionbar_tv_title);
        HuijiaoDriver.await(() -> "晴天圈".contentEquals(title.getText()) && page.findViewById(R.id.view_pager) != null);
        assertEquals("2人", ((TextView) page.findViewById(R.id.tv_total)).getText().toString());
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1); // the women's tab
        shadowOf(Looper.getMainLooper()).idle();
        MembersFragment women = HuijiaoDriver.await(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                for (Fragment m : f.getChildFragmentManager().getFragments()) {
                    if (m instanceof MembersFragment && m.getUserVisibleHint()) {
                        return (MembersFragment) m;
                    }
                }
            }
            return null;
        });
        androidx.recyclerview.widget.RecyclerView members = women.getView().findViewById(R.id.recycler_view);
        HuijiaoDriver.await(() -> ((BaseQuickAdapter<?, ?>) members.getAdapter()).getData().size() == 1);
        androidx.recyclerview.widget.RecyclerView.ViewHolder mine = members.getAdapter().createViewHolder(members, members.getAdapter().getItemViewType(0));
        members.getAdapter().bindViewHolder(mine, 0);
        assertEquals("Mei", ((TextView) mine.itemView.findViewById(R.id.tv_nickname)).getText().toString());

        // The owner edits the circle's name and saves; the circle page shows the new name.
        HuijiaoDriver.tap(page.findViewById(R.id.iv_edit));
        Intent toEdit = HuijiaoDriver.awaitStarted(CircleEditActivity.class);
        CircleEditActivity edit = Robolectric.buildActivity(CircleEditActivity.class, toEdit).setup().get();
        HuijiaoDriver.tap(edit.findViewById(R.id.tv_circle_name));
        shadowOf(edit).receiveResult(HuijiaoDriver.awaitStarted(EditMultitextActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("text", "雨天圈"));
        HuijiaoDriver.tap(edit.findViewById(R.id.actionbar_rl_function)); // 保存
        HuijiaoDriver.await(edit::isFinishing);
        assertEquals("雨天圈|每晚九点见", HuijiaoCircle.info(circle));
        shadowOf(page).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        HuijiaoDriver.await(() -> "雨天圈".contentEquals(title.getText()));
    }

    @Test
    public void aWomanJoinsACircleTheChatTabRecommends() throws InterruptedException {
        int lan = Huijiao.signUp("86", "13800001111", "Lan", 1);
        int xia = Huijiao.signUp("86", "13800002121", "Xia", 0);
        long circle = HuijiaoCircle.openCircle(lan, "星星圈", "");
        MainActivity main = HuijiaoDriver.logIn("13800002121");
        CircleActivity page = openFromChatTab(main, "星星圈", "1人");
        HuijiaoDriver.await(() -> page.findViewById(R.id.tv_add_circle) != null && page.findViewById(R.id.tv_add_circle).isShown());

        HuijiaoDriver.tap(page.findViewById(R.id.tv_add_circle));
        Dialog join = ShadowDialog.getLatestDialog();
        HuijiaoDriver.await(() -> "立即加入".contentEquals(((TextView) join.findViewById(R.id.tv_add_circle_yes)).getText()));
        HuijiaoDriver.tap(join.findViewById(R.id.ll_add_circle_yes));
        HuijiaoDriver.await(() -> !join.isShowing());
        assertEquals(Arrays.asList((long) lan, (long) xia), HuijiaoCircle.members(circle));
        HuijiaoDriver.await(() -> "2人".contentEquals(((TextView) page.findViewById(R.id.tv_total)).getText())); // the page reloads the circle
    }

    @Test
    public void aCircleIsNotSavedWithoutAName() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800008888", "Yun", 0);
        long circle = HuijiaoCircle.openCircle(me, "云朵圈", "");
        CircleInfo info = new CircleInfo();
        info.setGroupId(circle);
        info.setGroupName("云朵圈");
        info.setAnnouncement("");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CircleEditActivity.EditLauncher.skipToEdit(from, info, 1);
        CircleEditActivity edit = Robolectric.buildActivity(CircleEditActivity.class,
                HuijiaoDriver.awaitStarted(CircleEditActivity.class)).setup().get();

        ((TextView) edit.findViewById(R.id.tv_circle_name)).setText("");
        HuijiaoDriver.tap(edit.findViewById(R.id.actionbar_rl_function)); // 保存
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("圈子名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("云朵圈|", HuijiaoCircle.info(circle));
    }

    /** The chat tab, swiped to its circles page: the card of the circle named, with its count, opens the circle. */
    private static CircleActivity openFromChatTab(MainActivity main, String name, String count) throws InterruptedException {
        HuijiaoDriver.tap(main.findViewById(R.id.tab_chat));
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment chat = find(main.getSupportFragmentManager().getFragments(), ChatFragment.class);
        ((ViewPager) chat.getView().findViewById(R.id.chat_viewpager)).setCurrentItem(2);
        CircleItemListFragment circles = find(chat.getChildFragmentManager().getFragments(), CircleItemListFragment.class);
        RecyclerView list = circles.getView().findViewById(R.id.rv_circles_list);
        RecyclerView.ViewHolder card = HuijiaoDriver.await(() -> card(list, name));
        assertEquals(count, ((TextView) card.itemView.findViewById(R.id.tv_totalNum)).getText().toString());
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(list, card.getLayoutPosition()).itemView);
        return Robolectric.buildActivity(CircleActivity.class, HuijiaoDriver.awaitStarted(CircleActivity.class)).setup().get();
    }

    /** The list's card (bound) of the circle named, or null. */
    private static RecyclerView.ViewHolder card(RecyclerView list, String name) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int at = 0; adapter != null && at < adapter.getItemCount(); at++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(at));
            adapter.bindViewHolder(row, at);
            TextView view = row.itemView.findViewById(R.id.tv_groupname);
            if (view != null && name.contentEquals(view.getText())) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }
}
