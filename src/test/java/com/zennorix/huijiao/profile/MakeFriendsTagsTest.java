package com.zennorix.huijiao.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;


import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoMakeFriends;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.ui.activity.edit.EditMyInfoActivity;
import com.zennorix.huijiao.ui.activity.tag.makefriends.EditMakeFriendsTagsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The make-friend tags ("我想认识") of my edit page: picked on their page, kept by the backend, counted on the edit page. */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendsTagsTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void iPickAMakeFriendTagFromMyEditPage() throws InterruptedException {
        int me = Huijiao.signUp("86", "13800009292", "Lan", 1);
        HuijiaoMakeFriends.addTag(1, "聊得来");
        HuijiaoMakeFriends.addTag(2, "爱运动");
        EditMyInfoActivity edit = HuijiaoDriver.openMyEditPage(HuijiaoDriver.logIn("13800009292"));

        tap(edit.findViewById(R.id.tv_edit_make_friend_tags));
        Intent toTags = HuijiaoDriver.awaitStarted(EditMakeFriendsTagsActivity.class);
        EditMakeFriendsTagsActivity page = Robolectric.buildActivity(EditMakeFriendsTagsActivity.class, toTags).setup().get();
        RecyclerView tags = page.findViewById(R.id.rv_make_friends_tags);
        HuijiaoDriver.await(() -> tags.getAdapter().getItemCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder sport = tags.findViewHolderForAdapterPosition(1);
        assertEquals("爱运动", ((TextView) sport.itemView.findViewById(R.id.title)).getText().toString());
        tap(sport.itemView);
        tap(page.findViewById(R.id.btn_complete));
        HuijiaoDriver.await(page::isFinishing);
        shadowOf(edit).receiveResult(toTags, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        assertEquals(Collections.singletonList(2), HuijiaoMakeFriends.heldBy(me));
        assertEquals("1个标签", ((TextView) edit.findViewById(R.id.tv_edit_make_friend_tags)).getText().toString());

        // I open the page again, untap my only tag and tap complete: the page used to stay open, so "no tags" could not be saved.
        tap(edit.findViewById(R.id.tv_edit_make_friend_tags));
        Intent again = HuijiaoDriver.awaitStarted(EditMakeFriendsTagsActivity.class);
        EditMakeFriendsTagsActivity cleared = Robolectric.buildActivity(EditMakeFriendsTagsActivity.class, again).setup().get();
        RecyclerView tagsAgain = cleared.findViewById(R.id.rv_make_friends_tags);
        HuijiaoDriver.await(() -> tagsAgain.getAdapter().getItemCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(tagsAgain.findViewHolderForAdapterPosition(1).itemView);
        tap(cleared.findViewById(R.id.btn_complete));
        HuijiaoDriver.await(cleared::isFinishing);
        shadowOf(edit).receiveResult(again, shadowOf(cleared).getResultCode(), shadowOf(cleared).getResultIntent());

        assertEquals(Collections.emptyList(), HuijiaoMakeFriends.heldBy(me));
        assertEquals("", ((TextView) edit.findViewById(R.id.tv_edit_make_friend_tags)).getText().toString());
    }
}
