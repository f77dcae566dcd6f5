package com.dorvarex.velsanor.im;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.data.IMDataRepository;
import com.dorvarex.velsanor.im.data.entity.OnlineNotice;
import com.dorvarex.velsanor.im.data.entity.OnlineNoticeUser;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.TopicActivity;
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.SetTemplateNameDialog;
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.AddTemplateActivity;
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordActivity;
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordFragment;
import com.dorvarex.velsanor.im.ui.noticepermission.NoticePermissionActivity;
import com.dorvarex.velsanor.im.ui.onlinenotice.OnlineNoticeActivity;
import com.dorvarex.velsanor.im.ui.session.belribex.BelriBexActivity;
import com.dorvarex.velsanor.personal.PersonalFragment;
import com.dorvarex.velsanor.schemalaunch.IUriService;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Configs;
import com.irpcservice.server.Revenue;
import com.velsanor.proto.nano.RenleRaYrpcNotice;
import com.velsanor.proto.nano.VelsanorNotice;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.relation.nano.Guard;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tv.athena.core.axis.Axis;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM pages the app's links open (a push's or a web page's link, through the app's link handler). */
@RunWith(RobolectricTestRunner.class)
public class ImPagesJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        Configs.put("YOUR_APP_NAME", "personal_my_guardian", "true"); // the me tab shows "my guardian"
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    /** The user at home follows an app link (velsanor://...), as a push or a web page hands it to the app. */
    private static void followLink(String link) throws InterruptedException {
        Axis.getService(IUriService.class).handlerUri(link, null);
        Robolectric.buildActivity(SchemeActivity.class, AppDriver.awaitStarted(SchemeActivity.class)).setup();
    }

    /** Whether the row of the list that shows the text, once one does, names it in its name view. */
    private static boolean hasRowNamed(RecyclerView list, int nameView, String text) throws InterruptedException {
        TextView name = HomeScreen.rowShowing(list, text).findViewById(nameView);
        return name != null && name.isShown() && text.contentEquals(name.getText());
    }

    @Test
    public void theVisitorsLinkListsWhoVisitedTheUsersProfile() throws Exception {
        long anna = BackendServerTest.login("008613800009201");
        long bert = BackendServerTest.login("008613800009202");
        BackendServerTest.signUp(bert, "Bertil", "");
        VelsanorUser.SaveVisitorReq visit = new VelsanorUser.SaveVisitorReq(); // Bert opened Anna's profile
        visit.targetUid = anna;
        HomeScreen.call(bert, "velsanorUser", "saveVisitor", visit);
        HomeScreen.logIn("13800009201", "Anna");

        followLink("velsanor://vistors");
        BelriBexActivity visitors = HomeScreen.follow(BelriBexActivity.class);

        RecyclerView list = visitors.findViewById(R.id.recycleView);
        assertTrue(hasRowNamed(list, R.id.user_name, "Bertil"));
    }

    @Test
    public void aVisitorBehindTheMosaicWhoIsOnlineShowsTheOnlineTag() throws Exception {
        long gerd = BackendServerTest.login("008613800009231");
        for (String phone : new String[] {"008613800009232", "008613800009233"}) { // without VIP she sees one plainly, the other behind a mosaic
            long visitor = BackendServerTest.login(phone);
            BackendServerTest.signUp(visitor, "Visitor " + phone.substring(phone.length() - 2), "");
            VelsanorUser.SaveVisitorReq visit = new VelsanorUser.SaveVisitorReq();
            visit.targetUid = gerd;
            HomeScreen.call(visitor, "velsanorUser", "saveVisitor", visit);
        }
        HomeScreen.logIn("13800009231", "Gerd");

        followLink("velsanor://vistors");
        RecyclerView list = HomeScreen.follow(BelriBexActivity.class).findViewById(R.id.recycleView);
        View mosaic = AppDriver.await(() -> { // the row that names nobody
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.svga_living) != null && row.findViewById(R.id.user_name) == null) {
                    return row;
                }
            }
            return null;
        });
        assertEquals(View.VISIBLE, mosaic.findViewById(R.id.svga_living).getVisibility()); // the visitor is online
    }

    private static final String NOTIFICATION_SETTINGS = "android.settings.APP_NOTIFICATION_SETTINGS";

    @Test
    public void theNoticePermissionPageLeadsToTheSystemSettingsAndShowsTheNoticesOnAfterwards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notices).setNotificationsEnabled(false);
        HomeScreen.logIn("13800009203", "Clara");

        followLink("velsanor://noticePermission");
        Intent started = AppDriver.awaitStarted(NoticePermissionActivity.class);
        ActivityController<NoticePermissionActivity> page = Robolectric.buildActivity(NoticePermissionActivity.class, started).setup();
        TextView notice = page.get().findViewById(R.id.tv_goto_set_notice);
        String off = notice.getText().toString();
        AppDriver.tap(notice);
        Intent settings = AppDriver.await(() -> { // the next start of the system's notification settings
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && NOTIFICATION_SETTINGS.equals(next.getAction()) ? next : null;
        });
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        shadowOf(notices).setNotificationsEnabled(true); // the user turns them on there and comes back
        page.pause().stop().restart().resume();
        assertFalse(off.equals(notice.getText().toString()));
        AppDriver.tap(notice); // on: the button leads nowhere
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            assertFalse(NOTIFICATION_SETTINGS.equals(next.getAction()));
        }
    }

    @Test
    public void myGuardianOnTheMeTabListsWhoGuardsTheUser() throws Exception {
        long dora = BackendServerTest.login("008613800009204");
        long emil = BackendServerTest.login("008613800009205");
        BackendServerTest.signUp(emil, "Emilio", "");
        Revenue.addGuardGift(4201, "shield", 20, 7);
        Revenue.credit(emil, Revenue.DIAMOND, 50);
        Guard.SendGuardByCoinReq guard = new Guard.SendGuardByCoinReq(); // Emil sent Dora a guard gift
        guard.targetUid = dora;
        guard.giftId = 4201;
        HomeScreen.call(emil, "renleRaRelation", "sendGuardByCoin", guard);
        MainActivity home = HomeScreen.logIn("13800009204", "Dora");

        View entry = HomeScreen.tab(home, PersonalFragment.class).requireView()
                .findViewById(com.dorvarex.velsanor.personal.R.id.ll_my_guardian);
        assertTrue(entry.isShown());
        AppDriver.tap(entry);
        GuardRecordActivity guards = HomeScreen.follow(GuardRecordActivity.class);

        RecyclerView guardsMe = AppDriver.await(() -> { // the page of those who guard her
            for (Fragment f : guards.getSupportFragmentManager().getFragments()) {
                if (f instanceof GuardRecordFragment && ((GuardRecordFragment) f).getRank() == IIMChatService.GuardRank.GUARDME) {
                    return f.requireView().<RecyclerView>findViewById(R.id.rv_list);
                }
            }
            return null;
        });
        assertTrue(hasRowNamed(guardsMe, R.id.tv_name, "Emilio"));
        assertEquals(30, Revenue.balance(emil, Revenue.DIAMOND));
    }

    @Test
    public void greetingTemplatesOnTheMeTabShowTheUsersTemplates() throws Exception {
        long fay = BackendServerTest.login("008613800009206");
        RenleRaYrpcNotice.AddNewImTopicV2Req add = new RenleRaYrpcNotice.AddNewImTopicV2Req(); // made on her phone before
        add.wrapperModel = new RenleRaYrpcNotice.ImTopicWrapperModel();
        add.wrapperModel.topicName = "Morning";
        add.wrapperModel.textTopic = new RenleRaYrpcNotice.TextTopic();
        add.wrapperModel.textTopic.textTopic = "Good morning, how is your day?";
        HomeScreen.call(fay, "renleRaYrpcNotice", "addNewImTopicV2", add);
        MainActivity home = HomeScreen.logIn("13800009206", "Fay");

        View entry = HomeScreen.tab(home, PersonalFragment.class).requireView()
                .findViewById(com.dorvarex.velsanor.personal.R.id.ll_topic);
        assertTrue(entry.isShown());
        AppDriver.tap(entry);
        TopicActivity topics = HomeScreen.follow(TopicActivity.class);

        assertTrue(HomeScreen.listShows(topics.getWindow().getDecorView(), "Good morning, how is your day?"));
    }

    /** The view of the shown dialog fragment of the given class under the activity (its fragments' too), once there is one. */
    private static View dialog(FragmentActivity activity, Class<?> dialogClass) throws InterruptedException {
        return AppDriver.await(() -> dialogIn(activity.getSupportFragmentManager(), dialogClass));
    }

    private static View dialogIn(FragmentManager fragments, Class<?> dialogClass) {
        for (Fragment f : fragments.getFragments()) {
            View found = dialogClass.isInstance(f) && f.getView() != null ? f.getView() : dialogIn(f.getChildFragmentManager(), dialogClass);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user's greeting templates on the backend. */
    private static RenleRaYrpcNotice.ImTopicWrapperModel[] templatesOf(long uid) throws Exception {
        Message kept = RemoteLink.call(uid, new ServiceId("renleRaYrpcNotice", "queryImTopicListV2"), new Message.Builder()
                .setProtoData(MessageNano.toByteArray(new RenleRaYrpcNotice.QueryImTopicListV2Req())).build(), 5000L);
        return RenleRaYrpcNotice.QueryImTopicListV2Resp.parseFrom(kept.getBody().getData()).topicWrapper.get(1).topics;
    }

    /** A user who let templates greet for her opens the me tab's greeting templates, and there "add". */
    private static AddTemplateActivity openNewTemplate(long uid, String phone, String nickName) throws Exception {
        RenleRaYrpcNotice.SaveTopicTemplateAuthorizeReq allow = new RenleRaYrpcNotice.SaveTopicTemplateAuthorizeReq();
        allow.topicTempAuthorize = 1;
        HomeScreen.call(uid, "renleRaYrpcNotice", "saveTopicTemplateAuthorize", allow);
        MainActivity home = HomeScreen.logIn(phone, nickName);
        AppDriver.tap(HomeScreen.tab(home, PersonalFragment.class).requireView().findViewById(com.dorvarex.velsanor.personal.R.id.ll_topic));
        topics = HomeScreen.follow(TopicActivity.class);
        AppDriver.tap(topics.findViewById(R.id.tv_topic_add));
        return HomeScreen.follow(AddTemplateActivity.class);
    }

    private static TopicActivity topics;

    @Test
    public void aTemplateWrittenOnTheTopicPageIsKeptAndListed() throws Exception {
        long gina = BackendServerTest.login("008613800009207");
        AddTemplateActivity template = openNewTemplate(gina, "13800009207", "Gina");

        AppDriver.type(template.findViewById(R.id.et_text_content), "Hi, nice to meet you");
        AppDriver.tap(template.findViewById(R.id.tv_submit));
        AppDriver.tap(dialog(template, SetTemplateNameDialog.class).findViewById(R.id.tv_jump)); // the name it offers

        assertTrue(AppDriver.await(template::isFinishing));
        assertEquals("Hi, nice to meet you", templatesOf(gina)[0].textTopic.textTopic);
        assertTrue(HomeScreen.listShows(topics.getWindow().getDecorView(), "Hi, nice to meet you"));
    }

    @Test
    public void anEmptyTemplateIsNotSaved() throws Exception {
        long hanna = BackendServerTest.login("008613800009208");
        AddTemplateActivity template = openNewTemplate(hanna, "13800009208", "Hanna");

        AppDriver.tap(template.findViewById(R.id.tv_submit)); // no text, voice, picture or video: no name is asked
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, dialogIn(template.getSupportFragmentManager(), SetTemplateNameDialog.class));
        assertFalse(template.isFinishing());
        assertEquals(0, templatesOf(hanna).length);
    }

    /**
     * Online notices: nothing in the build opens the page or keeps a notice (no link, row or push leads there; the
     * program's way to keep one, a LoginUserNoticeBean made an OnlineNoticeUser and IMDataRepository.insertOnlineNotice,
     * has no caller). So a notice is kept that way and the page is started by its class, as its manifest entry allows.
     */
    @Test
    public void theOnlineNoticesPageListsWhoCameOnlineAndLeadsToTheirChat() throws Exception {
        long ivan = BackendServerTest.login("008613800009209");
        BackendServerTest.signUp(ivan, "Ivan", "");
        MainActivity home = HomeScreen.logIn("13800009210", "Jana");
        VelsanorNotice.LoginUserNoticeBean cameOnline = new VelsanorNotice.LoginUserNoticeBean();
        cameOnline.uid = ivan;
        cameOnline.nickName = "Ivan";
        OnlineNotice notice = new OnlineNotice();
        notice.setNoticeUserList(List.of(OnlineNoticeUser.Companion.covertFromLoginUserNoticeBean(cameOnline)));
        notice.setInsertTime(System.currentTimeMillis());
        IMDataRepository.INSTANCE.insertOnlineNotice(List.of(notice));
        IIMChatService im = Axis.getService(IIMChatService.class);
        AppDriver.await(() -> im.getUnreadNoticeCount().getValue() == 1);

        home.startActivity(new Intent(home, OnlineNoticeActivity.class));
        OnlineNoticeActivity page = HomeScreen.follow(OnlineNoticeActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_online_notice);
        assertTrue(HomeScreen.listShows(list, "Ivan"));
        AppDriver.await(() -> im.getUnreadNoticeCount().getValue() == 0); // shown: read

        AppDriver.tap(((ViewGroup) list.getChildAt(0).findViewById(R.id.flb_online_notice)).getChildAt(0)); // his name
        assertEquals(ivan, AppDriver.awaitStarted(ChatActivity.class).getLongExtra(ChatActivity.KEY_SESSION_UID, 0));
    }
}
