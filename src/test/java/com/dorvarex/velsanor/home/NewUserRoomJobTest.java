package com.dorvarex.velsanor.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.page.home.dialog.DiversionDialog;
import com.dorvarex.velsanor.login.activity.ConfirmInfoActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.duowan.voice.room.LiveRoomActivity;
import com.duowan.voice.zeus.ThunderManager;
import com.irpcservice.server.Accounts;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Infra;
import com.irpcservice.server.Room;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After sign-up the home screen recommends a live voice room (getNewUserRecommendRoom); the new user enters it. */
@RunWith(RobolectricTestRunner.class)
public class NewUserRoomJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        MeTab.logOut();
    }

    @Test
    public void aNewUserIsRecommendedALiveRoomAndEntersIt() throws Exception {
        long bert = BackendServerTest.login("008613800042021");
        BackendServerTest.signUp(bert, "Bert", "");
        Room.openRoom(bert, bert, "Evening Chat", "");
        Room.enter(bert, bert); // his room is live
        Infra.addRandomAvatar(false, "http://127.0.0.1/avatars/f1.png");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800042022");
        View page = MeTab.follow(ConfirmInfoActivity.class).getWindow().getDecorView();
        AppDriver.type(page.findViewById(com.dorvarex.velsanor.login.R.id.et_nickname), "Nora");
        AppDriver.tap(page.findViewById(com.dorvarex.velsanor.login.R.id.tv_random_avatar));
        AppDriver.tap(page.findViewById(com.dorvarex.velsanor.login.R.id.et_birthday));
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(1996, 4, 20);
        AppDriver.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.tap(page.findViewById(com.dorvarex.velsanor.login.R.id.tv_jump_home));

        Intent toHome = AppDriver.awaitStarted(MainActivity.class);
        while (!toHome.getBooleanExtra("KEY_FROMREGISTER", false)) { // the finished login screen is not destroyed here: it still follows the login
            toHome = AppDriver.awaitStarted(MainActivity.class);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        View dialog = MeTab.dialog(home, DiversionDialog.class);
        assertTrue(MeTab.shows(dialog, "Evening Chat"));
        AppDriver.tap(dialog.findViewById(com.lorranex.renlera.R.id.tv_operate));
        LiveRoomActivity room = MeTab.follow(LiveRoomActivity.class);
        long nora = Accounts.uidOf("008613800042022");
        assertTrue(AppDriver.await(() -> Room.isIn(bert, nora)));
        AppDriver.await(ThunderManager.INSTANCE::hasJoinRoom);
        room.finish();
        AppDriver.await(() -> !ThunderManager.INSTANCE.hasJoinRoom());
    }
}
