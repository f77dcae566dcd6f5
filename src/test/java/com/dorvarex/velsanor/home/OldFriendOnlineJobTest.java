package com.dorvarex.velsanor.home;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.framework.util.BasicConfig;
import com.dorvarex.velsanor.home.oldfriend.OldFriendFloatDialog;
import com.dorvarex.velsanor.personal.usermode.ui.TeenagerModeEntryDialog;
import com.irpcservice.server.BackendServerTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static com.dorvarex.velsanor.home.OldFriendJobTest.gift;
import static com.dorvarex.velsanor.home.OldFriendJobTest.greeting;
import static com.dorvarex.velsanor.home.OldFriendJobTest.inboxHolds;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An old friend signing in is told to the user at home (oldFriendLoginUniCast), who greets her from there (batchStrikeUpV1). */
@RunWith(RobolectricTestRunner.class)
public class OldFriendOnlineJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void anOldFriendSigningInIsToldAndGreetedFromTheFloatingDialog() throws Exception {
        long ivan = BackendServerTest.login("008613800042052");
        greeting(ivan, "See you again");
        long beth = BackendServerTest.login("008613800042065");
        HomeScreen.signUp(beth, "Beth", 0);
        gift(beth, ivan);
        MainActivity home = HomeScreen.logIn("13800042052", "Ivan", 1);
        MainViewModel model = new ViewModelProvider(home).get(MainViewModel.class);
        AppDriver.await(() -> model.getOldFriendLoginNotice().getValue()); // the app has asked for his old friends
        AppDriver.tap(queued(TeenagerModeEntryDialog.class).findViewById(com.dorvarex.velsanor.personal.R.id.tv_ok)); // he closes the notice shown before

        BackendServerTest.login("008613800042065"); // Beth signs in on her phone
        View dialog = queued(OldFriendFloatDialog.class);
        assertTrue(HomeScreen.shows(dialog, String.format(home.getString(R.string.closed_friend_online_tips), "Beth")));
        AppDriver.tap(dialog.findViewById(R.id.old_friend_float_dialog_hello_btn));
        assertTrue(inboxHolds(beth, "See you again"));
    }

    /** The view of a dialog of the home screen's queue, once the queue shows it (it shows one at a time, after 500 ms). */
    private static View queued(Class<?> dialogClass) throws InterruptedException {
        return AppDriver.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            FragmentActivity top = BasicConfig.INSTANCE.getNotDestroyedTopFragmentActivity();
            for (Fragment f : top == null ? List.<Fragment>of() : top.getSupportFragmentManager().getFragments()) {
                if (dialogClass.isInstance(f) && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
    }
}
