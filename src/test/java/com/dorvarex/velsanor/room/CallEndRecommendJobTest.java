package com.dorvarex.velsanor.room;

import android.Manifest;
import android.view.View;


import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.duowan.voice.videochat.VideoChatActivity;
import com.irpcservice.server.Accounts;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.VideoChat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A one-to-one call's end screen recommends users of the other gender but the peer (oneToOneEndRecommendUsersUnicast). */
@RunWith(RobolectricTestRunner.class)
public class CallEndRecommendJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void theCallsEndScreenRecommendsAnotherManToChatWith() throws Exception {
        HomeScreen.signUp(BackendServerTest.login("008613800042041"), "Kurt", 1);
        long lars = BackendServerTest.login("008613800042042");
        HomeScreen.signUp(lars, "Lars", 1);
        MainActivity home = HomeScreen.logIn("13800042043", "Mia", 0);
        long mia = Accounts.uidOf("008613800042043");
        HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(home), lars);
        ChatActivity chat = HomeScreen.follow(ChatActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        AppDriver.tap(chat.findViewById(com.dorvarex.velsanor.im.R.id.iv_video_call));
        VideoChatActivity call = HomeScreen.follow(VideoChatActivity.class);
        AppDriver.await(() -> VideoChat.pendingInviter(lars) == mia);
        assertTrue(VideoChat.answer(lars, mia, true)); // Lars accepts on his phone
        AppDriver.await(() -> call.findViewById(com.duowan.voice.videochat.R.id.iv_hung_up).isShown()); // connected
        VideoChat.endCall(lars); // and hangs up

        View kurt = HomeScreen.rowShowing(AppDriver.await(() -> call.findViewById(com.duowan.voice.videochat.R.id.rv_user_recommend)), "Kurt");
        assertFalse(HomeScreen.shows(call.findViewById(com.duowan.voice.videochat.R.id.rv_user_recommend), "Lars"));
        AppDriver.tap(kurt);
        ChatActivity withKurt = HomeScreen.follow(ChatActivity.class);
        assertTrue(AppDriver.await(() -> HomeScreen.shows(withKurt.getWindow().getDecorView(), "Kurt")));
    }
}
