/*
 * Drives the karaoke panel: it picks one of three layouts (no song, listener or singer) from the
 * current song and the signed-in user's id, and forwards taps on its buttons to a
 * KaraokePanelClickListener. Song callbacks post to the main thread before updateSongInfo touches
 * any view. While the signed-in user's song is singing, a polling SimpleTimer reads the current
 * lyric pair from KaraokeManager and shows it in two lines; stopTimer or release ends the polling.
 * The original-vocal state is read from KaraokeManager and flipped locally when its toggle is
 * tapped.
 */
package com.zennorix.huijiao.hotline.videoroom.karaoke;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bilin.Push;

import com.zennelia.baseall.utils.SimpleTimer;
import com.zennorix.huijiao.support.RoundedImageView;
import com.zennorix.huijiao.ui.widget.MarqueeTextView;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.util.List;

public class KaraokePanelImpl implements IKaraokeView {

    /**
     * Callbacks for the panel's buttons; each tap is ignored while no listener is set.
     */
    interface KaraokePanelClickListener {
        void onChooseSong();
        void onSwitchOrignalSing(boolean originalSing);
        void onClickSoundEffect();
    }

    private View rootView;
    private LinearLayout noSongLayout;
    private LinearLayout listenerLayout;
    private LinearLayout singerLayout;
    private TextView originalSingView;
    /**
     * True when original vocals are selected. It is derived as the inverse of KaraokeManager's
     * instrumental flag and toggled by the original-sing view.
     */
    private boolean originalSing;
    private TextView chooseSongView;
    private TextView chooseSongView2;
    private TextView soundEffectView;
    private KaraokePanelClickListener clickListener;
    private SimpleTimer timer;

    private MarqueeTextView lyricLine1;
    private TextView lyricLine2;

    /**
     * Last lyric pair shown. The timer callback writes it and the main-thread runnable it posts
     * reads it, and comparing against it skips redraws when the lines have not changed.
     */
    private KaraokeLyric.Line currentLyricLine;
    private KaraokeLyric.Line nextLyricLine;

    /**
     * Song the panel currently reflects, or null for the no-song state.
     */
    private Push.KaraokeSongInfo currentSong;

