package com.zennorix.huijiao.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoHead;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.ui.activity.login.AbroadLoginActivity;
import com.zennorix.huijiao.ui.activity.login.CreateNewPasswordActivity;
import com.zennorix.huijiao.ui.activity.login.FindPasswordActivity;
import com.zennorix.huijiao.ui.activity.login.ResendVerificationCodeActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertEquals;

/**
 * huijiao's older sign-in pages (ui/activity/login). Nothing in huijiao opens AbroadLoginActivity
 * (only the older LoginActivity, itself opened by nothing that runs), so it is started by class.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderSignInTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    private final List<ActivityController<?>> pages = new ArrayList<>();

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        return controller.get();
    }

    private <T extends Activity> T next(Class<T> page) throws InterruptedException {
        return open(page, HuijiaoDriver.awaitStarted(page));
    }

    private AbroadLoginActivity abroadLogin() {
        return open(AbroadLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), AbroadLoginActivity.class));
    }

    /** "Forgot password" on the abroad login page: the SMS code, a new password; then that password signs in. */
    @Test
    public void aPasswordFoundBySmsSignsInOnTheAbroadLoginPage() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007171", "Yun", 0);
        HuijiaoHead.completeProfile(me, "1995-3-8", "http://example.invalid/yun.png");
        AbroadLoginActivity login = abroadLogin();
        ((EditText) login.findViewById(R.id.et_account_num)).setText("13800007171");
        tap(login.findViewById(R.id.tv_forget_password));
        FindPasswordActivity find = next(FindPasswordActivity.class);
        assertEquals("13800007171", ((EditText) find.findViewById(R.id.et_phone_num)).getText().toString());
        tap(find.findViewById(R.id.bt_next));
        ResendVerificationCodeActivity code = next(ResendVerificationCodeActivity.class);
        ((EditText) code.findViewById(R.id.et_create_new_yzm)).setText(HuijiaoDriver.await(() -> Huijiao.lastSmsCode("86", "13800007171")));
        tap(code.findViewById(R.id.bt_submit));
        CreateNewPasswordActivity create = next(CreateNewPasswordActivity.class);
        ((EditText) create.findViewById(R.id.et_create_new_password)).setText("pass7171");
        tap(create.findViewById(R.id.bt_ok));
        next(MainActivity.class);
        assertEquals(me, UserUtil.getMyUserIdInt());

        AccountManager.getInstance().clearCurrentAccount();
        login = abroadLogin();
        ((EditText) login.findViewById(R.id.et_account_num)).setText("13800007171");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass7171");
        tap(login.findViewById(R.id.bt_login));
        next(MainActivity.class);
        assertEquals(me, UserUtil.getMyUserIdInt());
        HuijiaoDriver.destroy(pages.toArray(new ActivityController<?>[0]));
    }
}
