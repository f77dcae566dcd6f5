package com.dorvarex.velsanor.home;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment;
import com.dorvarex.velsanor.home.page.search.SearchActivity;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Room;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/** The search page opened from the room tab recommends the live voice rooms (their owner in them). */
@RunWith(RobolectricTestRunner.class)
public class SearchRecommendJobTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    @Test
    public void theSearchPageRecommendsTheLiveRooms() throws Exception {
        long bert = BackendServerTest.login("008613800009701");
        BackendServerTest.signUp(bert, "Bert", "");
        Room.openRoom(9701, bert, "Evening Chat", "");
        Room.enter(9701, bert);
        Room.openRoom(9702, bert, "Empty Hall", "");
        MainActivity home = HomeScreen.logIn("13800009703", "Anna");
        AppDriver.tap(HomeScreen.tab(home, MatchRoomFragment.class).requireView().findViewById(R.id.match_room_search));
        SearchActivity search = HomeScreen.follow(SearchActivity.class);

        HomeScreen.rowShowing(search.findViewById(R.id.search_activity_recommend_room), "Evening Chat");
        assertFalse(HomeScreen.shows(search.findViewById(R.id.search_activity_recommend_room), "Empty Hall"));
    }
}
