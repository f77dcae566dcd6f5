package com.zennorix.huijiao.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.purse.view.MyPurseRechargeHistoryActivity;
import com.zennorix.huijiao.purse.view.MyPurseActivity;
import com.zennorix.huijiao.purse.view.pay.AlipayViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's purse: the balance the turnover server keeps is shown (times the display rate 0.1), and
 * a recharge through Alipay makes an order that stays unpaid (the payment stand-in answers unpaid),
 * so the balance shown stays the same and the records page lists the order as waiting for payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PurseTest {
    private static final int ME = 70003;

    @Rule
    public final TestRule signedIn = HuijiaoDriver.signedIn(ME);

    @Test
    public void balanceShownAndRechargeStaysUnpaid() throws InterruptedException {
        HuijiaoRoom.putBalance(ME, 3000);
        HuijiaoRoom.putProduct(7, 6, 600);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyPurseActivity.skipTo(from);
        ActivityController<MyPurseActivity> purse = Robolectric.buildActivity(MyPurseActivity.class,
                HuijiaoDriver.awaitStarted(MyPurseActivity.class)).setup();
        TextView balance = purse.get().findViewById(R.id.tv_my_purse_banlance);
        HuijiaoDriver.await(() -> balance.getText().toString().equals("情豆：300"));

        RecyclerView products = purse.get().findViewById(R.id.my_purse_choose_pay_amount_recycleview);
        HuijiaoDriver.await(() -> products.getAdapter().getItemCount() > 0);
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(products, 0).itemView);
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pop_up_menu_content);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (item instanceof TextView && "支付宝".contentEquals(((TextView) item).getText())) {
                HuijiaoDriver.tap(item);
            }
        }

        Intent pay = HuijiaoDriver.awaitStarted(AlipayViewActivity.class);
        AlipayViewActivity alipay = Robolectric.buildActivity(AlipayViewActivity.class, pay).setup().get();
        HuijiaoDriver.await(alipay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(ME + " 7 Zfb unpaid"), HuijiaoRoom.orders());
        assertEquals("情豆：300", balance.getText().toString());

        // The records page lists the order, still waiting for its payment (cancel offered).
        HuijiaoDriver.tap(purse.get().findViewById(R.id.actionbar_rl_function));
        MyPurseRechargeHistoryActivity records = Robolectric.buildActivity(MyPurseRechargeHistoryActivity.class,
                HuijiaoDriver.awaitStarted(MyPurseRechargeHistoryActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the page asks 300 ms after it opens
        RecyclerView list = records.findViewById(R.id.my_purse_history_recycleview);
        HuijiaoDriver.await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = HuijiaoDriver.shownRow(list, 0);
        assertEquals("6元 支付宝 取消充值", text(row.itemView, R.id.pay_count) + " " + text(row.itemView, R.id.purse_pay_channel)
                + " " + text(row.itemView, R.id.pay_status));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
