/*
 * Binds a list of LocalMusicInfo entries to RecyclerView rows, each showing a title, an
 * artist-and-size subtitle, and a right-hand area whose look is chosen by the entry's integer
 * state. The whole list is swapped in through setData, which redraws every row. onBindViewHolder
 * writes the row index back into each entry, fills the views from the entry's state, and sets a
 * click listener that passes entries in state -1 or 0 to the caller's LocalMusicItemCallback.
 * Sizes are shown in megabytes with one decimal.
 */
package com.zennorix.huijiao.music.local;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.support.widget.DownLoadProgressCircleView;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.text.DecimalFormat;
import java.util.List;

public class LocalMusicListAdapter extends RecyclerView.Adapter<LocalMusicListAdapter.LocalMusicViewHolder> {


    /**
     * Receives the tapped entry; the row click listener calls it only for entries in state -1 or 0
     * at the moment of the tap.
     */
    public interface LocalMusicItemCallback {
        void onCallback(LocalMusicInfo info);
    }

    /**
     * Stored by reference from setData; null until then, which getItemCount reports as zero rows.
     */
    private List<LocalMusicInfo> musicList;
    /**
     * May be null; the click listener checks it before each use.
     */
    private LocalMusicItemCallback callback;

    public LocalMusicListAdapter(LocalMusicItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Redraws all rows at once rather than reporting individual changes.
     */
    public void setData(List<LocalMusicInfo> list) {
        this.musicList = list;
        notifyDataSetChanged();
    }

    public List<LocalMusicInfo> getData() {
        return musicList;
    }

    @Override
    public LocalMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_music,
                parent, false);
        return new LocalMusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocalMusicViewHolder holder, final int position) {
        final LocalMusicInfo info = musicList.get(position);
        // Records the bound row index on the entry itself, overwritten each time the entry is
        // bound.
        info.setPosition(position);
        holder.titleView.setText(info.getTitle());
        holder.artistSizeView.setText(buildSubtitle(info.getArtist(), info.getSize()));

        int state = info.getState();
        // State 3 hides the whole right-hand container; every other state shows it and then sets
        // its children below.
        if (state == 3) {
            holder.rightContainer.setVisibility(View.GONE);
        } else {
            holder.rightContainer.setVisibility(View.VISIBLE);
            // The -1, 0, 1 and 2 branches set the visibility of all three children, because a
            // recycled holder keeps whatever the previous row left; unknown states leave them
            // untouched.
            switch (state) {
                case -1:
                    holder.addIcon.setVisibility(View.GONE);
                    holder.progressContainer.setVisibility(View.GONE);
                    holder.uploadWaitView.setVisibility(View.VISIBLE);

                    // Failure look: the fail-shape background with red text.
                    holder.uploadWaitView.setBackgroundResource(R.drawable.shape_upload_music_fail);
                    holder.uploadWaitView.setText("失败");
                    holder.uploadWaitView.setTextColor(Color.parseColor("#CC0000"));
                    break;
                case 0:
                    // Resets the icon level, since a recycled view may still carry a different
                    // level.
                    holder.addIcon.setImageLevel(0);
                    holder.addIcon.setVisibility(View.VISIBLE);
                    holder.progressContainer.setVisibility(View.GONE);
                    holder.uploadWaitView.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.addIcon.setVisibility(View.GONE);
                    holder.progressContainer.setVisibility(View.VISIBLE);
                    holder.uploadWaitView.setVisibility(View.GONE);

                    // The cast truncates rather than rounds, so a progress of 42.9 shows as 42 and
                    // "42%".
                    int progress = (int) info.getProgress();
                    holder.progressCircle.setProgress(progress);
                    final String progressValue = progress + "%";
                    holder.progressPercentView.setText(progressValue);
                    break;
                case 2:
                    holder.addIcon.setVisibility(View.GONE);
                    holder.progressContainer.setVisibility(View.GONE);
                    holder.uploadWaitView.setVisibility(View.VISIBLE);

                    // Waiting look: the wait-shape background with light grey text.
                    holder.uploadWaitView.setBackgroundResource(R.drawable.shape_wait_upload);
                    holder.uploadWaitView.setText("等待");
                    holder.uploadWaitView.setTextColor(Color.parseColor("#c3c3c3"));
                    break;
                case 3:
                    holder.addIcon.setVisibility(View.VISIBLE);
                    holder.addIcon.setImageLevel(1);
                    holder.progressContainer.setVisibility(View.GONE);
                    holder.uploadWaitView.setVisibility(View.GONE);
                    ToastUtil.showToast("上传成功");
                    break;
                default:
                    break;
            }
        }

        // A new listener replaces the previous item's one on every bind. It reads the state at tap
        // time, so an entry whose state changed without a rebind is still routed by its current
        // state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // States -1 and 0 go to the callback, 3 shows a toast, and 1, 2 or any other value
                // ignore the tap.
                switch (info.getState()) {
                    case -1:
                        if (callback != null) {
                            callback.onCallback(info);
                        }
                        break;
                    case 0:
                        if (callback != null) {
                            callback.onCallback(info);
                        }
                        break;
                    case 3:
                        ToastUtil.showToast("该伴奏歌曲已经上传过了");
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return FP.empty(musicList) ? 0 : musicList.size();
    }

    public class LocalMusicViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the base ViewHolder's itemView.
         */
        private View itemView;
        private TextView titleView;
        private TextView artistSizeView;
        private View rightContainer;
        private ImageView addIcon;
        private TextView uploadWaitView;
        private DownLoadProgressCircleView progressCircle;
        private TextView progressPercentView;
        private LinearLayout progressContainer;

        public LocalMusicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_music_name);
            artistSizeView = (TextView) itemView.findViewById(R.id.tv_music_siger_size);
            rightContainer = itemView.findViewById(R.id.fl_right_container);
            addIcon = (ImageView) itemView.findViewById(R.id.iv_add_music);
            uploadWaitView = (TextView) itemView.findViewById(R.id.tv_upload_music_wait);
            progressCircle = (DownLoadProgressCircleView) itemView.findViewById(R.id.pb_loading_progress);
            progressPercentView =
                    (TextView) itemView.findViewById(R.id.pb_loading_progress_pencent);
            progressContainer = (LinearLayout) itemView.findViewById(R.id.ll_pb_loading_progress);
        }
    }

    /**
     * Always prints exactly one decimal and at least one integer digit, such as 0.0 or 12.3.
     */
    private final DecimalFormat sizeFormat = new DecimalFormat("##0.0");

    /**
     * Joins the artist and size with a middle dot, or gives the size alone when the artist is
     * empty. For example, 5,452,595 bytes / 1,048,576 = 5.2, giving "5.2M" or "Artist · 5.2M".
     */
    private String buildSubtitle(String artist, long size) {
        StringBuilder sb = new StringBuilder();
        if (artist.isEmpty()) {
            // Dividing by 1024 twice turns bytes into mebibytes, and the .0 literals keep the
            // fraction.
            sb.append(sizeFormat.format( size / 1024.0 / 1024.0 )).append("M");
        } else {
            sb.append(artist)
                    .append(" · ")
                    .append(sizeFormat.format( size / 1024.0 / 1024.0 )).append("M");
        }
        return sb.toString();
    }

}
