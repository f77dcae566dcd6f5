package com.zennorix.huijiao.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.popUp.event.CommonPopUpEvent;
import com.zennorix.huijiao.ui.activity.AccountSecurityActivity;
import com.zennorix.huijiao.ui.activity.BilinTeamWebviewActivity;
import com.zennorix.huijiao.ui.activity.PhoneNumBindActivity;
import com.zennorix.huijiao.ui.activity.SettingsActivity;
import com.zennorix.huijiao.ui.activity.WebEntranceActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.huijiao.webview.ui.customerservice.OnlineCustomerServiceActivity;
import com.zennorix.huijiao.webview.ui.fullscreen.FullScreenWebPageActivity;
import com.zennorix.huijiao.webview.ui.voicestory.RecordBarWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's web page screens, each from what opens it: the settings' web entry, the phone
 * binding's help (the online customer service), a record-bar link, a pushed pop-up's page; the full
 * screen page, which nothing opens, by class.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    /** The address the page's web view (in its container, or in its pull-to-refresh frame there) loaded. */
    private static String loaded(SingleWebPageActivity page) throws InterruptedException {
        BLWebView web = HuijiaoDriver.await(() -> HuijiaoDriver.viewIn(page.findViewById(R.id.webview_container), BLWebView.class));
        return HuijiaoDriver.await(() -> shadowOf(web).getLastLoadedUrl());
    }

    private static SettingsActivity settingsOf(String mobile) throws InterruptedException {
        Huijiao.signUp("86", mobile, "Lan", 1);
        HuijiaoDriver.logIn(mobile);
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
    }

    @Test
    public void theSettingsWebEntryOpensATypedAddress() throws InterruptedException {
        SettingsActivity settings = settingsOf("13800005571");
        tap(settings.findViewById(R.id.btn_web));
        WebEntranceActivity entry = Robolectric.buildActivity(WebEntranceActivity.class,
                HuijiaoDriver.awaitStarted(WebEntranceActivity.class)).setup().get();
        ViewGroup form = entry.findViewById(R.id.baseActivity_content);
        String url = System.getProperty("backend.url") + "/event/typed.html";
        AppDriver.type((EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(0), url);
        Button open = (Button) ((ViewGroup) form.getChildAt(0)).getChildAt(1);
        assertEquals("打开", open.getText().toString());
        tap(open);
        SingleWebPageActivity page = Robolectric.buildActivity(SingleWebPageActivity.class,
                HuijiaoDriver.awaitStarted(SingleWebPageActivity.class)).setup().get();
        assertTrue(loaded(page).startsWith(url));
        // The user types an address with an encoded parameter: the page was loaded decoded (next=https://h/p?a=1&b=2).
        String encoded = url + "?next=https%3A%2F%2Fh%2Fp%3Fa%3D1%26b%3D2";
        AppDriver.type((EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(0), encoded);
        tap(open);
        SingleWebPageActivity second = Robolectric.buildActivity(SingleWebPageActivity.class,
                HuijiaoDriver.awaitStarted(SingleWebPageActivity.class)).setup().get();
        assertEquals(encoded, loaded(second));
    }

    /** Changing the bound number, the user asks for help: the online customer service's chat page opens. */
    @Test
    public void thePhoneBindingsHelpOpensTheCustomerService() throws InterruptedException {
        SettingsActivity settings = settingsOf("13800005572");
        tap(settings.findViewById(R.id.account_security));
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class,
                HuijiaoDriver.awaitStarted(AccountSecurityActivity.class)).setup().get();
        tap(account.findViewById(R.id.rl_bind_bilin));
        PhoneNumBindActivity bind = Robolectric.buildActivity(PhoneNumBindActivity.class,
                HuijiaoDriver.awaitStarted(PhoneNumBindActivity.class)).setup().get();
        tap(bind.findViewById(R.id.bt_ok));
        tap(bind.findViewById(R.id.bt_help));
        OnlineCustomerServiceActivity service = Robolectric.buildActivity(OnlineCustomerServiceActivity.class,
                HuijiaoDriver.awaitStarted(OnlineCustomerServiceActivity.class)).setup().get();
        assertTrue(loaded(service), loaded(service).contains("/a/page/im.html?"));
    }

    /** A link with recordbar=1, as a banner's or a page's link is dispatched, opens the page with its record bar. */
    @Test
    public void aRecordBarLinkOpensTheRecordingPage() throws InterruptedException {
        Huijiao.signUp("86", "13800005573", "Lan", 1);
        HuijiaoDriver.logIn("13800005573");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = System.getProperty("backend.url") + "/story/record.html?recordbar=1";
        DispatchPage.turnPage(from, url);
        Intent open = HuijiaoDriver.awaitStarted(RecordBarWebActivity.class);
        assertTrue(open.getBooleanExtra("recordbar", false));
        RecordBarWebActivity page = Robolectric.buildActivity(RecordBarWebActivity.class, open).setup().get();
        assertTrue(loaded(page).startsWith(url));
    }

    /** A pop-up the server pushes (as BLPush posts it) over the main screen opens its web page. */
    @Test
    public void aPushedPopUpOpensItsPage() throws InterruptedException {
        Huijiao.signUp("86", "13800005574", "Lan", 1);
        HuijiaoDriver.logIn("13800005574");
        CommonPopUpEvent popUp = new CommonPopUpEvent();
        popUp.id = "festival-1";
        popUp.type = 1;
        popUp.url = System.getProperty("backend.url") + "/festival/index.html";
        EventBusHelper.post(popUp);
        BilinTeamWebviewActivity page = Robolectric.buildActivity(BilinTeamWebviewActivity.class,
                HuijiaoDriver.awaitStarted(BilinTeamWebviewActivity.class)).setup().get();
        assertEquals(popUp.url, shadowOf((WebView) page.findViewById(R.id.summary_webview)).getLastLoadedUrl());
    }

    /** Nothing opens the full screen page: by class, it loads its page and its own back icon closes it. */
    @Test
    public void theFullScreenPageLoadsAndClosesByItsBackIcon() throws InterruptedException {
        String url = System.getProperty("backend.url") + "/event/full.html";
        FullScreenWebPageActivity page = Robolectric.buildActivity(FullScreenWebPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullScreenWebPageActivity.class)
                        .putExtra("url", url).putExtra("title", "").putExtra("pullrefresh", true)).setup().get();
        assertTrue(loaded(page).startsWith(url));
        ViewGroup container = page.findViewById(R.id.webview_container);
        View back = container.getChildAt(container.getChildCount() - 1);
        tap(back);
        assertTrue(page.isFinishing());
    }
}
