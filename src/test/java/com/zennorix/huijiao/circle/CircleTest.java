package com.zennorix.huijiao.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoCircle;
import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.chat.CircleItemListFragment;
import com.zennorix.huijiao.purse.view.MyPurseActivity;
import com.zennorix.huijiao.circle.bean.CircleInfo;
import com.zennorix.huijiao.circle.support.MembersFragment;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.selectpicture.CutImageActivity;
import com.zennorix.huijiao.support.selectpicture.SingleFolderImagesActivity;
import com.zennorix.huijiao.ui.activity.EditMultitextActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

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

    /** A circle costs a woman 30 coins: she joins, and they are paid from her 50. */
    @Test
    public void aWomanPaysToJoinAPricedCircle() throws InterruptedException {
        int xia = Huijiao.signUp("86", "13800003232", "Xia", 0);
        long circle = pricedCircle("13800003131", "月光圈", xia, 50);
        Dialog join = joinDialog("13800003232", "月光圈");
        HuijiaoDriver.tap(join.findViewById(R.id.ll_add_circle_yes));
        HuijiaoDriver.await(() -> !join.isShowing());
        assertEquals(xia, (long) HuijiaoCircle.members(circle).get(1));
        assertEquals(20, HuijiaoRoom.balanceOf(xia));
    }

    /** With 10 coins she can't pay the 30: she is not joined, and her purse opens. */
    @Test
    public void aPricedCircleIsRefusedWithTooFewCoins() throws InterruptedException {
        int xia = Huijiao.signUp("86", "13800003434", "Xia", 0);
        long circle = pricedCircle("13800003333", "晨光圈", xia, 10);
        Dialog join = joinDialog("13800003434", "晨光圈");
        HuijiaoDriver.tap(join.findViewById(R.id.ll_add_circle_yes));
        HuijiaoDriver.awaitStarted(MyPurseActivity.class);
        assertEquals(1, HuijiaoCircle.members(circle).size());
        assertEquals(10, HuijiaoRoom.balanceOf(xia));
    }

    /** In a circle she is in, its page tells of its members' dynamics and deals her its men as cards: she likes the first. */
    @Test
    public void aMemberLikesAManOnTheCirclesCards() throws Exception {
        int lan = Huijiao.signUp("86", "13800003535", "Lan", 1);
        int xia = Huijiao.signUp("86", "13800003636", "Xia", 0);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        com.irpcservice.server.HuijiaoDynamic.publish(lan, "Sunny day", png.toByteArray());
        long circle = HuijiaoCircle.openCircle(lan, "湖边圈", "");
        HuijiaoCircle.join(circle, xia);
        CircleActivity page = openFromChatTab(HuijiaoDriver.logIn("13800003636"), "湖边圈", "2人");
        HuijiaoDriver.await(() -> { // his card
            TextView shown = page.findViewById(R.id.tv_nick_name);
            return shown != null && shown.isShown() && "Lan".contentEquals(shown.getText());
        });
        android.widget.ViewFlipper moments = page.findViewById(R.id.tv_banner);
        HuijiaoDriver.await(() -> moments.getCurrentView() != null && moments.isShown()
                && "Lan：Sunny day".contentEquals(((TextView) moments.getCurrentView()).getText()));
        HuijiaoDriver.tap(page.findViewById(R.id.tv_know_it));
        HuijiaoDriver.await(() -> HuijiaoCircle.likes(circle).contains(xia + " " + lan));
    }

    /** His circle, which costs a woman 30 coins; she has her coins. */
    private static long pricedCircle(String hisPhone, String name, int her, long coins) {
        long circle = HuijiaoCircle.openCircle(Huijiao.signUp("86", hisPhone, "Lan", 1), name, "");
        HuijiaoCircle.setPrices(circle, 0, 30);
        HuijiaoRoom.putBalance(her, coins);
        return circle;
    }

    /** She logs in and opens the circle from the chat tab: its join dialog shows the price. */
    private static Dialog joinDialog(String phone, String name) throws InterruptedException {
        CircleActivity page = openFromChatTab(HuijiaoDriver.logIn(phone), name, "1人");
        HuijiaoDriver.await(() -> page.findViewById(R.id.tv_add_circle) != null && page.findViewById(R.id.tv_add_circle).isShown());
        HuijiaoDriver.tap(page.findViewById(R.id.tv_add_circle));
        Dialog join = ShadowDialog.getLatestDialog();
        HuijiaoDriver.await(() -> "加入".contentEquals(((TextView) join.findViewById(R.id.tv_add_circle_yes)).getText()));
        assertEquals(true, ((TextView) join.findViewById(R.id.tv_add_circle_yes_tips)).getText().toString().startsWith("30"));
        return join;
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

        AppDriver.type(edit.findViewById(R.id.tv_circle_name), "");
        HuijiaoDriver.tap(edit.findViewById(R.id.actionbar_rl_function)); // 保存
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("圈子名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("云朵圈|", HuijiaoCircle.info(circle));
    }

    /** The owner taps his circle's member count: the members page lists him (its header) and the woman who joined. */
    @Test
    public void theOwnerOpensHisCirclesMembers() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800006161", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800006162", "Mei", 0);
        HuijiaoCircle.join(HuijiaoCircle.openCircle(me, "月亮圈", ""), mei);
        CircleActivity page = openFromChatTab(HuijiaoDriver.logIn("13800006161"), "月亮圈", "2人");
        HuijiaoDriver.tap(HuijiaoDriver.await(() -> page.findViewById(R.id.ll_members_count)));
        CircleMembersActivity members = Robolectric.buildActivity(CircleMembersActivity.class,
                HuijiaoDriver.awaitStarted(CircleMembersActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = HuijiaoDriver.await(() -> members.findViewById(R.id.recycler_view));
        HuijiaoDriver.await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        androidx.recyclerview.widget.RecyclerView.ViewHolder second = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(second, 1);
        assertEquals("Mei", ((TextView) second.itemView.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /**
     * The circles a user joined (CircleItemListActivity), as a room's user card opens them
     * (RoomUserCardDialog's circle entry: AudioRoomUserModule.onEnterCircle, mode 1).
     */
    @Test
    public void aUsersJoinedCirclesAreListed() throws InterruptedException {
        int lan = Huijiao.signUp("86", "13800006163", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800006164", "Mei", 0);
        HuijiaoCircle.join(HuijiaoCircle.openCircle(lan, "花园圈", ""), mei);
        HuijiaoCircle.openCircle(lan, "书房圈", "");
        HuijiaoDriver.logIn("13800006163");
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        CircleItemListActivity.skipCircleItemListActivity(room, 1, mei);
        CircleItemListActivity circles = Robolectric.buildActivity(CircleItemListActivity.class,
                HuijiaoDriver.awaitStarted(CircleItemListActivity.class)).setup().get();
        assertEquals("TA加入的圈子", ((TextView) circles.findViewById(R.id.actionbar_tv_title)).getText().toString());
        RecyclerView list = HuijiaoDriver.await(() -> circles.findViewById(R.id.rv_circles_list));
        HuijiaoDriver.await(() -> card(list, "花园圈"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * The owner's new avatar from his album, on the edit page his circle page's edit button opens
     * (as the first test does): the album's folders, the folder's pictures, the crop, then the
     * upload; saved, the circle keeps the uploaded picture's address.
     */
    @Test
    public void theOwnerCropsAnAlbumPictureAsTheCirclesAvatar() throws Exception {
        int me = Huijiao.signUp("86", "13800006165", "Lan", 1);
        long circle = HuijiaoCircle.openCircle(me, "小溪圈", "");
        HuijiaoDriver.logIn("13800006165");
        java.io.File camera = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        camera.mkdirs();
        java.io.File picture = new java.io.File(camera, "lake.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        HuijiaoDriver.mediaStore((uri, columns) -> HuijiaoDriver.row(columns, c -> c.equals("_data") ? picture.getPath() : "Camera"));
        CircleInfo info = new CircleInfo();
        info.setGroupId(circle);
        info.setGroupName("小溪圈");
        info.setAnnouncement("");
        CircleEditActivity.EditLauncher.skipToEdit(Robolectric.buildActivity(Activity.class).setup().get(), info, 1);
        CircleEditActivity edit = Robolectric.buildActivity(CircleEditActivity.class,
                HuijiaoDriver.awaitStarted(CircleEditActivity.class)).setup().get();

        HuijiaoDriver.tap(edit.findViewById(R.id.iv_avatar));
        HuijiaoDriver.tapRow(HuijiaoDriver.viewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), 1); // 相册
        Intent toAlbum = HuijiaoDriver.awaitStarted(AllFolderImagesActivity.class);
        AllFolderImagesActivity album = Robolectric.buildActivity(AllFolderImagesActivity.class, toAlbum).setup().get();
        HuijiaoDriver.tapRow(album.findViewById(R.id.listView), 0); // Camera（1）
        Intent toFolder = HuijiaoDriver.awaitStarted(SingleFolderImagesActivity.class);
        SingleFolderImagesActivity folder = Robolectric.buildActivity(SingleFolderImagesActivity.class, toFolder).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HuijiaoDriver.tap(((ListView) folder.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.ll1));
        Intent toCut = HuijiaoDriver.awaitStarted(CutImageActivity.class);
        CutImageActivity cut = Robolectric.buildActivity(CutImageActivity.class, toCut).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView confirm = HuijiaoDriver.await(() -> textView(cut.getWindow().getDecorView(), "确定"));
        Thread.sleep(300); // the picture is decoded off the main thread
        HuijiaoDriver.tap(confirm);
        HuijiaoDriver.await(cut::isFinishing);
        shadowOf(folder).receiveResult(toCut, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        shadowOf(album).receiveResult(toFolder, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        shadowOf(edit).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        HuijiaoDriver.await(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        HuijiaoDriver.tap(edit.findViewById(R.id.actionbar_rl_function)); // 保存

        HuijiaoDriver.await(edit::isFinishing);
        assertFalse(new org.json.JSONObject(HuijiaoDriver.post("/v2/matchmaker/getGroupInfo.do", "groupId", circle)).getString("avatar").isEmpty());
    }

    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The chat tab, swiped to its circles page: the card of the circle named, with its count, opens the circle. */
    private static CircleActivity openFromChatTab(MainActivity main, String name, String count) throws InterruptedException {
        HuijiaoDriver.tap(main.findViewById(R.id.tab_chat));
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment chat = HuijiaoDriver.find(main.getSupportFragmentManager().getFragments(), ChatFragment.class);
        ((ViewPager) chat.getView().findViewById(R.id.chat_viewpager)).setCurrentItem(2);
        CircleItemListFragment circles = HuijiaoDriver.find(chat.getChildFragmentManager().getFragments(), CircleItemListFragment.class);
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

}
