package com.dorvarex.velsanor.im;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.dorvarex.velsanor.im.ui.dialog.ChatControlBottomDialog;
import com.dorvarex.velsanor.profile.MeTab;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Revenue;
import com.irpcservice.server.VideoChat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat menu's pay relation (queryPayRelationPriceInfo) tells who pays in the two users' calls, and the price. */
@RunWith(RobolectricTestRunner.class)
public class PayRelationJobTest {
    /** BusinessType.VIDEO_1V1 */
    private static final int VIDEO_1V1 = 7;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void theChatMenusPayRelationTellsThatTheCallerOfTheirLastCallPays() throws Exception {
        Revenue.setCallPrice(VIDEO_1V1, 30);
        long lars = BackendServerTest.login("008613800042031");
        BackendServerTest.signUp(lars, "Lars", "");
        long mia = BackendServerTest.login("008613800042032");
        BackendServerTest.signUp(mia, "Mia", "");
        assertTrue(VideoChat.invite(lars, mia, 5_000_042_031L, VIDEO_1V1, 0, "{}")); // Lars called Mia before
        assertTrue(VideoChat.answer(mia, lars, true));
        VideoChat.endCall(lars);

        MainActivity home = HomeScreen.logIn("13800042032", "Mia");
        HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(home), lars);
        ChatActivity chat = HomeScreen.follow(ChatActivity.class);
        AppDriver.tap(chat.findViewById(R.id.iv_chat_more));
        View menu = AppDriver.await(() -> {
            for (Fragment page : chat.getSupportFragmentManager().getFragments()) {
                for (Fragment f : page.getChildFragmentManager().getFragments()) {
                    if (f instanceof ChatControlBottomDialog && f.getView() != null) {
                        return f.getView();
                    }
                }
            }
            return null;
        });
        AppDriver.tap(menu.findViewById(R.id.tv_check_pay_relation));
        TextView info = MeTab.dialog(chat, CommonSingleDialog.class).findViewById(R.id.tv_content);
        assertEquals("Lars pays for your calls, price 30 diamonds",
                AppDriver.await(() -> info.getText().length() == 0 ? null : info.getText().toString().trim()));
    }
}
