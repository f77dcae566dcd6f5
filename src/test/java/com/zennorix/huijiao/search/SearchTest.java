package com.zennorix.huijiao.search;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoRoom;
import com.irpcservice.server.HuijiaoSearch;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.chat.ChatFragment;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** huijiao's user and room search: from the chat tab's search bar, a key lists the users whose name holds it, and only those, and the open rooms whose title holds it (a room found opens); no key, no search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    @Test
    public void aKeyListsOnlyTheMatchingUsers() throws InterruptedException {
        Huijiao.signUp("86", "13900006661", "Sou", 1);
        int qiuyue = Huijiao.signUp("86", "13900006662", "Qiuyue", 0);
        Huijiao.signUp("86", "13900006663", "Yueling", 0);
        SearchActivity page = searchPage("13900006661");
        EditText key = page.findViewById(R.id.search_edit);
        AppDriver.type(key, "qiu");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView results = page.findViewById(R.id.search_result_recyclerview);
        HuijiaoDriver.await(() -> results.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = results.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(results, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1); // the row of the users found, side by side
        RecyclerView.Adapter found = ((RecyclerView) row.itemView.findViewById(R.id.post_list)).getAdapter();
        assertEquals(1, found.getItemCount());
        RecyclerView.ViewHolder user = found.createViewHolder(results, found.getItemViewType(0));
        found.bindViewHolder(user, 0);
        assertEquals("Qiuyue", ((TextView) user.itemView.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(String.valueOf(qiuyue), ((TextView) user.itemView.findViewById(R.id.tv_id)).getText().toString());

        HuijiaoDriver.tap(HuijiaoDriver.shownRow(results, 0).itemView.findViewById(R.id.more)); // the users' "more": all of them on a page
        SearchUserMoreActivity more = Robolectric.buildActivity(SearchUserMoreActivity.class,
                HuijiaoDriver.awaitStarted(SearchUserMoreActivity.class)).setup().get();
        RecyclerView all = more.findViewById(R.id.recycler_view);
        assertEquals(1, all.getAdapter().getItemCount());
    }

    @Test
    public void aKeyFindsAnOpenRoomByItsTitleAndOpensIt() throws InterruptedException {
        int me = Huijiao.signUp("86", "13900006664", "Tan", 1);
        int host = Huijiao.signUp("86", "13900006665", "Wen", 0);
        HuijiaoRoom.openRoom(host, "");
        HuijiaoRoom.setTitle(host, "Evening Songs");
        SearchActivity page = searchPage("13900006664");
        EditText key = page.findViewById(R.id.search_edit);
        AppDriver.type(key, "song");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView results = page.findViewById(R.id.search_result_recyclerview);
        HuijiaoDriver.await(() -> results.getAdapter().getItemCount() == 2); // the rooms' header and the one room found
        View room = HuijiaoDriver.shownRow(results, 1).itemView;
        assertEquals("Evening Songs", ((TextView) room.findViewById(R.id.livelist_ugccom_title)).getText().toString());
        HuijiaoDriver.tap(room);
        Robolectric.buildActivity(AudioRoomActivity.class, HuijiaoDriver.awaitStarted(AudioRoomActivity.class)).setup();
        HuijiaoDriver.await(() -> HuijiaoRoom.isIn(host, me));
    }

    /** He searches from the chat tab's search bar by part of a room's title and enters the one room found, the host's. */
    public static ActivityController<AudioRoomActivity> enterFound(String mobile, String title, int host, int me) throws InterruptedException {
        SearchActivity page = searchPage(mobile);
        EditText key = page.findViewById(R.id.search_edit);
        AppDriver.type(key, title);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = page.findViewById(R.id.search_result_recyclerview);
        HuijiaoDriver.await(() -> results.getAdapter().getItemCount() == 2); // the rooms' header and the one room found
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(results, 1).itemView);
        ActivityController<AudioRoomActivity> room = Robolectric.buildActivity(AudioRoomActivity.class, HuijiaoDriver.awaitStarted(AudioRoomActivity.class)).setup();
        HuijiaoDriver.await(() -> HuijiaoRoom.isIn(host, me));
        return room;
    }

    /** He logs in and opens the search page from the chat tab's search bar. */
    private static SearchActivity searchPage(String mobile) throws InterruptedException {
        HuijiaoDriver.initService();
        MainActivity main = HuijiaoDriver.logIn(mobile);
        HuijiaoDriver.tap(main.findViewById(R.id.tab_chat));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment chat = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            chat = f instanceof ChatFragment ? f : chat;
        }
        HuijiaoDriver.tap(chat.getView().findViewById(R.id.rl_search));
        return Robolectric.buildActivity(SearchActivity.class, HuijiaoDriver.awaitStarted(SearchActivity.class)).setup().get();
    }

    @Test
    public void anEmptyKeyIsNotSearched() throws InterruptedException {
        HuijiaoDriver.initService();
        UiNavigator.toSearchActivity(RuntimeEnvironment.getApplication());
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class,
                HuijiaoDriver.awaitStarted(SearchActivity.class)).setup().get();
        int before = HuijiaoSearch.queries().size();
        EditText key = page.findViewById(R.id.search_edit);
        AppDriver.type(key, "  ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索内容不能为空哦", ShadowToast.getTextOfLatestToast());
        AppDriver.type(key, "yue"); // a key then is searched, and it is the only request that came
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HuijiaoDriver.await(() -> HuijiaoSearch.queries().size() > before);
        assertEquals("[-1 yue]", HuijiaoSearch.queries().subList(before, HuijiaoSearch.queries().size()).toString());
    }
}
