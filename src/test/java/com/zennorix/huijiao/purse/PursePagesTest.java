package com.zennorix.huijiao.purse;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoPurseRecords;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.member.MemberOpenedActivity;
import com.zennorix.huijiao.profit.view.RePurchaseActivity;
import com.zennorix.huijiao.profit.view.WithdrawHistoryActivity;
import com.zennorix.huijiao.purse.view.MyPurseActivity;
import com.zennorix.huijiao.purse.view.MyPurseRechargeHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's purse pages that no page of huijiao opens, opened by class: the membership page (a
 * membership bought with coins stays unpaid: with too few coins the page offers the purse), and the
 * withdraw and repurchase records (none: nothing is withdrawn or bought back here).
 */
@RunWith(RobolectricTestRunner.class)
public class PursePagesTest {
    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void membershipStaysUnpaid() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007002", "Yun", 1);
        HuijiaoDriver.logIn("13800007002");
        HuijiaoPurseRecords.putVipProduct(3, "月度会员", "30天", 300);

        MemberOpenedActivity page = Robolectric.buildActivity(MemberOpenedActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        View row = HuijiaoDriver.await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        TextView price = row.findViewById(R.id.btn_money);
        assertEquals("月度会员 30情豆", ((TextView) row.findViewById(R.id.member_title)).getText() + " " + price.getText());
        AppDriver.tap(price);
        HuijiaoDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_button_positive));

        HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_content) != null
                && String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_content)).getText()).contains("余额不足"));
        assertEquals(Collections.singletonList(me + " 3 unpaid"), HuijiaoPurseRecords.vipOrders());
        HuijiaoDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_button_positive));
        HuijiaoDriver.awaitStarted(MyPurseActivity.class);
        assertFalse(page.isFinishing());
    }

    @Test
    public void noWithdrawOrRepurchaseRecords() throws InterruptedException {
        Huijiao.signUp("86", "13800007003", "Bo", 0);
        HuijiaoDriver.logIn("13800007003");
        WithdrawHistoryActivity withdraws = Robolectric.buildActivity(WithdrawHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the page asks 300 ms after it opens
        HuijiaoDriver.await(() -> withdraws.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);

        RePurchaseActivity repurchase = Robolectric.buildActivity(RePurchaseActivity.class).setup().get();
        AppDriver.tap(repurchase.findViewById(R.id.actionbar_rl_function));
        MyPurseRechargeHistoryActivity records = Robolectric.buildActivity(MyPurseRechargeHistoryActivity.class,
                HuijiaoDriver.awaitStarted(MyPurseRechargeHistoryActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        HuijiaoDriver.await(() -> records.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals("回购记录", ((TextView) records.findViewById(R.id.actionbar_tv_title)).getText().toString());
    }
}
