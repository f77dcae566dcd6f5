package com.zennorix.huijiao;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorvarex.velsanor.service.IRPCService;
import com.irpcservice.server.BackendServer;
import com.irpcservice.server.Huijiao;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.activity.InputSmsActivity;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.Supplier;

import tv.athena.core.axis.Axis;

import static org.robolectric.Shadows.shadowOf;

/** Drives huijiao's own sign-in screens against the backend replacement (start it with backend() or signedIn(...)). */
public final class HuijiaoDriver {
    private HuijiaoDriver() {
    }

    /** As a @Rule: the backend replacement runs; after the test the user a login left is signed out (the manager keeps him across tests). */
    public static TestRule backend() {
        return new ExternalResource() {
            @Override
            protected void before() throws java.io.IOException {
                BackendServer.start();
            }

            @Override
            protected void after() {
                AccountManager.getInstance().clearCurrentAccount();
            }
        };
    }

    /**
     * As a @Rule: the backend replacement runs and userId is signed in as a login leaves him (his
     * account with its token); after the test he is signed out (the manager keeps the account
     * across tests).
     */
    public static TestRule signedIn(int userId) {
        return new ExternalResource() {
            @Override
            protected void before() throws java.io.IOException {
                BackendServer.start();
                Account me = new Account();
                me.setUserId(userId);
                me.setAccessToken("token-" + userId);
                AccountManager.getInstance().updateAccount(me);
            }

            @Override
            protected void after() {
                AccountManager.getInstance().clearCurrentAccount();
            }
        };
    }

    /** As the program's start does once the privacy consent is given: its service channel runs. */
    public static void initService() {
        Axis.INSTANCE.getService(IRPCService.class).initService();
    }

    /** Runs the main looper until value gives something (not null, not false), for up to 15 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** A user's tap (AppDriver.tap), the pause after the last tap longer than huijiao's double-tap guard (ClickUtil: 0.8 s). */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idle(); // what the user sees is laid out
        com.dorvarex.velsanor.AppDriver.tap(view);
    }

    /** The row the list shows at position, scrolled to as a user does, as the list lays it out in the frames that pass (waits until it does). */
    public static RecyclerView.ViewHolder shownRow(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position);
        });
    }

    /** As shownRow, for the lists that are androidx RecyclerViews. */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder shownRow(androidx.recyclerview.widget.RecyclerView list, int position)
            throws InterruptedException {
        list.scrollToPosition(position);
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position);
        });
    }

    /** The next start of the given activity (earlier starts of others are passed over). */
    public static Intent awaitStarted(Class<?> activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        return await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next == null || next.getComponent() == null
                    || !next.getComponent().getClassName().equals(activity.getName()) ? null : next;
        });
    }

    /**
     * On the phone-number login screen (as the welcome page opens it): the number, the agreement
     * ticked, the login button; then the SMS code the backend sent, on the code screen. Returns the
     * main screen the program opens (set up), for a number with a profile.
     */
    public static MainActivity logIn(String mobile) throws InterruptedException {
        ActivityController<?>[] pages = enterSmsCode(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup()
                .windowFocusChanged(true).get(); // its window gains focus, as on a device
        destroy(pages);
        return main;
    }

    /** The login and code screens of logIn up to the code typed; returns both pages, for destroy() once passed. */
    public static ActivityController<?>[] enterSmsCode(String mobile) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LoginFirstActivity> loginPage = Robolectric.buildActivity(LoginFirstActivity.class,
                new Intent(app, LoginFirstActivity.class).putExtra("from", "WELCOME")).setup();
        LoginFirstActivity login = loginPage.get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = login.getWindow().getDecorView();
        ((EditText) page.findViewById(R.id.et_input_mobile)).setText(mobile);
        CheckBox agree = page.findViewById(R.id.policy_checkbox);
        if (!agree.isChecked()) {
            tap(agree);
        }
        tap(page.findViewById(R.id.btn_login));
        ActivityController<InputSmsActivity> smsPage = Robolectric.buildActivity(InputSmsActivity.class,
                awaitStarted(InputSmsActivity.class)).setup();
        InputSmsActivity sms = smsPage.get();
        String code = await(() -> Huijiao.lastSmsCode("86", mobile));
        ((EditText) sms.findViewById(R.id.txt_pin_entry)).setText(code);
        return new ActivityController<?>[] {loginPage, smsPage};
    }

    /** The pages finished themselves on the way; the system destroys them. */
    public static void destroy(ActivityController<?>... pages) {
        for (ActivityController<?> page : pages) {
            page.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
