package com.dorvarex.velsanor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorvarex.velsanor.framework.util.PreferenceHelper;
import com.dorvarex.velsanor.login.IPrivacyService;
import com.dorvarex.velsanor.login.activity.LoginActivity;
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.debug.EnvSetting;
import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program starts from the manifest: its Application, then the launcher, which asks for privacy consent first. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void firstStartShowsThePrivacyDialogAndDecliningCloses() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VelsaNorApplication);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());

        ((PrivacyDialog) dialog).getDialogListener().onClick(false);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingWithNobodyLoggedInOpensTheLoginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((PrivacyDialog) ShadowDialog.getLatestDialog()).getDialogListener().onClick(true);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.getWindow().getDecorView().isShown());
    }

    @Test
    public void agreeingToTheNoticeOnAFirstStartIsNotAskedAgain() {
        // A first start: no server copy of the notice is stored yet, only the bundled one.
        PreferenceHelper.getInstance().putString(EnvSetting.INSTANCE.isNonProduct()
                ? "SP_KEY_LATEST_SERVER_PRIVACY_TEST" : "SP_KEY_LATEST_SERVER_PRIVACY", "");
        IPrivacyService privacy = Axis.getService(IPrivacyService.class);
        privacy.agreePrivacy();
        assertFalse(privacy.isPrivacyChange());
    }
}
