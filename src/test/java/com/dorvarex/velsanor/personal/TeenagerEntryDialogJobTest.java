package com.dorvarex.velsanor.personal;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.framework.util.BasicConfig;
import com.dorvarex.velsanor.personal.usermode.ui.ControlTeenagerModeActivity;
import com.dorvarex.velsanor.personal.usermode.ui.TeenagerModeEntryDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen offers teenager mode through the dialog queue. (The home screen's
 * first-activity tasks run once a process: this test has a class, so a JVM, of its own.)
 */
@RunWith(RobolectricTestRunner.class)
public class TeenagerEntryDialogJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void anAccountWithTheModeOffIsOfferedItByTheDialogAtHome() throws Exception {
        AppDriver.logInToHome("13800007734", "Tad");
        // the home screen queues the entry dialog 500 ms after it opens; the queue shows it on home
        View entry = AppDriver.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            FragmentActivity top = BasicConfig.INSTANCE.getNotDestroyedTopFragmentActivity();
            for (Fragment f : top == null ? Collections.<Fragment>emptyList() : top.getSupportFragmentManager().getFragments()) {
                if (f instanceof TeenagerModeEntryDialog && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
        AppDriver.tap(entry.findViewById(R.id.tv_entry_teenager_mode));

        AppDriver.awaitStarted(ControlTeenagerModeActivity.class);
    }
}
