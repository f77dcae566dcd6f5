package com.dorvarex.velsanor.personal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.personal.revenueview.IPersonalRevenueView;
import com.dorvarex.velsanor.personal.revenueview.PersonalRevenueNew1View;
import com.dorvarex.velsanor.personal.revenueview.PersonalRevenueYAView;
import com.dorvarex.velsanor.personal.userInfoCard.IPersonalUserInfoViewClickListen;
import com.dorvarex.velsanor.personal.userInfoCard.PersonalUserInfoTCDAView;
import com.google.android.material.tabs.TabLayout;
import com.irpcservice.server.BackendServer;
import com.irpcservice.server.BackendServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model2.AccountRecord;
import app.model2.GetUserAccountResponse;

import static org.junit.Assert.assertEquals;

/** The "me" tab: after login, the main screen's me tab shows the logged-in user's own name; its income and info cards. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    @Test
    public void meTabShowsTheLoggedInUser() throws Exception {
        BackendServer.start();
        BackendServerTest.signUp(BackendServerTest.login("008613800004321"), "Nora", "");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800004321");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppDriver.awaitStarted(MainActivity.class)).setup().get();

        TabLayout tabs = home.findViewById(com.dorvarex.velsanor.home.R.id.tabContainer);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) home.findViewById(com.dorvarex.velsanor.home.R.id.vp_content)).getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            if (pages.getItem(i) instanceof PersonalFragment) {
                tabs.getTabAt(i).select(); // the tabs before it depend on the services in the build
            }
        }
        TextView name = AppDriver.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                View page = f instanceof PersonalFragment ? f.getView() : null;
                if (page != null && page.findViewById(R.id.tv_name) != null) {
                    return (TextView) page.findViewById(R.id.tv_name);
                }
            }
            return null;
        });
        assertEquals("Nora", AppDriver.await(() -> name.getText().length() == 0 ? null : name.getText().toString()));
    }

    /** The income's take-money-out tip: 20 of gold to take out against a minimum of 10, with 100 diamonds. */
    @Test
    public void theTakeMoneyOutTipShowsOnceTheGoldReachesTheMinimumWithdrawal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountRecord gold = new AccountRecord();
        gold.type = 59;
        gold.end = 20000; // the cards read the gold from different fields
        gold.endAmount = 20000;
        GetUserAccountResponse account = new GetUserAccountResponse();
        account.accountList = new AccountRecord[]{gold};
        account.balance = 100;
        account.minAmountLimit = 10;
        account.serverTime = System.currentTimeMillis();
        for (View card : new View[]{new PersonalRevenueNew1View(activity), new PersonalRevenueYAView(activity)}) {
            ((IPersonalRevenueView) card).upDataAccount(account);
            assertEquals(View.VISIBLE, card.findViewById(R.id.tv_income_tips).getVisibility());
        }
    }

    /** The info card's followers counter opens the followers (the listener is told which entry the user tapped). */
    @Test
    public void theInfoCardsFollowersCounterOpensTheFollowers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalUserInfoTCDAView card = new PersonalUserInfoTCDAView(activity);
        activity.setContentView(card);
        List<String> taps = new ArrayList<>();
        card.setPersonalUserInfoViewClickListen((IPersonalUserInfoViewClickListen) Proxy.newProxyInstance(
                IPersonalUserInfoViewClickListen.class.getClassLoader(), new Class<?>[]{IPersonalUserInfoViewClickListen.class},
                (proxy, method, args) -> {
                    taps.add(method.getName());
                    return null;
                }));
        AppDriver.tap(card.findViewById(R.id.ll_followers));
        assertEquals(Collections.singletonList("gotoFollowers"), taps);
    }
}
