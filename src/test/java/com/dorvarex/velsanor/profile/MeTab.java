package com.dorvarex.velsanor.profile;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.personal.PersonalFragment;
import com.dorvarex.velsanor.personal.api.IPersonalService;
import com.syroren.im.HMR;

import app.account.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import tv.athena.core.axis.Axis;

import static org.robolectric.Shadows.shadowOf;

/** The profile, teenager-mode and revenue job tests' way in: the home screen's me tab, and what a screen shows. */
public final class MeTab {
    private MeTab() {
    }

    /** The screen opened last: it goes to the background when a screen opens over it, as on a device. */
    private static ActivityController<? extends FragmentActivity> top;

    /** The IM SDK's state changes its listeners were told of (on the main thread, while the SDK's thread waits). */
    private static volatile HMR.State told;
    private static volatile int closingsTold;

    /** Logged out as from the settings (call it @After), so that the next test's start is not an auto-login. */
    public static void logOut() {
        if (told == null) { // added to the set itself: addStateListener would tell all listeners the state once more
            told = HMR.State.Unavailable;
            HMR.getStateListeners().add((HMR.StateListener) (from, to) -> {
                told = to;
                closingsTold += to == HMR.State.Closing ? 1 : 0;
            });
        }
        // The IM SDK opens for a login and closes for the logout on its own thread, and tells each change on the main
        // thread while that thread waits. The test ends only once this logout's close is told: a change told after
        // the test's end is never run, and the SDK's thread would wait for it for good, keeping the next login out.
        try {
            AppDriver.await(() -> HMR.getState() != HMR.State.Opening);
            int closings = closingsTold;
            Axis.getService(IPersonalService.class).userLogout(0);
            shadowOf(Looper.getMainLooper()).idle();
            AppDriver.await(() -> HMR.getState() == HMR.State.Unavailable
                    || closingsTold > closings && HMR.getState() == HMR.State.Closed && told == HMR.State.Closed);
            // A logout from a room closes the IM first and logs the account out after, which closes it once more: the
            // test ends once the account is out and no closing has come for ten looks.
            AppDriver.await(() -> !AccountManager.INSTANCE.isLoggedIn());
            int[] quiet = {0, closingsTold};
            AppDriver.await(() -> {
                boolean still = closingsTold == quiet[1] && HMR.getState() == told
                        && (told == HMR.State.Closed || told == HMR.State.Unavailable);
                quiet[0] = still ? quiet[0] + 1 : 0;
                quiet[1] = closingsTold;
                return quiet[0] >= 10;
            });
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // The app's screens stop, as on a device that leaves them: an answer that reaches a screen still open after the
        // test (an RPC's, a coroutine's) lays out no window while Robolectric sets the next test up, when no application
        // is there yet (a TextView's measure then threw: ShadowActivityThread.currentActivityThread() null).
        WindowManagerGlobal.getInstance().setStoppedState(null, true);
    }

    /** A logged-in user's home screen (after AppDriver's login): selects the me tab and returns its page. */
    public static View open() throws InterruptedException {
        ActivityController<MainActivity> homeController =
                Robolectric.buildActivity(MainActivity.class, AppDriver.awaitStarted(MainActivity.class)).setup();
        top = homeController;
        MainActivity home = homeController.get();
        HomeScreen.tab(home, PersonalFragment.class);
        View page = AppDriver.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                View v = f instanceof PersonalFragment ? f.getView() : null;
                if (v != null && v.findViewById(com.dorvarex.velsanor.personal.R.id.ll_setting) != null) {
                    return v;
                }
            }
            return null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // throttled clicks
        return page;
    }

    /** The web view of a screen, once it has one. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether some shown text of the view tree equals text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view of the dialog fragment of the given class that the activity shows, once it shows one. */
    public static View dialog(FragmentActivity activity, Class<?> dialogClass) throws InterruptedException {
        return AppDriver.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (dialogClass.isInstance(f) && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
    }

    /** Waits for the given activity to be started and shows it. */
    public static <T extends FragmentActivity> T follow(Class<T> activity) throws InterruptedException {
        android.content.Intent started = AppDriver.awaitStarted(activity);
        if (top != null && !top.get().isFinishing()) {
            top.pause().stop();
        }
        ActivityController<T> next = Robolectric.buildActivity(activity, started).setup();
        top = next;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next.get();
    }
}
