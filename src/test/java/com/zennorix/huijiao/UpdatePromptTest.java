package com.zennorix.huijiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.irpcservice.RemoteLink;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoRelease;
import com.zennorix.huijiao.support.widget.OneButtonConfirmDialog;
import com.zennorix.huijiao.utils.ClickUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up call tells of the release the server keeps: an app older than a forced release must update. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    /** A forced release: the main screen asks for the update, with its words, and its button downloads it. */
    @Test
    public void aForcedReleaseIsAskedForOnTheMainScreen() throws Exception {
        String apk = RemoteLink.baseUrl() + "/huijiao/99.0.0.apk";
        HuijiaoRelease.publish("99.0.0", apk, "新版本上线了", true);
        try {
            Huijiao.signUp("86", "13800005151", "Lan", 1);
            HuijiaoDriver.logIn("13800005151");
            Dialog ask = HuijiaoDriver.await(() -> { // the start-up call goes a second after the main screen starts
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest instanceof OneButtonConfirmDialog && latest.isShowing() ? latest : null;
            });
            View page = ask.getWindow().getDecorView();
            assertNotNull(shown(page, "新版本上线了"));
            HuijiaoDriver.tap(shown(page, "立即更新"));
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(apk, download.getStringExtra("updateurl"));
            assertEquals("99.0.0", download.getStringExtra("newversion"));
        } finally {
            HuijiaoRelease.withdraw();
        }
    }

    /** Back from the install-permission page, the release downloaded into the app's own cache is installed, not fetched again. */
    @Test
    public void aDownloadedReleaseIsInstalledFromTheAppsCache() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new File(from.getCacheDir(), "99.0.0.apk").createNewFile());
        ClickUtil.installOnActivityResult("99.0.0", from, RemoteLink.baseUrl() + "/huijiao/99.0.0.apk");
        Intent install = shadowOf(from).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The shown text view with that text, or null. */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
