package com.dorvarex.velsanor.home;

import android.view.View;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2;
import com.dorvarex.velsanor.home.batchhello.BatchHelloViewModel;
import com.dorvarex.velsanor.home.oldfriend.OldFriendDialog;
import com.dorvarex.velsanor.profile.MeTab;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.ImDock;
import com.irpcservice.server.Revenue;
import com.velsanor.proto.nano.RenleRaYrpcNotice;
import com.velsanor.proto.nano.VelsanorNotice;
import com.velsanor.proto.nano.VelsanorUser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model2.ConsumeAndUseRequest;
import kotlin.Unit;

import static org.junit.Assert.assertTrue;

/** Old friends signed in are shown at login (queryOldUserLoginNotice); the one-key greeting (batchStrikeUpV1) reaches them through IM. */
@RunWith(RobolectricTestRunner.class)
public class OldFriendJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void aManGreetsHisOldFriendsSignedInWithHisGreeting() throws Exception {
        long hugo = BackendServerTest.login("008613800042051");
        long[] friends = oldFriends(hugo, "00861380004206", "Ada");
        greeting(hugo, "Long time no see");

        MainActivity home = HomeScreen.logIn("13800042051", "Hugo", 1);
        View dialog = MeTab.dialog(home, OldFriendDialog.class);
        assertTrue(AppDriver.await(() -> HomeScreen.shows(dialog, "Ada2")));
        AppDriver.tap(dialog.findViewById(R.id.old_friend_operation_btn));
        for (long friend : friends) {
            assertTrue(inboxHolds(friend, "Long time no see"));
        }
    }

    /** Without a greeting of his own the server refuses the one-key greeting: its message shows and the loading closes. */
    @Test
    public void withoutAGreetingTheRefusalShowsAndTheLoadingCloses() throws Exception {
        oldFriends(BackendServerTest.login("008613800042071"), "00861380004208", "Eve");

        MainActivity home = HomeScreen.logIn("13800042071", "Ivo", 1);
        View dialog = MeTab.dialog(home, OldFriendDialog.class);
        assertTrue(AppDriver.await(() -> HomeScreen.shows(dialog, "Eve2")));
        AppDriver.tap(dialog.findViewById(R.id.old_friend_operation_btn));
        assertTrue(AppDriver.await(() -> "no greeting template".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppDriver.await(() -> home.getSupportFragmentManager().findFragmentByTag(LoadingDialogV2.TAG) == null));
    }

    /** A batch greeting (the batch hello dialog's one-key send) that is sent is counted for the users greeted. */
    @Test
    public void aBatchGreetingSentIsCountedForTheUsersGreeted() throws Exception {
        long eva = BackendServerTest.login("008613800042091");
        HomeScreen.signUp(eva, "Eva", 1);
        long una = BackendServerTest.login("008613800042092");
        HomeScreen.logIn("13800042092", "Una");
        VelsanorNotice.CustomizeImTopicV1 topic = new VelsanorNotice.CustomizeImTopicV1();
        topic.textTopic = "Glad to meet you";
        BatchHelloViewModel hello = new BatchHelloViewModel();
        hello.setCurrentTopic(topic);
        AtomicBoolean sent = new AtomicBoolean();
        hello.sendBatchHello(List.of(eva), ok -> {
            sent.set(ok);
            return Unit.INSTANCE;
        });
        assertTrue(AppDriver.await(sent::get));
        assertTrue(AppDriver.await(() -> ImDock.strikeUpsCounted(una).contains(eva)));
    }

    /** Three women who each sent the man a gift in his chat before and are signed in now; he keeps personalized recommendation on. */
    static long[] oldFriends(long man, String phonePrefix, String namePrefix) throws Exception {
        long[] friends = new long[3];
        for (int i = 0; i < 3; i++) {
            friends[i] = BackendServerTest.login(phonePrefix + i);
            HomeScreen.signUp(friends[i], namePrefix + i, 0);
            gift(friends[i], man);
        }
        VelsanorUser.SavePersonalizedRecommendReq on = new VelsanorUser.SavePersonalizedRecommendReq();
        on.recommendStatus = 1;
        HomeScreen.call(man, "velsanorUser", "savePersonalizedRecommend", on);
        return friends;
    }

    /** The user wrote his greeting (a greeting template). */
    static void greeting(long uid, String text) throws Exception {
        RenleRaYrpcNotice.AddNewImTopicV2Req template = new RenleRaYrpcNotice.AddNewImTopicV2Req();
        template.wrapperModel = new RenleRaYrpcNotice.ImTopicWrapperModel();
        template.wrapperModel.topicName = "Hello";
        template.wrapperModel.textTopic = new RenleRaYrpcNotice.TextTopic();
        template.wrapperModel.textTopic.textTopic = text;
        HomeScreen.call(uid, "renleRaYrpcNotice", "addNewImTopicV2", template);
    }

    /** A gift sent in their chat: a message from one to the other. */
    static void gift(long from, long to) throws Exception {
        Revenue.addGift(4251, 1);
        Revenue.credit(from, Revenue.DIAMOND, 1);
        ConsumeAndUseRequest gift = new ConsumeAndUseRequest();
        gift.propsId = 4251;
        gift.senderUid = from;
        gift.recverUid = to;
        gift.realRecverUid = to;
        gift.count = 1;
        HomeScreen.call(from, "TurnoverSvcYrpcService", "ConsumeAndUse", gift);
    }

    /** Whether what the user's IM engine fetches from the server holds the text. */
    static boolean inboxHolds(long uid, String text) throws InterruptedException {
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
}
