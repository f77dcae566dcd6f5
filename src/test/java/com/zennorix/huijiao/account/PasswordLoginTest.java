package com.zennorix.huijiao.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.zennorix.huijiao.bean.Country;
import com.zennorix.huijiao.newlogin.activity.AboardPwdLoginActivity;
import com.zennorix.huijiao.ui.activity.CountryCodeActivity;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.activity.FindPwdActivity;
import com.zennorix.huijiao.newlogin.activity.InputSmsActivity;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.newlogin.activity.LoginSecondActivity;
import com.zennorix.huijiao.newlogin.activity.PwdLoginActivity;
import com.zennorix.huijiao.newlogin.activity.ResetPwdActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** huijiao's password sign-in: a password set through "forgot password" by SMS, then used to sign in; the page's switch back to SMS sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    private final List<ActivityController<?>> pages = new ArrayList<>();

    private <T extends Activity> T next(Class<T> page) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(page, HuijiaoDriver.awaitStarted(page)).setup();
        pages.add(controller);
        return controller.get();
    }

    /** From the SMS login screen, its password-login link. */
    private PwdLoginActivity openPasswordLogin() throws InterruptedException {
        ActivityController<LoginFirstActivity> first = Robolectric.buildActivity(LoginFirstActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginFirstActivity.class).putExtra("from", "WELCOME")).setup();
        pages.add(first);
        CheckBox agree = first.get().findViewById(R.id.policy_checkbox);
        if (!agree.isChecked()) {
            tap(agree);
        }
        TextView link = first.get().findViewById(R.id.tv_pwd_login);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        return next(PwdLoginActivity.class);
    }

    private MainActivity signIn(PwdLoginActivity login, String mobile, String password) throws InterruptedException {
        AppDriver.type(login.findViewById(R.id.et_input_mobile), mobile);
        AppDriver.type(login.findViewById(R.id.et_input_pwd), password);
        tap(login.findViewById(R.id.btn_login_pwd));
        return next(MainActivity.class);
    }

    @Test
    public void aPasswordSetBySmsSignsIn() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800003333", "Lan", 1);
        PwdLoginActivity login = openPasswordLogin();
        tap(login.findViewById(R.id.tv_find_pwd));
        FindPwdActivity find = next(FindPwdActivity.class);
        AppDriver.type(find.findViewById(R.id.et_input_mobile), "13800003333");
        tap(find.findViewById(R.id.btn_get_sms));
        InputSmsActivity sms = next(InputSmsActivity.class);
        AppDriver.type(sms.findViewById(R.id.txt_pin_entry), HuijiaoDriver.await(() -> Huijiao.lastSmsCode("86", "13800003333")));
        ResetPwdActivity reset = next(ResetPwdActivity.class);
        AppDriver.type(reset.findViewById(R.id.et_input_new_pwd), "abc12345");
        tap(reset.findViewById(R.id.btn_reset_pwd));
        next(MainActivity.class);
        assertEquals(me, UserUtil.getMyUserIdInt());

        AccountManager.getInstance().clearCurrentAccount();
        MainActivity main = signIn(openPasswordLogin(), "13800003333", "abc12345");
        assertFalse(main.isFinishing());
        assertEquals(me, UserUtil.getMyUserIdInt());
        HuijiaoDriver.destroy(pages.toArray(new ActivityController<?>[0]));
    }

    /** The password page's "免密码登录" opens the second SMS login page, which signs in by code. */
    @Test
    public void thePasswordPageSwitchesToSmsSignIn() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800005656", "Lan", 1);
        tap(openPasswordLogin().findViewById(R.id.actionbar_rl_function));
        LoginSecondActivity second = next(LoginSecondActivity.class);
        AppDriver.type(second.findViewById(R.id.et_input_mobile), "13800005656");
        CheckBox agree = second.findViewById(R.id.policy_checkbox);
        if (!agree.isChecked()) {
            tap(agree);
        }
        tap(second.findViewById(R.id.btn_get_sms));
        InputSmsActivity sms = next(InputSmsActivity.class);
        AppDriver.type(sms.findViewById(R.id.txt_pin_entry), HuijiaoDriver.await(() -> Huijiao.lastSmsCode("86", "13800005656")));
        next(MainActivity.class);
        assertEquals(me, UserUtil.getMyUserIdInt());
        HuijiaoDriver.destroy(pages.toArray(new ActivityController<?>[0]));
    }

    /** A wrong password signs nobody in: the page says so and stays. */
    @Test
    public void aWrongPasswordDoesNotSignIn() throws InterruptedException {
        Huijiao.signUp("86", "13800004444", "Lan", 1);
        PwdLoginActivity login = openPasswordLogin();
        AppDriver.type(login.findViewById(R.id.et_input_mobile), "13800004444");
        AppDriver.type(login.findViewById(R.id.et_input_pwd), "abc12345");
        tap(login.findViewById(R.id.btn_login_pwd));

        HuijiaoDriver.await(() -> "账号或密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(0, UserUtil.getMyUserIdInt());
        HuijiaoDriver.destroy(pages.toArray(new ActivityController<?>[0]));
    }

    /** The password page's abroad login: the country picked on the country-code page, then the number's password signs in. */
    @Test
    public void anAbroadNumberSignsInWithItsPassword() throws Exception {
        int me = Huijiao.signUp("852", "61234567", "Kit", 1);
        HuijiaoDriver.setPassword("852", "61234567", "kit12345");
        tap(openPasswordLogin().findViewById(R.id.tv_aboard_login));
        AboardPwdLoginActivity abroad = next(AboardPwdLoginActivity.class);
        tap(abroad.findViewById(R.id.tv_mobile_area_code));
        Intent toCountries = HuijiaoDriver.awaitStarted(CountryCodeActivity.class);
        CountryCodeActivity countries = Robolectric.buildActivity(CountryCodeActivity.class, toCountries).setup().get();
        ListView list = countries.findViewById(R.id.mListView);
        int hongKong = HuijiaoDriver.await(() -> {
            for (int at = 0; list.getAdapter() != null && at < list.getAdapter().getCount(); at++) {
                if ("Hong Kong".equals(((Country) list.getAdapter().getItem(at)).getName())) {
                    return at;
                }
            }
            return null;
        });
        HuijiaoDriver.tapRow(list, hongKong);
        shadowOf(abroad).receiveResult(toCountries, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+852", ((TextView) abroad.findViewById(R.id.tv_mobile_area_code)).getText().toString());

        AppDriver.type(abroad.findViewById(R.id.et_input_mobile), "61234567");
        AppDriver.type(abroad.findViewById(R.id.et_input_pwd), "kit12345");
        tap(abroad.findViewById(R.id.btn_login_pwd));
        next(MainActivity.class);
        assertEquals(me, UserUtil.getMyUserIdInt());
        HuijiaoDriver.destroy(pages.toArray(new ActivityController<?>[0]));
    }

    /**
     * The abroad page keeps the number last signed in from it: opened again while the background
     * pool is busy, as on a phone doing other work, it shows that area code and number, and the
     * password signs in.
     */
    @Test
    public void theAbroadPageShowsTheNumberLastSignedIn() throws Exception {
        anAbroadNumberSignsInWithItsPassword(); // Kit signs in from the abroad page with +852 61234567
        pages.clear(); // destroyed there
        int me = UserUtil.getMyUserIdInt();
        AccountManager.getInstance().clearCurrentAccount();
        tap(openPasswordLogin().findViewById(R.id.tv_aboard_login));
        Intent toAbroad = HuijiaoDriver.awaitStarted(AboardPwdLoginActivity.class);
        // Each of TaskExecutor's pool threads is held until the page is shown; work queued meanwhile waits.
        CountDownLatch shown = new CountDownLatch(1);
        for (int i = 0; i < Math.max(2, Runtime.getRuntime().availableProcessors()); i++) {
            TaskExecutor.execute(() -> {
                try {
                    shown.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        AboardPwdLoginActivity abroad;
        try {
            ActivityController<AboardPwdLoginActivity> page = Robolectric.buildActivity(AboardPwdLoginActivity.class, toAbroad).setup();
            pages.add(page);
            abroad = page.get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            shown.countDown();
        }
        EditText mobile = abroad.findViewById(R.id.et_input_mobile);
        HuijiaoDriver.await(() -> "61234567".equals(mobile.getText().toString()));
        assertEquals("+852", ((TextView) abroad.findViewById(R.id.tv_mobile_area_code)).getText().toString());

        AppDriver.type(abroad.findViewById(R.id.et_input_pwd), "kit12345");
        tap(abroad.findViewById(R.id.btn_login_pwd));
        next(MainActivity.class);
        assertEquals(me, UserUtil.getMyUserIdInt());
        HuijiaoDriver.destroy(pages.toArray(new ActivityController<?>[0]));
    }
}
