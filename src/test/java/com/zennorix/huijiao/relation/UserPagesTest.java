package com.zennorix.huijiao.relation;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoDynamic;
import com.irpcservice.server.HuijiaoHome;
import com.irpcservice.server.HuijiaoProfile;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.chat.MessageFragment;
import com.zennorix.huijiao.chat.visitorrecord.VisitorRecordActivity;
import com.zennorix.huijiao.ui.activity.ModifyRemarkActivity;
import com.zennorix.huijiao.ui.activity.MyCharmActivity;
import com.zennorix.huijiao.ui.activity.RecentlyContactActivity;
import com.zennorix.huijiao.ui.activity.edit.EditMyInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineAdapter;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import static com.zennorix.huijiao.HuijiaoDriver.find;
import static com.zennorix.huijiao.relation.RelationsTest.textIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's profile pages: my own (from my dynamic's avatar) and another user's (from the home
 * tab's online list, where I like her and give her a remark name), and the chat tab's pages of
 * who visited me and of my recent contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Rule
    public final TestRule slowFrames = HuijiaoDriver.slowFrames();

    /** My dynamic's avatar on the dynamic tab opens my own page, whose edit button opens the edit page. */
    @Test
    public void myDynamicsAvatarOpensMyPage() throws Exception {
        int me = Huijiao.signUp("86", "13800004444", "Lan", 1);
        long id = HuijiaoDynamic.publish(me, "Spring rain", png());
        MyUserInfoActivity mine = HuijiaoDriver.openMyPage(HuijiaoDriver.logIn("13800004444"), id);
        TextView name = mine.findViewById(R.id.tv_name);
        HuijiaoDriver.await(() -> "Lan".contentEquals(name.getText()));

        HuijiaoDriver.tap(mine.findViewById(R.id.actionbar_iv_right));
        HuijiaoDriver.awaitStarted(EditMyInfoActivity.class);
    }

    /** Nothing in huijiao opens the charm page (no view calls the profile's onLevelAndCharmClick): started by class, it shows my name. */
    @Test
    public void theCharmPageShowsMe() throws InterruptedException {
        Huijiao.signUp("86", "13800004545", "Lan", 1);
        MainActivity main = HuijiaoDriver.logIn("13800004545");
        MyCharmActivity.skipTo(main);
        MyCharmActivity charm = Robolectric.buildActivity(MyCharmActivity.class,
                HuijiaoDriver.awaitStarted(MyCharmActivity.class)).setup().get();
        TextView name = charm.findViewById(R.id.tv_name);
        HuijiaoDriver.await(() -> "Lan".contentEquals(name.getText()));
    }

    /**
     * Her row on the online list opens her page, which shows her number (my visit is kept); I like her back there, and the
     * page's menu gives her a remark name, which the backend keeps and the page shows.
     */
    @Test
    public void iLikeHerOnHerPageAndGiveHerARemarkName() throws Exception {
        int me = Huijiao.signUp("86", "13800005555", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800006666", "Mei", 0);
        HuijiaoDriver.post("/addAttentionUser.html", "userId", mei, "targetUserId", me); // her like, from her phone
        MainActivity main = HuijiaoDriver.logIn("13800005555");
        RecyclerView list = HuijiaoDriver.onlineList(main, 2);
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(list, 1).itemView);
        FriendUserInfoActivity her = Robolectric.buildActivity(FriendUserInfoActivity.class,
                HuijiaoDriver.awaitStarted(FriendUserInfoActivity.class)).setup().get();
        TextView name = her.findViewById(R.id.tv_name);
        HuijiaoDriver.await(() -> "Mei".contentEquals(name.getText()));
        assertEquals(String.valueOf(mei), ((TextView) her.findViewById(R.id.tv_bilin_id)).getText().toString()); // her number
        HuijiaoDriver.await(() -> HuijiaoHome.visitors(mei).contains((long) me));

        HuijiaoDriver.tap(her.findViewById(R.id.attention_layout)); // 喜欢
        HuijiaoDriver.await(() -> HuijiaoHome.likers(mei).contains((long) me));
        HuijiaoDriver.tap(her.findViewById(R.id.actionbar_iv_right));
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> textIn(ShadowDialog.getLatestDialog(), "修改备注名")));
        android.content.Intent toRemark = HuijiaoDriver.awaitStarted(ModifyRemarkActivity.class);
        ModifyRemarkActivity remark = Robolectric.buildActivity(ModifyRemarkActivity.class, toRemark).setup().get();
        AppDriver.type(remark.findViewById(R.id.et_remark_name), "Little Mei");
        HuijiaoDriver.tap(remark.findViewById(R.id.actionbar_rl_function)); // 保存
        HuijiaoDriver.await(remark::isFinishing);
        assertEquals("Little Mei", HuijiaoProfile.remark(me, mei));
        shadowOf(her).receiveResult(toRemark, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("Little Mei", name.getText().toString());
    }

    /** We like each other (friends); on her page's menu I take my like back: we are friends no more, and her menu offers it no more. */
    @Test
    public void iTakeBackMyLikeOnHerPage() throws Exception {
        int me = Huijiao.signUp("86", "13800005252", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800005353", "Mei", 0);
        HuijiaoDriver.post("/addAttentionUser.html", "userId", mei, "targetUserId", me); // her like, from her phone
        FriendUserInfoActivity her = herPage("13800005252", mei);
        HuijiaoDriver.tap(her.findViewById(R.id.attention_layout)); // 喜欢: now friends
        HuijiaoDriver.await(() -> HuijiaoHome.likers(mei).contains((long) me));
        HuijiaoDriver.tap(her.findViewById(R.id.actionbar_iv_right));
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> textIn(ShadowDialog.getLatestDialog(), her.getString(R.string.cancel_attention_msg))));
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_button_positive))); // 确定
        HuijiaoDriver.await(() -> HuijiaoHome.likers(mei).isEmpty());
        HuijiaoDriver.tap(her.findViewById(R.id.actionbar_iv_right)); // her menu now offers no take-back
        HuijiaoDriver.await(() -> textIn(ShadowDialog.getLatestDialog(), "加入黑名单"));
        assertEquals(null, textIn(ShadowDialog.getLatestDialog(), her.getString(R.string.cancel_attention_msg)));
        assertEquals("{\"result\":\"success\",\"friend\":[]}", HuijiaoDriver.post("/queryFriendList.html", "userId", mei));
    }

    /** On her page's menu I report her for spam: the backend keeps my report. */
    @Test
    public void iReportHerOnHerPage() throws Exception {
        int me = Huijiao.signUp("86", "13800005454", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800005656", "Mei", 0);
        FriendUserInfoActivity her = herPage("13800005454", mei);
        HuijiaoDriver.tap(her.findViewById(R.id.actionbar_iv_right));
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> textIn(ShadowDialog.getLatestDialog(), "举报")));
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> textIn(ShadowDialog.getLatestDialog(), "垃圾广告")));
        HuijiaoDriver.await(() -> HuijiaoHome.reports(mei).contains(me + " 2"));
    }

    /** I log in and open her page from her row on the home tab's online list. */
    private static FriendUserInfoActivity herPage(String myPhone, int her) throws InterruptedException {
        MainActivity main = HuijiaoDriver.logIn(myPhone);
        RecyclerView list = HuijiaoDriver.onlineList(main, 2);
        List<OnlineUser> users = ((OnlineAdapter) list.getAdapter()).getData();
        int at = HuijiaoDriver.await(() -> users.stream().filter(u -> u.getUserId() == her).findFirst().map(users::indexOf).orElse(null));
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(list, at).itemView);
        FriendUserInfoActivity page = Robolectric.buildActivity(FriendUserInfoActivity.class,
                HuijiaoDriver.awaitStarted(FriendUserInfoActivity.class)).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        HuijiaoDriver.await(() -> "Mei".contentEquals(name.getText()));
        return page;
    }

    /** Lan visited Mei's page: the chat tab's visitors row opens the page of who visited her, which lists him. */
    @Test
    public void myVisitorsAreListed() throws Exception {
        int lan = Huijiao.signUp("86", "13800007777", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800008888", "Mei", 0);
        HuijiaoDriver.post("/reportVisitorRecord.do", "userId", lan, "targetUserId", mei); // his visit, from his phone
        MessageFragment messages = chatTab(HuijiaoDriver.logIn("13800008888"));
        HuijiaoDriver.tap(rowOfType(messages, 4).findViewById(R.id.ll_message_visitor_root));
        VisitorRecordActivity page = Robolectric.buildActivity(VisitorRecordActivity.class,
                HuijiaoDriver.awaitStarted(VisitorRecordActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView visitors = page.findViewById(com.zennelia.baseall.R.id.recycler_view);
        HuijiaoDriver.await(() -> names(rows(visitors)).equals(Collections.singletonList("Lan")));
    }

    /** Lan visited Mei's page: her chat tab's recent contacts row opens her recent contacts, where his row opens his page. */
    @Test
    public void myRecentContactsAreListed() throws Exception {
        int lan = Huijiao.signUp("86", "13800007878", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800008989", "Mei", 0);
        HuijiaoDriver.post("/reportVisitorRecord.do", "userId", lan, "targetUserId", mei); // his visit, from his phone
        MessageFragment messages = chatTab(HuijiaoDriver.logIn("13800008989"));
        HuijiaoDriver.tap(rowOfType(messages, 2).findViewById(R.id.ll_message_contact_root));
        RecentlyContactActivity page = Robolectric.buildActivity(RecentlyContactActivity.class,
                HuijiaoDriver.awaitStarted(RecentlyContactActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView contacts = page.findViewById(com.zennelia.baseall.R.id.recycler_view);
        HuijiaoDriver.await(() -> names(rows(contacts)).equals(Collections.singletonList("Lan")));
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(contacts, 0).itemView);
        assertEquals(lan, HuijiaoDriver.awaitStarted(FriendUserInfoActivity.class).getIntExtra("uid", 0));
    }

    private static MessageFragment chatTab(MainActivity main) throws InterruptedException {
        HuijiaoDriver.tap(main.findViewById(R.id.tab_chat));
        ChatFragment chat = find(main.getSupportFragmentManager().getFragments(), ChatFragment.class);
        ((ViewPager) chat.getView().findViewById(R.id.chat_viewpager)).setCurrentItem(1);
        return HuijiaoDriver.await(() -> find(chat.getChildFragmentManager().getFragments(), MessageFragment.class));
    }

    /** The chat tab's header row of that type (2 recent contacts, 4 visitors), as the tab's list shows it. */
    private static View rowOfType(MessageFragment messages, int type) throws InterruptedException {
        RecyclerView rows = messages.getView().findViewById(R.id.message_recycler_view);
        int row = HuijiaoDriver.await(() -> {
            for (int at = 0; rows.getAdapter() != null && at < rows.getAdapter().getItemCount(); at++) {
                if (rows.getAdapter().getItemViewType(at) == type) {
                    return at;
                }
            }
            return null;
        });
        return HuijiaoDriver.shownRow(rows, row).itemView;
    }

    /** A list's rows, bound. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static java.util.List<View> rows(androidx.recyclerview.widget.RecyclerView list) {
        java.util.List<View> out = new java.util.ArrayList<>();
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder.itemView);
        }
        return out;
    }

    /** The names the rows show. */
    private static java.util.List<String> names(java.util.List<View> rows) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (View row : rows) {
            out.add(((TextView) row.findViewById(R.id.livelist_ugccom_title)).getText().toString());
        }
        return out;
    }

    /** A picture as a camera gives it. */
    private static byte[] png() throws java.io.IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }
}
