package com.dorvarex.velsanor.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.dynamic.DynamicFragment;
import com.dorvarex.velsanor.dynamic.DynamicProfileListActivity;
import com.dorvarex.velsanor.dynamic.R;
import com.dorvarex.velsanor.dynamic.detail.DynamicDetailActivity;
import com.dorvarex.velsanor.dynamic.detail.bigview.DynamicBigViewActivity;
import com.dorvarex.velsanor.dynamic.notify.DynamicNotifyActivity;
import com.dorvarex.velsanor.personal.PersonalFragment;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.profile.ProfileActivity;
import com.dorvarex.velsanor.schemalaunch.SchemeActivity;
import com.dorvarex.velsanor.profile.widget.ProfileDynamicView;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Feed;
import com.irpcservice.server.Home;
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A dynamic's detail with its likes and comments, its big view, the notices of them, and one user's dynamics from the profile. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
        // the bottom tabs home, dynamic (its square, and its daily positive energy page) and me
        Home.setUiConfig(("{'tabConfig':[{'tabName':'home','tabNameCN':'home','childTabs':[{'tabName':'recommend'}]},"
                + "{'tabName':'dynamic','tabNameCN':'dynamic','childTabs':[{'tabName':'dynamic_square','tabNameCN':'square'},"
                + "{'tabName':'dynamic_energy','tabNameCN':'energy'}]},{'tabName':'me','tabNameCN':'me'}]}").replace('\'', '"'));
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

    /** A comment of uid's on the dynamic (a reply to the comment parent, or 0), made from the phone before the test; returns its id. */
    private static long commented(long uid, long dynamic, long parent, String text) throws Exception {
        SpfAsyncdynamic.PostCommentReq comment = new SpfAsyncdynamic.PostCommentReq();
        comment.dynamicId = dynamic;
        comment.parentCommentId = parent;
        comment.content = text;
        Message reply = RemoteLink.call(uid, new ServiceId("SpfAsyncDynamic", "postComment"),
                new Message.Builder().setProtoData(MessageNano.toByteArray(comment)).build(), 5000L);
        return MessageNano.mergeFrom(new SpfAsyncdynamic.PostCommentResp(), reply.getBody().getData())
                .commentShowInfo.commentInfo.commentId;
    }

    /** The dynamic tab's square, its row of the dynamic with the given text tapped: the dynamic's detail. */
    private static DynamicDetailActivity openDetail(MainActivity home, String text) throws InterruptedException {
        View square = HomeScreen.tab(home, DynamicFragment.class).requireView();
        HomeScreen.listShows(square, text); // lays the lists out
        AppDriver.tap(row(square, text));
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

        AppDriver.tap(detail.findViewById(R.id.dynamic_detail_content).findViewById(R.id.ll_dynamic_preview_like));
        assertEquals(Set.of(a), AppDriver.await(() -> Feed.likersOf(dynamic).isEmpty() ? null : Feed.likersOf(dynamic)));
        AppDriver.type(detail.findViewById(R.id.et_chat), "Lovely colours");
        AppDriver.tap(detail.findViewById(R.id.tv_send));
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

        AppDriver.type(detail.findViewById(R.id.et_chat), "   ");
        AppDriver.tap(detail.findViewById(R.id.tv_send));

        assertEquals(detail.getString(R.string.dynamic_comment_content_null), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), Feed.commentsOn(dynamic));
    }

    @Test
    public void theHiddenRepliesOfACommentJoinTheListTheUserShowsThemIn() throws Exception {
        long dynamic = postedBy("13700009482", "Bertram", "Kites on the beach");
        long b = BackendServerTest.login("008613700009482");
        long top = commented(b, dynamic, 0, "Windy today");
        for (int i = 1; i <= 4; i++) {
            commented(b, dynamic, top, "Reply " + i); // three show under the comment, the fourth is hidden
        }
        MainActivity home = HomeScreen.logIn("13700009481", "Anna");
        RecyclerView list = openDetail(home, "Kites on the beach").findViewById(R.id.dynamic_detail_comment_list);
        HomeScreen.rowShowing(list, "Reply 3");
        // the rows the list is told of, against the rows its adapter has
        int[] told = {list.getAdapter().getItemCount()};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = list.getAdapter().getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });

        HomeScreen.tapRow(list, "Show collspand comment 1");

        HomeScreen.rowShowing(list, "Reply 4");
        assertEquals(list.getAdapter().getItemCount(), told[0]);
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

    /** The shown text view under view whose text is text, or null. */
    private static View labelled(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), text);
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
        AppDriver.tap(AppDriver.await(() -> me.requireView().<View>findViewById(com.dorvarex.velsanor.personal.R.id.cl_to_profile)));
        ProfileActivity profile = HomeScreen.follow(ProfileActivity.class);

        // the profile's dynamics section, once it shows the user's pictures
        AppDriver.tap(AppDriver.await(() -> shown(profile.getWindow().getDecorView(), ProfileDynamicView.class)));
        View dynamics = HomeScreen.follow(DynamicProfileListActivity.class).getWindow().getDecorView();

        assertTrue(HomeScreen.listShows(dynamics, "A walk in the hills"));
        assertFalse(HomeScreen.shows(dynamics, "Bertram's boat"));
    }

    @Test
    public void anotherUsersLikeAndCommentOnMyDynamicAreInTheNoticesOfTheDynamicTab() throws Exception {
        long mine = postedBy("13700009451", "Anna", "My new bike");
        long b = BackendServerTest.login("008613700009452");
        BackendServerTest.signUp(b, "Bertram", "");
        // Bertram, on his phone, likes the dynamic, then comments on it
        SpfAsyncdynamic.LikeDynamicReq like = new SpfAsyncdynamic.LikeDynamicReq();
        like.dynamicId = mine;
        like.opeType = 1;
        HomeScreen.call(b, "SpfAsyncDynamic", "likeDynamic", like);
        SpfAsyncdynamic.PostCommentReq comment = new SpfAsyncdynamic.PostCommentReq();
        comment.dynamicId = mine;
        comment.content = "Looks fast";
        HomeScreen.call(b, "SpfAsyncDynamic", "postComment", comment);
        MainActivity home = HomeScreen.logIn("13700009451", "Anna");
        AppDriver.tap(HomeScreen.tab(home, DynamicFragment.class).requireView().findViewById(R.id.dynamic_notify));
        RecyclerView notices = HomeScreen.follow(DynamicNotifyActivity.class).findViewById(R.id.dynamic_notify_list);

        assertTrue(HomeScreen.shows(HomeScreen.rowShowing(notices, "Looks fast"), "Bertram"));
        View liked = notices.getChildAt(1); // the older notice
        assertTrue(HomeScreen.shows(liked, "Bertram"));
        assertTrue(liked.findViewById(R.id.dynamic_notify_comment_like).isShown());
        assertFalse(liked.findViewById(R.id.dynamic_notify_comment_content).isShown());
    }

    @Test
    public void theUserDeletesHerDynamicFromTheBigViewOfItsPicture() throws Exception {
        long a = BackendServerTest.login("008613700009461");
        postedBy("13700009461", "Anna", "Lighthouse at dawn", "/sdcard/DCIM/lighthouse.jpg");
        MainActivity home = HomeScreen.logIn("13700009461", "Anna");
        View square = HomeScreen.tab(home, DynamicFragment.class).requireView();
        HomeScreen.listShows(square, "Lighthouse at dawn");
        ViewGroup wall = row(square, "Lighthouse at dawn").findViewById(R.id.dynamic_preview_photo_wall);
        AppDriver.tap(((ViewGroup) wall.getChildAt(0)).getChildAt(0));
        DynamicBigViewActivity big = HomeScreen.follow(DynamicBigViewActivity.class);
        assertTrue(HomeScreen.shows(big.getWindow().getDecorView(), "Lighthouse at dawn"));

        AppDriver.tap(big.findViewById(R.id.img_more));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.tap(labelled(sheet, big.getString(R.string.dynamic_delete_item_title)));
        AppDriver.tap(MeTab.dialog(big, com.dorvarex.velsanor.commonresource.dialog.CommonDialog.class)
                .findViewById(com.dorvarex.velsanor.commonresource.R.id.tv_confirm));

        assertTrue(AppDriver.await(big::isFinishing));
        assertEquals(List.of(), Feed.contentsOf(a));
    }

    @Test
    public void aBannerOfThePositiveEnergyPageOfTheDynamicTabOpensItsLink() throws Exception {
        Home.addBanner("", "velsanor://showAd?source=1", 0, 0, 5); // position 5: the daily positive energy
        MainActivity home = HomeScreen.logIn("13700009471", "Anna");
        View dynamicTab = HomeScreen.tab(home, DynamicFragment.class).requireView();
        ((ViewPager) dynamicTab.findViewById(R.id.tab_layout_viewpager)).setCurrentItem(1); // the user swipes to it
        RecyclerView banners = dynamicTab.findViewById(R.id.rv_positive_energy);

        HomeScreen.tapFound(() -> banners.getChildCount() == 0 ? null : banners.getChildAt(0).findViewById(R.id.cd_positive_energy));
        AppDriver.awaitStarted(SchemeActivity.class);
    }
}
