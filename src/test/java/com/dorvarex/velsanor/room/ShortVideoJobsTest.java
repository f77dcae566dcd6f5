package com.dorvarex.velsanor.room;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.duowan.voice.shortvideo.ShortVideoFragment;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.ShortVideo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Short videos, in the video tab of the home page (the player is the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab(); // the home page's tabs: recommend and video
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void aVideoThatPassedReviewIsInTheFeedAndOneUnderReviewIsNot() throws Exception {
        long b = BackendServerTest.login("008613800008422");
        BackendServerTest.signUp(b, "Bert", "");
        long c = BackendServerTest.login("008613800008423");
        BackendServerTest.signUp(c, "Carl", "");
        assertTrue(ShortVideo.review(ShortVideo.upload(b, "https://video.invalid/bert.mp4", "", 15), true));
        ShortVideo.upload(c, "https://video.invalid/carl.mp4", "", 15); // still under review
        MainActivity home = HomeScreen.logIn("13800008421", "Anna");
        HomeScreen.homeUsers(home);

        ViewPager pages = home.findViewById(com.dorvarex.velsanor.home.R.id.home_viewpager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pages.getAdapter();
        int video = AppDriver.await(() -> {
            for (int i = 0; i < tabs.getCount(); i++) {
                if (tabs.getItem(i) instanceof ShortVideoFragment) {
                    return i;
                }
            }
            return null;
        });
        pages.setCurrentItem(video); // the user swipes to the video tab
        Fragment feed = AppDriver.await(() -> shown(home.getSupportFragmentManager().getFragments()));

        assertTrue(HomeScreen.listShows(feed.requireView(), "Bert"));
        assertFalse(HomeScreen.shows(feed.requireView(), "Carl"));
    }

    /** The video tab's page among the given fragments and theirs, once it is shown. */
    private static Fragment shown(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            Fragment found = f instanceof ShortVideoFragment && f.isResumed() && f.getView() != null ? f
                    : shown(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
