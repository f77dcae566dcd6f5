package com.dorvarex.velsanor.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.dynamic.DynamicFragment;
import com.dorvarex.velsanor.dynamic.DynamicProfileListActivity;
import com.dorvarex.velsanor.dynamic.R;
import com.dorvarex.velsanor.dynamic.detail.DynamicDetailActivity;
import com.dorvarex.velsanor.personal.PersonalFragment;
import com.dorvarex.velsanor.profile.ProfileActivity;
import com.dorvarex.velsanor.profile.widget.ProfileDynamicView;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Feed;
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 9: a dynamic's detail with its likes and comments, and one user's dynamics from the profile. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        HomeScreen.withRoomTab();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    /** A user with a profile who posted a dynamic (text, pictures) from the phone before the test; returns its id. */
    private static long postedBy(String phone, String nickName, String text, String... pictures) throws Exception {
        long uid = BackendServerTest.login("0086" + phone);
        BackendServerTest.signUp(uid, nickName, "");
        SpfAsyncdynamic.PostDynamicReq post = new SpfAsyncdynamic.PostDynamicReq();
        post.content = text;
        post.pic = pictures;
        Message reply = RemoteLink.call(uid, new ServiceId("SpfAsyncDynamic", "postDynamic"),
                new Message.Builder().setProtoData(MessageNano.toByteArray(post)).build(), 5000L);
        return MessageNano.mergeFrom(new SpfAsyncdynamic.PostDynamicResp(), reply.getBody().getData())
                .dynamicShowInfo.dynamicInfo.dynamicId;
    }

    /** The dynamic tab's square, its row of the dynamic with the given text tapped: the dynamic's detail. */
    private static DynamicDetailActivity openDetail(MainActivity home, String text) throws InterruptedException {
        View square = HomeScreen.tab(home, DynamicFragment.class).requireView();
        HomeScreen.listShows(square, text); // lays the lists out
        row(square, text).performClick();
        return HomeScreen.follow(DynamicDetailActivity.class);
    }

    /** The row of some list under view that shows the text, or null. */
    private static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                if (HomeScreen.shows(((RecyclerView) view).getChildAt(i), text)) {
                    return ((RecyclerView) view).getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String likes(DynamicDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.dynamic_detail_content).findViewById(R.id.tv_dynamic_preview_like))
                .getText().toString();
    }

    @Test
    public void aUserLikesAndCommentsOnAnotherUsersDynamicInItsDetail() throws Exception {
        long dynamic = postedBy("13700009402", "Bertram", "Sunset over the harbour");
        long a = BackendServerTest.login("008613700009401");
        MainActivity home = HomeScreen.logIn("13700009401", "Anna");
        DynamicDetailActivity detail = openDetail(home, "Sunset over the harbour");

        detail.findViewById(R.id.dynamic_detail_content).findViewById(R.id.ll_dynamic_preview_like).performClick();
        assertEquals(Set.of(a), AppDriver.await(() -> Feed.likersOf(dynamic).isEmpty() ? null : Feed.likersOf(dynamic)));
        ((EditText) detail.findViewById(R.id.et_chat)).setText("Lovely colours");
        detail.findViewById(R.id.tv_send).performClick();
        assertEquals(List.of(a + ": Lovely colours"),
                AppDriver.await(() -> Feed.commentsOn(dynamic).isEmpty() ? null : Feed.commentsOn(dynamic)));

        // back on the square, the user opens the dynamic again: its detail shows what the backend keeps
        detail.onBackPressed();
        HomeScreen.backHome();
        DynamicDetailActivity again = openDetail(home, "Sunset over the harbour");
        HomeScreen.rowShowing(again.findViewById(R.id.dynamic_detail_comment_list), "Lovely colours");
        assertEquals("1", likes(again));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        long dynamic = postedBy("13700009412", "Bertram", "Morning run");
        MainActivity home = HomeScreen.logIn("13700009411", "Anna");
        DynamicDetailActivity detail = openDetail(home, "Morning run");

        ((EditText) detail.findViewById(R.id.et_chat)).setText("   ");
        detail.findViewById(R.id.tv_send).performClick();

        assertEquals(detail.getString(R.string.dynamic_comment_content_null), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), Feed.commentsOn(dynamic));
    }

    /** The shown view of the given class under view, or null. */
    private static View shown(View view, Class<? extends View> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theUsersOwnDynamicsOpenFromItsProfile() throws Exception {
        postedBy("13700009432", "Bertram", "Bertram's boat");
        postedBy("13700009431", "Anna", "A walk in the hills", "/sdcard/DCIM/hills.jpg");
        MainActivity home = HomeScreen.logIn("13700009431", "Anna");
        PersonalFragment me = HomeScreen.tab(home, PersonalFragment.class);
        AppDriver.await(() -> me.requireView().<View>findViewById(com.dorvarex.velsanor.personal.R.id.cl_to_profile)).performClick();
        ProfileActivity profile = HomeScreen.follow(ProfileActivity.class);

        // the profile's dynamics section, once it shows the user's pictures
        AppDriver.await(() -> shown(profile.getWindow().getDecorView(), ProfileDynamicView.class)).performClick();
        View dynamics = HomeScreen.follow(DynamicProfileListActivity.class).getWindow().getDecorView();

        assertTrue(HomeScreen.listShows(dynamics, "A walk in the hills"));
        assertFalse(HomeScreen.shows(dynamics, "Bertram's boat"));
    }
}
