package com.zennorix.huijiao.account;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoHead;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.ui.activity.login.RegisterFirstActivity;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.ui.activity.login.AbroadLoginActivity;
import com.zennorix.huijiao.ui.activity.login.CreateNewPasswordActivity;
import com.zennorix.huijiao.ui.activity.login.FindPasswordActivity;
import com.zennorix.huijiao.ui.activity.login.ResendVerificationCodeActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's older sign-in pages (ui/activity/login). Nothing in huijiao opens AbroadLoginActivity
 * (only the older LoginActivity, itself opened by nothing that runs), so it is started by class.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderSignInTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    private final List<ActivityController<?>> pages = new ArrayList<>();

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        return controller.get();
    }

    private <T extends Activity> T next(Class<T> page) throws InterruptedException {
        return open(page, HuijiaoDriver.awaitStarted(page));
    }

    private AbroadLoginActivity abroadLogin() {
        return open(AbroadLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), AbroadLoginActivity.class));
    }

    /** "Forgot password" on the abroad login page: the SMS code, a new password; then that password signs in. */
    @Test
    public void aPasswordFoundBySmsSignsInOnTheAbroadLoginPage() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800007171", "Yun", 0);
        HuijiaoHead.completeProfile(me, "1995-3-8", "http://example.invalid/yun.png");
        AbroadLoginActivity login = abroadLogin();
        AppDriver.type(login.findViewById(R.id.et_account_num), "13800007171");
        tap(login.findViewById(R.id.tv_forget_password));
        FindPasswordActivity find = next(FindPasswordActivity.class);
        assertEquals("13800007171", ((EditText) find.findViewById(R.id.et_phone_num)).getText().toString());
        tap(find.findViewById(R.id.bt_next));
        ResendVerificationCodeActivity code = next(ResendVerificationCodeActivity.class);
        AppDriver.type(code.findViewById(R.id.et_create_new_yzm), HuijiaoDriver.await(() -> Huijiao.lastSmsCode("86", "13800007171")));
        tap(code.findViewById(R.id.bt_submit));
        CreateNewPasswordActivity create = next(CreateNewPasswordActivity.class);
        AppDriver.type(create.findViewById(R.id.et_create_new_password), "pass7171");
        tap(create.findViewById(R.id.bt_ok));
        next(MainActivity.class);
        assertEquals(me, UserUtil.getMyUserIdInt());

        AccountManager.getInstance().clearCurrentAccount();
        login = abroadLogin();
        AppDriver.type(login.findViewById(R.id.et_account_num), "13800007171");
        AppDriver.type(login.findViewById(R.id.et_password), "pass7171");
        tap(login.findViewById(R.id.bt_login));
        next(MainActivity.class);
        assertEquals(me, UserUtil.getMyUserIdInt());
        HuijiaoDriver.destroy(pages.toArray(new ActivityController<?>[0]));
    }

    private static Dialog shownDialog() throws InterruptedException {
        return HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
    }

    /** A signed-up account with no head picture or birthday is sent to RegisterFirstActivity, which completes it. */
    @Test
    public void anIncompleteProfileIsCompletedOnTheRegisterPage() throws Exception {
        int me = Huijiao.signUp("86", "13800007272", "Hua", 0);
        HuijiaoDriver.setPassword("86", "13800007272", "hua12345");
        AbroadLoginActivity login = abroadLogin();
        AppDriver.type(login.findViewById(R.id.et_account_num), "13800007272");
        AppDriver.type(login.findViewById(R.id.et_password), "hua12345");
        tap(login.findViewById(R.id.bt_login));
        RegisterFirstActivity register = next(RegisterFirstActivity.class);
        assertEquals("Hua", ((EditText) register.findViewById(R.id.et_nick_name)).getText().toString());

        java.io.File head = new java.io.File(register.getExternalFilesDir(null), "hua.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", head);
        tap(register.findViewById(R.id.rl_head_area));
        tap(((ViewGroup) shownDialog().findViewById(R.id.dialog_pop_up_menu_content)).getChildAt(2)); // 从相册中选择
        Intent toPick = HuijiaoDriver.awaitStarted(AllFolderImagesActivity.class);
        shadowOf(register).receiveResult(toPick, Activity.RESULT_OK, new Intent().putExtra("path", head.getPath())); // the album's answer
        HuijiaoDriver.await(() -> HuijiaoHead.headOf(me));

        tap(register.findViewById(R.id.rl_select_sex));
        tap(((ViewGroup) shownDialog().findViewById(R.id.dialog_pop_up_menu_content)).getChildAt(2)); // 女
        tap(shownDialog().findViewById(R.id.dialog_toast_button_positive));
        tap(register.findViewById(R.id.ll_edit_my_info_birth));
        tap(shownDialog().findViewById(R.id.tv_ensure));
        tap(register.findViewById(R.id.ll_select_city));
        tap(shownDialog().findViewById(R.id.tv_ensure));
        tap(register.findViewById(R.id.bt_finish));

        next(MainActivity.class);
        assertNotNull(HuijiaoHead.headOf(me));

        // Signed in again, the account's kept profile is complete: straight to the main screen.
        AccountManager.getInstance().clearCurrentAccount();
        login = abroadLogin();
        AppDriver.type(login.findViewById(R.id.et_account_num), "13800007272");
        AppDriver.type(login.findViewById(R.id.et_password), "hua12345");
        tap(login.findViewById(R.id.bt_login));
        next(MainActivity.class);
        assertEquals(me, UserUtil.getMyUserIdInt());
        HuijiaoDriver.destroy(pages.toArray(new ActivityController<?>[0]));
    }
}
