package com.dorvarex.velsanor.im;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.im.ui.session.SessionListFragment;
import com.dorvarex.velsanor.im.ui.session.callrecord.CallRecordFragment;
import com.duowan.voice.videochat.VideoChatActivity;
import com.google.android.material.tabs.TabLayout;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.VideoChat;
import com.velsanor.proto.nano.VelsanorUser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The call records' recommended calls (queryRecommendCall) are signed-in users of the other gender. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordRecommendJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab(); // the chat tab with its call records
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void theCallRecordsRecommendASignedInManAWomanCallsFromThere() throws Exception {
        long lars = BackendServerTest.login("008613800042011");
        HomeScreen.signUp(lars, "Lars", 1);
        long mia = BackendServerTest.login("008613800042012");
        VelsanorUser.SavePersonalizedRecommendReq on = new VelsanorUser.SavePersonalizedRecommendReq();
        on.recommendStatus = 1; // she keeps personalized recommendation on
        HomeScreen.call(mia, "velsanorUser", "savePersonalizedRecommend", on);
        MainActivity home = HomeScreen.logIn("13800042012", "Mia", 0);
        SessionListFragment chats = HomeScreen.tab(home, SessionListFragment.class);
        CallRecordFragment records = AppDriver.await(() -> (CallRecordFragment) chats.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof CallRecordFragment && f.getView() != null).findFirst().orElse(null));
        ViewPager pages = chats.requireView().findViewById(R.id.vp_session);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) { // she opens the records' tab
            if (((FragmentPagerAdapter) pages.getAdapter()).getItem(i) == records) {
                ((TabLayout) chats.requireView().findViewById(R.id.tl_session)).getTabAt(i).select();
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        View card = HomeScreen.rowShowing(records.requireView().findViewById(R.id.tv_recom_call), "Lars");
        AppDriver.tap(card.findViewById(R.id.bn_call));
        HomeScreen.follow(VideoChatActivity.class);
        assertEquals(mia, (long) AppDriver.await(() -> VideoChat.pendingInviter(lars) == mia ? mia : null));
    }
}
