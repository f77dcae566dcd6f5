package com.dorvarex.velsanor.login;

import android.content.Intent;
import android.os.Looper;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.SplashActivity;
import com.dorvarex.velsanor.home.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorvarex.velsanor.AppDriver.logInToHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A login is kept: the next start from the launcher goes home without the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void storedLoginStartsAtHomeWithoutTheLoginScreen() throws Exception {
        logInToHome("13800002003", "Ada");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
