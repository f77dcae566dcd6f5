package com.zennorix.huijiao.settings;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.ui.activity.AccountSecurityActivity;
import com.zennorix.huijiao.ui.activity.ModifyPasswordSetActivity;
import com.zennorix.huijiao.ui.activity.SettingsActivity;
import com.zennorix.huijiao.ui.activity.ToneQualityActivity;
import com.zennorix.huijiao.utils.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * huijiao's account and security page, from its settings (opened by class: nothing in the build
 * starts the settings): the bound number shows, and an account signed up by SMS sets a password;
 * the tone quality switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void anSmsAccountSetsItsPassword() throws InterruptedException {
        Huijiao.signUp("86", "13800006666", "Lan", 1);
        HuijiaoDriver.logIn("13800006666");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        tap(settings.findViewById(R.id.account_security));
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class,
                HuijiaoDriver.awaitStarted(AccountSecurityActivity.class)).setup().get();
        TextView bound = account.findViewById(R.id.tv_bind_bilin);
        HuijiaoDriver.await(() -> "13800006666".equals(bound.getText().toString()));

        tap(account.findViewById(R.id.rl_account_security));
        ModifyPasswordSetActivity modify = Robolectric.buildActivity(ModifyPasswordSetActivity.class,
                HuijiaoDriver.awaitStarted(ModifyPasswordSetActivity.class)).setup().get();
        HuijiaoDriver.await(() -> modify.findViewById(R.id.rl_old_password).getVisibility() == View.GONE);
        AppDriver.type(modify.findViewById(R.id.et_new_password), "abc12345");
        AppDriver.type(modify.findViewById(R.id.et_repeat_password), "abc12345");
        tap(modify.findViewById(R.id.actionbar_rl_function)); // its text: 保存

        HuijiaoDriver.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(modify.isFinishing());
    }

    /** The tone quality switch is kept with the account: the page opens again with it on. */
    @Test
    public void theToneQualitySwitchIsKept() throws InterruptedException {
        Huijiao.signUp("86", "13800009999", "Lan", 1);
        HuijiaoDriver.logIn("13800009999");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        tap(settings.findViewById(R.id.tv_tone_quality));
        ToneQualityActivity tone = Robolectric.buildActivity(ToneQualityActivity.class,
                HuijiaoDriver.awaitStarted(ToneQualityActivity.class)).setup().get();
        CheckBox hifi = tone.findViewById(R.id.cb_setting_tone_quality);
        assertFalse(hifi.isChecked());
        tap(hifi);
        HuijiaoDriver.await(() -> UserUtil.getToneQualityStatus());
        tone.finish();

        tap(settings.findViewById(R.id.tv_tone_quality));
        ToneQualityActivity again = Robolectric.buildActivity(ToneQualityActivity.class,
                HuijiaoDriver.awaitStarted(ToneQualityActivity.class)).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_setting_tone_quality)).isChecked());
    }
}
