package com.zennorix.huijiao.settings;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoAccount;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.ui.activity.AboutBilinActivity;
import com.zennorix.huijiao.ui.activity.FaqActivity;
import com.zennorix.huijiao.ui.activity.SettingsActivity;
import com.zennorix.huijiao.ui.activity.SummaryActivity;
import com.zennorix.huijiao.ui.activity.SuggestActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** huijiao's about page, from its settings (opened by class: nothing in the build starts the settings): a feedback sent, its FAQ and introduction. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void aFeedbackReachesTheServer() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800008888", "Lan", 1);
        HuijiaoDriver.logIn("13800008888");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        tap(settings.findViewById(R.id.btn_about));
        AboutBilinActivity about = Robolectric.buildActivity(AboutBilinActivity.class,
                HuijiaoDriver.awaitStarted(AboutBilinActivity.class)).setup().get();
        // "Do you like it?" - "still trying it" - "give feedback now"
        tap(about.findViewById(R.id.re_group_score));
        Dialog like = ShadowDialog.getLatestDialog();
        tap(like.findViewById(R.id.dialog_toast_button_negative));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_button_positive));
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class,
                HuijiaoDriver.awaitStarted(SuggestActivity.class)).setup().get();
        AppDriver.type(suggest.findViewById(R.id.suggest_question), "More rooms, please");
        tap(suggest.findViewById(R.id.actionbar_rl_function)); // its text: 提交

        HuijiaoDriver.await(() -> suggest.isFinishing());
        Map<String, String> feedback = HuijiaoAccount.feedbacks().get(0);
        assertEquals(String.valueOf(me), feedback.get("targetUserId"));
        assertEquals("More rooms, please", feedback.get("question"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的意见已提交"));
    }

    /** Its FAQ and its introduction are web pages of fixed addresses: each page loads its own. */
    @Test
    public void theFaqAndTheIntroductionOpenTheirPages() throws InterruptedException {
        AboutBilinActivity about = Robolectric.buildActivity(AboutBilinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutBilinActivity.class)).setup().get();
        tap(about.findViewById(R.id.re_faq));
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, HuijiaoDriver.awaitStarted(FaqActivity.class)).setup().get();
        assertEquals("https://app.example/android/faq/faq.html",
                shadowOf((WebView) faq.findViewById(R.id.summary_webview)).getLastLoadedUrl());
        tap(about.findViewById(R.id.re_new_function_introduction));
        SummaryActivity intro = Robolectric.buildActivity(SummaryActivity.class,
                HuijiaoDriver.awaitStarted(SummaryActivity.class)).setup().get();
        assertEquals("https://docs.example/xnapp/instruction/index.html",
                shadowOf((WebView) intro.findViewById(R.id.summary_webview)).getLastLoadedUrl());
    }
}
