package com.dorvarex.velsanor.login;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.login.activity.LoginActivity;
import com.dorvarex.velsanor.login.fragment.LoginMainPageFragment;
import com.dorvarex.velsanor.login.fragment.PhoneLoginFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static com.dorvarex.velsanor.AppDriver.await;
import static com.dorvarex.velsanor.AppDriver.openLogin;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-key and QQ sign-in: their SDKs are stand-ins that are not available, and the login screen handles that. */
@RunWith(RobolectricTestRunner.class)
public class LoginWaysTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void oneKeyLoginNotAvailableLeavesTheSmsLogin() throws Exception {
        LoginActivity login = openLogin();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginMainPageFragment);
        login.tryOneKeyLogin(); // what a finished pre-login asks for: the SDK is not available, no auth page opens
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        View page = login.getWindow().getDecorView();
        AppDriver.tap(page.findViewById(R.id.cb_eula));
        AppDriver.tap(page.findViewById(R.id.tv_phone));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PhoneLoginFragment);
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void qqLoginThatFailsShowsTheFailureAndStaysOnLogin() throws Exception {
        LoginActivity login = openLogin();
        View page = login.getWindow().getDecorView();
        AppDriver.tap(page.findViewById(R.id.cb_eula));
        AppDriver.tap(page.findViewById(R.id.img_qq));
        ShadowActivity.PermissionsRequest asked = await(() -> shadowOf(login).getLastRequestedPermission());
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED}); // the user declines the phone-state permission; QQ login goes on

        // the failure shows on the login screen's notice bar (the toast the code also shows needs a text Robolectric's Toast lacks)
        assertTrue(await(() -> texts(login.getWindow().getDecorView()).contains("login sdk error")));
        assertFalse(login.isFinishing());
    }
}
