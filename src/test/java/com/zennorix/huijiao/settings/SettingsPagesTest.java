package com.zennorix.huijiao.settings;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoSettings;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.ui.activity.AccountSecurityActivity;
import com.zennorix.huijiao.ui.activity.CurrentOnlineSetActivity;
import com.zennorix.huijiao.ui.activity.PhoneNumBindActivity;
import com.zennorix.huijiao.ui.activity.SettingMessageActivity;
import com.zennorix.huijiao.ui.activity.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * huijiao's settings pages (the settings opened by class: nothing in the build starts them): the
 * bound number changed by SMS, a message reminder switch and the online status kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    private SettingsActivity settingsOf(String mobile) throws InterruptedException {
        Huijiao.signUp("86", mobile, "Lan", 1);
        HuijiaoDriver.logIn(mobile);
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
    }

    /** A number gets its code: typed, sent, the code the backend sent typed, then the button. */
    private static void confirmBySms(PhoneNumBindActivity bind, String mobile) throws InterruptedException {
        String before = Huijiao.lastSmsCode("86", mobile); // the sign-in's
        AppDriver.type(bind.findViewById(R.id.et_phone_num), mobile);
        tap(bind.findViewById(R.id.bt_send_verify_code));
        String code = HuijiaoDriver.await(() -> Huijiao.lastSmsCode("86", mobile) == before ? null : Huijiao.lastSmsCode("86", mobile));
        AppDriver.type(bind.findViewById(R.id.et_verify_code), code);
        tap(bind.findViewById(R.id.bt_next));
    }

    @Test
    public void theBoundNumberIsChangedBySms() throws InterruptedException {
        SettingsActivity settings = settingsOf("13800005551");
        tap(settings.findViewById(R.id.account_security));
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class,
                HuijiaoDriver.awaitStarted(AccountSecurityActivity.class)).setup().get();
        TextView bound = account.findViewById(R.id.tv_bind_bilin);
        HuijiaoDriver.await(() -> "13800005551".equals(bound.getText().toString()));
        tap(account.findViewById(R.id.rl_bind_bilin));
        PhoneNumBindActivity bind = Robolectric.buildActivity(PhoneNumBindActivity.class,
                HuijiaoDriver.awaitStarted(PhoneNumBindActivity.class)).setup().get();
        TextView shown = bind.findViewById(R.id.bind_mobile_text);
        HuijiaoDriver.await(() -> "138 0000 5551".equals(shown.getText().toString()));

        tap(bind.findViewById(R.id.bt_ok)); // 更换手机号: the current number first
        confirmBySms(bind, "13800005551");
        HuijiaoDriver.await(() -> "完成".equals(((TextView) bind.findViewById(R.id.bt_next)).getText().toString()));
        confirmBySms(bind, "13900005552");

        HuijiaoDriver.await(() -> "139 0000 5552".equals(shown.getText().toString()));
        assertTrue(AccountManager.getInstance().getCurrentAccount().isBindMobile());
    }

    /** The sound of the message reminders turned off: the server and the account keep it, the page opens again with it off. */
    @Test
    public void aMessageReminderSwitchIsKept() throws InterruptedException {
        SettingsActivity settings = settingsOf("13800005553");
        int me = AccountManager.getInstance().getCurrentAccount().getUserId();
        tap(settings.findViewById(R.id.rl_message_reminding_text));
        SettingMessageActivity messages = Robolectric.buildActivity(SettingMessageActivity.class,
                HuijiaoDriver.awaitStarted(SettingMessageActivity.class)).setup().get();
        CheckBox sound = messages.findViewById(R.id.cb_setting_message_sound);
        assertTrue(sound.isChecked());
        tap(sound);
        HuijiaoDriver.await(() -> !AccountManager.getInstance().getCurrentAccount().isSoundEnable());
        assertEquals(Integer.valueOf(0), HuijiaoSettings.msgSettings(me).get("isOpenVoice"));
        messages.finish();

        tap(settings.findViewById(R.id.rl_message_reminding_text));
        SettingMessageActivity again = Robolectric.buildActivity(SettingMessageActivity.class,
                HuijiaoDriver.awaitStarted(SettingMessageActivity.class)).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_setting_message_sound)).isChecked());
    }

    /** The no-disturb hours changed and changed back: the server keeps the range the page shows. */
    @Test
    public void noDisturbHoursPickedBackAreSent() throws InterruptedException {
        // The user turns no-disturb on (23-8), picks 22-7, then 23-8 again: before, the last pick was compared with the
        // hours the page opened with, nothing was sent, and the server kept 22-7 while the page showed 23:00-08:00.
        SettingsActivity settings = settingsOf("13800005556");
        int me = AccountManager.getInstance().getCurrentAccount().getUserId();
        tap(settings.findViewById(R.id.rl_message_reminding_text));
        SettingMessageActivity messages = Robolectric.buildActivity(SettingMessageActivity.class,
                HuijiaoDriver.awaitStarted(SettingMessageActivity.class)).setup().get();
        TextView hours = messages.findViewById(R.id.tv_no_disturbing_time);

        tap(messages.findViewById(R.id.cb_setting_message_no_disturbing)); // the picker opens on 23-8
        NumberPicker from = HuijiaoDriver.viewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        assertEquals(23, from.getValue());
        tap(((ViewGroup) ((ViewGroup) from.getParent().getParent()).getChildAt(2)).getChildAt(1)); // 确定
        HuijiaoDriver.await(() -> AccountManager.getInstance().getCurrentAccount().isOpenNotDisturbTime());

        tap(messages.findViewById(R.id.container_no_disturbing));
        from = HuijiaoDriver.viewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        from.setValue(22);
        ((NumberPicker) ((ViewGroup) from.getParent()).getChildAt(1)).setValue(7);
        tap(((ViewGroup) ((ViewGroup) from.getParent().getParent()).getChildAt(2)).getChildAt(1)); // 确定
        HuijiaoDriver.await(() -> AccountManager.getInstance().getCurrentAccount().getStartHour() == 22);
        assertEquals(Integer.valueOf(22), HuijiaoSettings.msgSettings(me).get("startHour"));

        tap(messages.findViewById(R.id.container_no_disturbing));
        from = HuijiaoDriver.viewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        from.setValue(23);
        ((NumberPicker) ((ViewGroup) from.getParent()).getChildAt(1)).setValue(8);
        tap(((ViewGroup) ((ViewGroup) from.getParent().getParent()).getChildAt(2)).getChildAt(1)); // 确定
        HuijiaoDriver.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the picker, then the progress until the answer

        assertEquals(" [23:00--08:00]", hours.getText().toString());
        assertEquals(Integer.valueOf(23), HuijiaoSettings.msgSettings(me).get("startHour"));
        assertEquals(Integer.valueOf(8), HuijiaoSettings.msgSettings(me).get("endHour"));
    }

    /** Going invisible: the switch is sent as the page is left, and the account keeps it. */
    @Test
    public void theOnlineStatusIsHidden() throws InterruptedException {
        SettingsActivity settings = settingsOf("13800005554");
        int me = AccountManager.getInstance().getCurrentAccount().getUserId();
        tap(settings.findViewById(R.id.invisible_mode_textView4));
        CurrentOnlineSetActivity online = Robolectric.buildActivity(CurrentOnlineSetActivity.class,
                HuijiaoDriver.awaitStarted(CurrentOnlineSetActivity.class)).setup().get();
        tap(online.findViewById(R.id.cb_setting_message_all)); // 隐身
        online.onBackPressed();

        HuijiaoDriver.await(() -> AccountManager.getInstance().getCurrentAccount().isOffline());
        assertTrue(HuijiaoSettings.stealth(me));
    }
}
