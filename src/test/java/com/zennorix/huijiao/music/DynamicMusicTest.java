package com.zennorix.huijiao.music;

import android.Manifest;
import android.database.MatrixCursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.velsanor.AppDriver;
import com.irpcservice.server.Huijiao;
import com.irpcservice.server.HuijiaoRoom;
import com.lorranex.renlera.R;
import com.zennorix.huijiao.HuijiaoDriver;
import com.zennorix.huijiao.dynamic.music.ui.DynamicMusicActivity;
import com.zennorix.huijiao.dynamic.music.ui.hotmusic.HotMusicFragment;
import com.zennorix.huijiao.dynamic.music.ui.search.DynamicSearchMusicActivity;
import com.zennorix.huijiao.music.local.AddLocalMusicActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.zennorix.huijiao.HuijiaoDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dynamics' music page (DynamicMusicActivity, opened by class: nothing in the build starts it):
 * its hot tab's search finds the library's songs; its local music button lists the device's songs,
 * and one added goes to the user's own library.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicMusicTest {

    @Rule
    public final TestRule backend = HuijiaoDriver.backend();

    private static DynamicMusicActivity musicPage(String mobile) throws InterruptedException {
        Huijiao.signUp("86", mobile, "Lan", 1);
        HuijiaoDriver.logIn(mobile);
        return Robolectric.buildActivity(DynamicMusicActivity.class).setup().get();
    }

    @Test
    public void theHotTabsSearchFindsALibrarySong() throws InterruptedException {
        HuijiaoRoom.putSong("晴天", "歌手甲");
        HuijiaoRoom.putSong("夜曲", "歌手乙");
        DynamicMusicActivity music = musicPage("13800005581");
        ((android.support.v4.view.ViewPager) music.findViewById(R.id.music_viewpager)).setCurrentItem(1); // the hot tab
        HotMusicFragment hot = HuijiaoDriver.await(() -> {
            for (android.support.v4.app.Fragment f : music.getSupportFragmentManager().getFragments()) {
                if (f instanceof HotMusicFragment && f.getView() != null) {
                    return (HotMusicFragment) f;
                }
            }
            return null;
        });
        tap(hot.getView().findViewById(R.id.search_bar));
        DynamicSearchMusicActivity search = Robolectric.buildActivity(DynamicSearchMusicActivity.class,
                HuijiaoDriver.awaitStarted(DynamicSearchMusicActivity.class)).setup().get();
        AppDriver.type(search.findViewById(R.id.search_edit), "晴");
        tap(search.findViewById(R.id.search));

        RecyclerView results = search.findViewById(R.id.rv_search_music);
        HuijiaoDriver.await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        TextView name = HuijiaoDriver.shownRow(results, 0).itemView.findViewById(R.id.tv_music_name);
        assertTrue("the row is shown", name.isShown() && name.getWidth() > 0 && name.getHeight() > 0);
        assertEquals("晴天", name.getText().toString());

        AppDriver.type(search.findViewById(R.id.search_edit), "雪"); // no song holds it
        tap(search.findViewById(R.id.search));
        View empty = search.findViewById(R.id.search_music_empty_constainer);
        HuijiaoDriver.await(empty::isShown); // the old row gone, the empty view shown
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void aDeviceSongIsAddedToTheUsersLibrary() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Music");
        dir.mkdirs();
        File song = new File(dir, "blue_river.mp3");
        Files.write(song.toPath(), new byte[4096]);
        HuijiaoDriver.mediaStore((uri, columns) -> { // the device's songs: this one, of 3 minutes
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "artist", "_data", "duration",
                    "is_music", "album", "composer"});
            cursor.addRow(new Object[]{7L, "Blue river", "Mo", song.getPath(), 180_000L, 1, "", ""});
            return cursor;
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DynamicMusicActivity music = musicPage("13800005582");
        int me = com.zennorix.huijiao.utils.UserUtil.getMyUserIdInt();
        tap(music.findViewById(R.id.btn_more)); // 本地音乐
        AddLocalMusicActivity local = Robolectric.buildActivity(AddLocalMusicActivity.class,
                HuijiaoDriver.awaitStarted(AddLocalMusicActivity.class)).setup().get();
        RecyclerView songs = local.findViewById(R.id.local_music_rv);
        HuijiaoDriver.await(() -> { // the scan's list comes 50 ms after it ends
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return songs.getAdapter().getItemCount() > 0;
        });
        View row = HuijiaoDriver.shownRow(songs, 0).itemView;
        assertEquals("Blue river", ((TextView) row.findViewById(R.id.tv_music_name)).getText().toString());
        tap(row);

        HuijiaoDriver.await(() -> !HuijiaoRoom.uploadedSongs(me).isEmpty());
        assertEquals("Blue river|Mo", HuijiaoRoom.uploadedSongs(me).get(0).replaceAll("\\|[^|]*$", ""));
    }
}
