package com.dorvarex.velsanor.room;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.AppDriver;
import com.dorvarex.velsanor.BlinddateActivity;
import com.dorvarex.velsanor.blinddate.IBlinddate;
import com.dorvarex.velsanor.blinddate.music.api.IRoomMusicPlayApi;
import com.dorvarex.velsanor.home.HomeScreen;
import com.dorvarex.velsanor.home.MainActivity;
import com.dorvarex.velsanor.music.component.HotMusicSearchActivity;
import com.dorvarex.velsanor.music.component.MusicActivity;
import com.dorvarex.velsanor.music.component.MusicAddLocalActivity;
import com.dorvarex.velsanor.profile.MeTab;
import com.dorvarex.velsanor.video.living.dialog.MoreSettingDialog;
import com.irpcservice.server.BackendServerTest;
import com.irpcservice.server.Room;
import com.irpcservice.server.RoomMusic;
import com.lorranex.renlera.R;
import com.thunder.livesdk.ThunderAudioFilePlayer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

import tv.athena.core.axis.Axis;
import tv.athena.live.api.broadcast.IBroadcastComponentApi;
import tv.athena.live.component.business.broadcasting.accessibility.audio.AudioFilePlayerImpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The music library, from a blind date room's More, 点歌. */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicLibraryTest {

    private static final long ROOM = 5_000_001_391L;

    @BeforeClass
    public static void startServers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void logOut() {
        HomeScreen.logOut();
    }

    @Test
    public void theOwnerCollectsSearchesPlaysAndAddsSongs() throws Exception {
        long a = BackendServerTest.login("008613800008491");
        Room.openRoom(ROOM, a, "Anna's Songs", "");
        RoomMusic.addSong(9101, "Moon River", "Mia", new byte[]{1, 2, 3});
        RoomMusic.addSong(9102, "Rain Dance", "Bo", new byte[]{4, 5, 6});
        MainActivity home = HomeScreen.logIn("13800008491", "Anna");
        Axis.getService(IBlinddate.class).toBlinddate(home, "9", ROOM, "-1", false, false, false, false);
        BlinddateActivity room = HomeScreen.follow(BlinddateActivity.class);

        // More, 点歌: the music page lists the backend's hot songs
        AppDriver.tap(AppDriver.await(() -> room.findViewById(R.id.bottom_more)));
        AppDriver.tap(MeTab.dialog(room, MoreSettingDialog.class).findViewById(R.id.ll_music));
        MusicActivity music = open(MusicActivity.class);
        RecyclerView hot = music.findViewById(R.id.hot_song_list);
        View moon = HomeScreen.rowShowing(hot, "Moon River");
        HomeScreen.rowShowing(hot, "Rain Dance");

        // collected: the backend keeps it, and it shows under my songs
        AppDriver.tap(moon.findViewById(R.id.music_collect));
        assertTrue(AppDriver.await(() -> RoomMusic.loved(a).contains(9101L)));
        AppDriver.tap(music.findViewById(R.id.music_tab_mine));
        View mine = HomeScreen.rowShowing(music.findViewById(R.id.rv_my_song_list), "Moon River");

        // played into the room: the play bar shows it while the room's audio file player (the live SDK stand-in's)
        // plays the downloaded file; paused, it stops
        AppDriver.tap(mine.findViewById(R.id.view_music_play));
        IRoomMusicPlayApi player = Axis.getService(IRoomMusicPlayApi.class);
        assertTrue(AppDriver.await(player::isMusicPlaying));
        AudioFilePlayerImpl files = (AudioFilePlayerImpl) Axis.getService(IBlinddate.class)
                .getLiveComponentApi(IBroadcastComponentApi.class).getAudioFilePlayer();
        ThunderAudioFilePlayer played = files.getPlayers().values().iterator().next();
        assertTrue(played.isPlaying());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(played.getPath()).toPath()));
        assertTrue(AppDriver.await(() -> HomeScreen.shows(music.findViewById(R.id.music_play_bar), "Moon River")));
        AppDriver.tap(music.findViewById(R.id.iv_music_play_state));
        assertFalse(player.isMusicPlaying());
        assertFalse(played.isPlaying());
        // next, Moon River being the list's only song, plays it again: the closed player opens the file anew
        AppDriver.tap(music.findViewById(R.id.iv_music_play_next));
        assertTrue(played.isPlaying());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(played.getPath()).toPath()));

        // search by part of the name finds it; an unknown name finds none
        AppDriver.tap(music.findViewById(R.id.music_tab_hot));
        AppDriver.tap(music.findViewById(R.id.title_search));
        HotMusicSearchActivity search = open(HotMusicSearchActivity.class);
        AppDriver.type(search.findViewById(R.id.search_song_input), "rIVer");
        AppDriver.tap(search.findViewById(R.id.search_song_go));
        HomeScreen.rowShowing(search.findViewById(R.id.search_song_list), "Moon River");
        AppDriver.type(search.findViewById(R.id.search_song_input), "Sunset");
        AppDriver.tap(search.findViewById(R.id.search_song_go));
        assertTrue(AppDriver.await(() -> search.findViewById(R.id.search_song_empty).isShown()));
        search.finish();

        // a song of the phone, added on the local music page, shows under my songs
        File song = File.createTempFile("sky", ".mp3");
        Files.write(song.toPath(), new byte[]{7, 8, 9});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE,
                        MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.DATA, MediaStore.MediaColumns.SIZE});
                rows.addRow(new Object[]{song.getName(), "Sky Song", "Mia", song.getPath(), song.length()});
                return rows;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        AppDriver.tap(music.findViewById(R.id.music_add_local));
        MusicAddLocalActivity local = open(MusicAddLocalActivity.class);
        HomeScreen.rowShowing(local.findViewById(R.id.music_local_list), "Sky Song");
        AppDriver.tap(local.findViewById(R.id.music_select_all_text));
        AppDriver.tap(local.findViewById(R.id.music_add_play_list_btn));
        local.finish();
        AppDriver.tap(music.findViewById(R.id.music_tab_mine));
        HomeScreen.rowShowing(music.findViewById(R.id.rv_my_song_list), "Sky Song");
        HomeScreen.rowShowing(music.findViewById(R.id.rv_my_song_list), "Moon River");
    }

    /** The page a tap started, shown over the one below (which stays as it is). */
    private static <T extends FragmentActivity> T open(Class<T> page) throws InterruptedException {
        return Robolectric.buildActivity(page, AppDriver.awaitStarted(page)).setup().get();
    }
}
