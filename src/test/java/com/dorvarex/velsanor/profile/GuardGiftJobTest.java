package com.dorvarex.velsanor.profile;

import android.view.View;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.dorvarex.velsanor.personal.R;
import com.dorvarex.velsanor.profile.dialog.GuardInfoDialog;
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.FirstRechargeWalletDialog;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Revenue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A woman's guard seat offers a man the guard gift of the lowest guard level the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class GuardGiftJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    /** The man opens the woman's profile from the home list, taps her guard seat, then its chat button (a confirm shows). */
    private static ProfileActivity tapGuardSeatsChat(String phone, long woman) throws Exception {
        MainActivity home = HomeScreen.logIn(phone, "Max", 1);
        HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(home), woman);
        ProfileActivity profile = HomeScreen.follow(ProfileActivity.class);
        View seat = profile.findViewById(R.id.civ_avatar_new);
        AppDriver.await(seat::isShown);
        AppDriver.tap(seat);
        View dialog = MeTab.dialog(profile, GuardInfoDialog.class);
        assertEquals("累计向她送出1个礼物，可以成为她的守护者", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString()); // the kept guard rule
        AppDriver.tap(dialog.findViewById(R.id.tv_bn_left));
        return profile;
    }

    @Test
    public void aManSendsTheCheapestGuardGiftFromAWomansGuardSeatAndChatsWithHer() throws Exception {
        Revenue.addGuardGift(4211, "crown", 90, 30);
        Revenue.addGuardGift(4210, "shield", 20, 7);
        long petra = BackendServerTest.login("008613800009421");
        BackendServerTest.signUp(petra, "Petra", "");
        long max = BackendServerTest.login("008613800009422");
        Revenue.credit(max, Revenue.DIAMOND, 50);

        View confirm = MeTab.dialog(tapGuardSeatsChat("13800009422", petra), CommonSingleDialog.class);
        assertTrue(MeTab.shows(confirm, "是否消耗20钻赠送1个守护礼物？"));
        AppDriver.tap(confirm.findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));

        assertEquals(petra, HomeScreen.follow(ChatActivity.class).getIntent().getLongExtra(ChatActivity.KEY_SESSION_UID, 0));
        assertEquals(30, Revenue.balance(max, Revenue.DIAMOND));
    }

    @Test
    public void tooFewDiamondsSendNoGuardGiftAndOfferARecharge() throws Exception {
        Revenue.addGuardGift(4210, "shield", 20, 7);
        long petra = BackendServerTest.login("008613800009423");
        BackendServerTest.signUp(petra, "Petra", "");
        long max = BackendServerTest.login("008613800009424");
        Revenue.credit(max, Revenue.DIAMOND, 10);

        ProfileActivity profile = tapGuardSeatsChat("13800009424", petra);
        AppDriver.tap(MeTab.dialog(profile, CommonSingleDialog.class).findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));

        assertEquals("赠送守护礼物失败", AppDriver.await(ShadowToast::getTextOfLatestToast));
        MeTab.dialog(profile, FirstRechargeWalletDialog.class); // offered a recharge instead
        assertFalse(profile.isFinishing());
        assertEquals(10, Revenue.balance(max, Revenue.DIAMOND));
    }
}
