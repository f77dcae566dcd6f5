package com.zennorix.huijiao.account;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.activity.CompleteProfileActivity;
import com.zennorix.huijiao.ui.activity.BirthDateActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A new number's first SMS sign-in: the profile page, then the main screen, the profile kept with the account; the birth date page. */
@RunWith(RobolectricTestRunner.class)
public class NewAccountTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void aNewNumberCompletesItsProfileAndReachesTheMainScreen() throws InterruptedException {
        ActivityController<?>[] login = HuijiaoDriver.enterSmsCode("13800002222");
        ActivityController<CompleteProfileActivity> page = Robolectric.buildActivity(CompleteProfileActivity.class,
                HuijiaoDriver.awaitStarted(CompleteProfileActivity.class)).setup();
        HuijiaoDriver.destroy(login);
        CompleteProfileActivity profile = page.get();
        AppDriver.type(profile.findViewById(R.id.et_nickname), "Mei");
        tap(profile.findViewById(R.id.radio_female));
        tap(profile.findViewById(R.id.btn_complete));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                HuijiaoDriver.awaitStarted(MainActivity.class)).setup().get();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the side drawer loads the profile
        assertEquals("Mei", HuijiaoDriver.await(() -> "".equals(UserUtil.getMyUserName()) ? null : UserUtil.getMyUserName()));
        int me = UserUtil.getMyUserIdInt();
        page.destroy();
        main.finish();

        // Signed out and in again, the number goes straight to the main screen as Mei.
        AccountManager.getInstance().clearCurrentAccount();
        HuijiaoDriver.logIn("13800002222");
        assertEquals(me, UserUtil.getMyUserIdInt());
        assertEquals("Mei", HuijiaoDriver.await(() -> "".equals(UserUtil.getMyUserName()) ? null : UserUtil.getMyUserName()));
    }

    /** BirthDateActivity: nothing in huijiao opens it (its skipTo has no caller), so it is started by class as skipTo does. */
    @Test
    public void theBirthDatePageGivesBackThePickedBirthday() throws InterruptedException {
        BirthDateActivity page = Robolectric.buildActivity(BirthDateActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), BirthDateActivity.class).putExtra("birthday", "2000-5-1")).setup().get();
        TextView sign = page.findViewById(R.id.tv_constellation);
        assertEquals("金牛座", sign.getText().toString());

        tap(page.findViewById(R.id.rl_age));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 7, 1);
        HuijiaoDriver.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("狮子座", sign.getText().toString());
        page.finish();
        assertEquals("1995-8-1", shadowOf(page).getResultIntent().getStringExtra("birthday"));
    }
}
