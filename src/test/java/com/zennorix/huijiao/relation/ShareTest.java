package com.zennorix.huijiao.relation;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoHome;
import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.search.SearchFriendActivity;
import com.zennorix.huijiao.ui.activity.BilinInternalShareActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineUser;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share to a friend: in Bo's hotline room (its detail from the backend: title and share
 * detail), Lan's more menu shares, picks "to a friend", and the share page's friends list shows Mei,
 * his friend by mutual likes; so does its search. Her row asks whether to send to her; sent, the backend keeps
 * the room's card (its title and its host, Bo on the room's first seat) as her chat message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void aRoomIsSharedToAFriend() throws Exception {
        int me = Huijiao.signUp("86", "13800009595", "Lan", 1);
        int mei = Huijiao.signUp("86", "13800009696", "Mei", 0);
        HuijiaoDriver.initService(); // the room server's channel
        MainActivity main = HuijiaoDriver.logIn("13800009595");
        RecyclerView online = HuijiaoDriver.onlineList(main, 2);
        List<OnlineUser> users = ((OnlineAdapter) online.getAdapter()).getData();
        int at = HuijiaoDriver.await(() -> users.stream().filter(u -> u.getUserId() == mei).findFirst().map(users::indexOf).orElse(null));
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(online, at).itemView.findViewById(R.id.btn_like)); // 喜欢
        HuijiaoDriver.await(() -> HuijiaoHome.likers(mei).contains((long) me));
        HuijiaoDriver.post("/addAttentionUser.html", "userId", mei, "targetUserId", me); // her like, from her phone
        HuijiaoDriver.await(() -> FriendManager.getInstance().isMyFriend(mei));

        int bo = Huijiao.signUp("86", "13800009797", "Bo", 1);
        HuijiaoDriver.post("/startHotLine.html", "userId", bo, "title", "Night talk", "hotlineDirectTypeId", 1); // from his phone
        AudioRoomActivity.skipAudioRoom(main, new RoomIds.Builder().setSid(bo).build(), false);
        AudioRoomActivity room = Robolectric.buildActivity(AudioRoomActivity.class,
                HuijiaoDriver.awaitStarted(AudioRoomActivity.class)).setup().get();
        assertTrue(HuijiaoRoom.awaitCall("EnterBroRoom", bo, me, 15_000));
        assertEquals("Night talk", HuijiaoDriver.await(() -> RoomData.getInstance().getHotLine()).getTitle());
        HuijiaoDriver.tap(room.findViewById(R.id.btn_room_more));
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().getItem(0)); // 分享
        AlertDialog shareTo = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享给好友", shadowOf(shareTo).getItems()[0].toString());
        shadowOf(shareTo).clickOnItem(0);
        BilinInternalShareActivity share = Robolectric.buildActivity(BilinInternalShareActivity.class,
                HuijiaoDriver.awaitStarted(BilinInternalShareActivity.class)).setup().get();

        ViewPager pages = share.findViewById(com.zennelia.baseall.R.id.view_pager);
        HuijiaoDriver.tap(((android.view.ViewGroup) ((android.view.ViewGroup) share.findViewById(R.id.sliding_tablayout))
                .getChildAt(0)).getChildAt(1)); // 好友
        RecyclerView friends = HuijiaoDriver.await(() -> pages.getCurrentItem() == 1 ? (RecyclerView) ((android.support.v4.app.Fragment)
                pages.getAdapter().instantiateItem(pages, 1)).getView().findViewById(R.id.contacts_recycler_view) : null);
        HuijiaoDriver.await(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 1);
        View her = HuijiaoDriver.shownRow(friends, 0).itemView;
        assertEquals("Mei", ((TextView) her.findViewById(R.id.tv_name)).getText().toString());
        HuijiaoDriver.tap(her);
        assertEquals("Mei", ((TextView) ShadowDialog.getLatestDialog().findViewById(tv.athena.http.R.id.tv_content)).getText().toString());
        HuijiaoDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure)); // 发送
        String sent = HuijiaoDriver.await(() -> HuijiaoHome.chats(mei).isEmpty() ? null : HuijiaoHome.chats(mei).get(0));
        assertTrue(sent, sent.startsWith(me + " ") && sent.contains("\"roomTitle\":\"Night talk\"") && sent.contains("\"hostUserId\":" + bo));
        assertTrue(share.isFinishing());

        HuijiaoDriver.tap(share.findViewById(R.id.actionbar_function_iv)); // search
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class,
                HuijiaoDriver.awaitStarted(SearchFriendActivity.class)).setup().get();
        RecyclerView found = search.findViewById(R.id.search_result_recyclerview);
        HuijiaoDriver.await(() -> {
            AppDriver.type(search.findViewById(R.id.search_edit), "Mei"); // again until her list is loaded
            shadowOf(Looper.getMainLooper()).idle();
            return found.getAdapter().getItemCount() == 1;
        });
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(found, 0).itemView);
        assertEquals("Mei", ((TextView) ShadowDialog.getLatestDialog().findViewById(tv.athena.http.R.id.tv_content)).getText().toString());
        HuijiaoDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure));
        assertEquals(sent, HuijiaoDriver.await(() -> HuijiaoHome.chats(mei).size() == 2 ? HuijiaoHome.chats(mei).get(1) : null));
    }
}
