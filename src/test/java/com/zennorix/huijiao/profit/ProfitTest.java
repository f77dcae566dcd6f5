package com.zennorix.huijiao.profit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoProfit;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.manager.ZmxyBindInfoManager;
import com.zennorix.huijiao.profit.view.FragmentWithdraw;
import com.zennorix.huijiao.profit.view.WithdrawAccountActivity;
import com.zennorix.huijiao.profit.view.WithdrawActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.webview.jsinterface.NativeAppInterface;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's profit: the profit web page learns the profit the revenue server keeps for the user
 * (its "currencyTable" call); the withdraw page refuses an amount above the profit without asking
 * the server, and the server refuses a withdraw of a user without a verified account (no withdraw
 * is sent); binding an account from the page opens a real-name order, which stays unverified as the
 * face check is not available.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitTest {
    private static final int ME = 70014;

    @Rule
    public final TestRule signedIn = HuijiaoDriver.signedIn(ME);

    @Test
    public void profitPageShowsTheServersProfit() throws InterruptedException {
        HuijiaoProfit.putProfit(ME, 12345);
        BLWebView web = openProfitPage();
        String answer = HuijiaoDriver.invoke(web, "currencyTable", "onProfit", "{}");
        assertTrue(answer, answer.contains("\"profit\":12345"));
    }

    @Test
    public void withdrawAboveProfitOrWithoutAccountIsRefused() throws InterruptedException {
        HuijiaoProfit.putProfit(ME, 12345);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("amount", 123.45f).putExtra("account", "138****0000");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, open).setup().get();
        View root = HuijiaoDriver.await(() -> withdraw.findViewById(R.id.fragment_activity_withdraw_root_layout));
        EditText amount = HuijiaoDriver.await(() -> find(root, EditText.class, null));
        Button submit = find(root, Button.class, "提现");

        AppDriver.type(amount, "200");
        HuijiaoDriver.tap(submit);
        assertEquals(withdraw.getString(R.string.text_withdraw_limited_not_over_than_banlance), dialogText());
        assertEquals(0, calls("/checkWithdrawLimit.html"));

        AppDriver.type(amount, "100");
        HuijiaoDriver.tap(submit);
        HuijiaoDriver.await(() -> calls("/checkWithdrawLimit.html") == 1
                && "请先完成实名认证，绑定提现账号".equals(dialogText()));
        assertEquals(FragmentWithdraw.class, withdraw.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_activity_withdraw_root_layout).getClass()); // no code page
        assertEquals(0, calls("/withdraw.html")); // nothing was withdrawn from the profit
    }

    @Test
    public void accountBindingStaysUnverifiedWithoutTheFaceCheck() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        BLWebView web = openProfitPage();
        ((NativeAppInterface) shadowOf(web).getJavascriptInterface("nativeApp"))
                .invoke("certify", "{\"callback\":\"onCertify\",\"params\":{}}");
        WithdrawAccountActivity bind = Robolectric.buildActivity(WithdrawAccountActivity.class,
                HuijiaoDriver.awaitStarted(WithdrawAccountActivity.class)).setup().get();
        AppDriver.type(bind.findViewById(R.id.real_name_edit), "张三");
        AppDriver.type(bind.findViewById(R.id.id_card_edit), "110105199003071239");
        HuijiaoDriver.tap(bind.findViewById(R.id.withdraw_button_confirm));

        HuijiaoDriver.await(() -> dialogText() != null && dialogText().startsWith("即将进行实名认证"));
        HuijiaoDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_button_positive));
        HuijiaoDriver.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录刷脸sdk失败"));
        assertEquals(java.util.Collections.singletonList(ME + " 张三 unverified"), HuijiaoProfit.authOrders());
        assertFalse(bind.isFinishing());
        assertFalse(ZmxyBindInfoManager.getInstance().isBind());
    }

    /** The profit web page, opened by its link as the main page's entries open theirs. */
    private static BLWebView openProfitPage() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = System.getProperty("backend.url") + "/profit/index.html";
        DispatchPage.turnPage(from, url);
        SingleWebPageActivity page = Robolectric.buildActivity(SingleWebPageActivity.class,
                HuijiaoDriver.awaitStarted(SingleWebPageActivity.class)).setup().get();
        return HuijiaoDriver.webViewOf(page, url);
    }

    private static String dialogText() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_toast_content);
        return content == null ? null : content.getText().toString();
    }

    /** The calls of that path made for me (userId ME). */
    private static long calls(String path) {
        return Huijiao.calls().stream().filter(c -> path.equals(c.get("path"))
                && String.valueOf(ME).equals(c.get("userId"))).count();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
