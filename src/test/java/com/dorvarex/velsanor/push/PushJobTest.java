package com.dorvarex.velsanor.push;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorvarex.velsanor.SplashActivity;
import com.dorvarex.velsanor.feedback.activity.FeedbackActivity;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.dorvarex.velsanor.AppDriver;
import com.yy.pushsvc.bridge.YYPushCallBackManager;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.dorvarex.velsanor.AppDriver.await;
import static com.dorvarex.velsanor.AppDriver.awaitStarted;
import static com.dorvarex.velsanor.AppDriver.logInToHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push arrives for the signed-in user, shows a notification, and tapping it opens the screen its link names. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void tappingAPushOpensTheScreenOfItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        logInToHome("13800003001", "Pia");
        // The user leaves the app (Home): the app shows a push only while none of its screens is started.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        for (Activity a : new ArrayList<>(screens.getActivitiesInStage(Stage.RESUMED))) {
            instrumentation.callActivityOnPause(a);
        }
        for (Stage stage : new Stage[]{Stage.PAUSED, Stage.STARTED}) {
            for (Activity a : new ArrayList<>(screens.getActivitiesInStage(stage))) {
                instrumentation.callActivityOnStop(a);
            }
        }

        // The push SDK hands a pass-through message (its payload) to the app's push callback.
        byte[] payload = "{\"skiplink\":\"velsanor://feedback\",\"title\":\"Reply\",\"desc\":\"We answered you\"}"
                .getBytes(StandardCharsets.UTF_8);
        YYPushCallBackManager.getInstance().getPushCallback().onPushMessageReceived(7001L, payload, "yy", app, null);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = await(() -> {
            List<Notification> all = shadowOf(manager).getAllNotifications();
            return all.isEmpty() ? null : all.get(0);
        });
        assertEquals("Reply", shadowOf(shown).getContentTitle().toString());
        assertEquals("We answered you", shadowOf(shown).getContentText().toString());

        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushReceiverActivity.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(PushReceiverActivity.class, tapped).setup();
        Robolectric.buildActivity(SplashActivity.class, awaitStarted(SplashActivity.class)).setup();
        Robolectric.buildActivity(SchemeActivity.class, awaitStarted(SchemeActivity.class)).setup();
        awaitStarted(FeedbackActivity.class);
    }
}
