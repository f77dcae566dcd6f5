/*
 * Renders a list of LocalMusicInfo rows. Each row shows a title, an artist-and-size subtitle, the
 * uploader, and either a status icon or a download progress ring, chosen by the row's state. Taps
 * on rows in state 0 go to the LocalMusicItemCallback's playMusic. Taps on other rows save the
 * row's id under the preference key DYNAMIC_MUSIC_ID, post a MusicSelectedEvent with the title and
 * local path, and finish the host activity. Long presses go to deleteMusic, and the selected
 * marker is recomputed on every bind by comparing each downloaded row's id with that stored
 * preference.
 */
package com.zennorix.huijiao.dynamic.music.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.dynamic.event.MusicSelectedEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.player.MusicPlayerManager;
import com.zennorix.huijiao.support.widget.DownLoadProgressCircleView;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.lorranex.renlera.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DynamicLiveMusicListAdapter extends RecyclerView.Adapter<DynamicLiveMusicListAdapter.LiveMusicViewHolder> {
    /**
     * Formats megabytes with at least one integer digit and exactly one decimal; for example
     * 1,572,864 bytes gives 1.5.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("##0.0");
    /**
     * Starts as an empty copy-on-write list, but setData replaces it with the caller's own list
     * object, so later addData, insertData and removeData write into that list and getData hands
     * that same list back.
     */
    private List<LocalMusicInfo> musicList = new CopyOnWriteArrayList<>();
    /**
     * Receives play and delete requests from row gestures; each use checks it for null first.
     */
    private DynamicLiveMusicListAdapter.LocalMusicItemCallback callback;
    /**
     * Finished right after a row outside state 0 is tapped.
     */
    private Activity activity;

    public DynamicLiveMusicListAdapter(Activity activity,DynamicLiveMusicListAdapter.LocalMusicItemCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setData(List<LocalMusicInfo> list) {
        musicList = list;
        notifyDataSetChanged();
    }

    public void addData(List<LocalMusicInfo> list) {
        // When the current list is empty, the incoming list is adopted as the backing list instead
        // of being copied into it.
        if (FP.empty(musicList)) {
            setData(list);
        } else {
            musicList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void insertData( LocalMusicInfo localMusicInfo, int position ) {
        if(musicList != null){
            // Every row is redrawn rather than just the inserted one, so the positions stamped on
            // items during bind are refreshed for all rows.
            musicList.add(position,localMusicInfo);
            notifyDataSetChanged();
        }
    }

    public void removeData ( int position) {
        musicList.remove(position);
        notifyDataSetChanged();
    }
    public List<LocalMusicInfo> getData() {
        return musicList;
    }

    @Override
    public int getItemCount() {
        return FP.empty(musicList) ? 0 : musicList.size();
    }

    @Override
    public LiveMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveMusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_live_music_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveMusicViewHolder holder, final int position) {
        final LocalMusicInfo music = musicList.get(position);
        // Stamps the item with its current adapter position on every bind, so the value follows
        // inserts and removals once the list is redrawn.
        music.setPosition(position);
        holder.titleView.setText(music.getTitle());
        holder.sizeView.setText(formatSubtitle(music.getArtist(), music.getSize()));
        holder.uploaderView.setText(String.format("上传者:%s", music.getOwnerNick()));

        // Decides whether a tap may start playback: true for states 0 and -1, false for 1 and 2,
        // and left false for any other state value.
        boolean playable = false;
        int state = music.getState();
        switch (state) {
            case 0:
                holder.progressContainer.setVisibility(View.GONE);
                holder.addIcon.setVisibility(View.VISIBLE);
                holder.addIcon.setImageResource(R.drawable.ic_not_download);
                playable = true;
                break;
            case 1:
                holder.progressContainer.setVisibility(View.VISIBLE);
                holder.addIcon.setVisibility(View.GONE);
                // The progress value is cast to int, dropping any fraction, and is shown both on
                // the ring and as text such as 42%.
                int progress = (int) music.getProgress();
                holder.progressView.setProgress(progress);
                String progressText = progress + "%";
                holder.progressText.setText(progressText);
                playable = false;
                break;
            case 2:
                holder.progressContainer.setVisibility(View.GONE);
                holder.addIcon.setVisibility(View.VISIBLE);
                // A downloaded row shows the selected tag only when its id equals the id last
                // saved by updateSelect.
                if (musicList.get(position).getId() == PreferenceUtil.getInstance().getLong("DYNAMIC_MUSIC_ID")) {
                    holder.addIcon.setImageResource(R.drawable.icon_item_dynamic_tag_selected);
                } else {
                    holder.addIcon.setImageResource(R.drawable.icon_item_dynamic_tag_normal);
                }
                playable = false;
                break;
            case -1:
                holder.progressContainer.setVisibility(View.GONE);
                holder.addIcon.setVisibility(View.VISIBLE);
                playable = true;
                holder.addIcon.setImageResource(R.drawable.ic_not_download);
                break;
            default:
                break;
        }

        // Copy of playable for the click listener; it holds the value from bind time, while the
        // listener rereads the state when the tap happens.
        boolean finalPlayable = playable;
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayerManager.getInstance().getCurrentMusic();

                // A row still in state 0 whose bind-time flag was playable goes to the callback;
                // every other state, including -1 and 1, takes the selection path below.
                if (music.getState() == 0) {
                    if (callback != null && finalPlayable) {
                        callback.playMusic(music);
                    }
                } else {

                    // The id is saved before the event is posted and the activity is finished, so
                    // the next bind reads the new selection from the preference.
                    updateSelect(position);
                    EventBusHelper.post(new MusicSelectedEvent(musicList.get(position).getTitle(), musicList.get(position).getLocalPath()));
                    activity.finish();


                }
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no ordinary click follows it; without
                // a callback the press is left unhandled.
                if (callback != null) {
                    callback.deleteMusic(music);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Persists this row's id as the selected music and redraws every row, so the previously
     * selected row loses its marker.
     */
    public void updateSelect(int position){
        PreferenceUtil.getInstance().putLong("DYNAMIC_MUSIC_ID",musicList.get(position).getId());
        notifyDataSetChanged();
    }

    /**
     * Builds the subtitle from the artist and the byte size: 5,242,880 bytes with artist A gives A
     * · 5.0M, and with an empty artist it gives just 5.0M.
     */
    private String formatSubtitle(String artist, long size) {
        StringBuilder stringBuilder = new StringBuilder();
        if(artist.isEmpty()){
            stringBuilder.append(decimalFormat.format(size / 1024D / 1024D)).append("M");
        }else {
            stringBuilder.append(artist).append(" · ").append(decimalFormat.format(size / 1024D / 1024D)).append("M");
        }
        return stringBuilder.toString();
    }

    /**
     * Implemented by the hosting fragment; this adapter calls playMusic on taps and deleteMusic on
     * long presses.
     */
    public interface LocalMusicItemCallback {
        void playMusic(LocalMusicInfo localMusicInfo);

        void stopMusic(LocalMusicInfo localMusicInfo);

        void deleteMusic(LocalMusicInfo localMusicInfo);
    }

    /**
     * Looks up the row's child views once per inflated item, so each bind reuses them without
     * searching again.
     */
    public class LiveMusicViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView titleView;
        private TextView sizeView;
        private TextView uploaderView;
        private View rightContainer;
        private ImageView addIcon;
        private DownLoadProgressCircleView progressView;
        private TextView progressText;
        private LinearLayout progressContainer;

        public LiveMusicViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.titleView = view.findViewById(R.id.tv_music_name);
            this.sizeView = view.findViewById(R.id.tv_music_siger_size);
            this.uploaderView = view.findViewById(R.id.tv_music_uploader);
            this.rightContainer = view.findViewById(R.id.fl_right_container);
            this.addIcon = view.findViewById(R.id.iv_add_music);
            this.progressView = view.findViewById(R.id.pb_loading_progress);
            this.progressText = view.findViewById(R.id.pb_loading_progress_pencent);
            this.progressContainer = view.findViewById(R.id.ll_pb_loading_progress);
        }
    }
}
