package com.dorvarex.velsanor.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog;
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog;
import com.dorvarex.velsanor.profile.ProfileActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Reports;
import com.irpcservice.server.Revenue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.model2.ConfigSettings;

import static org.junit.Assert.assertTrue;

/** A report's guide to customer service, from the paid orders the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class ReportGuideJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    /** The shown text view under root with the given text. */
    private static View row(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row of the bottom menu shown last that has the given text. */
    private static void tapMenu(String text) throws InterruptedException {
        AppDriver.tap(AppDriver.await(() -> ShadowDialog.getLatestDialog() instanceof CommonBottomDialog
                ? row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) : null));
    }

    @Test
    public void aUserWhoseRechargesReachTheStandardIsOfferedCustomerServiceAfterAReport() throws Exception {
        Revenue.addProduct(2023, 41, "60 diamonds", "p60", 6.0, 60, "Zfb", "wapApp");
        Revenue.setRechargeStandard(60);
        long petra = BackendServerTest.login("008613800009411");
        BackendServerTest.signUp(petra, "Petra", "");
        long max = BackendServerTest.login("008613800009412");
        ConfigSettings order = new ConfigSettings();
        order.timeoutMs = Revenue.DIAMOND;
        order.maxConnections = 2023;
        order.lastUpdated = 41;
        order.name = "Zfb";
        HomeScreen.call(max, "TurnoverSvcYrpcService", "ChargeCurrency", order); // he bought 60 diamonds before
        assertTrue(Revenue.payOrder(Revenue.orders(max).get(0)));

        MainActivity home = HomeScreen.logIn("13800009412", "Max", 1); // a man: a row opens the profile
        HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(home), petra);
        ProfileActivity profile = HomeScreen.follow(ProfileActivity.class);
        AppDriver.tap(AppDriver.await(() -> profile.findViewById(R.id.profile_option).isShown() ? profile.findViewById(R.id.profile_option) : null));
        tapMenu(profile.getString(R.string.profile_report));
        tapMenu(profile.getString(R.string.report_malicious_harassment)); // a reason that alone shows no guide

        View guide = MeTab.dialog(profile, CommonDoubleRoundDialog.class);
        assertTrue(MeTab.shows(guide, profile.getString(R.string.report_jump_kefu_guide_contact)));
        assertTrue(Reports.reports().stream().anyMatch(r -> r[0] == max && r[1] == petra));
    }
}
