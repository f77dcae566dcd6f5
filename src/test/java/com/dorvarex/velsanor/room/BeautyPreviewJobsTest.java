package com.dorvarex.velsanor.room;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog;
import com.dorvarex.velsanor.personal.activity.SettingActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.videobeauty.R;
import com.dorvarex.velsanor.videobeauty.ui.BeautyDialogFragment;
import com.dorvarex.velsanor.videobeauty.ui.BeautyPreviewActivity;
import com.irpcservice.server.BackendServerTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The beauty preview (the renderer a plain stand-in), from the settings page. */
@RunWith(RobolectricTestRunner.class)
public class BeautyPreviewJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        MeTab.logOut();
    }

    /** The beauty preview opened last. */
    private static BeautyPreviewActivity preview;

    /** Settings, beauty preview (the camera allowed), its beauty button and "beauty settings": the sliders' dialog. */
    private static View openBeautySettings(SettingActivity settings) throws Exception {
        AppDriver.tap(settings.findViewById(com.dorvarex.velsanor.personal.R.id.ll_beauty_preview));
        preview = MeTab.follow(BeautyPreviewActivity.class);
        AppDriver.tap(preview.findViewById(R.id.tv_beauty));
        View menu = AppDriver.await(() -> ShadowDialog.getLatestDialog() instanceof CommonBottomDialog
                ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : null);
        AppDriver.tap(row(menu, preview.getString(R.string.beauty_setting)));
        return MeTab.dialog(preview, BeautyDialogFragment.class);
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

    @Test
    public void aWhiteningLevelChosenIsShownWhenThePreviewOpensAgain() throws Exception {
        BackendServerTest.signUp(BackendServerTest.login("008613800008431"), "Bea", "");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800008431");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver.tap(MeTab.open().findViewById(com.dorvarex.velsanor.personal.R.id.ll_setting));
        SettingActivity settings = MeTab.follow(SettingActivity.class);
        View sliders = openBeautySettings(settings);
        ((SeekBar) sliders.findViewById(R.id.seekbar_whitening)).setProgress(35); // the user drags whitening to 35
        assertEquals("35", ((TextView) sliders.findViewById(R.id.tv_whitening_num)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss(); // a tap beside the sliders closes them
        shadowOf(android.os.Looper.getMainLooper()).idle();
        preview.onBackPressed(); // and back to the settings

        View again = openBeautySettings(settings);
        assertEquals(35, ((SeekBar) again.findViewById(R.id.seekbar_whitening)).getProgress());
        assertEquals("35", ((TextView) again.findViewById(R.id.tv_whitening_num)).getText().toString());
    }
}
