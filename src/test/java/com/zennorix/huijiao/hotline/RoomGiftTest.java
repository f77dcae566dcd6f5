package com.zennorix.huijiao.hotline;

import android.view.View;
import android.widget.TextView;

import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.search.SearchTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

        AudioRoomActivity room = SearchTest.enterFound("13900008801", "Wen's", host, me).get();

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

        // A rose: paid from his coins, Wen gets them, and its message reaches the room and his own screen.
        HuijiaoDriver.tap(giftNamed(room, "Rose"));
        HuijiaoDriver.tap(room.findViewById(R.id.send_bt));
        HuijiaoDriver.await(() -> HuijiaoRoom.balanceOf(me) == 90 && "9".equals(coins.getText().toString()));
        assertEquals(10, HuijiaoRoom.balanceOf(host));
        HuijiaoDriver.await(() -> HuijiaoRoom.messages(host).stream() // beside his entry's, whenever that came
                .anyMatch(said -> "送给 Wen Rose x1".equals(com.alibaba.fastjson.JSON.parseObject(said).getString("content"))));
        HuijiaoDriver.tap(room.findViewById(R.id.input_touch_proxy)); // a tap above the panel closes it
        View screen = room.findViewById(R.id.recycler_comment); // his own public screen shows his gift's line
        HuijiaoDriver.await(() -> withText(screen, "我给Wen送出了Rose"));
    }

    /** The gift panel's item that shows the name, as a user taps it. */
    private static View giftNamed(AudioRoomActivity room, String name) throws InterruptedException {
        View item = HuijiaoDriver.await(() -> withText(room.getWindow().getDecorView(), name));
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** The first view within that shows the text; null when none does. */
    private static View withText(View within, String text) {
        ArrayList<View> found = new ArrayList<>();
        within.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
