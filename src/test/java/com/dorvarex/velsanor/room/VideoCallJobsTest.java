package com.dorvarex.velsanor.room;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.startup.InitializationProvider;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.R;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.profile.ProfileActivity;
import com.duowan.voice.videochat.VideoChatActivity;
import com.duowan.voice.videochat.api.IVideoChatService;
import com.irpcservice.server.Accounts;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.VideoChat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one-to-one video call another user makes. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallJobsTest {

    /** What the inviting user's client sends with an invite (its InviteExtend). */
    private static final String EXTEND = "{\"inviteSource\":1,\"playType\":0,\"from\":1,\"isFree\":true}";
    /** VIDEO_1V1, video. */
    private static final int VIDEO_1V1 = 7;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() throws InterruptedException {
        // The call's media room is left on its own after the call ends; a logout still in it waits for that leave,
        // which one that has already begun never tells: the user signs out once it is left, as from the settings.
        AppDriver.await(() -> !Axis.getService(IVideoChatService.class).hasJoinRoom());
        HomeScreen.logOut();
    }

    @Test
    public void aCallTheOtherUserCancelsClosesTheRingingScreen() throws Exception {
        // the manifest's startup provider starts the process lifecycle (Robolectric creates none by itself)
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorranex.renlera.androidx-startup");
        long a = BackendServerTest.login("008613800008413");
        long b = BackendServerTest.login("008613800008414");
        BackendServerTest.signUp(b, "Bert", "");
        HomeScreen.logIn("13800008413", "Anna");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        assertTrue(VideoChat.invite(b, a, 5_000_001_413L, VIDEO_1V1, 0, EXTEND)); // Bert calls Anna
        VideoChatActivity ringing = HomeScreen.follow(VideoChatActivity.class);
        assertTrue(ringing.findViewById(com.duowan.voice.videochat.R.id.tv_calling).isShown());
        assertFalse(ringing.isFinishing());

        assertTrue(VideoChat.cancel(b, a)); // and hangs up before she answers
        assertTrue(AppDriver.await(ringing::isFinishing));
    }

    @Test
    public void aCallTheOtherUserAcceptsShowsConnected() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorranex.renlera.androidx-startup");
        long a = BackendServerTest.login("008613800008411");
        long b = BackendServerTest.login("008613800008412");
        BackendServerTest.signUp(b, "Bert", "");
        videoCallFromChat("13800008411", b);
        VideoChatActivity call = HomeScreen.follow(VideoChatActivity.class);
        View cancel = call.findViewById(com.duowan.voice.videochat.R.id.ll_close); // the caller's cancel button
        AppDriver.await(() -> VideoChat.pendingInviter(b) == a && cancel.isShown());

        assertTrue(VideoChat.answer(b, a, true)); // Bert accepts on his phone

        assertTrue(AppDriver.await(() -> !cancel.isShown())); // connected: hang up instead of cancel
        assertFalse(call.isFinishing());
        AppDriver.tap(call.findViewById(com.duowan.voice.videochat.R.id.iv_hung_up));
        AppDriver.tap(MeTab.dialog(call, CommonDialog.class).findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));
        assertTrue(AppDriver.await(() -> VideoChat.inCallWith(b) == 0));
    }

    @Test
    public void aCallTheCallerCancelsTakesBackTheInvite() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorranex.renlera.androidx-startup");
        long a = BackendServerTest.login("008613800008415");
        long b = BackendServerTest.login("008613800008416");
        BackendServerTest.signUp(b, "Bert", "");
        videoCallFromChat("13800008415", b);
        VideoChatActivity call = HomeScreen.follow(VideoChatActivity.class);
        AppDriver.await(() -> VideoChat.pendingInviter(b) == a);

        AppDriver.tap(call.findViewById(com.duowan.voice.videochat.R.id.ll_close)); // Anna cancels before Bert answers

        assertTrue(AppDriver.await(() -> VideoChat.pendingInviter(b) == 0 && call.isFinishing()));
    }

    @Test
    public void aManCallsAWomanFromHerProfile() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorranex.renlera.androidx-startup");
        long petra = BackendServerTest.login("008613800008417");
        BackendServerTest.signUp(petra, "Petra", "");
        MainActivity home = HomeScreen.logIn("13800008418", "Max", 1); // a man: a row opens the profile
        long max = Accounts.uidOf("008613800008418");
        HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(home), petra);
        ProfileActivity profile = HomeScreen.follow(ProfileActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        AppDriver.tap(profile.findViewById(R.id.ll_call)); // the bottom bar's call, then the video call of its sheet
        ViewGroup sheet = AppDriver.await(() -> ShadowDialog.getLatestDialog() instanceof CommonBottomDialog
                ? (ViewGroup) ShadowDialog.getLatestDialog().<ViewGroup>findViewById(android.R.id.content).getChildAt(0) : null);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (HomeScreen.shows(sheet.getChildAt(i), "视频通话")) {
                AppDriver.tap(sheet.getChildAt(i));
                break;
            }
        }

        VideoChatActivity call = HomeScreen.follow(VideoChatActivity.class);
        assertTrue(AppDriver.await(() -> VideoChat.pendingInviter(petra) == max)); // her phone rings
        AppDriver.tap(call.findViewById(com.duowan.voice.videochat.R.id.ll_close));
    }

    @Test
    public void whenTheOtherUserHangsUpTheEndScreenTakesHerBackToTheChat() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorranex.renlera.androidx-startup");
        long a = BackendServerTest.login("008613800008419");
        long b = BackendServerTest.login("008613800008420");
        BackendServerTest.signUp(b, "Bert", "");
        ChatActivity chat = videoCallFromChat("13800008419", b);
        VideoChatActivity call = HomeScreen.follow(VideoChatActivity.class);
        AppDriver.await(() -> VideoChat.pendingInviter(b) == a);
        assertTrue(VideoChat.answer(b, a, true)); // Bert accepts on his phone
        AppDriver.await(() -> call.findViewById(com.duowan.voice.videochat.R.id.iv_hung_up).isShown()); // connected
        AppDriver.await(() -> Axis.getService(IVideoChatService.class).hasJoinRoom()); // her app is in the call's room
        VideoChat.endCall(b); // and hangs up

        AppDriver.tap(AppDriver.await(() -> call.findViewById(com.duowan.voice.videochat.R.id.tv_end_back_to_im)));

        assertTrue(AppDriver.await(call::isFinishing));
        assertFalse(chat.isFinishing()); // she is back in her chat with Bert
    }

    /** Anna logs in, opens her chat with Bert (the newest user) from home and taps its video call, the microphone and camera granted. */
    private static ChatActivity videoCallFromChat(String phone, long bert) throws Exception {
        MainActivity home = HomeScreen.logIn(phone, "Anna");
        HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(home), bert);
        ChatActivity chat = HomeScreen.follow(ChatActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        AppDriver.tap(chat.findViewById(R.id.iv_video_call));
        return chat;
    }
}
