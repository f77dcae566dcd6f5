package com.dorvarex.velsanor.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.login.activity.ConfirmInfoActivity;
import com.dorvarex.velsanor.login.dialog.ConfirmGenderDialog;
import com.irpcservice.server.Accounts;
import com.irpcservice.server.Infra;
import com.irpcservice.server.Users;
import com.velsanor.proto.nano.VelsanorUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.account.AccountManager;

import static com.dorvarex.velsanor.AppDriver.awaitStarted;
import static com.dorvarex.velsanor.AppDriver.openLogin;
import static com.dorvarex.velsanor.AppDriver.smsLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new account (the server has no profile for it) gives its info on the confirm page and reaches home. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmInfoJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void newAccountGivesItsInfoAndReachesHome() throws Exception {
        Infra.addRandomAvatar(false, "http://127.0.0.1/avatars/f1.png");
        Infra.addRandomAvatar(true, "http://127.0.0.1/avatars/m1.png");
        String phone = "13800002001";
        smsLogin(openLogin(), phone);

        ConfirmInfoActivity info = Robolectric.buildActivity(ConfirmInfoActivity.class, awaitStarted(ConfirmInfoActivity.class))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View page = info.getWindow().getDecorView();
        AppDriver.type(page.findViewById(R.id.et_nickname), "Nora");
        // The other gender is asked first; Confirm takes it.
        AppDriver.tap(page.findViewById(R.id.tv_male));
        ConfirmGenderDialog confirm = (ConfirmGenderDialog) info.getSupportFragmentManager().findFragmentByTag("ConfirmGenderDialog");
        AppDriver.tap(confirm.requireView().findViewById(R.id.tv_male));
        AppDriver.tap(page.findViewById(R.id.tv_random_avatar));
        AppDriver.tap(page.findViewById(R.id.et_birthday));
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(1996, 4, 20);
        AppDriver.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(page.findViewById(R.id.tv_jump_home));

        awaitStarted(MainActivity.class);
        long uid = Accounts.uidOf("0086" + phone);
        VelsanorUser.UserInfo stored = Users.profile(uid);
        assertEquals("Nora", stored.nickName);
        assertEquals(1, stored.gender);
        assertEquals("http://127.0.0.1/avatars/m1.png", stored.avatarUrl);
        assertEquals(uid, AccountManager.getCurrentUserId());
    }
}
