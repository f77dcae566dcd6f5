package com.dorvarex.velsanor.im;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.dorvarex.velsanor.im.ui.chat.ChatFragment;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.syroren.im.HMR;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chat, from a user of the home list to the chat page, through the IM SDK to the other user. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() throws InterruptedException {
        HomeScreen.logOut();
    }

    /** A logs in and opens the chat with B from B's row of the home list. */
    private static ChatActivity openChat(String phoneA, long b) throws Exception {
        MainActivity home = HomeScreen.logIn(phoneA, "Anna");
        HomeScreen.tapUserRow(HomeScreen.homeUsers(home), b);
        return HomeScreen.follow(ChatActivity.class);
    }

    /** What B's IM engine fetches from the server (all of B's messages, as bytes read as text). */
    private static String inboxOf(long uid) throws LocalServer.Failure {
        Message fetch = new Message.Builder().setHeaders(new java.util.HashMap<>(Map.of("after", "0"))).setProtoData(new byte[0]).build();
        return new String(RemoteLink.call(uid, new ServiceId("im", "fetch"), fetch, 5000L).getBody().getData(), StandardCharsets.UTF_8);
    }

    @Test
    public void aTextSentInTheChatIsTheMessageTheOtherUserFetches() throws Exception {
        long a = BackendServerTest.login("008613800008101");
        long b = BackendServerTest.login("008613800008102");
        BackendServerTest.signUp(b, "Bert", "");
        ChatActivity chat = openChat("13800008101", b);

        EditText input = chat.findViewById(R.id.et_chat);
        AppDriver.type(input, "Hello Bert, shall we talk?");
        AppDriver.tap(chat.findViewById(R.id.tv_send));

        assertEquals("", input.getText().toString());
        View row = HomeScreen.rowShowing(chat.findViewById(R.id.rv_chat), "Hello Bert, shall we talk?");
        assertTrue(row.findViewById(R.id.portraitImageView).isShown()); // the sender's avatar beside his message
        assertTrue(AppDriver.await(() -> {
            try {
                String inbox = inboxOf(b);
                return inbox.contains("Hello Bert, shall we talk?") && inbox.contains("user_" + a);
            } catch (LocalServer.Failure e) {
                return false;
            }
        }));
    }

    @Test
    public void afterAnAccountSwitchTheChatSendsAsTheNewUser() throws Exception {
        HomeScreen.logIn("13800008105", "Alma");
        AppDriver.await(() -> HMR.getState() == HMR.State.Opened);
        logOut();
        long b = BackendServerTest.login("008613800008106");
        long c = BackendServerTest.login("008613800008107");
        BackendServerTest.signUp(c, "Carl", "");
        HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(HomeScreen.logIn("13800008106", "Bea")), c); // Carl is the newest user
        ChatActivity chat = HomeScreen.follow(ChatActivity.class);

        AppDriver.type(chat.findViewById(R.id.et_chat), "Hi Carl, a new account here");
        AppDriver.tap(chat.findViewById(R.id.tv_send));

        assertTrue(AppDriver.await(() -> {
            try {
                String inbox = inboxOf(c);
                return inbox.contains("Hi Carl, a new account here") && inbox.contains("user_" + b);
            } catch (LocalServer.Failure e) {
                return false;
            }
        }));
    }

    @Test
    public void aBlankMessageIsNotSent() throws Exception {
        long b = BackendServerTest.login("008613800008104");
        BackendServerTest.signUp(b, "Berta", "");
        ChatActivity chat = openChat("13800008103", b);

        EditText input = chat.findViewById(R.id.et_chat);
        AppDriver.type(input, "   ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(chat.findViewById(R.id.tv_send).getGlobalVisibleRect(new Rect())); // Send stays slid off the window for blank text
        assertEquals("   ", input.getText().toString());
        assertFalse(chat.isFinishing());
        assertEquals("", inboxOf(b));
    }

    /** A user's long press on the message that shows the text: its content shows on the window and is pressed; returns the menu it opened. */
    private static View longPress(ChatActivity chat, RecyclerView list, String text) throws InterruptedException {
        HomeScreen.pressInRow(list, text, R.id.contentFrameLayout, AppDriver::longPress);
        PopupWindow menu = ((ChatFragment) chat.getSupportFragmentManager().getFragments().get(0)).getChatLongClickPop();
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }

    @Test
    public void aSentTextIsCopiedAndDeletedThroughItsLongPressMenu() throws Exception {
        long b = BackendServerTest.login("008613800008109");
        BackendServerTest.signUp(b, "Bianca", "");
        ChatActivity chat = openChat("13800008108", b);
        AppDriver.type(chat.findViewById(R.id.et_chat), "Copy me, Bianca");
        AppDriver.tap(chat.findViewById(R.id.tv_send));
        RecyclerView list = chat.findViewById(R.id.rv_chat);

        AppDriver.tap(longPress(chat, list, "Copy me, Bianca").findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Copy me, Bianca", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppDriver.tap(longPress(chat, list, "Copy me, Bianca").findViewById(R.id.tv_delete));
        ViewGroup sheet = AppDriver.await(() -> ShadowDialog.getLatestDialog() instanceof CommonBottomDialog
                ? (ViewGroup) ShadowDialog.getLatestDialog().<ViewGroup>findViewById(android.R.id.content).getChildAt(0) : null);
        AppDriver.tap(sheet.getChildAt(sheet.getChildCount() - 1)); // Delete, below the question
        assertTrue(AppDriver.await(() -> !HomeScreen.shows(list, "Copy me, Bianca")));
    }
}
