/*
 * Plays one audio source at a time on a single MediaPlayer, which is created lazily and released
 * whenever the source changes, loading fails or playback stops. loadSource compares the new file
 * name or URL with the current one. If nothing changed it only resumes; otherwise it rebuilds the
 * player, prepares it synchronously and starts it. Each state change goes through
 * setPlaybackState, which stores the state, forces a reload after a stop and reports the state and
 * a position to the PlaybackInfoListener.
 */
package com.zennorix.huijiao.utils.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.zennorix.huijiao.utils.LogUtil;

import java.io.File;

public final class MediaPlayerPlayback extends BasePlayback {
    private final Context appContext;
    private MediaPlayer mediaPlayer;
    private PlaybackInfoListener listener;
    /**
     * For a local file this is the file name without its directory; for a remote source it is the
     * full URL.
     */
    private String currentFileName;
    /**
     * Set after a stop or a failed load, both of which release the player, so the next loadSource
     * rebuilds it even for the same source.
     */
    private boolean ignoreNextLoad;
    /**
     * A seek position in milliseconds, recorded while not playing; -1 means none is pending.
     */
    private int pendingSeekPosition = -1;
    private int playbackState;
    private String mediaPath;

    public MediaPlayerPlayback(Context context, PlaybackInfoListener listener) {
        super(context);
        appContext = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Creates the MediaPlayer lazily and hooks up its error and completion callbacks.
     */
    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Returning false makes MediaPlayer call the completion listener after this one, so an
            // error is reported as state 4 and then as state 1.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                setPlaybackState(4);
                LogUtil.i("MediaPlayer#ERROR = " + what);
                return false;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                listener.onPlaybackCompleted();
                setPlaybackState(1);
            });
        }
    }

    /*
     * Plays a remote URL or an existing local file.
     */
    @Override
    public void playFromMedia(String mediaId) {
        if (!TextUtils.isEmpty(mediaId)) {
            LogUtil.i("mediaPath = " + mediaId);
            // Strings that start with http, which includes https, are used as URLs. Anything else
            // is a local path and is silently ignored if the file is missing, leaving mediaPath
            // unchanged.
            if (mediaId.startsWith("http") || mediaId.startsWith("https")) {
                mediaPath = mediaId;
                loadSource(null, mediaId);
            } else {
                File file = new File(mediaId);
                if (file.exists()) {
                    mediaPath = mediaId;
                    loadSource(file, null);
                }
            }
        }
    }

    @Override
    public String getCurrentMediaPath() {
        return mediaPath;
    }

    private void loadSource(File file, String url) {
        boolean mediaChanged = false;
        String fileName = null;
        String path = null;
        if (file != null) {
            fileName = file.getName();
            // Only the name is compared, so loading /a/rec.acc and then /b/rec.acc counts as
            // unchanged and just resumes the first file.
            mediaChanged = !fileName.equals(currentFileName);
            path = file.getAbsolutePath();
        } else if (url != null) {
            fileName = url;
            mediaChanged = !url.equals(currentFileName);
            path = url;
        }

        // after a stop the source is always reloaded
        if (ignoreNextLoad) {
            mediaChanged = true;
            ignoreNextLoad = false;
        }

        // For the same source, playback resumes only if it is paused, and the player is not
        // rebuilt.
        if (!mediaChanged) {
            if (!isPlaying()) {
                play();
            }
            return;
        }

        // The old player is released before currentFileName and the new player are set, so at most
        // one MediaPlayer exists at a time.
        releasePlayer();

        currentFileName = fileName;
        initPlayer();

        // On failure the player is released, state 4 is reported and play() is not called.
        try {
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("Failed to open file: " + currentFileName);
            failLoad();
            return;
        }

        try {
            // prepare blocks until the source is ready, which for a URL includes network access.
            // play therefore only ever runs on a prepared player.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("Failed to open file: " + currentFileName);
            failLoad();
            return;
        }

        play();
    }

    @Override
    public void onStop() {
        // Reporting state 2 before the release lets the position still come from the live player.
        // The same call also sets ignoreNextLoad.
        setPlaybackState(2);
        releasePlayer();
    }

    private void failLoad() {
        releasePlayer();
        ignoreNextLoad = true;
        // The player is already null here, so the reported position is 0 unless a seek is pending.
        setPlaybackState(4);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    protected void onPlay() {
        // Starts only when not already playing, so repeated calls do not report state 3 again.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setPlaybackState(3);
        }
    }

    @Override
    protected void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPlaybackState(1);
        }
    }

    // states: 1 paused/completed, 2 stopped, 3 playing, 4 error
    private void setPlaybackState(int state) {
        this.playbackState = state;
        if (playbackState == 2) {
            ignoreNextLoad = true;
        }

        // A pending seek position is reported instead of the player's own, and it is cleared only
        // on state 3. Example: paused at 5000, seekTo(12000) reports 12000 with state 1. The next
        // onPlay reports 12000 with state 3 and clears it, and later reports read the player's
        // position.
        long pos = -1;
        if (pendingSeekPosition >= 0) {
            if (playbackState == 3) {
                pos = pendingSeekPosition;
                pendingSeekPosition = -1;
            } else {
                pos = pendingSeekPosition;
            }
        } else {
            pos = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        }
        listener.onPlaybackStateChange(playbackState, pos);
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                pendingSeekPosition = (int) position;
            }
            mediaPlayer.seekTo((int) position);
            // Reports the unchanged state again so the listener receives the new position.
            setPlaybackState(playbackState);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            // Both channels get the same volume; the call is ignored while no player exists.
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public interface PlaybackInfoListener {
        void onPlaybackStateChange(int state, long position);

        void onPlaybackCompleted();
    }
}
