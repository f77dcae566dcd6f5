package com.zennorix.huijiao.music;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.music.server.search.SearchMusicActivity;
import com.zennorix.huijiao.support.widget.DownLoadProgressCircleView;
import com.zennorix.huijiao.ui.UiNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** huijiao's accompaniment search: a key word lists the library's songs that match it, and only those; no key, no search. */
@RunWith(RobolectricTestRunner.class)
public class SearchMusicTest {
    private static final int ME = 70005;

    @Rule
    public final TestRule signedIn = HuijiaoDriver.signedIn(ME);

    @Test
    public void searchListsTheMatchingSongs() throws InterruptedException {
        HuijiaoRoom.putSong("晴天", "歌手甲");
        HuijiaoRoom.putSong("夜曲", "歌手乙");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UiNavigator.toSearchMusicActivity(new WeakReference<>(from));
        SearchMusicActivity page = Robolectric.buildActivity(SearchMusicActivity.class,
                HuijiaoDriver.awaitStarted(SearchMusicActivity.class)).setup().get();
        AppDriver.type(page.findViewById(R.id.search_edit), "晴");
        HuijiaoDriver.tap(page.findViewById(R.id.search));

        RecyclerView results = page.findViewById(R.id.rv_search_music);
        HuijiaoDriver.await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = HuijiaoDriver.shownRow(results, 0);
        TextView name = row.itemView.findViewById(R.id.tv_music_name);
        assertTrue("the row is shown", name.isShown() && name.getWidth() > 0 && name.getHeight() > 0);
        assertEquals("晴天", name.getText().toString());
        DownLoadProgressCircleView circle = row.itemView.findViewById(R.id.pb_loading_progress); // sized by its ring
        assertTrue("the download circle is a ring within its view", circle.getOutsideRadius() > 0
                && circle.getWidth() >= 2 * circle.getOutsideRadius() + circle.getProgressWidth());
    }

    @Test
    public void anEmptyKeyIsNotSearched() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UiNavigator.toSearchMusicActivity(new WeakReference<>(from));
        SearchMusicActivity page = Robolectric.buildActivity(SearchMusicActivity.class,
                HuijiaoDriver.awaitStarted(SearchMusicActivity.class)).setup().get();
        int before = HuijiaoRoom.musicSearches();
        HuijiaoDriver.tap(page.findViewById(R.id.search));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, HuijiaoRoom.musicSearches());
    }
}
