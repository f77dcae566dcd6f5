package com.dorvarex.velsanor.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.certification.CertificationActivity;
import com.dorvarex.velsanor.edit.ProfileEditActivity;
import com.dorvarex.velsanor.edit.ProfileInterestEditActivity;
import com.dorvarex.velsanor.edit.ProfilePersonalitiesEditActivity;
import com.dorvarex.velsanor.edit.ProfileSelectOccupationBaseActivity;
import com.dorvarex.velsanor.edit.ProfileTextContentEditActivity;
import com.dorvarex.velsanor.edit.widget.EditPhotoWallView;
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2;
import com.dorvarex.velsanor.personal.R;
import com.dorvarex.velsanor.personal.activity.InformationVerifyActivity;
import com.dorvarex.velsanor.profile.api.IUserService;
import com.dorvarex.velsanor.voicecard.VoiceCardActivity;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Profile;
import com.irpcservice.server.Users;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.athena.core.axis.Axis;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile edit page's interests, personalities and about-me, from the me tab's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        Profile.addInterest(801, "Hiking");
        Profile.addInterest(802, "Chess");
        Profile.addInterest(803, "Sailing");
        Profile.addPersonality(901, "Calm");
        Profile.addProfileItem(2, 17, "About me", Map.of());
        Profile.addProfileItem(2, 16, "Occupation", Map.of());
        Profile.addOccupation("Trades", 611, "Carpenter");
        Profile.addOccupation("Arts", 621, "Painter");
        Profile.addOccupation("Arts", 622, "Sculptor");
    }

    @After
    public void logOut() {
        MeTab.logOut();
    }

    /** Me tab, own profile: the profile page (its edit button opens the edit page). */
    private static ProfileActivity openProfile(long uid, String phone) throws Exception {
        BackendServerTest.signUp(uid, "Ines", "");
        AppDriver.smsLogin(AppDriver.openLogin(), phone);
        AppDriver.tap(MeTab.open().findViewById(R.id.cl_to_profile));
        return MeTab.follow(ProfileActivity.class);
    }

    private static ProfileEditActivity edit(ProfileActivity profile) throws Exception {
        AppDriver.tap(profile.findViewById(R.id.fl_edit_bn));
        return MeTab.follow(ProfileEditActivity.class);
    }

    /** The row (the clickable view) that shows text, once the page shows it. */
    private static View row(View page, String text) throws InterruptedException {
        View shown = AppDriver.await(() -> find(page, text));
        while (!shown.hasOnClickListeners()) {
            shown = (View) shown.getParent();
        }
        return shown;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** On the interest page opened from the edit page: taps the interest named, then back (which saves). */
    private static void chooseInterest(ProfileEditActivity edit, String interest, Runnable beforeTap) throws Exception {
        // the page takes the user's info as it opens, and saves nothing without it (it loads after the login)
        AppDriver.await(() -> Axis.getService(IUserService.class).getCurrentUserInfo() != null);
        AppDriver.tap(edit.findViewById(R.id.tag_interests));
        ProfileInterestEditActivity page = MeTab.follow(ProfileInterestEditActivity.class);
        View tag = row(page.getWindow().getDecorView(), interest);
        beforeTap.run();
        AppDriver.tap(tag);
        assertEquals(1, page.getSelectedInterests().size());
        AppDriver.tap(page.findViewById(R.id.iv_back));
        edit.finish();
    }

    @Test
    public void anInterestChosenFromTheBackendsListIsWhatTheEditPageThenShows() throws Exception {
        long uid = BackendServerTest.login("008613800007741");
        ProfileActivity profile = openProfile(uid, "13800007741");
        chooseInterest(edit(profile), "Chess", () -> { });

        AppDriver.await(() -> Users.profile(uid).interests.length == 1);
        assertEquals(802, Users.profile(uid).interests[0].interestId);
        View tags = edit(profile).findViewById(R.id.tag_interests);
        assertTrue(AppDriver.await(() -> MeTab.shows(tags, "Chess")));
    }

    @Test
    public void anInterestTheBackendNoLongerOffersIsRefusedAndNotShown() throws Exception {
        long uid = BackendServerTest.login("008613800007742");
        ProfileActivity profile = openProfile(uid, "13800007742");
        chooseInterest(edit(profile), "Sailing", () -> Profile.removeInterest(803));

        // the page put the choice into the current profile; the refusal has it fetched again
        AppDriver.await(() -> Axis.getService(IUserService.class).getCurrentUserInfo().interests.length == 0);
        assertEquals(0, Users.profile(uid).interests.length);
        View tags = edit(profile).findViewById(R.id.tag_interests);
        assertFalse(MeTab.shows(tags, "Sailing"));
    }

    @Test
    public void aPersonalityChosenIsWhatTheEditPageThenShows() throws Exception {
        long uid = BackendServerTest.login("008613800007743");
        ProfileActivity profile = openProfile(uid, "13800007743");
        ProfileEditActivity edit = edit(profile);
        AppDriver.tap(edit.findViewById(R.id.tag_personality));
        ProfilePersonalitiesEditActivity page = MeTab.follow(ProfilePersonalitiesEditActivity.class);
        AppDriver.tap(row(page.getWindow().getDecorView(), "Calm"));
        AppDriver.tap(page.findViewById(R.id.iv_back));
        edit.finish();

        AppDriver.await(() -> Users.profile(uid).personalities.length == 1);
        assertEquals(901, Users.profile(uid).personalities[0].personalityId);
        View tags = edit(profile).findViewById(R.id.tag_personality);
        assertTrue(AppDriver.await(() -> MeTab.shows(tags, "Calm")));
    }

    @Test
    public void anAboutMeSavedIsWhatItsRowThenShows() throws Exception {
        long uid = BackendServerTest.login("008613800007744");
        ProfileActivity profile = openProfile(uid, "13800007744");
        ProfileEditActivity edit = edit(profile);
        AppDriver.tap(row(edit.findViewById(R.id.tag_personal_info), "About me")); // a row the backend's items give
        ProfileTextContentEditActivity text = MeTab.follow(ProfileTextContentEditActivity.class);
        AppDriver.type(text.findViewById(R.id.et_content), "Sea and hills");
        AppDriver.tap(text.findViewById(R.id.tv_save));
        AppDriver.await(text::isFinishing);
        edit.finish();

        assertEquals("Sea and hills", Users.profile(uid).aboutMe);
        View rows = edit(profile).findViewById(R.id.tag_personal_info);
        assertTrue(AppDriver.await(() -> MeTab.shows(rows, "Sea and hills")));
    }

    /**
     * The occupation page: nothing in the build opens it (no row, link or start function leads there; its manifest
     * entry is its only trace), so it is started by its class over the edit page. A category saves its first occupation.
     */
    @Test
    public void anOccupationChosenByItsCategoryIsSavedAndCountedOnTheEditPage() throws Exception {
        long uid = BackendServerTest.login("008613800007747");
        ProfileActivity profile = openProfile(uid, "13800007747");
        ProfileEditActivity edit = edit(profile);
        TextView filled = edit.findViewById(R.id.tv_progress_about_me);
        assertTrue(AppDriver.await(() -> "0/2".contentEquals(filled.getText())));
        edit.startActivity(new Intent(edit, ProfileSelectOccupationBaseActivity.class));
        ProfileSelectOccupationBaseActivity page = MeTab.follow(ProfileSelectOccupationBaseActivity.class);
        AppDriver.tap(row(page.getWindow().getDecorView(), "Arts")); // the backend's categories
        AppDriver.await(page::isFinishing);
        edit.finish();

        assertEquals("Painter", Users.profile(uid).occupation.occupationDesc);
        TextView shown = edit(profile).findViewById(R.id.tv_progress_about_me);
        assertTrue(AppDriver.await(() -> "1/2".contentEquals(shown.getText()))); // the occupation row counts as filled
    }

    @Test
    public void aCertificationTheServiceEndsUncertifiedLeavesTheAccountUncertified() throws Exception {
        BackendServerTest.signUp(BackendServerTest.login("008613800007745"), "Cora", "");
        AppDriver.smsLogin(AppDriver.openLogin(), "13800007745");
        AppDriver.tap(MeTab.open().findViewById(R.id.ll_info_verify_entry));
        InformationVerifyActivity verify = MeTab.follow(InformationVerifyActivity.class);
        TextView tips = verify.findViewById(R.id.tv_identification_verify_tips);
        String uncertified = verify.getString(R.string.me_aicertification_me_uncertified);
        AppDriver.await(() -> uncertified.contentEquals(tips.getText()));

        AppDriver.tap(verify.findViewById(R.id.ll_identification));
        CertificationActivity certification = MeTab.follow(CertificationActivity.class);
        assertFalse(certification.isFinishing()); // "not certified": the page stays for another try
        AppDriver.tap(certification.findViewById(R.id.iv_back));
        AppDriver.await(certification::isFinishing);
        assertEquals(uncertified, tips.getText().toString());
    }

    /** A photo wall upload that fails (its file is gone): the failure shows and the loading closes. */
    @Test
    public void aPhotoWallUploadThatFailsShowsItAndTheLoadingCloses() throws Exception {
        long uid = BackendServerTest.login("008613800007748");
        ProfileEditActivity edit = edit(openProfile(uid, "13800007748"));
        EditPhotoWallView wall = edit.findViewById(R.id.ep_photo_wall);
        wall.uploadPhoto(new File(edit.getCacheDir(), "gone.png").getPath());
        String failed = edit.getString(R.string.profile_save_failed);
        assertTrue(AppDriver.await(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppDriver.await(() -> edit.getSupportFragmentManager().findFragmentByTag(LoadingDialogV2.TAG) == null));
    }

    /**
     * The voice card's recording. Finishing it is not tested: the host's MediaRecorder
     * writes no file, so the upload of the take fails and nothing can be saved here.
     */
    @Test
    public void aVoiceCardRecordingOfSixSecondsIsATakeReadyToFinish() throws Exception {
        long uid = BackendServerTest.login("008613800007746");
        ProfileEditActivity edit = edit(openProfile(uid, "13800007746"));
        AppDriver.tap(edit.findViewById(R.id.profile_edit_audio_sig_go_record));
        VoiceCardActivity card = MeTab.follow(VoiceCardActivity.class);
        shadowOf(card.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        shadowOf(card.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // the user allows it
        AppDriver.tap(card.findViewById(R.id.voice_card_view_record_main_btn)); // record
        for (int i = 0; i < 60; i++) { // 6 s (the recording's clock is the wall clock)
            Thread.sleep(110);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(110));
        }
        AppDriver.tap(card.findViewById(R.id.voice_card_view_record_main_btn)); // stop

        String length = ((TextView) card.findViewById(R.id.voice_card_tips)).getText().toString();
        assertTrue(length, length.matches("[67]s")); // the take's length
        assertTrue(card.findViewById(R.id.voice_card_finish).isShown());
    }
}
