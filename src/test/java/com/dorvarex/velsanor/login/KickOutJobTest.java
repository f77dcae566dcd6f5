package com.dorvarex.velsanor.login;

import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.login.activity.KickOutActivity;
import com.dorvarex.velsanor.login.activity.LoginActivity;
import com.irpcservice.server.Infra;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.AccountManager;

import static com.dorvarex.velsanor.AppDriver.awaitStarted;
import static com.dorvarex.velsanor.AppDriver.logInToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server kicks a signed-in user out: the login screen comes back with the kick-out notice. */
@RunWith(RobolectricTestRunner.class)
public class KickOutJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void kickedOutUserSeesWhyAndIsBackOnLogin() throws Exception {
        long uid = logInToHome("13800002002", "Kai");
        assertEquals(uid, AccountManager.getCurrentUserId());

        assertTrue(Infra.kickOut(uid, "banned"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, awaitStarted(LoginActivity.class)).setup().get();
        KickOutActivity kicked = Robolectric.buildActivity(KickOutActivity.class, awaitStarted(KickOutActivity.class)).setup().get();
        assertEquals(login.getString(R.string.login_kick_out_prohibition_msg),
                ((TextView) kicked.findViewById(R.id.tv_msg)).getText().toString());
        assertFalse(AccountManager.isLoggedIn());
        AppDriver.tap(kicked.findViewById(R.id.btn_sure));
        assertTrue(kicked.isFinishing());
    }
}
