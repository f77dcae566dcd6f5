package com.dorvarex.velsanor.update;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.R;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.framework.util.BasicConfig;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.update.impl.AppFileDownloadService;
import com.duowan.appupdatelib.defaultimp.DownloadService;
import com.irpcservice.server.Updates;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer release on the server is offered at home and its package downloads to the app's files. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    /** Like AppDriver.await, with the clock moving on (the check and the dialog are posted with delays). */
    private static <T> T awaitLater(Supplier<T> value) throws InterruptedException {
        return AppDriver.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return value.get();
        });
    }

    /** The device's storage as the check wants it, and the binders of the two download services. */
    private static void deviceWithStorage(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).new DownloadBinder()); // (its onBind, run here ahead, would mark a download running)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AppFileDownloadService.class),
                new ComponentName(app, AppFileDownloadService.class),
                Robolectric.setupService(AppFileDownloadService.class).onBind(null));
    }

    /** The view of the common dialog the top screen shows, if any. */
    private static View shownDialog() {
        FragmentActivity top = BasicConfig.INSTANCE.getNotDestroyedTopFragmentActivity();
        for (Fragment f : top == null ? java.util.Collections.<Fragment>emptyList() : top.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** A file under dir holding content, if any. */
    private static File fileHolding(byte[] content, File dir) {
        for (File f : dir.listFiles() == null ? new File[0] : dir.listFiles()) {
            try {
                File found = f.isDirectory() ? fileHolding(content, f) : Arrays.equals(content, Files.readAllBytes(f.toPath())) ? f : null;
                if (found != null) {
                    return found;
                }
            } catch (java.io.IOException ignored) {
            }
        }
        return null;
    }

    @Test
    public void homeOffersTheNewerReleaseAndItsPackageDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deviceWithStorage(app);
        byte[] apk = "the package of release 99.1".getBytes(StandardCharsets.UTF_8);
        Updates.publish("YOUR_UPDATE_APP_KEY", "99.1", apk, "Faster rooms", false);

        AppDriver.logInToHome("13800008201", "Uma");
        View dialog = awaitLater(AppUpdateJobTest::shownDialog);
        assertTrue(MeTab.shows(dialog, "Faster rooms"));
        assertEquals("main", Updates.checks().get(Updates.checks().size() - 1).get("from"));
        AppDriver.tap(dialog.findViewById(R.id.tv_confirm));

        File downloaded = awaitLater(() -> fileHolding(apk, app.getExternalCacheDir()));
        assertTrue(downloaded.getPath(), downloaded.getName().endsWith(".apk"));
        MeTab.logOut();
    }
}
