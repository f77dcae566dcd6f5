package com.dorvarex.velsanor.im;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.im.util.MediaCacheDirs;
import com.irpcservice.server.BackendServerTest;
import com.norvino.voicegroup.VoiceGroupManager;
import com.norvino.voicegroup.api.IFamilyCall;
import com.norvino.voicegroup.api.IGroupChatConfigureService;
import com.norvino.voicegroup.chat.GroupChatActivity;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import tv.athena.core.axis.Axis;
import tv.athena.filetransfer.api.DownloadInfo;
import tv.athena.filetransfer.api.IFileTransferCallback;
import tv.athena.filetransfer.api.IFileTransferService;
import tv.athena.filetransfer.impl.service.FileTransferProcess;
import tv.athena.util.encode.Md5Utils;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import static org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo;

/** A file transfer download from this machine: a voice message of a group chat is downloaded through the transfer service when played. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferJobsTest {
    private static final byte[] CLIP = "a voice clip of three seconds".getBytes(StandardCharsets.UTF_8);
    /** The paths asked of the voice host, a server on this machine that holds /voice/hello.aac. */
    private static final List<String> asked = new CopyOnWriteArrayList<>();
    private static String host;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HttpServer voices = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        voices.createContext("/voice/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            boolean held = exchange.getRequestURI().getPath().equals("/voice/hello.aac");
            exchange.sendResponseHeaders(held ? 200 : 404, held ? CLIP.length : -1);
            exchange.getResponseBody().write(held ? CLIP : new byte[0]);
            exchange.close();
        });
        voices.start();
        host = "http://127.0.0.1:" + voices.getAddress().getPort();
    }

    /** The device binds the transfer service for the app, as it does its declared services. */
    @Before
    public void transferService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, FileTransferProcess.class),
                new ComponentName(app, FileTransferProcess.class), Robolectric.setupService(FileTransferProcess.class).onBind(null));
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    /** The owner opens her group's chat, where her voice message of 3 s at url is sent (as the record panel does with an uploaded clip); returns the chat's messages. */
    private static RecyclerView voiceMessage(String phone, String url) throws Exception {
        long owner = BackendServerTest.login("0086" + phone);
        BackendServerTest.signUp(owner, "Vera", "");
        String group = GroupChatJobsTest.createGroup(owner, "Singers");
        GroupChatActivity chat = GroupChatJobsTest.openMyGroupChat(phone, "Vera");
        RecyclerView messages = chat.findViewById(com.norvino.voicegroup.R.id.rvChatContent);
        AppDriver.await(() -> group.equals(VoiceGroupManager.INSTANCE.getGroupId()) && messages.getAdapter().getItemCount() > 0); // the chat shows its group
        int before = messages.getAdapter().getItemCount();
        Axis.getService(IGroupChatConfigureService.class).sendVoiceMsg(url, 3);
        AppDriver.await(() -> messages.getAdapter().getItemCount() > before);
        messages.scrollToPosition(0); // to the newest message
        return messages;
    }

    /** Taps the voice message's bubble (its row may be put anew meanwhile: the message marked played). */
    private static void tapBubble(RecyclerView messages) throws InterruptedException {
        HomeScreen.tapInRow(messages, "3s", com.norvino.voicegroup.R.id.layoutVoice);
    }

    @Test
    public void aVoiceMessagePlayedIsDownloadedFromItsHostAndPlays() throws Exception {
        String url = host + "/voice/hello.aac";
        File cached = new File(MediaCacheDirs.getAudioCacheDir(), Md5Utils.getMD5String(url));
        addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new MediaInfo(3000, 0));
        RecyclerView messages = voiceMessage("13800009601", url);
        tapBubble(messages);

        assertTrue(AppDriver.await(() -> Axis.getService(IFamilyCall.class).getPlayback().isPlaying()));
        assertArrayEquals(CLIP, Files.readAllBytes(cached.toPath()));
        assertEquals(1, asked.stream().filter("/voice/hello.aac"::equals).count());

        tapBubble(messages); // stops it
        tapBubble(messages); // plays it again, from the cache
        assertTrue(AppDriver.await(() -> Axis.getService(IFamilyCall.class).getPlayback().isPlaying()));
        assertEquals(1, asked.stream().filter("/voice/hello.aac"::equals).count());
    }

    @Test
    public void aVoiceMessageMissingOnItsHostFailsToPlay() throws Exception {
        String url = host + "/voice/gone.aac";
        tapBubble(voiceMessage("13800009602", url));

        assertTrue(AppDriver.await(() -> "录音播放失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(new File(MediaCacheDirs.getAudioCacheDir(), Md5Utils.getMD5String(url)).exists());
    }

    /** The transfer service takes one download of a url at a time: a second one while the first is under way fails at once. */
    @Test
    public void aSecondDownloadOfAUrlUnderWayIsRefused() throws Exception {
        List<String> failures = new CopyOnWriteArrayList<>();
        IFileTransferCallback callback = new IFileTransferCallback() {
            public void onProgressChange(int progress) { }
            public void onComplete(String filePath) { }
            public void onFailure(int code, String message) { failures.add(code + " " + message); }
            public void onPaused() { }
            public void onCanceled() { }
        };
        DownloadInfo info = new DownloadInfo(host + "/voice/twice.aac", MediaCacheDirs.getAudioCacheDir(), "twice", false, 0);
        Axis.getService(IFileTransferService.class).downloadFile(info, callback);
        Axis.getService(IFileTransferService.class).downloadFile(info, callback);
        assertEquals(List.of("1 任务以存在队列中，请勿重复执行任务。"), failures);
        AppDriver.await(() -> failures.size() == 2); // then the first one ends: the host has no such file
    }
}
