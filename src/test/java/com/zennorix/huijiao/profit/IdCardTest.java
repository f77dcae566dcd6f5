package com.zennorix.huijiao.profit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoProfit;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.manager.ZmxyBindInfoManager;
import com.zennorix.huijiao.profit.view.UploadIDCardInfoActivity;
import com.zennorix.huijiao.profit.view.WithdrawAccountActivity;
import com.zennorix.huijiao.profit.view.WithdrawActivity;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.utils.ZmxyHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** huijiao's ID card page: a withdraw of 5,000 or more first asks for the ID card, which the pay gate keeps. */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest {
    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void aBigWithdrawAsksForTheIdCardWhichIsKept() throws Exception {
        int me = Huijiao.signUp("86", "13800002929", "Lan", 1);
        HuijiaoDriver.logIn("13800002929"); // the picture store takes uploads of a signed-in user
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        WithdrawAccountActivity bind = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        AppDriver.type(bind.findViewById(R.id.real_name_edit), "张三");
        AppDriver.type(bind.findViewById(R.id.id_card_edit), "110105199003071239");
        HuijiaoDriver.tap(bind.findViewById(R.id.withdraw_button_confirm));
        HuijiaoDriver.tap(shownDialog().findViewById(R.id.dialog_toast_button_positive)); // 即将进行实名认证
        HuijiaoDriver.await(() -> !HuijiaoProfit.authOrders().isEmpty());
        HuijiaoProfit.putAccount(me, "13800002929"); // the face check, not available here, passed
        HuijiaoProfit.putProfit(me, 600000);
        ZmxyHelper.queryBindState(); // as the login does
        HuijiaoDriver.await(() -> ZmxyBindInfoManager.getInstance().getZmxyBindInfo() != null
                && "张三".equals(ZmxyBindInfoManager.getInstance().getZmxyBindInfo().getName()));

        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WithdrawActivity.class).putExtra("amount", 6000f).putExtra("account", "138****2929")).setup().get();
        View root = HuijiaoDriver.await(() -> withdraw.findViewById(R.id.fragment_activity_withdraw_root_layout));
        AppDriver.type(HuijiaoDriver.await(() -> find(root, EditText.class, null)), "5000");
        HuijiaoDriver.tap(find(root, Button.class, "提现"));
        HuijiaoDriver.tap(shownDialog().findViewById(R.id.dialog_toast_button_positive)); // 马上提交
        Intent toCard = HuijiaoDriver.awaitStarted(UploadIDCardInfoActivity.class);
        UploadIDCardInfoActivity card = Robolectric.buildActivity(UploadIDCardInfoActivity.class, toCard).setup().get();
        for (int[] side : new int[][]{{R.id.iv_add_front_img, R.id.layout_add_front_img}, {R.id.iv_add_back_img, R.id.layout_add_back_img}}) {
            HuijiaoDriver.tap(card.findViewById(side[0]));
            HuijiaoDriver.tap(((ViewGroup) shownDialog().findViewById(R.id.dialog_pop_up_menu_content)).getChildAt(2)); // 从相册中选择
            File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), side[0] + ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
            shadowOf(card).receiveResult(HuijiaoDriver.awaitStarted(AllFolderImagesActivity.class), Activity.RESULT_OK,
                    new Intent().putExtra("path", photo.getPath()));
            HuijiaoDriver.await(() -> card.findViewById(side[1]).getVisibility() == View.GONE); // uploaded
        }
        HuijiaoDriver.tap(card.findViewById(R.id.btn_submit));
        HuijiaoDriver.tap(shownDialog().findViewById(R.id.dialog_toast_button_positive)); // 确认提交
        HuijiaoDriver.await(() -> HuijiaoProfit.idCard(me));
        assertTrue(HuijiaoProfit.idCard(me), HuijiaoProfit.idCard(me).startsWith("张三 110105199003071239 13800002929 ")); // then both pictures
        HuijiaoDriver.tap(shownDialog().findViewById(R.id.dialog_toast_button_positive));
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
    }

    private static Dialog shownDialog() throws InterruptedException {
        return HuijiaoDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((android.widget.TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
