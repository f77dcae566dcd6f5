package com.zennorix.huijiao.hotline;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.search.SearchActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A gift in a room: a user finds a room by search and enters it; its gift panel lists the props on sale; a gift his
 * coins don't cover is refused there, one they cover is paid from them, goes to the host and shows in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {
    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @After
    public void reset() {
        RoomData.releaseInstance();
    }

    @Test
    public void aGiftIsPaidFromHisCoinsAndShowsInTheRoom() throws InterruptedException {
        int me = Huijiao.signUp("86", "13900008801", "Tan", 1);
        int host = Huijiao.signUp("86", "13900008802", "Wen", 0);
        HuijiaoRoom.openRoom(host, "");
        HuijiaoRoom.setTitle(host, "Wen's songs");
        HuijiaoRoom.addProps(11, "Rose", 10);
        HuijiaoRoom.addProps(12, "Castle", 500);
        HuijiaoRoom.putBalance(me, 100);

        HuijiaoDriver.initService();
        MainActivity main = HuijiaoDriver.logIn("13900008801");
        HuijiaoDriver.tap(main.findViewById(R.id.tab_chat));
        ChatFragment chat = HuijiaoDriver.await(() -> HuijiaoDriver.find(main.getSupportFragmentManager().getFragments(), ChatFragment.class));
        HuijiaoDriver.tap(chat.getView().findViewById(R.id.rl_search));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, HuijiaoDriver.awaitStarted(SearchActivity.class)).setup().get();
        EditText key = search.findViewById(R.id.search_edit);
        key.setText("Wen's");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.search_result_recyclerview);
        HuijiaoDriver.await(() -> results.getAdapter().getItemCount() == 2); // the rooms found: his
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(results, 1).itemView);
        AudioRoomActivity room = Robolectric.buildActivity(AudioRoomActivity.class, HuijiaoDriver.awaitStarted(AudioRoomActivity.class)).setup().get();
        HuijiaoDriver.await(() -> HuijiaoRoom.isIn(host, me));

        HuijiaoDriver.tap(room.findViewById(R.id.btn_room_gift));
        TextView coins = HuijiaoDriver.await(() -> room.findViewById(R.id.my_bilin_dollar));
        HuijiaoDriver.await(() -> coins.isShown() && "10".equals(coins.getText().toString())); // shown in tens

        // The castle costs more than he has: the panel tells the shortfall and offers a recharge instead of sending.
        HuijiaoDriver.tap(giftNamed(room, "Castle"));
        TextView shortfall = room.findViewById(R.id.dollar_not_enough_tv);
        HuijiaoDriver.await(() -> shortfall.isShown() && shortfall.getText().toString().startsWith("余额不足，还差40"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(100, HuijiaoRoom.balanceOf(me));

        // A rose: paid from his coins, Wen gets them, and its message reaches the room.
        HuijiaoDriver.tap(giftNamed(room, "Rose"));
        HuijiaoDriver.tap(room.findViewById(R.id.send_bt));
        HuijiaoDriver.await(() -> HuijiaoRoom.balanceOf(me) == 90 && "9".equals(coins.getText().toString()));
        assertEquals(10, HuijiaoRoom.balanceOf(host));
        List<String> said = HuijiaoRoom.messages(host);
        assertEquals("送给 Wen Rose x1", com.alibaba.fastjson.JSON.parseObject(said.get(said.size() - 1)).getString("content"));
    }

    /** The gift panel's item that shows the name, as a user taps it. */
    private static View giftNamed(AudioRoomActivity room, String name) throws InterruptedException {
        View item = HuijiaoDriver.await(() -> {
            ArrayList<View> found = new ArrayList<>();
            room.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found.get(0);
        });
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        return item;
    }
}
