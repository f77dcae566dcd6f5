package com.zennorix.huijiao;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.newlogin.activity.InputSmsActivity;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** huijiao's SMS sign-in: from its phone-number login screen to its main screen with the user signed in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void smsLoginReachesTheMainScreenSignedIn() throws InterruptedException {
        int id = Huijiao.signUp("86", "13800001111", "Lan", 1);

        MainActivity main = HuijiaoDriver.logIn("13800001111");

        assertFalse(main.isFinishing());
        assertEquals(id, UserUtil.getMyUserIdInt());
        // The side drawer, set up a second after start, loads the signed-in user's profile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Lan", HuijiaoDriver.await(() -> "".equals(UserUtil.getMyUserName()) ? null : UserUtil.getMyUserName()));
    }

    /** A wrong SMS code signs nobody in: the code screen says so and stays. */
    @Test
    public void aWrongSmsCodeDoesNotSignIn() throws InterruptedException {
        ActivityController<LoginFirstActivity> login = Robolectric.buildActivity(LoginFirstActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginFirstActivity.class).putExtra("from", "WELCOME")).setup();
        View page = login.get().getWindow().getDecorView();
        AppDriver.type(page.findViewById(R.id.et_input_mobile), "13800005555");
        HuijiaoDriver.tap(page.findViewById(R.id.policy_checkbox));
        HuijiaoDriver.tap(page.findViewById(R.id.btn_login));
        ActivityController<InputSmsActivity> smsPage = Robolectric.buildActivity(InputSmsActivity.class,
                HuijiaoDriver.awaitStarted(InputSmsActivity.class)).setup();
        InputSmsActivity sms = smsPage.get();
        String code = HuijiaoDriver.await(() -> Huijiao.lastSmsCode("86", "13800005555"));
        AppDriver.type(sms.findViewById(R.id.txt_pin_entry), code.equals("0000") ? "1111" : "0000");

        HuijiaoDriver.await(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, UserUtil.getMyUserIdInt());
        login.destroy();
        smsPage.destroy();
    }
}
