package com.zennorix.huijiao.settings;

import android.content.Intent;

import com.irpcservice.server.Huijiao;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.ui.activity.SettingsActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * huijiao's settings, opened by an explicit intent after a login (nothing in the build starts it):
 * logout tells the server, forgets the account and returns to the login screen with no page of the
 * session left.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void logoutReturnsToTheLoginScreenSignedOut() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007777", "Lan", 1);
        MainActivity main = HuijiaoDriver.logIn("13800007777");
        String token = UserUtil.getToken();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();

        HuijiaoDriver.tap(settings.findViewById(R.id.bt_logout));

        Intent login = HuijiaoDriver.awaitStarted(LoginFirstActivity.class);
        assertEquals("LOGOUT_CURRENT_ACCOUNT", login.getStringExtra("action"));
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(AccountManager.getInstance().getCurrentAccount());
        Map<String, String> call = Huijiao.awaitCall("/logout.html", 15_000);
        assertEquals(String.valueOf(me), call.get("userId"));
        assertEquals(token, call.get("accessToken"));
    }
}
