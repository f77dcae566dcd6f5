package com.dorvarex.velsanor.personal;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog;
import com.dorvarex.velsanor.personal.activity.AboutActivity;
import com.dorvarex.velsanor.personal.activity.AccountManageActivity;
import com.dorvarex.velsanor.personal.activity.InfoPermissionActivity;
import com.dorvarex.velsanor.personal.activity.MsgNotificationActivity;
import com.dorvarex.velsanor.personal.activity.OneKeyProtectSettingActivity;
import com.dorvarex.velsanor.personal.activity.PersonalCommonSettingActivity;
import com.dorvarex.velsanor.personal.activity.RelationShipActivity;
import com.dorvarex.velsanor.personal.activity.SettingActivity;
import com.dorvarex.velsanor.personal.usermode.ui.CloseTeenagerModeActivity;
import com.dorvarex.velsanor.personal.usermode.ui.ControlTeenagerModeActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Infra;
import com.google.protobuf.nano.MessageNano;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.spf.proto.nano.SpfRelationshipchain;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.athena.util.encode.Md5Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings pages the me tab leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        MeTab.logOut();
    }

    /** Me tab, its settings button: the settings page. */
    private static SettingActivity openSettings(String phone) throws Exception {
        BackendServerTest.signUp(BackendServerTest.login("0086" + phone), "Sven", "");
        AppDriver.smsLogin(AppDriver.openLogin(), phone);
        AppDriver.tap(MeTab.open().findViewById(R.id.ll_setting));
        return MeTab.follow(SettingActivity.class);
    }

    @Test
    public void accountManagementShowsTheBoundPhoneMasked() throws Exception {
        AppDriver.tap(openSettings("13800007751").findViewById(R.id.ll_connect_account));
        AccountManageActivity accounts = MeTab.follow(AccountManageActivity.class);

        RecyclerView list = accounts.findViewById(R.id.recycleView);
        TextView phone = AppDriver.await(() -> list.getChildCount() == 0 ? null
                : list.getChildAt(0).findViewById(R.id.tv_phone));
        AppDriver.await(phone::isShown);
        String shown = phone.getText().toString();
        assertTrue(shown, shown.endsWith("7751") && !shown.contains("138000"));
    }

    @Test
    public void aMessageNoticeSwitchTurnedOffIsOffWhenThePageOpensAgain() throws Exception {
        SettingActivity settings = openSettings("13800007752");
        AppDriver.tap(settings.findViewById(R.id.ll_message_notification));
        MsgNotificationActivity notices = MeTab.follow(MsgNotificationActivity.class);
        Switch voice = notices.findViewById(R.id.voice_switch);
        assertTrue(voice.isChecked()); // on until turned off
        AppDriver.tap(voice);
        AppDriver.tap(notices.findViewById(R.id.ll_back));
        AppDriver.await(notices::isFinishing);

        AppDriver.tap(settings.findViewById(R.id.ll_message_notification));
        MsgNotificationActivity again = MeTab.follow(MsgNotificationActivity.class);
        assertFalse(((Switch) again.findViewById(R.id.voice_switch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.vibrator_switch)).isChecked());
    }

    /** The backend's relation call as uid makes it (type 2: block; opeType 1: add). */
    private static SpfRelationshipchain.RelationshipStatusInfo blockAndQuery(long uid, long other, boolean block)
            throws Exception {
        MessageNano req;
        String function;
        if (block) {
            SpfRelationshipchain.OpeFollowRelationshipReq add = new SpfRelationshipchain.OpeFollowRelationshipReq();
            add.operatorUid = uid;
            add.oppositeUid = other;
            add.relationshipType = 2;
            add.opeType = 1;
            req = add;
            function = "opeFollowRelationship";
        } else {
            SpfRelationshipchain.QueryRelationshipFlagReq query = new SpfRelationshipchain.QueryRelationshipFlagReq();
            query.operatorUid = uid;
            query.oppositeUid = other;
            req = query;
            function = "queryRelationshipFlag";
        }
        Message reply = LocalServer.call(uid, new ServiceId("spfRelationshipChain", function),
                new Message.Builder().setProtoData(MessageNano.toByteArray(req)).build());
        return block ? null : MessageNano.mergeFrom(new SpfRelationshipchain.QueryRelationshipFlagResp(),
                reply.getBody().getData()).relationshipStatusInfo;
    }

    @Test
    public void theBlockListShowsWhomTheUserBlockedAndUnblockingLiftsTheBlock() throws Exception {
        long bert = BackendServerTest.login("008613800007754");
        BackendServerTest.signUp(bert, "Bert", "");
        long uid = BackendServerTest.login("008613800007753");
        blockAndQuery(uid, bert, true);
        SettingActivity settings = openSettings("13800007753");
        AppDriver.tap(settings.findViewById(R.id.ll_block_list));
        RelationShipActivity blocks = MeTab.follow(RelationShipActivity.class);
        RecyclerView list = blocks.findViewById(R.id.recycleView);
        View row = AppDriver.await(() -> list.getChildCount() == 1 ? list.getChildAt(0) : null);
        assertEquals("Bert", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        AppDriver.tap(row.findViewById(R.id.iv_follow)); // unblock, then confirm
        AppDriver.tap(MeTab.dialog(blocks, CommonDialog.class).findViewById(R.id.tv_confirm));
        AppDriver.await(() -> {
            try {
                return blockAndQuery(uid, bert, false).blockRelationshipStatus == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void personalizedRecommendationTurnedOnInCommonSettingsIsKeptByTheBackend() throws Exception {
        long uid = BackendServerTest.login("008613800007755");
        AppDriver.tap(openSettings("13800007755").findViewById(R.id.ll_common_setting));
        PersonalCommonSettingActivity common = MeTab.follow(PersonalCommonSettingActivity.class);
        RecyclerView rows = common.findViewById(R.id.rv_common_setting);
        View first = AppDriver.await(() -> rows.getChildCount() == 0 ? null : rows.getChildAt(0)); // the recommendation row
        assertFalse(((Switch) first.findViewById(R.id.setting_switch)).isChecked()); // off until turned on
        AppDriver.tap(first.findViewById(R.id.ll_setting_switch));

        AppDriver.await(() -> Integer.valueOf(1).equals(switchOf(uid, 0)));
    }

    /** The backend's switch of the given key for uid (queryGeneralSwitchList as uid makes it). */
    private static Integer switchOf(long uid, int key) {
        try {
            Message reply = LocalServer.call(uid, new ServiceId("velsanorUser", "queryGeneralSwitchList"),
                    new Message.Builder().setProtoData(new byte[0]).build());
            java.util.Map<Integer, Integer> switches = MessageNano.mergeFrom(
                    new VelsanorUser.QueryGeneralSwitchListResp(), reply.getBody().getData()).switchMap;
            return switches == null ? null : switches.get(key); // none saved yet: no map
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void oneKeyProtectionTurnedOnIsKeptByTheBackend() throws Exception {
        long uid = BackendServerTest.login("008613800007761");
        AppDriver.tap(openSettings("13800007761").findViewById(R.id.ll_protect_setting));
        Switch protect = MeTab.follow(OneKeyProtectSettingActivity.class).findViewById(R.id.protect_switch);
        assertFalse(protect.isChecked()); // off until turned on
        AppDriver.tap(protect);

        AppDriver.await(() -> Integer.valueOf(1).equals(switchOf(uid, 5))); // switch 5: the one-key protection
    }

    @Test
    public void infoPermissionsListTheAppsPermissionsAndLeadToItsSystemSettings() throws Exception {
        AppDriver.tap(openSettings("13800007762").findViewById(R.id.ll_info_permission));
        InfoPermissionActivity page = MeTab.follow(InfoPermissionActivity.class);
        RecyclerView rows = page.findViewById(R.id.rv_common_setting);
        AppDriver.tap(AppDriver.await(() -> rows.getChildCount() == 0 ? null : rows.getChildAt(0))); // system permissions
        View permissions = page.findViewById(R.id.fl_message_permission_container);
        AppDriver.await(() -> MeTab.shows(permissions, page.getString(R.string.permission_storage_name))); // the first permission listed

        AppDriver.tap(permissions.findViewById(R.id.system_setting));
        Intent details = AppDriver.await(() -> {
            Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
            return next != null && "android.settings.APPLICATION_DETAILS_SETTINGS".equals(next.getAction()) ? next : null;
        });
        assertEquals("package:" + page.getPackageName(), details.getDataString());
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        AppDriver.tap(openSettings("13800007763").findViewById(R.id.ll_about));
        AboutActivity about = MeTab.follow(AboutActivity.class);
        PackageInfo app = about.getPackageManager().getPackageInfo(about.getPackageName(), 0);
        assertEquals(app.versionName + "." + app.versionCode, // the manifest's version
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /** The PIN typed on the page's PIN field. */
    private static void typePin(CloseTeenagerModeActivity page, String pin) {
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.type(page.findViewById(R.id.et_password), pin);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An account with the mode on (PIN 1234): me tab, settings, teenager mode (activated), deactivate: the close page. */
    private static CloseTeenagerModeActivity openClosePage(long uid, String phone) throws Exception {
        Infra.setYouthMode(uid, 1, Md5Utils.md5OfString("1234"));
        BackendServerTest.signUp(uid, "Tove", "");
        AppDriver.smsLogin(AppDriver.openLogin(), phone);
        AppDriver.tap(MeTab.open().findViewById(R.id.ll_setting));
        AppDriver.tap(MeTab.follow(SettingActivity.class).findViewById(R.id.ll_teenager_mode));
        ControlTeenagerModeActivity control = MeTab.follow(ControlTeenagerModeActivity.class); // the mode is on
        AppDriver.tap(AppDriver.await(() -> control.<View>findViewById(R.id.personal_teenager_activated_deactivate)));
        return MeTab.follow(CloseTeenagerModeActivity.class); // the backend's getTeenagersConfig allows closing
    }

    @Test
    public void theModeClosesWithItsPin() throws Exception {
        long uid = BackendServerTest.login("008613800007735");
        CloseTeenagerModeActivity close = openClosePage(uid, "13800007735");
        typePin(close, "1234");

        AppDriver.await(close::isFinishing);
        assertEquals(0, Infra.youthMode(uid).status);
    }

    @Test
    public void closingTheModeWithAWrongPinIsRefused() throws Exception {
        long uid = BackendServerTest.login("008613800007734");
        CloseTeenagerModeActivity close = openClosePage(uid, "13800007734");
        typePin(close, "4321");

        assertFalse(close.isFinishing());
        assertEquals("", ((EditText) close.findViewById(R.id.et_password)).getText().toString());
        assertEquals(1, Infra.youthMode(uid).status);
    }
}
