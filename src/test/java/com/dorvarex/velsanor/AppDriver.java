package com.dorvarex.velsanor;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.login.IPhoneCodeModel;
import com.dorvarex.velsanor.login.R;
import com.dorvarex.velsanor.login.activity.LoginActivity;
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog;
import com.dorvarex.velsanor.login.util.LoginValidator;
import com.irpcservice.server.Accounts;
import com.irpcservice.server.BackendServer;
import com.irpcservice.server.BackendServerTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

import tv.athena.core.axis.Axis;

import static org.robolectric.Shadows.shadowOf;

/** Drives the program as a user does, for the job tests: start, agree, log in, follow started screens. */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * The servers are up before the program starts (call it from @BeforeClass: Robolectric starts the
     * Application after that).
     */
    public static void startServers() throws java.io.IOException {
        BackendServer.start();
    }

    /** Runs the main looper until value gives something (not null, not false), for up to 30 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * A user's tap: the view must show on its screen and lie on the window (onWindow), or the user can't tap it.
     * It is scrolled to, as a user does, and the frames are drawn (a scroll under way, a pager's page change, moves in
     * them) for up to 5 s until it shows.
     */
    public static void tap(View view) {
        show(view);
        view.performClick();
    }

    /** A user's long press: the view must show on the window as a tap's view does (tap), then it is pressed long. */
    public static void longPress(View view) {
        show(view);
        view.performLongClick();
    }

    /** A user's typing into a field: it must show on the window as a tap's view does (tap), then the text is set. */
    public static void type(android.widget.TextView field, CharSequence text) {
        show(field);
        field.setText(text);
    }

    private static void show(View view) {
        shadowOf(Looper.getMainLooper()).idle(); // what the user sees is laid out
        for (int i = 0; i < 100 && !seen(view); i++) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            View root = view.getRootView();
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // a frame's time: the next layout pass
            if (!seen(view)) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        onWindow(view);
    }

    public static boolean seen(View view) {
        Rect seen = new Rect();
        // 8 px high; of its width some, as the legacy graphics the tests run under measure a text 1 px a character
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() >= 1 && seen.height() >= 8;
    }

    /** Fails unless the view is shown and lies on the window, at least 8 px of its height (and some of its width). */
    public static void onWindow(View view) {
        if (!seen(view)) {
            Rect seen = new Rect();
            String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
            throw new AssertionError("not on the window, can't be tapped: " + name + " " + view.getWidth() + "x" + view.getHeight()
                    + " seen " + (view.isShown() && view.getGlobalVisibleRect(seen) ? seen.toShortString() : "none"));
        }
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
     * From the launcher: the privacy dialog agreed (the process keeps the answer, so a later start in the
     * same test JVM asks no more), then the login screen.
     */
    public static LoginActivity openLogin() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowDialog.getLatestDialog() instanceof PrivacyDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((PrivacyDialog) ShadowDialog.getLatestDialog()).getDialogListener().onClick(true);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, awaitStarted(LoginActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the buttons drop clicks within 1.5 s of start
        return login;
    }

    /** Phone number and SMS code on the login screen's phone page, then the login button. */
    public static void smsLogin(LoginActivity login, String phone) throws InterruptedException {
        login.showFragment("login_phone_fragment");
        shadowOf(Looper.getMainLooper()).idle();
        View page = login.getWindow().getDecorView();
        EditText number = page.findViewById(R.id.et_phone);
        String last = Axis.getService(IPhoneCodeModel.class).getLastPhone(); // which the page fills in once it has read it
        if (LoginValidator.isValidPhone(last)) {
            await(() -> last.equals(number.getText().toString()));
        }
        AppDriver.type(number, phone);
        tap(page.findViewById(R.id.iv_privacy));
        tap(page.findViewById(R.id.btn_request_sms));
        String code = await(() -> Accounts.lastSmsCode("0086" + phone));
        AppDriver.type(page.findViewById(R.id.et_sms), code);
        tap(page.findViewById(R.id.btn_login));
    }

    /** A user with a profile (signed up before) logs in from the start and reaches home; returns the uid. */
    public static long logInToHome(String phone, String nickName) throws Exception {
        long uid = BackendServerTest.login("0086" + phone);
        BackendServerTest.signUp(uid, nickName, "");
        smsLogin(openLogin(), phone);
        Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return uid;
    }
}
