package com.zennorix.huijiao;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.RemoteLink;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoHead;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.ui.WelcomePageActivity;
import com.zennorix.huijiao.ui.activity.NewLoadingActivity;
import com.zennorix.huijiao.ui.dialog.PrivacyDialog;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.support.TipRadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's start chain, started by an explicit intent inside the program: NewLoadingActivity, then
 * WelcomePageActivity (privacy consent, permissions, its login buttons), then the phone-number
 * login screen (LoginFirstActivity); a later start goes past the consent and asks huijiao's
 * server (the backend replacement) for its heart-guard switch, and once signed in opens the main
 * screen. A launcher start over the open program starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void startChainReachesTheLoginScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();

        // First start: no consent, no permissions: the loading screen hands over to the welcome page.
        NewLoadingActivity loading = Robolectric.buildActivity(NewLoadingActivity.class,
                new Intent(app, NewLoadingActivity.class)).setup().get();
        Intent toWelcome = shadowOf(loading).getNextStartedActivity();
        assertNotNull(toWelcome);
        assertEquals(WelcomePageActivity.class.getName(), toWelcome.getComponent().getClassName());
        assertTrue(toWelcome.getBooleanExtra("isNeedSplash", false));
        assertTrue(loading.isFinishing());

        // The welcome page shows its login buttons and asks for consent.
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class, toWelcome).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = welcome.getWindow().getDecorView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.phoneLogin).getVisibility());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        assertTrue(privacy.isShowing());

        // Agreeing asks for the permissions; the user grants them.
        HuijiaoDriver.tap(privacy.findViewById(R.id.tv_sure));
        assertFalse(privacy.isShowing());
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(10070, asked, granted);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welcome.isFinishing());

        // The agreement box ticked, phone login opens the phone-number login screen.
        HuijiaoDriver.tap(page.findViewById(R.id.policyCheckbox));
        HuijiaoDriver.tap(page.findViewById(R.id.phoneLogin));
        Intent toLogin = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(toLogin);
        assertEquals(LoginFirstActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("WELCOME", toLogin.getStringExtra("from"));
        assertTrue(welcome.isFinishing());

        LoginFirstActivity login = Robolectric.buildActivity(LoginFirstActivity.class, toLogin).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View loginPage = login.getWindow().getDecorView();
        EditText phone = loginPage.findViewById(R.id.et_input_mobile);
        assertTrue(phone.isShown());
        AppDriver.type(phone, "13800000000");
        assertTrue(loginPage.findViewById(R.id.btn_login).isEnabled());

        // A later start (consent given, permissions held) goes straight to the login views and asks
        // the server for the heart-guard switch.
        shadowOf(app).clearNextStartedActivities();
        NewLoadingActivity again = Robolectric.buildActivity(NewLoadingActivity.class,
                new Intent(app, NewLoadingActivity.class)).setup().get();
        Intent toWelcomeAgain = shadowOf(again).getNextStartedActivity();
        assertNotNull(toWelcomeAgain);
        assertEquals(WelcomePageActivity.class.getName(), toWelcomeAgain.getComponent().getClassName());
        assertFalse(toWelcomeAgain.getBooleanExtra("isNeedSplash", true));
        Map<String, String> call = Huijiao.awaitCall(Huijiao.CONFIG_PATH, 15_000);
        assertNotNull(call);
        assertEquals("heart_guard_cd_switch", call.get("key"));

        // Signed in, he starts huijiao from a notice that names where it came from but no room:
        // the main screen opens on its home tab.
        int yu = Huijiao.signUp("86", "13800004444", "Yu", 1);
        HuijiaoHead.completeProfile(yu, "1995-3-8", RemoteLink.baseUrl() + "/bs2/huijiao1/yu.png");
        HuijiaoDriver.logIn("13800004444");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the main screen's first second: it loads his profile
        HuijiaoDriver.await(() -> UserManager.getInstance().getCurrentLoginUser());
        Robolectric.buildActivity(NewLoadingActivity.class,
                new Intent(app, NewLoadingActivity.class).putExtra("openFrom", "push")).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                HuijiaoDriver.awaitStarted(MainActivity.class)).setup().get();
        assertTrue(((TipRadioButton) main.findViewById(R.id.tab_index)).isChecked());
    }

    @Test
    public void aLauncherStartOverTheOpenProgramStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NewLoadingActivity> start = Robolectric.buildActivity(NewLoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, NewLoadingActivity.class));
        shadowOf(start.get()).setIsTaskRoot(false); // huijiao's task is open already, another page at its root
        NewLoadingActivity loading = start.setup().get();
        assertTrue(loading.isFinishing());
        assertNull(shadowOf(loading).getNextStartedActivity());
    }
}
