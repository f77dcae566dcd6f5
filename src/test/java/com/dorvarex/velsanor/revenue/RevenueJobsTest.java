package com.dorvarex.velsanor.revenue;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.dorvarex.velsanor.login.activity.LoginActivity;
import com.dorvarex.velsanor.personal.PersonalFragment;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.profile.ProfileActivity;
import com.dorvarex.velsanor.profile.giftwall.GiftWallActivity;
import com.dorvarex.velsanor.revenue.gift.giftbar.IMLockGiftDialog;
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListGridFragment;
import com.dorvarex.velsanor.revenue.pay.wallet.DiamondFragment;
import com.dorvarex.velsanor.revenue.pay.wallet.IncomeActivity;
import com.dorvarex.velsanor.revenue.pay.wallet.WalletActivity;
import com.dorvarex.velsanor.revenue.pay.vip.VipActivity;
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletDialog;
import com.dorvarex.velsanor.revenue.gift.guard.GuardActivity;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.dorvarex.velsanor.webview.JsSupportWebActivity;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Configs;
import com.irpcservice.server.Revenue;
import com.lorranex.renlera.wxapi.WXEntryActivity;
import com.lorranex.renlera.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import app.account.AccountManager;
import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet (from the home screen's me tab) with its Alipay and WeChat recharges, gifts sent in the chat (from the home list), the WeChat login, the member centre and the gift wall. */
@RunWith(RobolectricTestRunner.class)
public class RevenueJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        Configs.put("YOUR_APP_NAME", "gift_receipt_record_url_config", "{\"AndroidUrl\":\"" + GIFT_RECORDS + "\"}");
    }

    /** The gift records' web page the app config names. */
    private static final String GIFT_RECORDS = System.getProperty("backend.url") + "/web/gift-records.html";

    @After
    public void logOut() {
        MeTab.logOut();
    }

    @Test
    public void theWalletShowsTheBalanceAndAnUnpaidAlipayRechargeLeavesIt() throws Exception {
        long uid = BackendServerTest.login("008613800007722");
        BackendServerTest.signUp(uid, "Paula", "");
        Revenue.credit(uid, Revenue.DIAMOND, 100);
        Revenue.credit(uid, Revenue.FREE_DIAMOND, 25);
        Revenue.addProduct(2023, 31, "60 diamonds", "p60", 6.0, 60, "Zfb", "wapApp");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800007722");
        AppDriver.tap(MeTab.open().findViewById(com.dorvarex.velsanor.personal.R.id.ll_charge));
        WalletActivity wallet = MeTab.follow(WalletActivity.class);
        TextView diamonds = wallet.findViewById(R.id.tv_gp_balance);
        AppDriver.await(() -> "100".contentEquals(diamonds.getText())); // the balance the backend keeps
        assertEquals("25", ((TextView) wallet.findViewById(R.id.tv_gp_balance_forfree)).getText().toString());
        DiamondFragment page = (DiamondFragment) wallet.getSupportFragmentManager().findFragmentById(R.id.fl_wallet);
        AppDriver.await(() -> {
            ChargeListGridFragment grid = (ChargeListGridFragment) page.getChildFragmentManager()
                    .findFragmentByTag("ChargeListGridFragment");
            return grid == null ? null : grid.getSelectedProductInfo();
        });

        AppDriver.tap(wallet.findViewById(R.id.cl_alipay));
        AppDriver.tap(wallet.findViewById(R.id.tv_sure_pay));
        String order = AppDriver.await(() -> Revenue.orders(uid).isEmpty() ? null : Revenue.orders(uid).get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(Revenue.isPaid(order));
        assertEquals(100, Revenue.balance(uid, Revenue.DIAMOND));
        assertEquals("100", diamonds.getText().toString());
    }

    @Test
    public void anUnpaidWeChatRechargeFromTheWalletLeavesTheBalance() throws Exception {
        WalletActivity wallet = weChatRecharge("13800007731", BaseResp.ErrCode.ERR_COMM); // WeChat's answer: the pay failed
        View dialog = MeTab.dialog(wallet, CommonDialog.class); // the code's answer to a failed pay
        assertTrue(MeTab.shows(dialog, wallet.getString(R.string.revenue_recharge_ban)));
    }

    @Test
    public void aWeChatRechargeTheUserCancelsTellsOfTheCancel() throws Exception {
        WalletActivity wallet = weChatRecharge("13800007732", BaseResp.ErrCode.ERR_USER_CANCEL);
        String cancelled = wallet.getString(R.string.revenue_user_cancel); // the code's answer to a cancel, not the failure's dialog
        assertTrue(AppDriver.await(() -> cancelled.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A user with 100 diamonds recharges from the wallet by WeChat (the page's default), which answers the pay with code: nothing is paid. */
    private static WalletActivity weChatRecharge(String phone, int code) throws Exception {
        long uid = BackendServerTest.login("0086" + phone);
        BackendServerTest.signUp(uid, "Quinn", "");
        Revenue.credit(uid, Revenue.DIAMOND, 100);
        Revenue.addProduct(2023, 32, "120 diamonds", "p120", 12.0, 120, "Weixin", "wapApp");
        Revenue.setWxMerchant("wx52d1c0b9a8f7e6d5", "1900000109");
        installWeChat();
        AppDriver.smsLogin(AppDriver.openLogin(), phone);
        AppDriver.tap(MeTab.open().findViewById(com.dorvarex.velsanor.personal.R.id.ll_charge));
        WalletActivity wallet = MeTab.follow(WalletActivity.class);
        TextView diamonds = wallet.findViewById(R.id.tv_gp_balance);
        AppDriver.await(() -> "100".contentEquals(diamonds.getText()));
        DiamondFragment page = (DiamondFragment) wallet.getSupportFragmentManager().findFragmentById(R.id.fl_wallet);
        AppDriver.await(() -> {
            ChargeListGridFragment grid = (ChargeListGridFragment) page.getChildFragmentManager()
                    .findFragmentByTag("ChargeListGridFragment");
            return grid == null ? null : grid.getSelectedProductInfo();
        });

        AppDriver.tap(wallet.findViewById(R.id.tv_sure_pay));
        PayReq request = new PayReq();
        request.fromBundle(sentToWeChat().getExtras());
        String order = Revenue.orders(uid).get(0);
        assertEquals("wx" + order, request.prepayId);
        PayResp answer = new PayResp();
        answer.errCode = code;
        answer.prepayId = request.prepayId;
        answerAsWeChat(answer, WXPayEntryActivity.class);

        assertFalse(Revenue.isPaid(order));
        assertEquals(100, Revenue.balance(uid, Revenue.DIAMOND));
        assertEquals("100", diamonds.getText().toString());
        return wallet;
    }

    @Test
    public void aWeChatLoginThatWeChatDeniesReachesItsEntryAndSignsNobodyIn() throws Exception {
        installWeChat();
        LoginActivity login = AppDriver.openLogin();
        View page = login.getWindow().getDecorView();
        AppDriver.tap(page.findViewById(com.dorvarex.velsanor.login.R.id.cb_eula));
        AppDriver.tap(page.findViewById(com.dorvarex.velsanor.login.R.id.img_wechat));
        ShadowActivity.PermissionsRequest asked = AppDriver.await(() -> shadowOf(login).getLastRequestedPermission());
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED}); // declined: the WeChat login goes on
        sentToWeChat();
        SendAuth.Resp denied = new SendAuth.Resp(); // WeChat's answer: the user denied the sign-in
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        answerAsWeChat(denied, WXEntryActivity.class);

        assertTrue(AppDriver.await(() -> MeTab.shows(page, "user denied"))); // the login screen's notice bar
        assertFalse(AccountManager.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    /** The request the app sent to WeChat. */
    private static Intent sentToWeChat() throws InterruptedException {
        return AppDriver.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null && WECHAT.equals(next.getComponent().getPackageName()) ? next : null;
        });
    }

    /** WeChat sends its answer to the app's entry activity, which handles it and closes. */
    private static void answerAsWeChat(BaseResp resp, Class<? extends Activity> entry) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = entry.getName();
        answer.content = "weixin://sendresp";
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, answer);
        ActivityController<? extends Activity> started = Robolectric.buildActivity(entry, AppDriver.awaitStarted(entry)).setup();
        assertTrue(started.get().isFinishing());
        started.pause().stop().destroy();
    }

    private static final String WECHAT = "com.tencent.mm";

    /** WeChat on the device, as its SDK checks it: its package, signed with WeChat's certificate, naming its pay entry. */
    private static void installWeChat() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WECHAT;
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = WECHAT;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT + ".plugin.base.stub.WXPayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** The gift tests' receiver: signed up first, so that she heads every home list (the rows beyond a screen are not laid out). */
    private long gina;

    @Before
    public void signUpTheReceiver() throws Exception {
        gina = BackendServerTest.login("008613800007720");
        BackendServerTest.signUp(gina, "Gina", "");
        Revenue.addGift(4101, "rose", 10, "", 0);
    }

    /** The home screen of the gift tests' sender. */
    private MainActivity home;

    /** A (with the given diamonds) opens the chat with Gina from the home list and sends her the rose (10 diamonds) from the gift bar. */
    private ChatActivity sendARoseInTheChat(long a, String phoneA, long diamonds) throws Exception {
        Revenue.credit(a, Revenue.DIAMOND, diamonds);
        home = HomeScreen.logIn(phoneA, "Gus");
        HomeScreen.tapUserRow(home.findViewById(R.id.home_recommend_users), gina);
        ChatActivity chat = HomeScreen.follow(ChatActivity.class);

        AppDriver.tap(chat.findViewById(R.id.keyboard).findViewById(R.id.iv_gift));
        View gifts = MeTab.dialog(chat, IMLockGiftDialog.class);
        AppDriver.await(() -> ((RecyclerView) gifts.findViewById(R.id.rv_lock)).getAdapter());
        AppDriver.tap(gifts.findViewById(R.id.tv_lock_send));
        return chat;
    }

    @Test
    public void aGiftSentInTheChatIsPaidFromTheBalanceAndReachesTheOtherUser() throws Exception {
        long a = BackendServerTest.login("008613800007725");
        long income = Revenue.balance(gina, Revenue.GOLD);
        sendARoseInTheChat(a, "13800007725", 50);

        AppDriver.await(() -> Revenue.balance(gina, Revenue.GOLD) == income + 10);
        assertEquals(40, Revenue.balance(a, Revenue.DIAMOND));
    }

    @Test
    public void aGiftSentInTheChatShowsInTheReceiversChat() throws Exception {
        long a = BackendServerTest.login("008613800007745");
        ChatActivity chat = sendARoseInTheChat(a, "13800007745", 50);
        AppDriver.await(() -> Revenue.balance(a, Revenue.DIAMOND) == 40);
        chat.finish();
        HomeScreen.backHome();
        HomeScreen.logOut();

        HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(HomeScreen.logIn("13800007720", "Gina")), a); // Gus is the newest user
        ChatActivity hers = HomeScreen.follow(ChatActivity.class);
        HomeScreen.rowShowing(hers.findViewById(R.id.rv_chat), hers.getString(R.string.im_gift_send_back)); // the rose, to send one back
    }

    @Test
    public void aGiftTheBalanceCannotPayForIsRefusedWithTheChargeDialog() throws Exception {
        long a = BackendServerTest.login("008613800007723");
        long income = Revenue.balance(gina, Revenue.GOLD);
        ChatActivity chat = sendARoseInTheChat(a, "13800007723", 5);

        MeTab.dialog(chat, WalletDialog.class); // the code's answer to a short balance: recharge
        assertEquals(5, Revenue.balance(a, Revenue.DIAMOND));
        assertEquals(income, Revenue.balance(gina, Revenue.GOLD));
    }

    @Test
    public void afterAGiftTheWalletShowsWhatTheBalanceLeft() throws Exception {
        long a = BackendServerTest.login("008613800007726");
        ChatActivity chat = sendARoseInTheChat(a, "13800007726", 50);
        AppDriver.await(() -> Revenue.balance(a, Revenue.DIAMOND) == 40);
        chat.finish(); // back to the home screen, its me tab, the wallet
        HomeScreen.backHome();
        AppDriver.tap(HomeScreen.tab(home, PersonalFragment.class).requireView()
                .findViewById(com.dorvarex.velsanor.personal.R.id.ll_charge));
        WalletActivity wallet = HomeScreen.follow(WalletActivity.class);

        TextView diamonds = wallet.findViewById(R.id.tv_gp_balance);
        assertTrue(diamonds.getText().toString(), AppDriver.await(() -> "40".contentEquals(diamonds.getText())));
    }

    @Test
    public void theGiftRecordOfTheOwnProfileOpensTheRecordsPage() throws Exception {
        long uid = BackendServerTest.login("008613800007727");
        HomeScreen.signUp(uid, "Hugo", 1); // a man: a woman's own profile hides the entry
        AppDriver.smsLogin(AppDriver.openLogin(), "13800007727");
        AppDriver.tap(MeTab.open().findViewById(com.dorvarex.velsanor.personal.R.id.cl_to_profile));
        ProfileActivity profile = MeTab.follow(ProfileActivity.class);
        View records = profile.findViewById(com.dorvarex.velsanor.profile.R.id.profile_gift_record);
        assertTrue(records.isShown());

        AppDriver.tap(records);
        Robolectric.buildActivity(SchemeActivity.class, AppDriver.awaitStarted(SchemeActivity.class)).setup();
        JsSupportWebActivity web = MeTab.follow(JsSupportWebActivity.class);
        WebView view = AppDriver.await(() -> MeTab.webView(web.getWindow().getDecorView()));
        assertTrue(AppDriver.await(() -> shadowOf(view).getLastLoadedUrl()).startsWith(GIFT_RECORDS));
    }

    @Test
    public void aGuardLinkOpensTheGuardPageOfTheUserItNames() throws Exception {
        long ivo = BackendServerTest.login("008613800007729");
        BackendServerTest.signUp(ivo, "Ivo", "");
        HomeScreen.logIn("13800007728", "Jana");

        Axis.getService(IUriService.class).handlerUri("velsanor://guard?uid=" + ivo + "&sid=0&playType=1&target=" + ivo + "&roomType=1", null);
        Robolectric.buildActivity(SchemeActivity.class, AppDriver.awaitStarted(SchemeActivity.class)).setup();
        GuardActivity guard = HomeScreen.follow(GuardActivity.class);

        WebView view = AppDriver.await(() -> MeTab.webView(guard.getWindow().getDecorView()));
        String page = AppDriver.await(() -> shadowOf(view).getLastLoadedUrl());
        assertTrue(page, page.contains("pageId=5ee9cd8046a29a188a3d8244&searchUserId=" + ivo + "&")); // the user's guard page, not the user search
    }

    @Test
    public void theMeTabTellsOfAFreeGoldDrawLeft() throws Exception {
        long uid = BackendServerTest.login("008613800007730");
        BackendServerTest.signUp(uid, "Kim", "");
        Revenue.grantGoldDrawChance(uid);
        AppDriver.smsLogin(AppDriver.openLogin(), "13800007730");

        View me = MeTab.open();
        String tip = me.getContext().getString(com.dorvarex.velsanor.personal.R.string.personal_gold_draw_free_chance_tips);
        assertTrue(AppDriver.await(() -> MeTab.shows(me, tip)));
    }

    @Test
    public void theMeTabsMemberEntryOpensTheMemberCentre() throws Exception {
        long uid = BackendServerTest.login("008613800007733");
        BackendServerTest.signUp(uid, "Lena", "");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800007733");
        AppDriver.tap(MeTab.open().findViewById(com.dorvarex.velsanor.personal.R.id.fl_vip));
        VipActivity vip = MeTab.follow(VipActivity.class);

        WebView view = AppDriver.await(() -> MeTab.webView(vip.getWindow().getDecorView()));
        assertTrue(AppDriver.await(() -> shadowOf(view).getLastLoadedUrl()).contains("/common/member-center-senior"));
    }

    @Test
    public void theMeTabsIncomeEntryOpensTheIncomePageTheConfigNames() throws Exception {
        String incomePage = System.getProperty("backend.url") + "/web/income.html";
        Configs.put("YOUR_APP_NAME", "show_income_entrance_female", "1");
        Configs.put("YOUR_APP_NAME", "income_url", incomePage);
        long uid = BackendServerTest.login("008613800007741");
        BackendServerTest.signUp(uid, "Rita", "");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800007741");
        View income = MeTab.open().findViewById(com.dorvarex.velsanor.personal.R.id.ll_income);
        AppDriver.await(income::isShown); // a woman's income entry, as the config says
        AppDriver.tap(income);
        IncomeActivity page = MeTab.follow(IncomeActivity.class);

        WebView view = AppDriver.await(() -> MeTab.webView(page.getWindow().getDecorView()));
        assertEquals(incomePage, AppDriver.await(() -> shadowOf(view).getLastLoadedUrl()));
    }

    /** Nothing in the build opens the gift wall and no call of the code fills it: started by class, it shows an empty wall. */
    @Test
    public void theGiftWallStartedByClassIsEmptyAndCloses() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GiftWallActivity.class).putExtra("ARGS_UID", gina);
        GiftWallActivity wall = Robolectric.buildActivity(GiftWallActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // throttled clicks
        assertEquals(0, ((RecyclerView) wall.findViewById(com.dorvarex.velsanor.personal.R.id.rlv_list)).getAdapter().getItemCount());

        AppDriver.tap(wall.findViewById(com.dorvarex.velsanor.personal.R.id.ll_back));
        assertTrue(wall.isFinishing());
    }
}
