package com.dorvarex.velsanor.screens;

import android.Manifest;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.PermissionDenyDialog;
import com.dorvarex.velsanor.revenue.gift.giftbar.GiftBarViewModel;
import com.dorvarex.velsanor.revenue.gift.giftbar.GiftSurpriseFragment;
import com.lorranex.renlera.R;
import com.lorranex.turnover.gift.bean.GiftInfo;
import com.lorranex.turnover.gift.bean.LoadAllGiftResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that nothing in the program opens, started by class on a plain page. */
@RunWith(RobolectricTestRunner.class)
public class ScreensByClassTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void permissionDenyDialogMarksTheGrantedPermissionAndDenyClosesThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionDenyDialog dialog = new PermissionDenyDialog();
        dialog.show(page.getSupportFragmentManager(), dialog.getDialogTag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // throttled clicks
        ImageView phone = dialog.requireView().findViewById(R.id.iv_phone);
        ImageView storage = dialog.requireView().findViewById(R.id.iv_storage);
        assertEquals(R.drawable.ico_permission_deny_ok, shadowOf(phone.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ico_permission_deny_un, shadowOf(storage.getDrawable()).getCreatedFromResId());

        AppDriver.tap(dialog.requireView().findViewById(R.id.tv_deny));
        assertTrue(page.isFinishing());
    }

    /** The surprise gift page (kept, no longer a tab of the gift bar) lists the usable surprise gifts and a tap chooses one. */
    @Test
    public void surpriseGiftPageListsUsableSurpriseGiftsAndATapChoosesOne() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GiftSurpriseFragment()).commitNow();
        GiftInfo surprise = gift(15, true);
        GiftBarViewModel model = new ViewModelProvider(page).get(GiftBarViewModel.class);
        model.getGiftListLiveData().setValue(new LoadAllGiftResult(0, Arrays.asList(surprise, gift(15, false), gift(3, true)), null, false));

        ViewPager pager = page.findViewById(R.id.vp_gifts);
        RecyclerView list = AppDriver.await(() -> pager.getChildCount() > 0 ? (RecyclerView) pager.getChildAt(0) : null);
        assertEquals(1, list.getAdapter().getItemCount());
        AppDriver.tap(AppDriver.await(() -> list.getChildAt(0)));
        assertSame(surprise, model.getChooseInfoLiveData().getValue().giftInfo);
    }

    private static GiftInfo gift(int type, boolean usable) {
        GiftInfo gift = new GiftInfo();
        gift.setType(type);
        gift.setUsable(usable);
        gift.setVisible(true);
        gift.setName("gift " + type);
        gift.setPricingList(new ArrayList<>(Arrays.asList(new GiftInfo.Pricing())));
        return gift;
    }
}
