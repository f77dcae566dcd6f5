package com.dorvarex.velsanor.profile;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.edit.ProfileEditActivity;
import com.dorvarex.velsanor.edit.ProfileTextContentEditActivity;
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey;
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2;
import com.dorvarex.velsanor.framework.bean.ImThreadConfig;
import com.dorvarex.velsanor.framework.util.DispatcherManager;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.login.activity.LoginActivity;
import com.dorvarex.velsanor.personal.R;
import com.dorvarex.velsanor.personal.activity.SettingActivity;
import com.dorvarex.velsanor.profile.profilecard.ProfileCardActivity;
import com.dorvarex.velsanor.profile.profilecard.ProfileCardConfirmDialog;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Configs;
import com.irpcservice.server.Home;
import com.irpcservice.server.Users;
import com.velsanor.proto.nano.VelsanorLiveplay;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.AccountManager;
import kotlin.coroutines.EmptyCoroutineContext;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logged-in user's own pages, reached from the home screen's me tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        Home.setUiConfig("{\"pageConfig\":{\"profile\":{\"profile_showUserCard\":true}}}"); // the card shows on one's own profile
    }

    @After
    public void logOut() {
        MeTab.logOut();
    }

    private static View logInToMeTab(String phone, String nickName) throws Exception {
        BackendServerTest.signUp(BackendServerTest.login("0086" + phone), nickName, "");
        AppDriver.smsLogin(AppDriver.openLogin(), phone);
        return MeTab.open();
    }

    @Test
    public void aNicknameSavedInProfileEditIsWhatTheProfileThenShows() throws Exception {
        long uid = BackendServerTest.login("008613800007713");
        View me = logInToMeTab("13800007713", "Erna");
        AppDriver.tap(me.findViewById(R.id.cl_to_profile));
        ProfileActivity profile = MeTab.follow(ProfileActivity.class);

        AppDriver.tap(profile.findViewById(R.id.fl_edit_bn));
        ProfileEditActivity edit = MeTab.follow(ProfileEditActivity.class);
        AppDriver.tap(edit.findViewById(R.id.tv_nickname));
        ProfileTextContentEditActivity text = MeTab.follow(ProfileTextContentEditActivity.class);
        AppDriver.type(text.findViewById(R.id.et_content), "Erika");
        AppDriver.tap(text.findViewById(R.id.tv_save));
        AppDriver.await(text::isFinishing);

        assertEquals("Erika", Users.profile(uid).nickName);
        edit.finish();
        AppDriver.tap(profile.findViewById(R.id.fl_edit_bn));
        ProfileEditActivity again = MeTab.follow(ProfileEditActivity.class);
        assertEquals("Erika", ((TextView) again.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void anAllBlankNicknameIsRefusedAndNotSaved() throws Exception {
        long uid = BackendServerTest.login("008613800007714");
        View me = logInToMeTab("13800007714", "Berta");
        AppDriver.tap(me.findViewById(R.id.cl_to_profile));
        AppDriver.tap(MeTab.follow(ProfileActivity.class).findViewById(R.id.fl_edit_bn));
        AppDriver.tap(MeTab.follow(ProfileEditActivity.class).findViewById(R.id.tv_nickname));
        ProfileTextContentEditActivity text = MeTab.follow(ProfileTextContentEditActivity.class);

        AppDriver.type(text.findViewById(R.id.et_content), "   ");
        AppDriver.tap(text.findViewById(R.id.tv_save));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(text.isFinishing());
        assertEquals("Berta", Users.profile(uid).nickName);
    }

    @Test
    public void theProfileShowsTheStoredInfoAndTheCardSavedIsWhatTheCardThenShows() throws Exception {
        long uid = BackendServerTest.login("008613800007715");
        View me = logInToMeTab("13800007715", "Carla");
        AppDriver.tap(me.findViewById(R.id.cl_to_profile));
        ProfileActivity profile = MeTab.follow(ProfileActivity.class);
        // the profile shows the stored info (the id); the card opens once it is in
        assertTrue(AppDriver.await(() -> MeTab.shows(profile.getWindow().getDecorView(), String.valueOf(uid))));

        AppDriver.tap(profile.findViewById(R.id.fl_card));
        ProfileCardActivity card = MeTab.follow(ProfileCardActivity.class);
        // the stored card has come in (its status badge hides) before the user types over it
        AppDriver.await(() -> card.findViewById(R.id.emotion_status).getVisibility() == View.GONE);
        AppDriver.type(card.findViewById(R.id.profile_card_emotion_words_editor), "likes long walks");
        AppDriver.type(card.findViewById(R.id.profile_card_contract_editor), "carla_wx");
        AppDriver.tap(card.findViewById(R.id.profile_card_upload_btn));
        AppDriver.tap(MeTab.dialog(card, ProfileCardConfirmDialog.class).findViewById(R.id.profile_card_confirm_submit));
        card.finish();

        AppDriver.tap(profile.findViewById(R.id.fl_card));
        ProfileCardActivity again = MeTab.follow(ProfileCardActivity.class);
        EditText words = again.findViewById(R.id.profile_card_emotion_words_editor);
        AppDriver.await(() -> "likes long walks".contentEquals(words.getText()));
        assertEquals("carla_wx", ((EditText) again.findViewById(R.id.profile_card_contract_editor)).getText().toString());
    }

    /** Whether queryRecommendCall (the call records' recommended calls) recommends other to uid. */
    private static boolean recommends(long uid, long other) throws Exception {
        Message reply = LocalServer.call(uid, new ServiceId("velsanorLivePlay", "queryRecommendCall"), new Message.Builder()
                .setProtoData(MessageNano.toByteArray(new VelsanorLiveplay.QueryRecommendCallReq())).build());
        for (VelsanorLiveplay.RecommendCallItem item : MessageNano.mergeFrom(new VelsanorLiveplay.QueryRecommendCallResp(),
                reply.getBody().getData()).item) {
            if (item.uid == other) {
                return true;
            }
        }
        return false;
    }

    /** The logout ends the sign-in on the backend too: she is no longer recommended as signed in. */
    @Test
    public void settingsLogoutGoesBackToLogin() throws Exception {
        long max = BackendServerTest.login("008613800007716");
        HomeScreen.signUp(max, "Max", 1); // a man: signed-in women are recommended to him
        long otto = BackendServerTest.login("008613800007712");
        View me = logInToMeTab("13800007712", "Otto");
        assertTrue(recommends(max, otto));

        AppDriver.tap(me.findViewById(R.id.ll_setting));
        SettingActivity settings = MeTab.follow(SettingActivity.class);
        AppDriver.tap(settings.findViewById(R.id.tv_logout));
        AppDriver.tap(MeTab.dialog(settings, CommonDialog.class).findViewById(R.id.tv_confirm));
        AppDriver.awaitStarted(LoginActivity.class);
        assertFalse(AccountManager.isLoggedIn());
        assertFalse(recommends(max, otto));
    }

    /** With the config to cancel it after a logout, the logout stops the database query work still running. */
    @Test
    public void theLogoutStopsTheDatabaseQueryWorkWhenTheConfigSaysSo() throws Exception {
        Configs.put("YOUR_APP_NAME", "im_thread_config", "{\"enableQueryPool\":true,\"queryCoreThread\":1,"
                + "\"queryMaxThread\":1,\"queryPoolKeepAliveSecond\":30,\"queryQueueType\":0,\"cancelScopeAfterLogout\":true}");
        try {
            AppDriver.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the app refreshes its config once a minute at most
                AppConfigV2.INSTANCE.refreshConfig();
                return AppConfigV2.INSTANCE.get(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig.class);
            });
            CountDownLatch stopped = new CountDownLatch(1);
            DispatcherManager.INSTANCE.getDbQueryDispatcher().dispatch(EmptyCoroutineContext.INSTANCE, () -> {
                try {
                    Thread.sleep(20_000);
                } catch (InterruptedException e) {
                    stopped.countDown();
                }
            });
            DispatcherManager.INSTANCE.cancelScopesAfterLogout(); // what the logout runs
            assertTrue(stopped.await(5, TimeUnit.SECONDS));
        } finally {
            Configs.put("YOUR_APP_NAME", "im_thread_config", null);
        }
    }
}
