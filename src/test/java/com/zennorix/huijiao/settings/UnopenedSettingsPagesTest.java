package com.zennorix.huijiao.settings;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoAccount;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.ui.activity.LevelRuleActivity;
import com.zennorix.huijiao.ui.activity.LicenseAgreementActivity;
import com.zennorix.huijiao.ui.activity.PhoneNumBindActivity;
import com.zennorix.huijiao.ui.activity.PhoneNumBindOneKeyActivity;
import com.zennorix.huijiao.ui.activity.UpSMSVerificationActivity;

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
 * huijiao's account pages that nothing in the build opens, started by class: the level rules and
 * the user terms (web pages), the SMS upload check (only the old login pages and a broadcast nothing
 * sends open it) and the one-key binding (only the test config page opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class UnopenedSettingsPagesTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void theLevelRulesAndTheTermsLoadTheirPages() {
        LevelRuleActivity rules = Robolectric.buildActivity(LevelRuleActivity.class).setup().get();
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.summary_webview)).getLastLoadedUrl()
                .startsWith("https://levels.example/level.html?version="));
        LicenseAgreementActivity terms = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
        assertEquals("https://www.terms-host.example/user-terms.html",
                shadowOf((WebView) terms.findViewById(R.id.license_agreement_webview)).getLastLoadedUrl());
    }

    /** The user texts the code shown to the SMS centre, then asks for the check: the page closes. */
    @Test
    public void theCodeTextedToTheSmsCentreIsVerified() throws InterruptedException {
        Huijiao.signUp("86", "13800005561", "Lan", 1);
        HuijiaoDriver.logIn("13800005561");
        UpSMSVerificationActivity check = Robolectric.buildActivity(UpSMSVerificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpSMSVerificationActivity.class)
                        .putExtra("smsCenter", "1069000012")).setup().get();
        assertEquals("1069000012", ((TextView) check.findViewById(R.id.tv_verycode_tips_content1_tail)).getText().toString());
        HuijiaoAccount.textToSmsCenter("13800005561", ((TextView) check.findViewById(R.id.tv_vercode)).getText().toString());
        tap(check.findViewById(R.id.bt_submit_vercode));
        HuijiaoDriver.await(() -> check.isFinishing());
    }

    /** One-key binding is not available (the carrier SDK stand-in says so): the page hands over to binding by SMS. */
    @Test
    public void oneKeyBindingHandsOverToSmsBinding() throws InterruptedException {
        PhoneNumBindOneKeyActivity oneKey = Robolectric.buildActivity(PhoneNumBindOneKeyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneNumBindOneKeyActivity.class) // as its skipTo
                        .putExtra("isBindMobile", true).putExtra("loginBindPhoneNum", "loginBindPhoneNum")).setup().get();
        Intent bind = HuijiaoDriver.awaitStarted(PhoneNumBindActivity.class);
        assertTrue(bind.getBooleanExtra("isBindMobile", false));
        assertEquals("loginBindPhoneNum", bind.getStringExtra("dispatchFrom"));
        assertTrue(oneKey.isFinishing());
    }
}
