package com.dorvarex.velsanor.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.SplashActivity;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.login.activity.LoginActivity;
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog;
import com.dorvarex.velsanor.profile.api.IUserService;
import com.irpcservice.server.Accounts;
import com.irpcservice.server.BackendServer;
import com.irpcservice.server.BackendServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import adapter.UserItem;
import app.account.AccountManager;
import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login job: phone number and SMS code on the login screen, through the program's own code, to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private static <T> T await(Supplier<T> value) throws InterruptedException {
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

    /** The nicknames in the home tab's list of recommended users (its adapter: under Robolectric the list gets no height). */
    private static List<String> recommended(MainActivity home) {
        List<String> names = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.home_recommend_users);
        for (RecyclerView.Adapter<?> part : ((ConcatAdapter) list.getAdapter()).getAdapters()) {
            if (part instanceof PagingDataAdapter) {
                for (Object item : ((PagingDataAdapter<?, ?>) part).snapshot().getItems()) {
                    if (item instanceof UserItem) {
                        names.add(((UserItem) item).getUser().nickName);
                    }
                }
            }
        }
        return names;
    }

    @Test
    public void smsLoginOpensTheMainScreenWithTheUsersProfile() throws Exception {
        BackendServer.start();
        String phone = "13800001234";
        long uid = BackendServerTest.login("0086" + phone);
        BackendServerTest.signUp(uid, "Mira", "");
        BackendServerTest.signUp(BackendServerTest.login("008613800005678"), "Lena", ""); // another user, for the home list
        Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).getDialogListener().onClick(true);
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        login.showFragment("login_phone_fragment");
        shadowOf(Looper.getMainLooper()).idle();

        View page = login.getWindow().getDecorView();
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        page.findViewById(R.id.iv_privacy).performClick();
        page.findViewById(R.id.btn_request_sms).performClick();
        String code = await(() -> Accounts.lastSmsCode("0086" + phone));
        ((EditText) page.findViewById(R.id.et_sms)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the buttons drop clicks within 1.5 s of start
        page.findViewById(R.id.btn_login).performClick();

        Intent main = await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next == null || next.getComponent() == null
                    || !next.getComponent().getClassName().equals(MainActivity.class.getName()) ? null : next;
        });
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getWindow().getDecorView().isShown());
        assertEquals(uid, AccountManager.getCurrentUserId());
        assertEquals("Mira", AccountManager.INSTANCE.getCurrentAccount().getName());
        IUserService users = Axis.getService(IUserService.class);
        assertNotNull(users);
        assertEquals("Mira", await(users::getCurrentUserInfo).nickName);
        assertEquals(List.of("Lena"), await(() -> recommended(home).isEmpty() ? null : recommended(home))); // the others, not the user
    }
}
