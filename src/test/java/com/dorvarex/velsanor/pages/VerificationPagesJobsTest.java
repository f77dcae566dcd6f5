package com.dorvarex.velsanor.pages;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.framework.protect.Rescue;
import com.dorvarex.velsanor.framework.protect.RescueActivity;
import com.dorvarex.velsanor.framework.protect.RescueBean;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.noticepermission.NoticePermissionActivity;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.yy.simpleui.floatwindow.FloatActivity;

import tv.athena.thirdparty.api.ThirdPartyProduct;
import tv.athena.thirdparty.impl.ThirdPartyImpl;
import tv.athena.thirdparty.impl.unbind.UnbindAuthActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages that ask the user for a permission, an unbind or a rescue, which no job opened. */
@RunWith(RobolectricTestRunner.class)
public class VerificationPagesJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void theOverlayPermissionAskedOnTheNoticePermissionPageIsGrantedInTheSystemsPage() throws Exception {
        AppDriver.logInToHome("13800031101", "Vera");
        ShadowSettings.setCanDrawOverlays(false);
        Axis.getService(IUriService.class).handlerUri("velsanor://noticePermission", null);
        Robolectric.buildActivity(SchemeActivity.class, AppDriver.awaitStarted(SchemeActivity.class)).setup();
        ActivityController<NoticePermissionActivity> notice = Robolectric.buildActivity(NoticePermissionActivity.class,
                AppDriver.awaitStarted(NoticePermissionActivity.class)).setup();
        TextView floatRow = notice.get().findViewById(com.dorvarex.velsanor.im.R.id.tv_goto_set_float);
        AppDriver.tap(floatRow);

        FloatActivity page = Robolectric.buildActivity(FloatActivity.class, AppDriver.awaitStarted(FloatActivity.class)).setup().get();
        Intent settings = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true); // the user allows it on the system's page
        shadowOf(page).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
        notice.pause().resume();
        assertEquals("已开启", floatRow.getText().toString());
    }

    /** Nothing in the build calls IThirdParty.unBindThirdToken: called from the page the user is on, it opens the unbind page. */
    @Test
    public void theThirdPartyUnbindPageLoadsTheAccountsUnbindAndBackClosesIt() throws Exception {
        AppDriver.logInToHome("13800031103", "Xenia");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ThirdPartyImpl.INSTANCE.unBindThirdToken(home, "app-7", "device-9", "ticket-3", "cn", "android",
                ThirdPartyProduct.WECHAT, "https://oauth.invalid/");
        UnbindAuthActivity page = Robolectric.buildActivity(UnbindAuthActivity.class, AppDriver.awaitStarted(UnbindAuthActivity.class)).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(tv.athena.thirdparty.impl.web.R.id.third_wb_dialog_web)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://oauth.invalid/") && loaded.contains("otpTicket=ticket-3") && loaded.contains("channel=wechat"));
        page.onBackPressed(); // the phone's back key
        assertTrue(page.isFinishing());
    }

    /**
     * JavaCrashRescue starts the rescue page on the start after a crash and ends the process at once (exitProcess), as
     * both its buttons do, which would end the test run: the page is tested by class, with the rescue of the crash.
     */
    @Test
    public void theRescuePageShowsTheRescuesTipsAndHoldsTheBackKey() {
        Rescue rescue = new Rescue("Clear the cache and start again", List.of("rm -r cache"), true);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RescueActivity.class)
                .putExtra("bean", new RescueBean("at app.Boot.start", false, false, null, rescue));
        RescueActivity page = Robolectric.buildActivity(RescueActivity.class, start).setup().get();
        assertEquals("Clear the cache and start again",
                ((TextView) page.findViewById(com.dorvarex.velsanor.framework.R.id.tv_content)).getText().toString());
        page.onBackPressed(); // the user has to choose: rescue or discard
        assertFalse(page.isFinishing());
    }
}
