package com.dorvarex.velsanor.personal;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.personal.activity.SettingActivity;
import com.dorvarex.velsanor.personal.usermode.ui.ControlTeenagerModeActivity;
import com.dorvarex.velsanor.personal.usermode.ui.SettingPasswordActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Infra;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.athena.util.encode.Md5Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Teenager mode, as the home screen and the settings lead to it. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerModeJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        MeTab.logOut();
    }

    /** Me tab, settings, teenager mode, its open button: the password page. */
    private static SettingPasswordActivity openPasswordPage(long uid, String phone) throws Exception {
        BackendServerTest.signUp(uid, "Teo", "");
        AppDriver.smsLogin(AppDriver.openLogin(), phone);
        AppDriver.tap(MeTab.open().findViewById(R.id.ll_setting));
        AppDriver.tap(MeTab.follow(SettingActivity.class).findViewById(R.id.ll_teenager_mode));
        AppDriver.tap(MeTab.follow(ControlTeenagerModeActivity.class).findViewById(R.id.btn_control_teenager));
        return MeTab.follow(SettingPasswordActivity.class);
    }

    /** The PIN typed on the password page's current step. */
    private static void typePin(FragmentActivity page, String pin) {
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.type(page.findViewById(R.id.et_password), pin);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsTurnTheModeOnWithAPinTypedTwice() throws Exception {
        long uid = BackendServerTest.login("008613800007731");
        SettingPasswordActivity password = openPasswordPage(uid, "13800007731");
        typePin(password, "1234");
        typePin(password, "1234");

        AppDriver.await(password::isFinishing);
        assertEquals(1, Infra.youthMode(uid).status);
        assertEquals(Md5Utils.md5OfString("1234"), Infra.youthMode(uid).password);
    }

    @Test
    public void aConfirmingPinThatDiffersTurnsNothingOn() throws Exception {
        long uid = BackendServerTest.login("008613800007732");
        SettingPasswordActivity password = openPasswordPage(uid, "13800007732");
        typePin(password, "1234");
        typePin(password, "4321");

        assertFalse(password.isFinishing());
        assertEquals("", ((EditText) password.findViewById(R.id.et_password)).getText().toString());
        assertEquals(0, Infra.youthMode(uid).status);
    }

    @Test
    public void anAccountWithTheModeOnIsSentToTheTeenagerPageAtHome() throws Exception {
        long uid = BackendServerTest.login("008613800007733");
        Infra.setYouthMode(uid, 1, Md5Utils.md5OfString("1234"));
        AppDriver.logInToHome("13800007733", "Tea");

        AppDriver.awaitStarted(ControlTeenagerModeActivity.class);
    }
}
