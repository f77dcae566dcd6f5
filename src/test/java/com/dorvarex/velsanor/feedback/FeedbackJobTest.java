package com.dorvarex.velsanor.feedback;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.feedback.activity.FeedbackActivity;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.dorvarex.velsanor.wellato.api.IWellato;
import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Infra;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import tv.athena.core.axis.Axis;
import tv.athena.klog.api.ILogService;

import static com.dorvarex.velsanor.AppDriver.await;
import static com.dorvarex.velsanor.AppDriver.awaitStarted;
import static com.dorvarex.velsanor.AppDriver.logInToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback page, opened by its app link: the user's message reaches the feedback server and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void submittedFeedbackReachesTheServer() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000); // the phone has free space for the log zip
        long uid = logInToHome("13800004001", "Fay");

        Axis.getService(IUriService.class).handlerUri("velsanor://feedback", null);
        Robolectric.buildActivity(SchemeActivity.class, awaitStarted(SchemeActivity.class)).setup();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, awaitStarted(FeedbackActivity.class)).setup().get();
        View page = feedback.getWindow().getDecorView();
        TextView type = page.findViewById(R.id.tv_feedback_type_suggestion);
        AppDriver.tap(type);
        AppDriver.type(page.findViewById(R.id.et_feedback_msg), "Dark mode, please");
        AppDriver.type(page.findViewById(R.id.et_email), "fay@example.org");
        AppDriver.tap(page.findViewById(R.id.tv_submit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the page waits up to 3 s for the log flush

        Map<String, String> sent = await(() -> Infra.feedbacks().isEmpty() ? null : Infra.feedbacks().get(Infra.feedbacks().size() - 1));
        assertTrue(sent.get("feedbackMsg").startsWith("#renlera#" + type.getText() + "#Dark mode, please"));
        assertEquals(String.valueOf(uid), sent.get("uid"));
        assertEquals("fay@example.org", sent.get("contactInfo"));
        String deviceId = Axis.getService(IWellato.class).getHdid(); // the statistics SDK's device id names the sender
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, sent.get("guid"));
        assertTrue(await(feedback::isFinishing));
        ILogService logs = Axis.getService(ILogService.class);
        logs.flushBlocking(10_000); // the writer thread has put every queued line in the files
        String log = ""; // the log files the feedback packs keep the warning written just before their flush
        for (File file : logs.fileLogList()) log += new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("LogFlushTask: 反馈前的最后一条日志"));
    }
}
