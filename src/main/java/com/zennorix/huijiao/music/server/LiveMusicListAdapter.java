/*
 * Shows music items in a RecyclerView, drawing each row from the item's state: not downloaded,
 * downloading with a percent ring, or downloaded and either animating as playing or showing a play
 * icon. Both binding and taps ask the MusicPlayerManager singleton for the current track and its
 * state. A tap on the track that matches with state 3 or 1 sends stopMusic to the callback. Any
 * other tap on a clickable row sends playMusic, and a long press sends deleteMusic. The adapter
 * itself never starts playback or removes items.
 */
package com.zennorix.huijiao.music.server;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.player.MusicPlayerManager;
import com.zennorix.huijiao.support.widget.DownLoadProgressCircleView;
import com.zennorix.huijiao.support.widget.PlayingAnimateView;
import com.lorranex.renlera.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveMusicListAdapter extends RecyclerView.Adapter<LiveMusicListAdapter.LiveMusicViewHolder> {

    /**
     * Receives row actions forwarded by the adapter; a null callback makes taps and long presses
     * do nothing.
     */
    public interface LocalMusicItemCallback {
        void deleteMusic(LocalMusicInfo musicInfo);

        void stopMusic(LocalMusicInfo musicInfo);

        void playMusic(LocalMusicInfo musicInfo);
    }

    private LocalMusicItemCallback callback;
    /**
     * Starts as an empty CopyOnWriteArrayList, but setData swaps in the caller's list object
     * itself, so later add, insert and remove calls change that list.
     */
    private List<LocalMusicInfo> musicList = new CopyOnWriteArrayList<>();

    /**
     * The pattern gives one decimal place and at least one integer digit, so 0.5 shows as 0.5 and
     * 12 as 12.0.
     */
    private final DecimalFormat sizeFormat = new DecimalFormat("##0.0");

    public LiveMusicListAdapter(LocalMusicItemCallback callback) {
        this.callback = callback;
    }


    /**
     * Keeps the given list by reference rather than copying it, then redraws every row.
     */
    public void setData(List<LocalMusicInfo> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    /**
     * When FP.empty judges the current list empty, the given list becomes the backing list itself;
     * otherwise its items are appended and all rows redraw.
     */
    public void addData(List<LocalMusicInfo> musicList) {
        if (FP.empty(this.musicList)) {
            setData(musicList);
        } else {
            this.musicList.addAll(musicList);
            notifyDataSetChanged();
        }

    }

    /**
     * position must lie in 0..size or List.add throws IndexOutOfBoundsException; a null list makes
     * this a no-op.
     */
    public void insertData(LocalMusicInfo musicInfo, int position) {
        if (musicList != null) {
            musicList.add(position, musicInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * position must be a valid index of a non-null list, as there is no check here.
     */
    public void removeData(int position) {
        musicList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<LocalMusicInfo> getData() {
        return musicList;
    }

    @Override
    public LiveMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_music, parent, false);
        LiveMusicViewHolder liveMusicViewHolder = new LiveMusicViewHolder(contentView);
        return liveMusicViewHolder;
    }

    @Override
    public void onBindViewHolder(LiveMusicViewHolder holder, int position) {
        // A position past the end skips binding, so the row keeps its previous content and
        // listeners.
        if (musicList.size() > position) {
            final LocalMusicInfo musicInfo = musicList.get(position);
            if (musicInfo != null) {
                // Records the bound row index on the item itself.
                musicInfo.setPosition(position);

                holder.titleText.setText(musicInfo.getTitle());
                holder.sizeText.setText(formatSizeInfo(musicInfo.getArtist(), musicInfo.getSize()));
                holder.uploaderText.setText(String.format("上传者:%s", musicInfo.getOwnerNick()));

                // whether a click on the item may start or stop playback
                final boolean clickable;
                // States -1 and 0 show the not-downloaded icon, and 1 shows the progress ring.
                // State 2 shows either the playing animation or the play icon. Any other value
                // changes no views, so a recycled row keeps its earlier look, and it disables
                // taps.
                switch (musicInfo.getState()) {
                    case -1:
                    case 0:
                        holder.progressContainer.setVisibility(View.GONE);
                        holder.addIcon.setVisibility(View.VISIBLE);
                        holder.addIcon.setImageResource(R.drawable.ic_not_download);

                        holder.playingView.setVisibility(View.GONE);
                        clickable = true;
                        break;
                    case 1:
                        holder.progressContainer.setVisibility(View.VISIBLE);
                        holder.addIcon.setVisibility(View.GONE);
                        holder.playingView.setVisibility(View.GONE);

                        // Fractional progress is truncated, e.g. 42.9 shows as 42%.
                        int progress = (int) musicInfo.getProgress();
                        holder.progressView.setProgress(progress);
                        holder.progressPercentText.setText(progress + "%");
                        // Taps are ignored while the item downloads.
                        clickable = false;
                        break;
                    case 2:
                        LocalMusicInfo lastPlayMusic = MusicPlayerManager.getInstance().getCurrentMusic();
                        if (lastPlayMusic != null) {
                            int currentMusicState = MusicPlayerManager.getInstance().getCurrentMusicState();
                            // Animates only when this item's id equals the current track's id and
                            // the manager state is 3 or 1; the click listener repeats this exact
                            // test.
                            if (lastPlayMusic.getId() == musicInfo.getId() && (currentMusicState == 3 || currentMusicState == 1)) {
                                holder.progressContainer.setVisibility(View.GONE);
                                holder.addIcon.setVisibility(View.GONE);

                                holder.playingView.setVisibility(View.VISIBLE);
                                holder.playingView.startFlip();
                                clickable = true;
                            } else {
                                holder.progressContainer.setVisibility(View.GONE);

                                holder.addIcon.setVisibility(View.VISIBLE);
                                holder.addIcon.setImageResource(R.drawable.ic_music_play);

                                holder.playingView.setVisibility(View.GONE);
                                // Stops an animation that a recycled row may still be running.
                                holder.playingView.endFlip();
                                clickable = true;
                            }
                        } else {
                            // With no current track, every downloaded item shows the play icon.
                            holder.progressContainer.setVisibility(View.GONE);

                            holder.addIcon.setVisibility(View.VISIBLE);
                            holder.addIcon.setImageResource(R.drawable.ic_music_play);

                            holder.playingView.setVisibility(View.GONE);
                            clickable = true;
                        }
                        break;
                    default:
                        clickable = false;
                        break;
                }

                // The listener re-reads the player state at tap time, so the choice between stop
                // and play follows the latest playback even if the row was not redrawn. Whether
                // the row is clickable still comes from bind time.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LocalMusicInfo lastPlayMusic = MusicPlayerManager.getInstance().getCurrentMusic();
                        if (lastPlayMusic != null) {
                            int currentMusicState = MusicPlayerManager.getInstance().getCurrentMusicState();
                            if (lastPlayMusic.getId() == musicInfo.getId() && (currentMusicState == 3 || currentMusicState == 1)) {
                                if (callback != null && clickable) {
                                    callback.stopMusic(musicInfo);
                                }
                            } else {
                                if (callback != null && clickable) {
                                    callback.playMusic(musicInfo);
                                }
                            }
                        } else {
                            if (callback != null && clickable) {
                                callback.playMusic(musicInfo);
                            }
                        }
                    }
                });

                // A long press forwards deletion whatever the item state, and it consumes the
                // event only when a callback exists.
                holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (callback != null) {
                            callback.deleteMusic(musicInfo);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
        }

    }

    /**
     * Converts bytes to mebibytes, e.g. 5242880 / 1024 / 1024 = 5.0, shown as "5.0M", or as
     * "artist · 5.0M" when the artist is non-empty; artist must not be null.
     */
    private String formatSizeInfo(String artist, long size) {
        StringBuilder builder = new StringBuilder();
        if (artist.isEmpty()) {
            builder.append(sizeFormat.format((size) / 1024.0 / 1024.0))
                    .append("M");
        } else {
            builder.append(artist)
                    .append(" · ")
                    .append(sizeFormat.format((size) / 1024.0 / 1024.0))
                    .append("M");
        }

        return builder.toString();
    }

    @Override
    public int getItemCount() {
        // A list that FP.empty judges empty counts as zero rows.
        return FP.empty(musicList) ? 0 : musicList.size();
    }

    /**
     * Holds the views of one inflated row, looked up once when the row is created.
     */
    public class LiveMusicViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView titleText;
        private TextView sizeText;
        private TextView uploaderText;
        private View rightContainer;
        private ImageView addIcon;
        private PlayingAnimateView playingView;
        private DownLoadProgressCircleView progressView;
        private TextView progressPercentText;
        private LinearLayout progressContainer;

        public LiveMusicViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_music_name);
            sizeText = (TextView) itemView.findViewById(R.id.tv_music_siger_size);
            uploaderText = (TextView) itemView.findViewById(R.id.tv_music_uploader);
            rightContainer = itemView.findViewById(R.id.fl_right_container);
            addIcon = (ImageView) itemView.findViewById(R.id.iv_add_music);
            playingView = (PlayingAnimateView) itemView.findViewById(R.id.playing_view);
            progressView = (DownLoadProgressCircleView) itemView.findViewById(R.id.pb_loading_progress);
            progressPercentText = (TextView) itemView.findViewById(R.id.pb_loading_progress_pencent);
            progressContainer = (LinearLayout) itemView.findViewById(R.id.ll_pb_loading_progress);
        }
    }
}
