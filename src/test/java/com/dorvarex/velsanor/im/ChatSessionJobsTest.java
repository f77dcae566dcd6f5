package com.dorvarex.velsanor.im;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.dorvarex.velsanor.im.ui.dialog.FateRecommendDefaultHelloSelectDialog;
import com.dorvarex.velsanor.im.ui.faterecommend.FateRecommendActivity;
import com.dorvarex.velsanor.im.ui.session.SessionListFragment;
import com.dorvarex.velsanor.im.ui.session.callrecord.CallRecordFragment;
import com.dorvarex.velsanor.im.ui.session.unrecievereply.UnRecieveReplySessionActivity;
import com.dorvarex.velsanor.im.ui.videomatch.FreeVideoMatchActivity;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.google.android.material.tabs.TabLayout;
import com.duowan.voice.videochat.VideoChatActivity;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Configs;
import com.irpcservice.server.Match;
import com.irpcservice.server.Revenue;
import com.irpcservice.server.VideoChat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import tv.athena.core.axis.Axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat tab's sessions and call records, emoji and pictures in the one-to-one chat, and the fate recommend and free video match pages. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionJobsTest {
    /** BusinessType.VIDEO_1V1 */
    private static final int VIDEO_1V1 = 7;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab(); // the bottom tabs hold the chat tab with its sessions
        Configs.put("YOUR_APP_NAME", "quick_reply_female_msgs", "[\"Hi, nice to meet you\"]"); // the greetings offered to women
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    private static MainActivity home;

    /** A logs in and opens the chat with B from B's row of the home list. */
    private static ChatActivity openChat(String phoneA, String nameA, long b) throws Exception {
        home = HomeScreen.logIn(phoneA, nameA);
        HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(home), b); // B is the newest other user
        return HomeScreen.follow(ChatActivity.class);
    }

    /** Whether what B's IM engine fetches from the server holds the text (B's messages, as bytes read as text). */
    private static boolean inboxHolds(long uid, String text) throws InterruptedException {
        Message fetch = new Message.Builder().setHeaders(new HashMap<>(Map.of("after", "0"))).setProtoData(new byte[0]).build();
        return AppDriver.await(() -> {
            try {
                return new String(RemoteLink.call(uid, new ServiceId("im", "fetch"), fetch, 5000L).getBody().getData(),
                        StandardCharsets.UTF_8).contains(text);
            } catch (LocalServer.Failure e) {
                return false;
            }
        });
    }

    private static void send(ChatActivity chat, String text) {
        AppDriver.type(chat.findViewById(R.id.et_chat), text);
        AppDriver.tap(chat.findViewById(R.id.tv_send));
    }

    /** The chat tab's list of sessions. */
    private static RecyclerView sessions(MainActivity home) throws InterruptedException {
        View chats = HomeScreen.tab(home, SessionListFragment.class).requireView();
        return AppDriver.await(() -> chats.findViewById(R.id.rv_all_session));
    }

    @Test
    public void aMessageReceivedIsListedOnTheChatTabWithItsTextAndUnreadCount() throws Exception {
        long a = BackendServerTest.login("008613800009301");
        long b = BackendServerTest.login("008613800009302");
        HomeScreen.signUp(b, "Boris", 1);
        ChatActivity chat = openChat("13800009301", "Anna", b);
        send(chat, "Are you free tonight?");
        assertTrue(inboxHolds(b, "Are you free tonight?"));
        chat.finish();
        HomeScreen.backHome();
        logOut();

        RecyclerView list = sessions(HomeScreen.logIn("13800009302", "Boris", 1));
        View row = HomeScreen.rowShowing(list, "Anna"); // once her profile is had
        assertTrue(HomeScreen.shows(row, "Are you free tonight?"));
        assertFalse(HomeScreen.shows(list, "Boris")); // no chat with himself (Anna's own list of her chats, on the same phone)
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_session_unread)).getText().toString());
        AppDriver.tap(row);
        assertEquals(a, AppDriver.awaitStarted(ChatActivity.class).getLongExtra(ChatActivity.KEY_SESSION_UID, 0));
    }

    @Test
    public void anEmojiPickedOnThePanelGoesIntoTheMessage() throws Exception {
        long b = BackendServerTest.login("008613800009304");
        BackendServerTest.signUp(b, "Bruno", "");
        ChatActivity chat = openChat("13800009303", "Alva", b);
        EditText input = chat.findViewById(R.id.et_chat);
        String grinning = new String(Character.toChars(0x1F600));

        AppDriver.tap(chat.findViewById(R.id.iv_emoticons));
        View emoji = HomeScreen.rowShowing(chat.findViewById(R.id.rv_emoji_list), grinning);
        AppDriver.type(input, "a".repeat(1999)); // one that would make the text longer than 2000 is left out
        AppDriver.tap(emoji);
        assertEquals(1999, input.getText().length());
        AppDriver.type(input, "Hi ");
        input.setSelection(3);
        AppDriver.tap(emoji);
        assertEquals("Hi " + grinning, input.getText().toString());
        AppDriver.tap(chat.findViewById(R.id.tv_send));

        assertTrue(inboxHolds(b, "Hi " + grinning));
        assertTrue(HomeScreen.listShows(chat.findViewById(R.id.rv_chat), "Hi " + grinning)); // in her own chat too
    }

    @Test
    public void aPicturePickedFromTheAlbumIsUploadedAndSent() throws Exception {
        long b = BackendServerTest.login("008613800009306");
        BackendServerTest.signUp(b, "Bela", "");
        long a = BackendServerTest.login("008613800009305");
        ChatActivity chat = openChat("13800009305", "Asta", b);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppDriver.tap(chat.findViewById(R.id.iv_image));
        HomeScreen.pickPhoto(chat, "lake.png");

        assertTrue(inboxHolds(b, "/IM_Image/" + a + "/")); // the address of its upload
    }

    @Test
    public void aChatNotAnsweredIsListedOnTheUnansweredPage() throws Exception {
        long b = BackendServerTest.login("008613800009308");
        BackendServerTest.signUp(b, "Bodo", "");
        ChatActivity chat = openChat("13800009307", "Alma", b); // a woman: her chat tab lists the chats answered
        send(chat, "Hello Bodo");
        assertTrue(inboxHolds(b, "Hello Bodo"));
        chat.finish();
        HomeScreen.backHome();

        HomeScreen.tapRow(sessions(home), chat.getString(R.string.im_session_unresponse_title));
        UnRecieveReplySessionActivity unanswered = HomeScreen.follow(UnRecieveReplySessionActivity.class);

        assertTrue(HomeScreen.listShows(unanswered.getWindow().getDecorView(), "Bodo"));
    }

    /** The user at home follows an app link (velsanor://...), as a push or a web page hands it to the app. */
    private static void followLink(String link) throws InterruptedException {
        Axis.getService(IUriService.class).handlerUri(link, null);
        Robolectric.buildActivity(SchemeActivity.class, AppDriver.awaitStarted(SchemeActivity.class)).setup();
    }

    @Test
    public void theFateRecommendLinkListsMenAndOneIsGreetedWithAGreetingOffered() throws Exception {
        long hugo = BackendServerTest.login("008613800009310");
        HomeScreen.signUp(hugo, "Hugo", 1);
        HomeScreen.logIn("13800009309", "Ida"); // a woman

        followLink("velsanor://fateRecommend");
        FateRecommendActivity fate = HomeScreen.follow(FateRecommendActivity.class);

        View row = HomeScreen.rowShowing(fate.findViewById(R.id.rv_fateRecommend), "Hugo");
        TextView greet = row.findViewById(R.id.tv_preemptAccost);
        assertEquals(fate.getString(R.string.fate_recommend_preempt_accost), greet.getText().toString());
        AppDriver.tap(greet);
        View greetings = AppDriver.await(() -> {
            for (Fragment f : fate.getSupportFragmentManager().getFragments()) {
                if (f instanceof FateRecommendDefaultHelloSelectDialog && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
        HomeScreen.tapRow(greetings.findViewById(R.id.batch_hello_user_audio_records), "Hi, nice to meet you");

        assertTrue(inboxHolds(hugo, "Hi, nice to meet you"));
    }

    @Test
    public void aCallEndedIsListedOnTheChatTabsCallRecords() throws Exception {
        long lars = BackendServerTest.login("008613800009314");
        BackendServerTest.signUp(lars, "Lars", "");
        long mia = BackendServerTest.login("008613800009313");
        ChatActivity chat = openChat("13800009313", "Mia", lars);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        AppDriver.tap(chat.findViewById(R.id.iv_video_call));
        VideoChatActivity call = HomeScreen.follow(VideoChatActivity.class);
        AppDriver.await(() -> VideoChat.pendingInviter(lars) == mia);
        assertTrue(VideoChat.answer(lars, mia, true)); // Lars accepts on his phone
        AppDriver.await(() -> call.findViewById(com.duowan.voice.videochat.R.id.iv_hung_up).isShown()); // connected
        VideoChat.endCall(lars); // and hangs up
        call.finish();
        chat.finish();
        HomeScreen.backHome();

        SessionListFragment chats = HomeScreen.tab(home, SessionListFragment.class);
        CallRecordFragment records = AppDriver.await(() -> (CallRecordFragment) chats.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof CallRecordFragment && f.getView() != null).findFirst().orElse(null));
        ViewPager pages = chats.requireView().findViewById(R.id.vp_session);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) { // she opens the records' tab
            if (((FragmentPagerAdapter) pages.getAdapter()).getItem(i) == records) {
                ((TabLayout) chats.requireView().findViewById(R.id.tl_session)).getTabAt(i).select();
            }
        }
        assertTrue(HomeScreen.listShows(records.requireView(), "Lars"));
    }

    @Test
    public void theFreeVideoMatchLinkPairsItsAskerWithAUserAskingTooAndCallsHerWithTheUnlockGiftOffered() throws Exception {
        Revenue.setCallPrice(VIDEO_1V1, 30);
        Match.setMaskedGift(4601, "mask key", 40); // the unlock gift of masked calls
        long karla = BackendServerTest.login("008613800009312");
        BackendServerTest.signUp(karla, "Karla", "");
        long jonas = BackendServerTest.login("008613800009311");
        Revenue.credit(jonas, Revenue.DIAMOND, 30); // enough for the price
        HomeScreen.logIn("13800009311", "Jonas", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        assertEquals(0, Match.askMaskedMatch(karla, 2)); // Karla asks on her phone first and waits

        followLink("velsanor://free_video_match");
        FreeVideoMatchActivity match = HomeScreen.follow(FreeVideoMatchActivity.class);
        AppDriver.tap(AppDriver.<View>await(() -> match.findViewById(R.id.iv_startVideoMatch)));
        VideoChatActivity call = HomeScreen.follow(VideoChatActivity.class);

        assertEquals(jonas, (long) AppDriver.await(() -> VideoChat.pendingInviter(karla) == jonas ? jonas : null));
        assertTrue(VideoChat.answer(karla, jonas, true)); // Karla accepts on her phone
        TextView unlock = call.findViewById(com.duowan.voice.videochat.R.id.face_mask_send_gift_guide);
        AppDriver.await(() -> AppDriver.seen(unlock)); // connected, the masked call offers the unlock gift kept
        assertEquals(String.format(call.getString(com.duowan.voice.videochat.R.string.face_mask_send_gift_guide_content), 40L),
                unlock.getText().toString());
    }
}
