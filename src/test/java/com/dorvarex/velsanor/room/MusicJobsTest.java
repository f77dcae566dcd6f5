package com.dorvarex.velsanor.room;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.txmusic.RecommendMusicListActivity;
import com.dorvarex.velsanor.txmusic.RecommendMusicListDetailActivity;
import com.dorvarex.velsanor.txmusic.viewmodel.TxSongsViewModel;
import com.irpcservice.server.MusicCloud;
import com.dorvarex.velsanor.music.component.MusicAddLocalActivity;
import com.lorranex.renlera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

import kotlin.Pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Music and KTV songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void theLocalMusicPageListsTheSongsOnTheDevice() throws Exception {
        File song = File.createTempFile("rain", ".mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        // The device's media store holds one song.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE,
                        MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.DATA, MediaStore.MediaColumns.SIZE});
                rows.addRow(new Object[]{song.getName(), "Rain Song", "Mia", song.getPath(), song.length()});
                return rows;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });

        MusicAddLocalActivity page = Robolectric.buildActivity(MusicAddLocalActivity.class).setup().get();

        RecyclerView list = page.findViewById(R.id.music_local_list);
        TextView name = AppDriver.await(() -> list.findViewById(R.id.music_name));
        assertTrue(name.isShown() && name.getHeight() > 0);
        assertEquals("Rain Song", name.getText().toString());
        assertEquals("Mia", ((TextView) page.findViewById(R.id.music_author)).getText().toString());
    }

    @Test
    public void aRecommendedListsSongIsListedAndItsPlayingIsRefusedWithoutTheLicence() throws Exception {
        MusicCloud.addSong("m-1", "Moon River", "Mia", 180);
        MusicCloud.addPlaylist("p-1", "Evening Hits", "m-1");

        RecommendMusicListActivity lists = Robolectric.buildActivity(RecommendMusicListActivity.class).setup().get();
        HomeScreen.tapRow(lists.findViewById(R.id.rv_music), "Evening Hits");
        RecommendMusicListDetailActivity detail = Robolectric.buildActivity(RecommendMusicListDetailActivity.class,
                AppDriver.awaitStarted(RecommendMusicListDetailActivity.class)).setup().get();
        View song = HomeScreen.rowShowing(detail.findViewById(R.id.rv_music), "Moon River");

        // Playing it needs the copyrighted-media licence, which the KTV server does not give: the song stays paused.
        AppDriver.tap(song.findViewById(R.id.view_music_play));
        TxSongsViewModel player = new ViewModelProvider(detail).get(TxSongsViewModel.class);
        assertEquals(new Pair<>("m-1", MusicPlayState.PAUSE), AppDriver.await(() -> player.getPlayStateLiveData().getValue()));
        assertNull(player.getLyricsLiveData().getValue());
    }
}