    public KaraokePanelImpl(View rootView) {
        this.rootView = rootView;
        noSongLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_song);
        listenerLayout = (LinearLayout) rootView.findViewById(R.id.ll_listener);
        singerLayout = (LinearLayout) rootView.findViewById(R.id.ll_singer);
        lyricLine1 = (MarqueeTextView) singerLayout.findViewById(R.id.song_lyric1);
        lyricLine2 = (TextView) singerLayout.findViewById(R.id.song_lyric2);
        originalSingView = (TextView) singerLayout.findViewById(R.id.tv_orignal_sing);
        // The initial toggle state mirrors the manager, so the selected look matches the track
        // that is playing.
        originalSing = !KaraokeManager.getInstance().isInstrumental();
        originalSingView.setSelected(originalSing);
        originalSingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local flag is flipped and the view updated before the listener receives the
                // new value; the manager itself is not changed here.
                originalSing = !originalSing;
                originalSingView.setSelected(originalSing);
                if (clickListener != null) {
                    clickListener.onSwitchOrignalSing(originalSing);
                }
            }
        });
        soundEffectView = (TextView) singerLayout.findViewById(R.id.tv_sound_effect);
        soundEffectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickSoundEffect();
                }
            }
        });
        chooseSongView = (TextView) noSongLayout.findViewById(R.id.choose_song);
        chooseSongView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onChooseSong();
                }
            }
        });
        // choose_song2 is looked up from the root rather than a sub-layout, so it stays reachable
        // in both the listener and singer layouts.
        chooseSongView2 = (TextView) rootView.findViewById(R.id.choose_song2);
        chooseSongView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onChooseSong();
                }
            }
        });
        // Starts in the no-song state, so only the choose-song entry is visible until a song
        // arrives.
        updateSongInfo(null);
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费点击事件，防止点击穿透到底层
            }
        });
    }

    /**
     * Call this when the panel is discarded so the lyric timer stops polling.
     */
    public void release() {
        stopTimer();
    }

    public void setKaraokePanelClickListener(KaraokePanelClickListener listener) {
        this.clickListener = listener;
    }

    private void updateSongInfo(Push.KaraokeSongInfo songInfo) {
        currentSong = songInfo;
        // chooseSongView is assigned in the constructor before the first call; the check covers it
        // being absent from the layout.
        if(chooseSongView != null) {
            if(currentSong == null) {
                noSongLayout.setVisibility(View.VISIBLE);
                listenerLayout.setVisibility(View.GONE);
                singerLayout.setVisibility(View.GONE);
                chooseSongView2.setVisibility(View.GONE);
                // No song means no lyrics, so polling stops.
                stopTimer();
            } else {
                Push.UserInfo userInfo = currentSong.getUserinfo();
                String avatarUrl = userInfo.getAvatarurl();
                String floatStr = "";
                Push.KaraokeSongInfo.SONGSTATUS status = currentSong.getStatus();
                String name = currentSong.getSongName();
                RoundedImageView headView;
                // Only the user who owns the song gets the singer layout with lyrics and controls;
                // everyone else gets the listener layout.
                if(userInfo.getUserid() == UserUtil.getMyUserIdInt()) {
                    noSongLayout.setVisibility(View.GONE);
                    listenerLayout.setVisibility(View.GONE);
                    singerLayout.setVisibility(View.VISIBLE);
                    chooseSongView2.setVisibility(View.VISIBLE);
                    boolean sing = false;
                    // PREPARE stops polling and shows a waiting hint, SINGING starts or resumes
                    // polling, and PAUSE leaves the timer as it was. sing stays false for PREPARE
                    // and for unknown states.
                    switch (status) {
                        case PREPARE:
                            sing = false;
                            stopTimer();
                            floatStr = "即将演唱：";
                            lyricLine1.setText("等待房主放歌，用耳麦唱歌可以避免回音");
                            lyricLine2.setText("");
                            break;
                        case PAUSE:
                            sing = true;
                            floatStr = "暂停演唱：";
                            break;
                        case SINGING:
                            sing = true;
                            floatStr = "正在演唱：";
                            startLyricTimer();
                            break;
                        default:
                            break;
                    }
                    headView = (RoundedImageView) singerLayout.findViewById(R.id.singerHead1);
                    TextView songName = (TextView) singerLayout.findViewById(R.id.song_name);
                    songName.setText(floatStr + name);
                    // The toggle is shown only when both tracks exist and the song is paused or
                    // singing. INVISIBLE keeps its space, so the row does not shift.
                    if(KaraokeManager.getInstance().isBothExist() && sing) {
                        originalSingView.setVisibility(View.VISIBLE);
                    } else {
                        originalSingView.setVisibility(View.INVISIBLE);
                    }
                    // Re-read on every update, so any local toggle is replaced by the manager's
                    // state whenever new song info arrives.
                    originalSing = !KaraokeManager.getInstance().isInstrumental();
                    originalSingView.setSelected(originalSing);

                } else {
                    noSongLayout.setVisibility(View.GONE);
                    listenerLayout.setVisibility(View.VISIBLE);
                    singerLayout.setVisibility(View.GONE);
                    chooseSongView2.setVisibility(View.VISIBLE);
                    headView = (RoundedImageView) listenerLayout.findViewById(R.id.singerHead0);
                    TextView songName = (TextView) listenerLayout.findViewById(R.id.tv_listener_song_name);
                    switch (status) {
                        case PREPARE:
                            floatStr = "即将演唱：";
                            break;
                        case PAUSE:
                            floatStr = "暂停演唱：";
                            break;
                        case SINGING:
                            floatStr = "正在演唱：";
                            break;
                        default:
                            break;
                    }
                    SpannableString span = new SpannableString(floatStr + name);
                    // Only the song name is colored. For the prefix "正在演唱：" (5 chars) and the name
                    // "ABC", the span runs from 5 to 8; with an unknown status the prefix is empty
                    // and the whole name turns red.
                    span.setSpan(new ForegroundColorSpan(0xffff0000), floatStr.length(), (floatStr + name).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    songName.setText(span);
                    // Listeners see no lyrics, so any timer left over from an earlier singer state
                    // is stopped.
                    stopTimer();
                }
                // The avatar goes into whichever head view the chosen branch picked.
                ImageLoader2.loadBitmapWithSubImageView(avatarUrl, headView, R.drawable.img_default);
            }
        }
    }

    private void startLyricTimer() {
        // The timer is created lazily and reused until stopTimer drops it.
        if(timer == null) {
            // 轮询当前歌词，有变化时刷新显示
            timer = new SimpleTimer(200, -1, new SimpleTimer.SimpleTimerListener() {
                @Override
                public boolean run() {
                    KaraokeLyric.Line[] lyric = KaraokeManager.getInstance().getCurrentLyric();
                    // A null result clears both lines. A new pair is taken only when it has
                    // exactly two entries and either entry is null, no pair is held yet, or a
                    // start time differs. Anything else returns early without posting, so
                    // unchanged lyrics cause no redraw.
                    if(lyric == null) {
                        currentLyricLine = null;
                        nextLyricLine = null;
                    } else if(lyric.length == 2
                            && (lyric[0] == null || lyric[1] == null
                                || currentLyricLine == null || nextLyricLine == null
                                || lyric[0].startTime != currentLyricLine.startTime
                                || lyric[1].startTime != nextLyricLine.startTime)){
                        currentLyricLine = lyric[0];
                        nextLyricLine = lyric[1];
                    } else {
                        return true;
                    }
                    // Views are changed only on the main thread; the timer callback just picks the
                    // pair.
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Copying the fields into locals means one pass uses a single pair,
                            // even if the timer replaces the fields meanwhile.
                            KaraokeLyric.Line current = currentLyricLine;
                            KaraokeLyric.Line next = nextLyricLine;
                            if(current == null) {
                                lyricLine1.setText("");
                            } else {
                                String str = current.text;
                                SpannableString span = new SpannableString(str);
                                // The whole current line is colored red to set it apart from the
                                // plain next line.
                                span.setSpan(new ForegroundColorSpan(0xffff0000), 0, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                lyricLine1.setText(span);
                            }
                            if(next == null) {
                                lyricLine2.setText("");
                            } else {
                                lyricLine2.setText(next.text);
                            }
                        }
                    });
                    return true;
                }

            });
            timer.runInUIThread(false);
        }
        // Repeated SINGING updates reach this point; start is called only when the timer is not
        // already running.
        if(!timer.running()) {
            timer.start();
        }
    }

    /**
     * Nulling the field after stopping makes the next startLyricTimer build a fresh timer. The
     * method also works when no timer exists.
     */
    public void stopTimer() {
        if(timer != null) {
            timer.stop();
        }
        timer = null;
    }

    @Override
    public void updateSongs(List<Push.KaraokeSongInfo> songs) {
        final Push.KaraokeSongInfo songInfo;
        // The first song in the list is treated as the current one; a null or empty list switches
        // the panel to the no-song state.
        if(songs == null || songs.size() == 0) {
            songInfo = null;
        } else {
            songInfo = songs.get(0);
        }
        // The view update is posted to the main thread, and the final local carries the chosen
        // song into the runnable.
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                updateSongInfo(songInfo);
            }
        });
    }

    @Override
    public void onAddSong(@NonNull Push.KaraokeSongInfo songinfo) {

    }

    @Override
    public void onDelSong(Push.KaraokeSongInfo songinfo) {

    }

    @Override
    public void onSongSetTop(@NonNull String id) {

    }

    @Override
    public void onStartSong(Push.KaraokeSongInfo songinfo) {
        // Start and pause both redraw from the song's own status through updateSongInfo.
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                updateSongInfo(songinfo);
            }
        });
    }

    @Override
    public void onPauseSong(Push.KaraokeSongInfo songinfo) {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                updateSongInfo(songinfo);
            }
        });
    }

    @Override
    public void onStopSong(Push.KaraokeSongInfo songinfo, long userid) {

    }

    @Override
    public void onPlayErr(@NonNull String id) {

    }

    @Override
    public void onDropMic() {

    }
}
