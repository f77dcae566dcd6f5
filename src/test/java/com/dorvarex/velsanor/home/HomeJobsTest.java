package com.dorvarex.velsanor.home;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.dynamic.DynamicFragment;
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishActivity;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.dorvarex.velsanor.home.page.search.SearchActivity;
import com.dorvarex.velsanor.im.ui.chat.ChatActivity;
import com.dorvarex.velsanor.profile.ProfileActivity;
import com.irpcservice.LocalServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Feed;
import com.yy.imagepicker.image.picker.PickerActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tabs, the search and the dynamic feed, reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void theSearchOfTheRoomTabFindsTheUserByTheQueryTyped() throws Exception {
        BackendServerTest.signUp(BackendServerTest.login("008613800008602"), "Bertram", "");
        BackendServerTest.signUp(BackendServerTest.login("008613800008603"), "Carla", "");
        MainActivity home = HomeScreen.logIn("13800008601", "Anna");
        AppDriver.tap(HomeScreen.tab(home, MatchRoomFragment.class).requireView().findViewById(R.id.match_room_search));
        SearchActivity search = HomeScreen.follow(SearchActivity.class);

        EditText input = search.findViewById(R.id.et_input);
        AppDriver.type(input, "bert");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        HomeScreen.rowShowing(search.findViewById(R.id.recyclerView), "Bertram");
        assertFalse(HomeScreen.shows(search.findViewById(R.id.recyclerView), "Carla"));
    }

    @Test
    public void aUsersNicknameIsTheNameOnHerHomeRowAndOnHerProfile() throws Exception {
        long petra = BackendServerTest.login("008613800008641");
        BackendServerTest.signUp(petra, "Petra", "");
        MainActivity home = HomeScreen.logIn("13800008642", "Max", 1); // a man: a row opens the profile
        View row = HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(home), petra); // she is the newest other user
        assertTrue(HomeScreen.shows(row, "Petra"));

        ProfileActivity profile = HomeScreen.follow(ProfileActivity.class);
        TextView name = profile.findViewById(R.id.tv_name);
        assertTrue(AppDriver.await(() -> "Petra".contentEquals(name.getText())));
    }

    @Test
    public void aManStartsAChatWithAWomanFromHerProfile() throws Exception {
        long petra = BackendServerTest.login("008613800008643");
        BackendServerTest.signUp(petra, "Petra", "");
        MainActivity home = HomeScreen.logIn("13800008644", "Max", 1); // a man: a row opens the profile
        HomeScreen.tapNewestUserRow(HomeScreen.homeUsers(home), petra);
        ProfileActivity profile = HomeScreen.follow(ProfileActivity.class);

        AppDriver.tap(profile.findViewById(R.id.tv_im)); // the bottom bar's chat

        assertEquals(petra, HomeScreen.follow(ChatActivity.class).getIntent().getLongExtra(ChatActivity.KEY_SESSION_UID, 0));
    }

    /** The dynamic tab's publish button, tapped by a user who let the app use the phone's storage. */
    private static void tapPublish(DynamicFragment dynamicTab) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.tap(dynamicTab.requireView().findViewById(com.dorvarex.velsanor.dynamic.R.id.iv_entrance));
    }

    private static DynamicPublishActivity openPublish(DynamicFragment dynamicTab) throws Exception {
        tapPublish(dynamicTab);
        return HomeScreen.follow(DynamicPublishActivity.class);
    }

    @Test
    public void aDynamicPublishedWithAPhotoAndTextIsInTheFeed() throws Exception {
        long a = BackendServerTest.login("008613800008611");
        MainActivity home = HomeScreen.logIn("13800008611", "Anna");
        DynamicFragment dynamicTab = HomeScreen.tab(home, DynamicFragment.class);
        DynamicPublishActivity publish = openPublish(dynamicTab);
        // the photo picker opens by itself; the user picks a photo of the phone's gallery
        HomeScreen.pickPhoto(publish, "sea.png");

        AppDriver.type(publish.findViewById(com.dorvarex.velsanor.dynamic.R.id.et_content), "A day at the sea");
        View send = publish.findViewById(com.dorvarex.velsanor.dynamic.R.id.iv_publish);
        AppDriver.await(send::isEnabled);
        AppDriver.tap(send);

        assertTrue(publish.isFinishing());
        assertEquals(List.of("A day at the sea"), AppDriver.await(() -> {
            try {
                return Feed.contentsOf(a).isEmpty() ? null : Feed.contentsOf(a);
            } catch (LocalServer.Failure e) {
                throw new AssertionError(e);
            }
        }));
        // back on the dynamic tab, the user pulls the feed down to refresh it
        HomeScreen.backHome();
        ((SmartRefreshLayout) dynamicTab.requireView().findViewById(com.dorvarex.velsanor.dynamic.R.id.srf_dynamic)).autoRefresh();
        assertTrue(HomeScreen.listShows(dynamicTab.requireView(), "A day at the sea"));
    }

    @Test
    public void aDynamicWithNoPhotoIsNotPublished() throws Exception {
        long a = BackendServerTest.login("008613800008621");
        MainActivity home = HomeScreen.logIn("13800008621", "Anna");
        DynamicPublishActivity publish = openPublish(HomeScreen.tab(home, DynamicFragment.class));

        // the user leaves the photo picker without a photo
        shadowOf(publish).receiveResult(AppDriver.awaitStarted(PickerActivity.class), Activity.RESULT_CANCELED, null);

        assertTrue(AppDriver.await(publish::isFinishing));
        assertFalse(publish.findViewById(com.dorvarex.velsanor.dynamic.R.id.iv_publish).isEnabled());
        assertEquals(List.of(), Feed.contentsOf(a));
    }

    @Test
    public void aUserForbiddenToPostIsRefusedAtThePublishButton() throws Exception {
        Feed.forbid(BackendServerTest.login("008613800008631"), System.currentTimeMillis() + 3_600_000L);
        MainActivity home = HomeScreen.logIn("13800008631", "Anna");
        tapPublish(HomeScreen.tab(home, DynamicFragment.class));

        String refused = home.getString(com.dorvarex.velsanor.dynamic.R.string.dynamic_publish_failed);
        assertTrue(AppDriver.await(() -> ShadowToast.showedToast(refused)));
    }
}
