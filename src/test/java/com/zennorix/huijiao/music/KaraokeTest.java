package com.zennorix.huijiao.music;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.music.karaoke_search_music.view.KaraokeHotMusicActivity;
import com.zennorix.huijiao.music.karaoke_search_music.view.SearchKaraokeSongActivity;
import com.zennorix.huijiao.ui.UiNavigator;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * huijiao's karaoke songs: the hot list shows the songs the server keeps, and a song is not chosen
 * while the room's karaoke is off; from the list's search bar, a key lists only the songs that hold
 * it; a key typed suggests the keys searched before that hold it. Nothing in the build opens the hot
 * list (the room's "more" panel lists karaoke only when the room allows it, which nothing sets, and
 * leaves its tap unhandled), so the test starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class KaraokeTest {
    private static final int ME = 70021;

    @Rule
    public final TestRule signedIn = HuijiaoDriver.signedIn(ME);

    @BeforeClass
    public static void keepSongs() {
        HuijiaoRoom.putSong("晴天", "歌手甲");
        HuijiaoRoom.putSong("夜曲", "歌手乙");
        HuijiaoRoom.putSong("稻香", "歌手丙");
    }

    @Test
    public void theHotListShowsTheKeptSongs() throws InterruptedException {
        HuijiaoDriver.initService();
        KaraokeHotMusicActivity page = Robolectric.buildActivity(KaraokeHotMusicActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.music_recycler_view);
        HuijiaoDriver.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("[热门歌曲, 晴天, 夜曲, 稻香]", rows(list).toString());
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(list, 1).itemView); // choosing 晴天 while the room's karaoke is off: refused
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.choose_song_disenable_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchListsOnlyTheMatchingSongs() throws InterruptedException {
        HuijiaoDriver.initService();
        KaraokeHotMusicActivity hot = Robolectric.buildActivity(KaraokeHotMusicActivity.class).setup().get();
        HuijiaoDriver.tap(hot.findViewById(R.id.search_bar));
        SearchKaraokeSongActivity page = Robolectric.buildActivity(SearchKaraokeSongActivity.class,
                HuijiaoDriver.awaitStarted(SearchKaraokeSongActivity.class)).setup().get();
        EditText key = page.findViewById(R.id.search_edit);
        AppDriver.type(key, "晴");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup panels = page.findViewById(R.id.search_root);
        RecyclerView results = (RecyclerView) panels.getChildAt(panels.getChildCount() - 1); // the results panel
        HuijiaoDriver.await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals("[晴天]", rows(results).toString());
    }

    @Test
    public void aTypedKeySuggestsTheKeysSearchedBefore() throws InterruptedException {
        HuijiaoDriver.initService();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UiNavigator.toSearchKaraokeSongActivity(new WeakReference<>(from));
        SearchKaraokeSongActivity page = Robolectric.buildActivity(SearchKaraokeSongActivity.class,
                HuijiaoDriver.awaitStarted(SearchKaraokeSongActivity.class)).setup().get();
        EditText key = page.findViewById(R.id.search_edit);
        ViewGroup panels = page.findViewById(R.id.search_root);
        RecyclerView results = (RecyclerView) panels.getChildAt(panels.getChildCount() - 1);
        AppDriver.type(key, "夜曲");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HuijiaoDriver.await(() -> results.getAdapter().getItemCount() > 0);

        AppDriver.type(key, "夜");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the pause in typing the page waits for
        RecyclerView suggestions = page.findViewById(R.id.search_match_recyclerview);
        HuijiaoDriver.await(() -> suggestions.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder first = row(suggestions, 0);
        assertEquals("夜曲", ((TextView) first.itemView.findViewById(R.id.tv_item_search_match)).getText().toString());
        HuijiaoDriver.tap(HuijiaoDriver.shownRow(suggestions, 0).itemView); // searches the suggestion
        HuijiaoDriver.await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals("夜曲", key.getText().toString());
        assertEquals("[夜曲]", rows(results).toString());
    }

    /** The rows as the list binds them: a label's text, a song's name. */
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list, i);
            TextView name = row.itemView.findViewById(R.id.tv_music_name);
            rows.add((name != null ? name : (TextView) row.itemView.findViewById(R.id.label)).getText().toString());
        }
        return rows;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(row, i);
        return row;
    }
}
